// Stand-in for the printer SDK's ImageProcessing (com.lvrenyang.io, not served by any registry): Base64 transport
// of bitmaps, scaling, and the conversion of a bitmap into a printer's 1-bit raster rows.
package com.lvrenyang.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageProcessing {
    public static String BitmapToBase64String(Bitmap bitmap, int flags) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), flags);
    }

    public static Bitmap Base64StringToBitmap(String data) {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap resizeImage(Bitmap bitmap, float scaleWidth, float scaleHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // Gray level (0 black .. 255 white) of each ARGB pixel as printed on white paper
    public static byte[] GrayImage(int[] pixels) {
        byte[] gray = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int alpha = Color.alpha(p);
            int level = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            gray[i] = (byte) ((level * alpha + 255 * (255 - alpha)) / 255);
        }
        return gray;
    }

    // Marks the pixels darker than the image's mean gray level: those are printed
    public static void format_K_threshold(int width, int height, byte[] gray, boolean[] bits) {
        int count = width * height;
        long sum = 0;
        for (int i = 0; i < count; i++) {
            sum += gray[i] & 0xFF;
        }
        long threshold = count == 0 ? 0 : sum / count;
        for (int i = 0; i < count; i++) {
            bits[i] = (gray[i] & 0xFF) < threshold;
        }
    }

    // Packs each row into bytes, leftmost pixel in the high bit
    public static byte[] Image1ToRasterData(int width, int height, boolean[] bits) {
        int rowBytes = (width + 7) / 8;
        byte[] data = new byte[rowBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bits[y * width + x]) {
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
