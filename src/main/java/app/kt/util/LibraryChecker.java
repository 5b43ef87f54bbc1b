/*
 * Checks at runtime whether optional libraries are on the classpath by trying to load one known
 * class of each. A missing class yields false instead of an exception.
 */
package app.kt.util;

public class LibraryChecker {
   public static boolean isZxingPresent() {
      try {
         Class.forName("com.google.zxing.BarcodeFormat");
         return true;
      } catch (ClassNotFoundException e) {
         return false;
      }
   }

   public static boolean isWeChatSdkPresent() {
      try {
         Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
         return true;
      } catch (ClassNotFoundException e) {
         return false;
      }
   }
}
