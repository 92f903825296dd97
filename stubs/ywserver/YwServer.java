/*
 * Stand-in for the yw platform server (sign-in, billing, reports, VIP, anti-addiction, ad log),
 * used by tests and local runs instead of the real platform.
 *
 * It is a JDK HttpServer bound to 127.0.0.1 on a free port; start() returns the origin
 * (http://127.0.0.1:PORT) to point the SDK's server addresses at. Every request is a POST with a
 * UTF-8 form body; each form is recorded under its path (see received()) and answered with JSON
 * computed from the form and the in-memory state (accounts, codes, tokens, orders, ID numbers).
 *
 * Configuration: game id "1001" and game secret "sample_game_secret" (the manifest's sample
 * values), ad-log sign salt "YOUR_SIGN_SALT", VIP user ids from the system property
 * "ywserver.vip" (comma-separated, read at each check). Billing always answers unpaid unless a
 * subclass overrides billingPaid().
 */
package ywserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class YwServer {

    private static final String GAME_ID = "1001";
    private static final String GAME_SECRET = "sample_game_secret";
    private static final String LOG_SALT = "YOUR_SIGN_SALT";

    private static class User {
        String id;
        String account;
        String password;
        String idNumber;
        String token;
    }

    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<String, User> usersByAccount = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private int nextUserId = 10001;
    private int nextOrderSn = 1;
    private HttpServer server;


    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public List<Map<String, String>> received(String path) {
        synchronized (received) {
            List<Map<String, String>> forms = received.get(path);
            return forms == null ? new ArrayList<>() : new ArrayList<>(forms);
        }
    }

    protected boolean billingPaid(Map<String, String> order) {
        return false;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (received) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(form);
            }
            JsonObject answer = answer(path, form);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonObject answer(String path, Map<String, String> form) {
        switch (path) {
            case "/h5sdk/apiYellowLogin/":
                return login(form);
            case "/oauth/token":
                return token(form);
            case "/pay/pay":
                return pay(form);
            case "/h5sdk/charge":
                return charge(form);
            case "/data/attribute":
            case "/Appdata/serverPage":
            case "/Appdata/roleCreate":
            case "/Appdata/roleCreateSuccess":
            case "/Appdata/enterGame":
                return GAME_ID.equals(form.get("j_game_id")) ? ok("ok", null) : fail("unknown game");
            case "/user/roleUpdate":
                for (String key : new String[] {"role_id", "role_name", "server_id", "server_name", "level"}) {
                    if (value(form, key).isEmpty()) {
                        return fail(key + " is empty");
                    }
                }
                return ok("ok", null);
            case "/api/v1/admin/check_vip":
                return ok("ok", json("is_vip", String.valueOf(vips().contains(form.get("user_id")))));
            case "/antiIndulged/beats":
                return beats(form);
            case "/sdk/log":
                JsonObject log = new JsonObject();
                boolean signed = md5(LOG_SALT + value(form, "time")).equals(form.get("sign"));
                log.addProperty("code", signed ? 200 : 403);
                log.addProperty("msg", signed ? "ok" : "sign error");
                return log;
            default:
                return null;
        }
    }

    /**
     * The configured VIP user ids, read at each check.
     */
    private static Set<String> vips() {
        Set<String> vips = new HashSet<>();
        for (String id : System.getProperty("ywserver.vip", "").split(",")) {
            if (!id.isBlank()) {
                vips.add(id.trim());
            }
        }
        return vips;
    }

    private JsonObject login(Map<String, String> form) {
        if (!GAME_ID.equals(form.get("j_game_id"))) {
            return fail("unknown game");
        }
        String account = value(form, "account");
        String password = value(form, "password");
        if (account.isEmpty() || password.isEmpty()) {
            return fail("账号或密码不能为空");
        }
        User user = usersByAccount.get(account);
        boolean isNew = user == null;
        if (isNew) {
            user = new User();
            user.id = String.valueOf(nextUserId++);
            user.account = account;
            user.password = password;
            usersByAccount.put(account, user);
            usersById.put(user.id, user);
        } else if (!user.password.equals(password)) {
            return fail("密码错误");
        }
        String code = randomId();
        codes.put(code, user.id);
        JsonObject content = antiContent(user);
        content.addProperty("authorize_code", code);
        content.addProperty("user_id", user.id);
        content.addProperty("is_new", isNew ? "1" : "0");
        return ok("ok", content);
    }

    private JsonObject token(Map<String, String> form) {
        String code = value(form, "authorize_code");
        String expected = md5("authorize_code=" + code + "&j_game_id=" + GAME_ID
                + "&j_game_secret=" + GAME_SECRET + "&time=" + value(form, "time"));
        if (!expected.equals(form.get("sign"))) {
            return fail("sign error");
        }
        String userId = codes.remove(code);
        if (userId == null) {
            return fail("invalid authorize_code");
        }
        User user = usersById.get(userId);
        user.token = randomId();
        return ok("ok", json("access_token", user.token, "user_id", user.id, "user_name", user.account));
    }

    private JsonObject pay(Map<String, String> form) {
        User user = usersById.get(userId(form));
        if (user == null) {
            return fail("用户不存在");
        }
        String appOrderId = value(form, "app_order_id");
        if (appOrderId.isEmpty()) {
            return fail("订单号不能为空");
        }
        if (!positive(form.get("total_fee"))) {
            return fail("金额错误");
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put("app_order_id", appOrderId);
        order.put("order_sn", "YW" + System.currentTimeMillis() + (nextOrderSn++));
        order.put("user_id", user.id);
        order.put("total_fee", form.get("total_fee"));
        order.put("product_id", value(form, "product_id"));
        order.put("notify_url", value(form, "notify_url"));
        order.put("paid", "false");
        orders.put(appOrderId, order);
        return ok("ok", json("order_sn", order.get("order_sn"), "notify_url", order.get("notify_url")));
    }

    private JsonObject charge(Map<String, String> form) {
        User user = tokenUser(form);
        if (user == null) {
            return fail("invalid token");
        }
        Map<String, String> order = orders.get(value(form, "app_order_id"));
        if (order == null || !order.get("user_id").equals(user.id)) {
            return fail("订单不存在");
        }
        if (!billingPaid(Collections.unmodifiableMap(new LinkedHashMap<>(order)))) {
            return fail("未支付");
        }
        order.put("paid", "true");
        return ok("ok", json("order_sn", order.get("order_sn"), "pay_type", "alipay",
                "total_fee", order.get("total_fee")));
    }

    private JsonObject beats(Map<String, String> form) {
        User user = tokenUser(form);
        if (user == null) {
            return fail("invalid token");
        }
        if (form.containsKey("id_number")) {
            String idNumber = form.get("id_number");
            if (!idNumber.matches("[0-9]{17}[0-9X]") || birthDate(idNumber) == null) {
                return fail("身份证号码格式错误");
            }
            if (value(form, "name").trim().isEmpty()) {
                return fail("姓名不能为空");
            }
            user.idNumber = idNumber;
            return ok("", antiContent(user));
        }
        String type = value(form, "type");
        if (type.equals("1")) {
            return ok(user.idNumber == null ? "根据国家规定，请完成实名认证" : "", antiContent(user));
        }
        if (type.equals("4")) {
            return ok(isAdult(user) ? "" : "夜间22时至次日8时不向未成年人提供游戏服务", antiContent(user));
        }
        return fail("unknown type");
    }

    private JsonObject antiContent(User user) {
        return json("is_bind_ID_card", user.idNumber != null ? "1" : "0", "is_adult", isAdult(user) ? "1" : "0");
    }

    private User tokenUser(Map<String, String> form) {
        User user = usersById.get(userId(form));
        boolean valid = user != null && user.token != null && user.token.equals(form.get("access_token"));
        return valid ? user : null;
    }

    private static boolean isAdult(User user) {
        LocalDate birth = user.idNumber == null ? null : birthDate(user.idNumber);
        return birth != null && !birth.plusYears(18).isAfter(LocalDate.now());
    }

    private static LocalDate birthDate(String idNumber) {
        try {
            LocalDate date = LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return date.isBefore(LocalDate.now()) ? date : null;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String userId(Map<String, String> form) {
        String userId = value(form, "user_id");
        String channel = value(form, "j_channel_id");
        if (!channel.isEmpty() && userId.startsWith(channel + "_")) {
            return userId.substring(channel.length() + 1);
        }
        return userId;
    }

    private static boolean positive(String fee) {
        try {
            return fee != null && new BigDecimal(fee.trim()).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static JsonObject ok(String msg, JsonObject content) {
        JsonObject json = new JsonObject();
        json.addProperty("ret", 1);
        json.addProperty("msg", msg);
        json.add("content", content != null ? content : new JsonObject());
        return json;
    }

    private static JsonObject fail(String msg) {
        JsonObject json = ok(msg, null);
        json.addProperty("ret", 0);
        return json;
    }

    private static JsonObject json(String... keysAndValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    private static String value(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null ? "" : value;
    }

    private static String randomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return Collections.unmodifiableMap(form);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
