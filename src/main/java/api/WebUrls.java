package api;

/**
 * sdk的h5页面地址，由 KTSDK.initConfig 按环境填写
 */
public class WebUrls {
    public static String productUrl;
    public static String helpUrl;
}
