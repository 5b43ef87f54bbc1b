package ba;

import f9.h1_2;
import kotlin.SinceKotlin;
import kotlin.UnsignedKt;

import h9.l1_2;

import java.util.NoSuchElementException;

import kotlin.Metadata;

@Metadata(
   bv = {1, 0, 3},
   d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\f\n\u0002\u0010\t\n\u0002\b\u0003\b\u0003\u0018\u00002\u00020\u0001B\"\u0012\u0006\u0010\u0010\u001a\u00020\u0005\u0012\u0006\u0010\u0011\u001a\u00020\u0005\u0012\u0006\u0010\u000f\u001a\u00020\u0012\u00f8\u0001\0\u00a2\u0006\u0004\b\u0013\u0010\u0014J\u0010\u0010\u0003\u001a\u00020\u0002H\u0096\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0015\u0010\u0006\u001a\u00020\u0005H\u0016\u00f8\u0001\0\u00f8\u0001\u0001\u00a2\u0006\u0004\b\u0006\u0010\u0007R\u001c\u0010\n\u001a\u00020\u00058\u0002@\u0002X\u0082\u0004\u00f8\u0001\0\u00f8\u0001\u0001\u00a2\u0006\u0006\n\u0004\b\b\u0010\tR\u001c\u0010\f\u001a\u00020\u00058\u0002@\u0002X\u0082\u000e\u00f8\u0001\0\u00f8\u0001\u0001\u00a2\u0006\u0006\n\u0004\b\u000b\u0010\tR\u0016\u0010\u0003\u001a\u00020\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0006\u0010\rR\u001c\u0010\u000f\u001a\u00020\u00058\u0002@\u0002X\u0082\u0004\u00f8\u0001\0\u00f8\u0001\u0001\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\t\u0082\u0002\b\n\u0002\b\u0019\n\u0002\b!\u00a8\u0006\u0015",
   d2 = {"Lba/t;", "Lh9/l1;", "", "hasNext", "()Z", "Lf9/h1;", "b", "()J", "a", "J", "finalElement", "d", "next", "Z", "c", "step", "first", "last", "", "<init>", "(JJJLw9/t;)V", "kotlin-stdlib"},
   k = 1,
   mv = {1, 4, 1}
)
@kotlin.ExperimentalUnsignedTypes
@SinceKotlin(
   version = "1.3"
)
public final class t_2 extends l1_2 {
   private final long a;
   private boolean b;
   private final long c;
   private long d;

   private t_2(long first, long last, long step) {
      super();
      this.a = last;
      if (step > 0L) {
         this.b = UnsignedKt.ulongCompare(first, last) <= 0;
      } else {
         this.b = UnsignedKt.ulongCompare(first, last) >= 0;
      }

      this.c = h1_2.h(step);
      this.d = this.b ? first : last;
   }

   @Override
   public boolean hasNext() {
      return this.b;
   }

   @Override
   public long b() {
      long next = this.d;
      if (next == this.a) {
         if (!this.b) {
            throw new NoSuchElementException();
         }

         this.b = false;
      } else {
         this.d = h1_2.h(this.c + next);
      }

      return next;
   }

   // Bridge constructor taking Kotlin's default-constructor marker
   public t_2(long first, long last, long step, kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
      this(first, last, step);
   }
}
