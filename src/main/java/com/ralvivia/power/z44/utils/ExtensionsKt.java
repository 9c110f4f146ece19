/*
 * Small helpers that queue one command a given number of times and that split an int into, or join
 * two bytes back into, an unsigned 16-bit value.
 */
package com.ralvivia.power.z44.utils;


import kotlin.jvm.internal.Intrinsics;

import java.util.Queue;


public final class ExtensionsKt {
   public static final <T> void add(Queue<T> queue, int count, T command) {
      Intrinsics.checkNotNullParameter(queue, "<this>");
      Intrinsics.checkNotNullParameter(command, "command");

      for(int index = 0; index < count; ++index) {
         queue.add(command);
      }

   }

   // Big-endian: the byte at offset is the high byte
   public static final int combine2Bytes(byte[] bytes, int offset) {
      Intrinsics.checkNotNullParameter(bytes, "<this>");
      // Masking keeps the result in 0..65535, so {0x12, 0x34} gives 0x1234 and {0xFF, 0xFF} gives
      // 65535, not -1.
      return bytes[offset] << 8 & '\uff00' | bytes[offset + 1] & 255;
   }

   public static final byte getHighByte(int value) {
      return (byte)(value >> 8 & 255);
   }

   public static final byte getLowByte(int value) {
      return (byte)(value & 255);
   }
}
