/*
 * Describes the generic type List of elementType as a ParameterizedType. This lets code that reads
 * generic types, such as Gson's fromJson with a Type, receive a list type built from a Class at
 * runtime.
 */
package app.kt.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ListTypeImpl implements ParameterizedType {
   public final Class elementType;

   public ListTypeImpl(Class elementType) {
      this.elementType = elementType;
   }

   @Override
   @NonNull
   public Type[] getActualTypeArguments() {
      return new Type[]{this.elementType};
   }

   @Override
   @NonNull
   public Type getRawType() {
      return List.class;
   }

   @Override
   @Nullable
   public Type getOwnerType() {
      // A null owner marks List as a top-level type.
      return null;
   }
}
