/*
 * Encrypts bytes with an RSA public key supplied as Base64 text. The key string is decoded by hand
 * with Base64Tables into X.509-encoded key bytes, which build a PublicKey for
 * RSA/ECB/PKCS1Padding. The data is then encrypted chunk by chunk and the cipher outputs are
 * concatenated. TokenUtils calls it to encrypt its token.
 */
package app.kt.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {
   /**
    * Every key-parsing or cipher failure is thrown to the caller; TokenUtils turns any such
    * exception into an empty token.
    */
   public static byte[] encryptWithPublicKey(byte[] data, String publicKeyB64) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      // Base64-decode the key, ignoring whitespace; stays null when the input is malformed
      byte[] publicKeyBytes = null;
      if (publicKeyB64 != null) {
         char[] in = publicKeyB64.toCharArray();
         int iLen;
         if (in == null) {
            iLen = 0;
         } else {
            iLen = 0;

            // Compacts the array in place: kept characters move left and iLen counts them. For "AB
            // CD" the first four slots become "ABCD", iLen is 4, and the tail after iLen is
            // ignored.
            for(int ix = 0; ix < in.length; ++ix) {
               char ch = in[ix];
               boolean skip = ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
               if (!skip) {
                  in[iLen++] = in[ix];
               }
            }
         }

         // Only a stripped length that is a multiple of four is decoded, so 7 characters leave the
         // key null; zero characters give an empty key.
         if (iLen % 4 == 0) {
            int quadCount = iLen / 4;
            if (quadCount == 0) {
               publicKeyBytes = new byte[0];
            } else {
               // Sized for full three-byte groups; when the last group is padded, a shorter copy
               // is returned instead.
               byte[] out = new byte[quadCount * 3];
               int index = 0;
               int iOut = 0;
               int i = 0;

               while(true) {
                  char c0;
                  char c1;
                  char c2;
                  char c3;
                  // Invariant: i counts the groups already decoded and iOut equals i * 3, which
                  // the padded cases rely on when they copy out.
                  if (i >= quadCount - 1) {
                     // Last group of four, which may carry '=' padding
                     c0 = in[index++];
                     c1 = in[index++];
                     // An invalid first or second character in the last group ends decoding with
                     // the key still null.
                     if (Base64Tables.isBase64Char(c0) && Base64Tables.isBase64Char(c1)) {
                        byte[] iDecode = Base64Tables.decodeTable;
                        byte b0 = iDecode[c0];
                        byte b1 = iDecode[c1];
                        c2 = in[index++];
                        c3 = in[index++];
                        if (!Base64Tables.isBase64Char(c2) || !Base64Tables.isBase64Char(c3)) {
                           // Two pad characters carry one byte: the 6 bits of b0 plus the top 2
                           // bits of b1. The low 4 bits of b1 must be zero, otherwise the key
                           // stays null.
                           if (Base64Tables.isPadChar(c2) && Base64Tables.isPadChar(c3)) {
                              if ((b1 & 15) == 0) {
                                 byte[] result = new byte[i * 3 + 1];
                                 System.arraycopy(out, 0, result, 0, i * 3);
                                 result[iOut] = (byte)(b0 << 2 | b1 >> 4);
                                 publicKeyBytes = result;
                                 break;
                              }
                              break;
                           }

                           // One pad character carries two bytes, and the low 2 bits of b2 must be
                           // zero for the group to be accepted.
                           if (!Base64Tables.isPadChar(c2) && Base64Tables.isPadChar(c3)) {
                              byte b2 = iDecode[c2];
                              if ((b2 & 3) == 0) {
                                 byte[] result = new byte[i * 3 + 2];
                                 System.arraycopy(out, 0, result, 0, i * 3);
                                 result[iOut] = (byte)(b0 << 2 | b1 >> 4);
                                 // The second byte is the low 4 bits of b1 followed by the top 4
                                 // of the 6 bits in b2.
                                 result[iOut + 1] = (byte)(b2 >> 2 & 15 | (b1 & 15) << 4);
                                 publicKeyBytes = result;
                                 break;
                              }
                              break;
                           }
                           // Any other mix, such as a pad followed by an alphabet character,
                           // leaves the key null.
                           break;
                        }

                        byte u = iDecode[c2];
                        byte v = iDecode[c3];
                        // For the values 19, 22, 5 and 46, this gives 19<<2|22>>4 = 77, then
                        // (22&15)<<4|5>>2 = 97, then 5<<6|46 = 366, which the byte cast cuts to
                        // 110.
                        out[iOut++] = (byte)(b0 << 2 | b1 >> 4);
                        out[iOut++] = (byte)((b1 & 15) << 4 | u >> 2 & 15);
                        out[iOut++] = (byte)(u << 6 | v);
                        publicKeyBytes = out;
                        break;
                     }
                     break;
                  }

                  c0 = in[index++];
                  c1 = in[index++];
                  // A non-alphabet character in any earlier group, '=' included, abandons decoding
                  // and leaves the key null.
                  if (!Base64Tables.isBase64Char(c0) || !Base64Tables.isBase64Char(c1)) {
                     break;
                  }

                  c2 = in[index++];
                  c3 = in[index++];
                  if (!Base64Tables.isBase64Char(c2) || !Base64Tables.isBase64Char(c3)) {
                     break;
                  }

                  byte[] iDecode = Base64Tables.decodeTable;
                  byte i0 = iDecode[c0];
                  byte i1 = iDecode[c1];
                  byte i2 = iDecode[c2];
                  byte i3 = iDecode[c3];
                  out[iOut++] = (byte)(i0 << 2 | i1 >> 4);
                  out[iOut++] = (byte)((i1 & 15) << 4 | i2 >> 2 & 15);
                  out[iOut++] = (byte)(i2 << 6 | i3);
                  ++i;
               }
            }
         }
      }

      // If the decoder left the key null, this constructor throws NullPointerException.
      X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
      // PKCS#1 v1.5 padding takes 11 bytes of each block, so a 1024-bit key's 128-byte block holds
      // at most 117 data bytes.
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      // Empty data skips the loop and yields an empty array.
      int inputLen = data.length;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int offSet = 0;

      // Encrypt in blocks of at most 117 bytes
      int i;
      // offSet is recomputed as 117 * i after each chunk. For 250 bytes the chunks are 0-116,
      // 117-233 and 234-249, so with a 128-byte block the output is 384 bytes.
      for(i = 0; inputLen - offSet > 0; offSet = 117 * i) {
         byte[] cache;
         if (inputLen - offSet > 117) {
            // doFinal resets the cipher to its initialized state, so each chunk is encrypted as a
            // separate message with the same key.
            cache = cipher.doFinal(data, offSet, 117);
         } else {
            cache = cipher.doFinal(data, offSet, inputLen - offSet);
         }

         out.write(cache, 0, cache.length);
         ++i;
      }

      byte[] encrypted = out.toByteArray();
      out.close();
      return encrypted;
   }
}
