/*
 * Returns the lowercase hex MD5 digest of a string, always 32 characters long. Null or empty input
 * gives an empty string, and so does a missing MD5 provider.
 */
package app.kt.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
   public static String md5(String text) {
      if (TextUtils.isEmpty(text)) {
         return "";
      } else {
         try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII text the digest depends
            // on that charset.
            byte[] hash = digest.digest(text.getBytes());
            StringBuilder hexString = new StringBuilder();

            for(int i = 0; i < hash.length; ++i) {
               byte aHash = hash[i];
               // Masking with 255 maps a negative byte into 0..255, so -1 becomes "ff". Single
               // digits are zero-padded, so 10 becomes "0a".
               String hex = Integer.toHexString(255 & aHash);
               if (hex.length() == 1) {
                  hex = "0" + hex;
               }

               hexString.append(hex);
            }

            return hexString.toString();
         } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
         }
      }
   }
}
