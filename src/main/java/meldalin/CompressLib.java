/*
 * Loads a native library when the class loads, and exposes one native raster conversion.
 */
package meldalin;

public class CompressLib {
    static {
        System.loadLibrary("compress-lib");
    }

    public static native byte[] RasterImageToCompressCmd(int width, int height, byte[] rasImgBuf);
}
