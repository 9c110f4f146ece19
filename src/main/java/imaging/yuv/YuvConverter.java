/*
 * Copies a three-plane camera image into one NV21 byte array: all luma rows first, then V and U
 * samples interleaved at half width and half height. The plane buffers are rewound first, so
 * reading starts at their beginning whatever earlier reads did, and their positions are left moved
 * afterwards.
 */
package imaging.yuv;

import androidx.camera.core.k_2;

import java.nio.ByteBuffer;

public final class YuvConverter {
    public static byte[] toNv21(k_2 imageProxy) {
        k_2.a_2 yPlane = imageProxy.i()[0];
        k_2.a_2 uPlane = imageProxy.i()[1];
        k_2.a_2 vPlane = imageProxy.i()[2];
        androidx.camera.core.a_2.a_3 yPlaneProxy = (androidx.camera.core.a_2.a_3) yPlane;
        ByteBuffer yPlaneBuffer = yPlaneProxy.a();
        androidx.camera.core.a_2.a_3 uPlaneProxy = (androidx.camera.core.a_2.a_3) uPlane;
        ByteBuffer uPlaneBuffer = uPlaneProxy.a();
        androidx.camera.core.a_2.a_3 vPlaneProxy = (androidx.camera.core.a_2.a_3) vPlane;
        ByteBuffer vPlaneBuffer = vPlaneProxy.a();
        yPlaneBuffer.rewind();
        uPlaneBuffer.rewind();
        vPlaneBuffer.rewind();
        int ySize = yPlaneBuffer.remaining();
        int width = imageProxy.c();
        // The length is the whole luma buffer plus a()*width/2 bytes for chroma. For example, with
        // a() of 4, width 4 and a 32-byte luma buffer, the array holds 4*4/2+32 = 40 bytes.
        byte[] nv21 = new byte[imageProxy.a() * width / 2 + ySize];
        int position = 0;
        // Copy the luma rows, skipping any row padding
        for (int rowOffset = 0; rowOffset < imageProxy.a(); rowOffset++) {
            yPlaneBuffer.get(nv21, position, imageProxy.c());
            position += imageProxy.c();
            int rowStart = yPlaneBuffer.position() - imageProxy.c();
            // Moves to the next row by yPlaneProxy.c() bytes from this row's start, capped at
            // ySize, the buffer limit after rewind, so a last row without padding can't set an
            // out-of-range position. For example, width 4 and c() 8 move the position from 4 to 8.
            yPlaneBuffer.position(Math.min(ySize, yPlaneProxy.c() + rowStart));
        }
        int vuHeight = imageProxy.a() / 2;
        int vuWidth = imageProxy.c() / 2;
        int vRowStride = vPlaneProxy.c();
        int uRowStride = uPlaneProxy.c();
        int vPixel = vPlaneProxy.b();
        int uPixel = uPlaneProxy.b();
        byte[] vRow = new byte[vRowStride];
        byte[] uRow = new byte[uRowStride];
        // Interleave the chroma samples as V, U pairs
        for (int row = 0; row < vuHeight; row++) {
            // Reads at most one stride and never more than remains, since the last chroma row can
            // be shorter than the stride and a full get would throw BufferUnderflowException.
            vPlaneBuffer.get(vRow, 0, Math.min(vRowStride, vPlaneBuffer.remaining()));
            uPlaneBuffer.get(uRow, 0, Math.min(uRowStride, uPlaneBuffer.remaining()));
            int vPos = 0;
            int uPos = 0;
            for (int i = 0; i < vuWidth; i++) {
                nv21[position++] = vRow[vPos];
                nv21[position++] = uRow[uPos];
                // Steps by vPixel and uPixel within each row, so with a value of 2 the samples
                // come from bytes 0, 2, 4 and so on.
                vPos += vPixel;
                uPos += uPixel;
            }
        }
        return nv21;
    }
}
