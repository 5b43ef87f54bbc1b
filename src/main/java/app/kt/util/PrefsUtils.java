/*
 * Reads and writes values in the private shared preferences file "kt_data". With a null context,
 * reads return the supplied default and writes do nothing.
 */
package app.kt.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public class PrefsUtils {
   public static String getString(@Nullable Context context, String key, String defValue) {
      if (context == null) {
         return defValue;
      } else {
         SharedPreferences sp = context.getSharedPreferences("kt_data", Context.MODE_PRIVATE);
         // A key stored with a different type makes SharedPreferences throw ClassCastException
         // here instead of returning the default.
         return sp.getString(key, defValue);
      }
   }

   public static void putValue(@Nullable Context context, String key, Object value) {
      if (context == null) {
         return;
      }
      SharedPreferences sp = context.getSharedPreferences("kt_data", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sp.edit();
      // Only String, Integer, Boolean, Float and Long values are stored. Any other type, including
      // null, adds nothing, yet apply still runs.
      if (value instanceof String) {
         editor.putString(key, (String)value);
      } else if (value instanceof Integer) {
         editor.putInt(key, (Integer)value);
      } else if (value instanceof Boolean) {
         editor.putBoolean(key, (Boolean)value);
      } else if (value instanceof Float) {
         editor.putFloat(key, (Float)value);
      } else if (value instanceof Long) {
         editor.putLong(key, (Long)value);
      }

      // apply updates the in-memory values at once and writes the file in the background,
      // reporting no result.
      editor.apply();
   }

   public static boolean getBoolean(@Nullable Context context, String key, boolean defValue) {
      if (context == null) {
         return defValue;
      } else {
         SharedPreferences sp = context.getSharedPreferences("kt_data", Context.MODE_PRIVATE);
         return sp.getBoolean(key, defValue);
      }
   }
}
