package ba;

import f9.d1_2;
import kotlin.SinceKotlin;
import kotlin.UnsignedKt;

import h9.k1_2;

import java.util.NoSuchElementException;

import kotlin.Metadata;

@Metadata(
   bv = {1, 0, 3},
   d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\f\n\u0002\u0010\b\n\u0002\b\u0003\b\u0003\u0018\u00002\u00020\u0001B\"\u0012\u0006\u0010\u0010\u001a\u00020\u0005\u0012\u0006\u0010\u0011\u001a\u00020\u0005\u0012\u0006\u0010\r\u001a\u00020\u0012\u00f8\u0001\0\u00a2\u0006\u0004\b\u0013\u0010\u0014J\u0010\u0010\u0003\u001a\u00020\u0002H\u0096\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0015\u0010\u0006\u001a\u00020\u0005H\u0016\u00f8\u0001\0\u00f8\u0001\u0001\u00a2\u0006\u0004\b\u0006\u0010\u0007R\u0016\u0010\u0003\u001a\u00020\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0006\u0010\bR\u001c\u0010\u000b\u001a\u00020\u00058\u0002@\u0002X\u0082\u000e\u00f8\u0001\0\u00f8\u0001\u0001\u00a2\u0006\u0006\n\u0004\b\t\u0010\nR\u001c\u0010\r\u001a\u00020\u00058\u0002@\u0002X\u0082\u0004\u00f8\u0001\0\u00f8\u0001\u0001\u00a2\u0006\u0006\n\u0004\b\f\u0010\nR\u001c\u0010\u000f\u001a\u00020\u00058\u0002@\u0002X\u0082\u0004\u00f8\u0001\0\u00f8\u0001\u0001\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\n\u0082\u0002\b\n\u0002\b\u0019\n\u0002\b!\u00a8\u0006\u0015",
   d2 = {"Lba/q;", "Lh9/k1;", "", "hasNext", "()Z", "Lf9/d1;", "b", "()I", "Z", "d", "I", "next", "c", "step", "a", "finalElement", "first", "last", "", "<init>", "(IIILw9/t;)V", "kotlin-stdlib"},
   k = 1,
   mv = {1, 4, 1}
)
@kotlin.ExperimentalUnsignedTypes
@SinceKotlin(
   version = "1.3"
)
public final class q_2 extends k1_2 {
   private final int a;
   private boolean b;
   private final int c;
   private int d;

   private q_2(int first, int last, int step) {
      super();
      this.a = last;
      int comparison = UnsignedKt.uintCompare(first, last);
      if (step > 0) {
         this.b = comparison <= 0;
      } else {
         this.b = comparison >= 0;
      }

      this.c = d1_2.h(step);
      this.d = this.b ? first : last;
   }

   @Override
   public boolean hasNext() {
      return this.b;
   }

   @Override
   public int b() {
      int next = this.d;
      if (next == this.a) {
         if (!this.b) {
            throw new NoSuchElementException();
         }

         this.b = false;
      } else {
         this.d = d1_2.h(this.c + next);
      }

      return next;
   }

   // Bridge constructor taking Kotlin's default-constructor marker
   public q_2(int first, int last, int step, kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
      this(first, last, step);
   }
}
