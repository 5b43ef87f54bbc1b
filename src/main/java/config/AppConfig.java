package config;

/**
 * The app's settings. Every server address derives from one setting, the JVM system property
 * {@code mall.server.url} (default http://127.0.0.1:8080, where the README's command starts the
 * backend), but the phone-number area lookup's, {@code phone.area.url}. The instance kinds are the
 * screen flags the mall sets (getInstance) and the host app's options for the rebate SDK (KTSDK,
 * made by the Builder).
 */
public class AppConfig {

    public static final String baseUrl = System.getProperty("mall.server.url", "http://127.0.0.1:8080");
    public static final String BASE_URL = baseUrl;
    public static final String SERVER_HOST = baseUrl;
    public static final String defaultApiUrl = baseUrl;
    public static final String secondaryHost = baseUrl;
    public static final String API_PREFIX = "/api";
    public static final String API_PATH = "/api";
    public static final String secondaryPath = "/api/device";
    /** The phone-number area lookup's address, the setting phone.area.url (default the outside service). */
    public static final String phoneAreaUrl = System.getProperty("phone.area.url", "https://cx.shouji.360.cn/phonearea.php");

    private static final AppConfig INSTANCE = new AppConfig();

    private boolean mallMainShowing;
    private boolean restored;
    private boolean mainActivityRunning;

    private String appId;
    private String userToken;
    private float scale;
    private UserInfo userInfo;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The key and secret of the ID card reading service, from the settings of the same names. */
    public static String getBaiduApiKey() {
        return System.getProperty("baidu.api.key", "");
    }

    public static String getBaiduSecretKey() {
        return System.getProperty("baidu.secret.key", "");
    }

    public void setMallMainShowing(boolean mallMainShowing) {
        this.mallMainShowing = mallMainShowing;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    public void setMainActivityRunning(boolean mainActivityRunning) {
        this.mainActivityRunning = mainActivityRunning;
    }

    public String getAppId() {
        return appId;
    }

    /** The rebate SDK runs against its production servers unless told otherwise. */
    public boolean isProduction() {
        return true;
    }

    /** The Builder takes no colours, WeChat id or name: the SDK uses its own. */
    public String getPrimaryColor() {
        return null;
    }

    public String getAuxiliaryColor() {
        return null;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getWechatId() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class Builder {
        private final AppConfig config = new AppConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setUserInfo(UserInfo userInfo) {
            config.userInfo = userInfo;
            return this;
        }

        public AppConfig build() {
            return config;
        }
    }
}
