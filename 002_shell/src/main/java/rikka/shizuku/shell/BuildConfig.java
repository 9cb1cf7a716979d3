package rikka.shizuku.shell;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "rikka.shizuku.shell";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1063;
    public static final String VERSION_NAME = "13.5.4.r1063.e5d25bf";
}
