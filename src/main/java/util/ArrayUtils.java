/*
 * Array helpers that build new arrays instead of changing their inputs.
 */
package util;

import java.lang.reflect.Array;

public final class ArrayUtils {
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Returns a copy one slot longer with i in the last slot. A null array counts as empty, so
     * (null, 7) gives [7] and ([3, 5], 7) gives [3, 5, 7].
     */
    public static int[] appendInt(int[] iArr, int i) {
        int[] iArr2;
        if (iArr != null) {
            int length = Array.getLength(iArr);
            iArr2 = (int[]) Array.newInstance(iArr.getClass().getComponentType(), length + 1);
            System.arraycopy(iArr, 0, iArr2, 0, length);
        } else {
            iArr2 = (int[]) Array.newInstance(int.class, 1);
        }
        iArr2[iArr2.length - 1] = i;
        return iArr2;
    }

    /**
     * A null side is ignored and the other side is cloned, so the result shares no storage with an
     * input. Both null gives null, and [1, 2] with [3] gives [1, 2, 3].
     */
    public static byte[] concatBytes(byte[] bArr, byte... bArr2) {
        if (bArr == null) {
            if (bArr2 == null) {
                return null;
            }
            return (byte[]) bArr2.clone();
        } else if (bArr2 == null) {
            return (byte[]) bArr.clone();
        } else {
            byte[] bArr3 = new byte[bArr.length + bArr2.length];
            System.arraycopy(bArr, 0, bArr3, 0, bArr.length);
            System.arraycopy(bArr2, 0, bArr3, bArr.length, bArr2.length);
            return bArr3;
        }
    }
}
