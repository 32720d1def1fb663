package th.co.jalnevia.bullvpn;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "th.co.jalnevia.bullvpn";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "mobile";

  public static final int VERSION_CODE = 246;

  public static final String VERSION_NAME = "12.0";

  public static final int FORCE_LOGOUT_VERSION = 246;

  public static final String BASE_WEB_URL = "https://www.company.example";

  public static final String SECRET_KEY = "YOUR_SECRET_KEY";

  public static final Boolean ENABLE_REMOTE_CONFIG = true;

  public static final String CLIENT_TYPE = "android";

  public static final String REMOTE_CONFIG_PROMOTION_ICON = "promotion_app_icon";
}
