/*
 * Stand-in for the EldaLio framework's PayOrderDao (the host of FuseSDK, not available here):
 * the order a game hands to FuseSDK.payment; amount is in yuan as text, e.g. "6" or "6.00".
 */
package com.EldaLio.remote.bean;

public class PayOrderDao {
    private String orderId;
    private String serverId;
    private String roleId;
    private String roleName;
    private String amount;
    private String subject;
    private String productId;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
}
