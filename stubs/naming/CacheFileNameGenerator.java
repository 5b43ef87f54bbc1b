package naming;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * Names a disk-cache file by the MD5 of its URI.
 */
public class CacheFileNameGenerator {
    public String generate(String uri) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(uri.getBytes());
            return new BigInteger(1, md5).toString(36);
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(uri.hashCode());
        }
    }
}
