package imaging.yuv;

import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

public final class YuvConverter {
    public static byte[] toNv21(ImageProxy imageProxy) {
        ImageProxy.PlaneProxy yPlane = imageProxy.getPlanes()[0];
        ImageProxy.PlaneProxy uPlane = imageProxy.getPlanes()[1];
        ImageProxy.PlaneProxy vPlane = imageProxy.getPlanes()[2];
        ImageProxy.PlaneProxy yPlaneProxy = (ImageProxy.PlaneProxy) yPlane;
        ByteBuffer yPlaneBuffer = yPlaneProxy.getBuffer();
        ImageProxy.PlaneProxy uPlaneProxy = (ImageProxy.PlaneProxy) uPlane;
        ByteBuffer uPlaneBuffer = uPlaneProxy.getBuffer();
        ImageProxy.PlaneProxy vPlaneProxy = (ImageProxy.PlaneProxy) vPlane;
        ByteBuffer vPlaneBuffer = vPlaneProxy.getBuffer();
        // Rewind so each copy starts at index zero even if the buffers were read before. This
        // moves the shared buffers' positions.
        yPlaneBuffer.rewind();
        uPlaneBuffer.rewind();
        vPlaneBuffer.rewind();
        int ySize = yPlaneBuffer.remaining();
        int width = imageProxy.getWidth();
        // The output holds the whole Y buffer plus half of height*width. For example, 480 and 640 add
        // 153,600 bytes after ySize.
        byte[] nv21 = new byte[imageProxy.getHeight() * width / 2 + ySize];
        int position = 0;
        // Copy the luma rows, skipping any row padding
        for (int rowOffset = 0; rowOffset < imageProxy.getHeight(); rowOffset++) {
            yPlaneBuffer.get(nv21, position, imageProxy.getWidth());
            position += imageProxy.getWidth();
            int rowStart = yPlaneBuffer.position() - imageProxy.getWidth();
            // Clamped because the last row may lack padding, and setting a position past the limit
            // throws IllegalArgumentException.
            yPlaneBuffer.position(Math.min(ySize, yPlaneProxy.getRowStride() + rowStart));
        }
        int vuHeight = imageProxy.getHeight() / 2;
        int vuWidth = imageProxy.getWidth() / 2;
        int vRowStride = vPlaneProxy.getRowStride();
        int uRowStride = uPlaneProxy.getRowStride();
        int vPixel = vPlaneProxy.getPixelStride();
        int uPixel = uPlaneProxy.getPixelStride();
        // Rows are sized by stride, but the last row can be shorter. The reads are clamped to
        // remaining to avoid BufferUnderflowException.
        byte[] vRow = new byte[vRowStride];
        byte[] uRow = new byte[uRowStride];
        // Interleave the chroma samples as V, U pairs
        for (int row = 0; row < vuHeight; row++) {
            vPlaneBuffer.get(vRow, 0, Math.min(vRowStride, vPlaneBuffer.remaining()));
            uPlaneBuffer.get(uRow, 0, Math.min(uRowStride, uPlaneBuffer.remaining()));
            int vPos = 0;
            int uPos = 0;
            for (int i = 0; i < vuWidth; i++) {
                // V before U is the NV21 order. Swapping these gives wrong colours.
                nv21[position++] = vRow[vPos];
                nv21[position++] = uRow[uPos];
                // Steps by the plane's pixel stride. A step of 2 reads indices 0, 2, 4 and so on.
                vPos += vPixel;
                uPos += uPixel;
            }
        }
        return nv21;
    }
}
