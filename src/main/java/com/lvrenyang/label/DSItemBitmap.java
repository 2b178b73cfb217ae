/*
 * Shows a bitmap as a label item and turns it into a 1-bit raster command. Its millimetre size is
 * mmImgWidth and mmImgHeight times the whole-number width and height scales, swapped for
 * directions 1 and 3. Setters that change these rerun updateSize and invalidate. onDraw stretches
 * the bitmap into the view with a scale, rotate and translate matrix. getViewData stores the image
 * as Base64 in DSItemBitmapData, and cmdBytes resizes, greys, thresholds and packs the image
 * behind a 13-byte header.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Base64;
import android.widget.FrameLayout;

import com.lvrenyang.io.ImageProcessing;

public class DSItemBitmap extends DSItemView {
    protected Bitmap mBitmap;
    protected double mmImgWidth;
    protected double mmImgHeight;
    protected int nDirection;
    /**
     * Starts false and is sent as bit 0 of the command flags.
     */
    protected boolean bHighlight;
    /**
     * Whole-number multipliers on the image size, also sent in 4-bit fields of the flags, so only
     * values 0 to 15 survive there.
     */
    protected int nWidthScale;
    protected int nHeightScale;

    private Paint paint = new Paint();
    private Matrix matrix = new Matrix();

    protected DSItemBitmap(Context context, Bitmap mBitmap, double mmx, double mmy, double dpiw, double dpih, double scale) {
        super(context, DSItemType.BITMAP);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);

        this.mBitmap = mBitmap;
        this.bHighlight = false;
        this.nDirection = 0;
        this.nWidthScale = 1;
        this.nHeightScale = 1;
        this.mmImgWidth = 10.0;
        // Keeps the bitmap's aspect ratio at the default 10 mm width: a 200 × 100 pixel bitmap
        // gives 10 / 200 * 100 = 5 mm.
        this.mmImgHeight = this.mmImgWidth / mBitmap.getWidth() * mBitmap.getHeight();

        setItemDpi(dpiw, dpih);
        setItemPosition(mmx, mmy);
        setItemScale(scale);

        updateSize();
    }

    /**
     * Example: a 10 × 5 mm image with width scale 2 at direction 1 gets an item size of 5 × 20 mm.
     */
    private void updateSize() {
        double w, h;
        w = mmImgWidth;
        h = mmImgHeight;
        w *= nWidthScale;
        h *= nHeightScale;
        switch (nDirection) {
            case 0:
            case 2:
                setItemSize(w, h);
                break;
            case 1:
            case 3:
                setItemSize(h, w);
                break;
        }
    }

    /**
     * The size still comes from mmImgWidth and mmImgHeight, so a bitmap with another aspect ratio
     * is stretched into the old box.
     */
    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
        updateSize();
        invalidate();
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    public void setDirection(int d) {
        if (nDirection != d) {
            nDirection = d;
            updateSize();
            invalidate();
        }
    }

    public int getDirection() {
        return nDirection;
    }

    public void setWidthScale(int n) {
        if (nWidthScale != n) {
            nWidthScale = n;
            updateSize();
            invalidate();
        }
    }

    public int getWidthScale() {
        return nWidthScale;
    }

    public void setHeightScale(int n) {
        if (nHeightScale != n) {
            nHeightScale = n;
            updateSize();
            invalidate();
        }
    }

    public int getHeightScale() {
        return nHeightScale;
    }

    public void setImgWidth(double d) {
        if (this.mmImgWidth != d) {
            this.mmImgWidth = d;
            updateSize();
            invalidate();
        }
    }

    public double getImgWidth() {
        return this.mmImgWidth;
    }

    public void setImgHeight(double d) {
        if (this.mmImgHeight != d) {
            this.mmImgHeight = d;
            updateSize();
            invalidate();
        }
    }

    public double getImgHeight() {
        return this.mmImgHeight;
    }

    @Override
    public DSItemBitmapData getViewData() {
        DSItemBitmapData data = new DSItemBitmapData();
        data.itemType = this.itemType;
        data.itemName = this.itemName;
        data.mmx = this.mmx;
        data.mmy = this.mmy;
        data.mmw = this.mmw;
        data.mmh = this.mmh;
        data.dpiw = this.dpiw;
        data.dpih = this.dpih;
        data.scale = this.scale;
        data.nWidthScale = this.nWidthScale;
        data.nHeightScale = this.nHeightScale;
        data.nDirection = this.nDirection;
        data.mmImgWidth = this.mmImgWidth;
        data.mmImgHeight = this.mmImgHeight;
        // The image is stored as Base64 text because the data class holds it in a string
        // attribute.
        data.mBitmap = ImageProcessing.BitmapToBase64String(mBitmap, Base64.DEFAULT);
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.reset();
        matrix.reset();

        float w = getWidth(), h = getHeight();
        // sx and sy are the bitmap's drawn size before rotation; for directions 1 and 3 they swap,
        // so the turned image fills the view.
        float sx = w, sy = h;
        switch (nDirection) {
            case 0:
            case 2:
                break;
            default:
                sx = h;
                sy = w;
                break;
        }

        matrix.postScale(sx / mBitmap.getWidth(), sy / mBitmap.getHeight());
        // Rotation is about the origin, which moves the image off the view, and the translate
        // below brings it back. At 90 degrees (x, y) becomes (-y, x), spanning x from -w to 0, so
        // a shift by w restores it.
        matrix.postRotate(nDirection * 90);
        switch (nDirection) {
            case 0:
                matrix.postTranslate(0, 0);
                break;
            case 1:
                matrix.postTranslate(w, 0);
                break;
            case 2:
                matrix.postTranslate(w, h);
                break;
            case 3:
                matrix.postTranslate(0, h);
                break;
        }

        canvas.drawBitmap(mBitmap, matrix, paint);
        super.onDraw(canvas);
    }

    @Override
    protected byte[] cmdBytes() {
        // Without a bitmap the command is empty.
        if (mBitmap == null) return new byte[0];

        int w = (int) (mmImgWidth / 25.4 * getItemDpiW());
        int h = (int) (mmImgHeight / 25.4 * getItemDpiH());
        // Bytes per raster row, rounded up: w = 100 dots gives wb = 13 and w8 = 104.
        int wb = (w + 7) / 8;
        // 13 header bytes, followed by wb bytes for each of the h rows.
        byte[] bytes = new byte[12 + 1 + wb * h];

        int mmx = (int) (getItemPositionMmx() / 25.4 * getItemDpiW());
        int mmy = (int) (getItemPositionMmy() / 25.4 * getItemDpiH());
        int wScale = getWidthScale();
        int hScale = getHeightScale();
        // Scaled footprint in dots, used only to move the start point for rotated directions.
        int w1 = w * wScale;
        int h1 = h * hScale;
        int direction = getDirection();
        switch (direction) {
            case 0:
                break;
            case 1:
                mmx += h1;
                break;
            case 2:
                mmx += w1;
                mmy += h1;
                break;
            case 3:
                mmy += w1;
                break;
        }
        int highlight = bHighlight ? 1 : 0;
        // bit 0 highlight, bits 1-2 direction, bits 8-11 width scale, bits 12-15 height scale
        int n = 0;
        n |= (highlight << 0);
        n |= ((direction & 0x3) << 1);
        n |= ((wScale & 0xF) << 8);
        n |= ((hScale & 0xF) << 12);

        // Raster width padded to whole bytes
        int w8 = wb * 8;

        bytes[0] = 26;
        bytes[1] = 33;
        bytes[2] = 0x01;
        bytes[3] = (byte) ((mmx >> 0) & 0xFF);
        bytes[4] = (byte) ((mmx >> 8) & 0xFF);
        bytes[5] = (byte) ((mmy >> 0) & 0xFF);
        bytes[6] = (byte) ((mmy >> 8) & 0xFF);
        // The header carries the padded width w8 and the unscaled height h; the scales travel in
        // the flags.
        bytes[7] = (byte) ((w8 >> 0) & 0xFF);
        bytes[8] = (byte) ((w8 >> 8) & 0xFF);
        bytes[9] = (byte) ((h >> 0) & 0xFF);
        bytes[10] = (byte) ((h >> 8) & 0xFF);
        bytes[11] = (byte) ((n >> 0) & 0xFF);
        bytes[12] = (byte) ((n >> 8) & 0xFF);

        int[] pixels = new int[w8 * h];
        // Resizing to the padded width makes each row fill whole bytes. The pixels are then
        // greyed, thresholded to black-or-white bits and packed into raster bytes placed after the
        // header.
        Bitmap bmp = ImageProcessing.resizeImage(mBitmap, w8, h);
        bmp.getPixels(pixels, 0, w8, 0, 0, w8, h);
        byte [] gray = ImageProcessing.GrayImage(pixels);
        boolean[] tmpbits = new boolean[w8 * h];
        ImageProcessing.format_K_threshold(w8, h, gray, tmpbits);
        boolean[] bits = tmpbits;
        byte[] rasterDatas = ImageProcessing.Image1ToRasterData(w8, h, bits);
        System.arraycopy(rasterDatas, 0, bytes, 13, rasterDatas.length);
        return bytes;
    }
}
