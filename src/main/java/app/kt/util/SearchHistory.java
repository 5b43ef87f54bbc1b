/*
 * Keeps recent search keywords in the "searchHistory" preference as Gson JSON of a map from the
 * add time in milliseconds to the keyword. getSearchHistory parses that map. addSearchKeyword
 * reads it, gives a repeated keyword a fresh timestamp, and writes back only the ten newest
 * entries. The HashMap has no order, so recency lives only in the keys.
 */
package app.kt.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchHistory {
   /**
    * A null context or a missing value yields an empty map. Stored text that is not valid JSON for
    * this map makes Gson throw.
    */
   public static HashMap<Long, String> getSearchHistory(@Nullable Context context) {
      String json = PrefsUtils.getString(context, "searchHistory", "");
      if (TextUtils.isEmpty(json)) {
         return new HashMap();
      } else {
         Gson gson = new Gson();
         // The anonymous TypeToken subclass keeps the Long and String type arguments, so Gson
         // turns the JSON object's keys back into Long.
         Type type = (new TypeToken<HashMap<Long, String>>() {}).getType();
         return gson.fromJson(json, type);
      }
   }

   public static void addSearchKeyword(Context context, String text) {
      if (!TextUtils.isEmpty(text)) {
         HashMap<Long, String> map = getSearchHistory(context);
         Long existingKey = null;
         Iterator iterator = map.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<Long, String> entry = (Map.Entry)iterator.next();
            // Only the first matching entry is removed; because this method drops repeats before
            // adding, a keyword written here appears at most once.
            if (text.equals(entry.getValue())) {
               existingKey = entry.getKey();
               break;
            }
         }

         if (existingKey != null) {
            map.remove(existingKey);
         }

         // A repeated keyword thus becomes the newest entry. Two adds in the same millisecond
         // share a key, and the later keyword replaces the earlier one.
         map.put(System.currentTimeMillis(), text);
         // Keep only the ten newest entries
         List<Long> keys = new ArrayList(map.keySet());
         Collections.sort(keys, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
               Long s1 = (Long)o1;
               Long s2 = (Long)o2;
               return Long.compare(s2, s1);
            }
         });
         HashMap<Long, String> resultMap = new HashMap();

         // With 12 entries sorted newest first, indexes 0 to 9 are kept and the two oldest are
         // dropped.
         for(int i = 0; i < keys.size() && i < 10; ++i) {
            Long key = keys.get(i);
            resultMap.put(key, map.get(key));
         }

         Gson gson = new Gson();
         // With a null context the trimmed map is discarded, because putValue writes nothing.
         PrefsUtils.putValue(context, "searchHistory", gson.toJson(resultMap));
      }
   }
}
