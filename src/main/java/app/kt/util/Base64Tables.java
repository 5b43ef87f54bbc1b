/*
 * Builds, once at class load, the standard Base64 alphabet tables used by the RsaUtils key decoder
 * and the TokenUtils encoder. decodeTable maps an ASCII code to its 6-bit value or to -1, and
 * encodeTable maps a 6-bit value back to its character.
 */
package app.kt.util;

// Lookup tables for standard Base64 decoding and encoding
public final class Base64Tables {
   public static byte[] decodeTable = new byte[128];
   public static char[] encodeTable;

   static {
      int i;
      for(i = 0; i < 128; ++i) {
         // Every code starts invalid, so '=', whitespace and all other symbols stay at -1 after
         // the loops below.
         decodeTable[i] = -1;
      }

      for(i = 90; i >= 65; --i) {
         // 'A' (65) maps to 0 and 'Z' (90) to 25; lowercase letters continue from 26 and digits
         // from 52.
         decodeTable[i] = (byte)(i - 65);
      }

      for(i = 122; i >= 97; --i) {
         decodeTable[i] = (byte)(i - 97 + 26);
      }

      for(i = 57; i >= 48; --i) {
         decodeTable[i] = (byte)(i - 48 + 52);
      }

      decodeTable[43] = 62;
      decodeTable[47] = 63;
      encodeTable = new char[64];

      for(i = 0; i <= 25; ++i) {
         encodeTable[i] = (char)(65 + i);
      }

      i = 26;

      int n;
      for(n = 0; i <= 51; ++n) {
         encodeTable[i] = (char)(97 + n);
         ++i;
      }

      i = 52;

      for(n = 0; i <= 61; ++n) {
         encodeTable[i] = (char)(48 + n);
         ++i;
      }

      encodeTable[62] = '+';
      encodeTable[63] = '/';
   }

   public static boolean isBase64Char(char c) {
      // The c < 128 check keeps the lookup inside the table, so any non-ASCII character returns
      // false.
      return c < 128 && decodeTable[c] != -1;
   }

   public static boolean isPadChar(char c) {
      return c == '=';
   }
}
