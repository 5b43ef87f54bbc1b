/*
 * Holds the route path strings for the launcher and login-invalid screens.
 */
package app.util;

public class RoutePaths {

    public static final String launcherActivityPath = "/app/LauncherActivity";

    public static final String loginInvalidActivityPath = "/main/LoginInvalidActivity";

}
