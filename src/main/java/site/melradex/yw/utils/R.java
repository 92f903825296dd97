package site.melradex.yw.utils;

/**
 * 常量类，所有静态字段都会在这个集中展示
 */
public final class R {
    private R(){}

    public static final class string{
        private string(){};
        public static final int app_name = 2131296259;
    }
}
