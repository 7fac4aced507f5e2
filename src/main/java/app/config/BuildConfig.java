package app.config;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.dravevio.tabariinterpretation.eltabary";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "";
    public final static int VERSION_CODE = 2;
    public final static String VERSION_NAME = "1.0.0";
}
