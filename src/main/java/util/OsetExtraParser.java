package util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds what the SDK hands on beside an ad: the tag given to reward and close callbacks, which is
 * the request id the reward was recorded under (so the app's server can look it up), and the
 * signs of the lottery requests, an MD5 of the user, the time and the lottery.
 */
public class OsetExtraParser {

    public static String parse(String requestId) {
        return requestId == null ? "" : requestId;
    }

    public static String chanceSign(String userId, String timestamp, String lotteryId) {
        return md5(userId + timestamp + lotteryId);
    }

    public static String shareSign(String userId, String timestamp, String lotteryId) {
        return md5(userId + timestamp + lotteryId);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
