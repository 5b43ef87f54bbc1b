/*
 * Builds the encrypted user token. It joins the SDK user token, the current time in milliseconds
 * and a channel taken from the app name, RSA-encrypts the UTF-8 bytes with ApiConfig.publicKey
 * through RsaUtils, and Base64-encodes the result with Base64Tables. With no user token, or when
 * encryption throws, the result is an empty string.
 */
package app.kt.util;

import android.text.TextUtils;

import com.shop.kt.KTSDK;

import java.nio.charset.StandardCharsets;

import api.ApiConfig;

public class TokenUtils {
   public static String buildEncryptedToken() {
      String userToken = KTSDK.getInstance().getUserToken();
      if (TextUtils.isEmpty(userToken)) {
         return "";
      } else {
         String channel = KTSDK.getInstance().getAppName();
         // With user token "abc", time 123 and app name "demo", the text is "abc123&channel=demo";
         // the empty strings add nothing.
         String token = "" + userToken + "" + System.currentTimeMillis() + "&channel=" + channel;
         byte[] rsa;

         try {
            rsa = RsaUtils.encryptWithPublicKey(token.getBytes(StandardCharsets.UTF_8), ApiConfig.publicKey);
         } catch (Exception e) {
            return "";
         }

         // Base64-encode the encrypted bytes
         if (rsa == null) {
            return null;
         }
         int bitCount = rsa.length * 8;
         if (bitCount == 0) {
            return "";
         }
         // A 128-byte output has 1024 bits, giving 42 full groups and 16 leftover bits, so 43
         // groups of four make 172 characters.
         int remainderBits = bitCount % 24;
         int groupCount = bitCount / 24;
         char[] encoded = new char[(remainderBits != 0 ? groupCount + 1 : groupCount) * 4];
         int readIndex = 0;
         int writeIndex = 0;

         // Every three bytes become four characters
         for (int g = 0; g < groupCount; ++g) {
            byte first = rsa[readIndex++];
            byte second = rsa[readIndex++];
            byte third = rsa[readIndex++];
            byte secondLow = (byte)(second & 0xf);
            byte firstLow = (byte)(first & 3);
            // A shift copies a negative byte's sign bits, and XOR with 0xc0 clears them, so byte
            // -1 gives 63. The same is done with 0xf0 and 0xfc for the 4- and 6-bit shifts.
            byte firstHigh = (byte)(first < 0 ? first >> 2 ^ 0xc0 : first >> 2);
            byte secondHigh = (byte)(second < 0 ? second >> 4 ^ 0xf0 : second >> 4);
            byte thirdHigh = (byte)(third < 0 ? third >> 6 ^ 0xfc : third >> 6);
            char[] table = Base64Tables.encodeTable;
            encoded[writeIndex++] = table[firstHigh];
            // The second character is the first byte's low 2 bits above the second byte's top 4.
            // The third is the second byte's low 4 above the third byte's top 2, and the fourth is
            // the third byte's low 6.
            encoded[writeIndex++] = table[firstLow << 4 | secondHigh];
            encoded[writeIndex++] = table[secondLow << 2 | thirdHigh];
            encoded[writeIndex++] = table[third & 0x3f];
         }

         // One or two trailing bytes are padded with '='
         if (remainderBits == 8) {
            // A single trailing byte gives two characters, the second holding its low 2 bits
            // shifted up, then two pads; a remainder of zero adds no padding.
            byte first = rsa[readIndex];
            byte firstLow = (byte)(first & 3);
            byte firstHigh = (byte)(first < 0 ? first >> 2 ^ 0xc0 : first >> 2);
            char[] table = Base64Tables.encodeTable;
            encoded[writeIndex++] = table[firstHigh];
            encoded[writeIndex++] = table[firstLow << 4];
            encoded[writeIndex++] = '=';
            encoded[writeIndex] = '=';
         } else if (remainderBits == 16) {
            // Two trailing bytes give three characters and one pad; this is the case a 128-byte
            // cipher output reaches.
            byte first = rsa[readIndex];
            byte second = rsa[readIndex + 1];
            byte secondLow = (byte)(second & 0xf);
            byte firstLow = (byte)(first & 3);
            byte firstHigh = (byte)(first < 0 ? first >> 2 ^ 0xc0 : first >> 2);
            byte secondHigh = (byte)(second < 0 ? second >> 4 ^ 0xf0 : second >> 4);
            char[] table = Base64Tables.encodeTable;
            encoded[writeIndex++] = table[firstHigh];
            encoded[writeIndex++] = table[secondHigh | firstLow << 4];
            encoded[writeIndex++] = table[secondLow << 2];
            encoded[writeIndex] = '=';
         }

         return new String(encoded);
      }
   }
}
