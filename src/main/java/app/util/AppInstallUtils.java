package app.util;

/** {@link AppUtils} under the name some screens use. */
public class AppInstallUtils extends AppUtils {
}
