/*
 * Static holders for the SDK's endpoint addresses and public key. Nothing in the class assigns
 * them, so each starts null and any read made before setup returns null. A later assignment
 * replaces the value for the whole process.
 */
package api;

/**
 * sdk接口地址，由 KTSDK.initConfig 按环境填写
 */
public class ApiConfig {
    public static String appHost;
    public static String publicKey;
    public static String configsUrl;
    public static String uploadUrl;
    public static String goodsDetailUrl;
    public static String goodsSearchUrl;
    public static String singlePromotionUrl;
    public static String orderFeedUrl;
    public static String threePartyAuthUrl;
    public static String searchListUrl;
    public static String fundFeedUrl;
    public static String myInfoUrl;
    public static String simpleIncomeUrl;
    public static String recentOrderUrl;
    public static String selectContractUrl;
    public static String withdrawUrl;
    public static String renewalUrl;
    public static String sendSmsUrl;
    public static String smsLoginUrl;
    public static String ocrUrl;
    public static String signContractUrl;
}
