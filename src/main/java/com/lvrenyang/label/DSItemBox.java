/*
 * Shows a rectangular outline as a label item and turns it into a box command. The box's
 * millimetre width and height give the item size directly; border width affects only the drawing
 * and the command. onDraw strokes four edges inset by half the stroke, and getViewData copies
 * state into DSItemBoxData. cmdBytes sends both corners, the border width and the colour in dots.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

public class DSItemBox extends DSItemView {
    protected double mmWidth;
    protected double mmHeight;
    protected double mmBorderWidth;
    /**
     * 0 draws white and any other value draws black; the command sends its low byte.
     */
    protected int nBorderColor;

    private Paint paint = new Paint();
    protected DSItemBox(Context context, double mmx, double mmy, double dpiw, double dpih, double scale) {
        super(context, DSItemType.BOX);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);

        this.mmWidth = 20.0;
        this.mmHeight = 10.0;
        this.mmBorderWidth = 0.5;
        this.nBorderColor = 1;

        // Dpi, position and scale are set before the size is applied.
        setItemDpi(dpiw, dpih);
        setItemPosition(mmx, mmy);
        setItemScale(scale);

        updateSize();
    }

    private void updateSize() {
        setItemSize(mmWidth, mmHeight);
    }

    public void setBoxWidth(double d) {
        if (this.mmWidth != d) {
            this.mmWidth = d;
            updateSize();
            invalidate();
        }
    }

    public double getBoxWidth() {
        return this.mmWidth;
    }

    public void setBoxHeight(double d) {
        if (this.mmHeight != d) {
            this.mmHeight = d;
            updateSize();
            invalidate();
        }
    }

    public double getBoxHeight() {
        return this.mmHeight;
    }

    /**
     * Border width is not part of the item size, so a redraw is enough.
     */
    public void setBorderWidth(double d) {
        if (this.mmBorderWidth != d) {
            this.mmBorderWidth = d;
            invalidate();
        }
    }

    public double getBorderWidth() {
        return this.mmBorderWidth;
    }

    public void setBorderColor(int c) {
        if (this.nBorderColor != c) {
            this.nBorderColor = c;
            updateSize();
            invalidate();
        }
    }

    public int getBorderColor() {
        return nBorderColor;
    }

    @Override
    public DSItemBoxData getViewData() {
        DSItemBoxData data = new DSItemBoxData();
        data.itemType = this.itemType;
        data.itemName = this.itemName;
        data.mmx = this.mmx;
        data.mmy = this.mmy;
        data.mmw = this.mmw;
        data.mmh = this.mmh;
        data.dpiw = this.dpiw;
        data.dpih = this.dpih;
        data.scale = this.scale;
        data.mmWidth = this.mmWidth;
        data.mmHeight = this.mmHeight;
        data.mmBorderWidth = this.mmBorderWidth;
        data.nBorderColor = this.nBorderColor;
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.reset();

        int w = getWidth();
        int h = getHeight();
        // Border millimetres to screen pixels: 0.5 mm at 203 dpi and scale 2 gives 0.5 / 25.4 *
        // 203 * 2 ≈ 8 px. The horizontal dpi is used for all four edges.
        float strokeWidth = (float) (mmBorderWidth / 25.4 * getItemDpiW() * getItemScale());
        paint.setStrokeWidth(strokeWidth);
        if (nBorderColor == 0) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.BLACK);
        }

        // Each line is centred on its coordinate, so insetting by half the stroke keeps the whole
        // border inside the view's bounds.
        float r = paint.getStrokeWidth() / 2;
        canvas.drawLine(r, 0, r, h, paint);
        canvas.drawLine(w - r, 0, w - r, h, paint);
        canvas.drawLine(0, r, w, r, paint);
        canvas.drawLine(0, h - r, w, h - r, paint);
        super.onDraw(canvas);
    }

    @Override
    protected byte[] cmdBytes() {
        byte[] bytes = new byte[14];

        int mmx1 = (int) (getItemPositionMmx() / 25.4 * getItemDpiW());
        int mmy1 = (int) (getItemPositionMmy() / 25.4 * getItemDpiH());
        double dpiW = getItemDpiW();
        double dpiH = getItemDpiH();
        // Far corner is the start plus the size in dots: 20 mm at 203 dpi adds 159 to x1.
        int mmx2 = (int) (mmWidth / 25.4 * dpiW) + mmx1;
        int mmy2 = (int) (mmHeight / 25.4 * dpiH) + mmy1;
        // Border width is converted with the horizontal dpi, as in onDraw.
        int mmBorderWidth = (int) (getBorderWidth() / 25.4 * getItemDpiW());
        int nColour = getBorderColor();

        // After the three header bytes, the corners and border width go out as 16-bit
        // little-endian values and the colour as a single byte.
        bytes[0] = 26;
        bytes[1] = 38;
        bytes[2] = 0x01;
        bytes[3] = (byte) ((mmx1 >> 0) & 0xFF);
        bytes[4] = (byte) ((mmx1 >> 8) & 0xFF);
        bytes[5] = (byte) ((mmy1 >> 0) & 0xFF);
        bytes[6] = (byte) ((mmy1 >> 8) & 0xFF);
        bytes[7] = (byte) ((mmx2 >> 0) & 0xFF);
        bytes[8] = (byte) ((mmx2 >> 8) & 0xFF);
        bytes[9] = (byte) ((mmy2 >> 0) & 0xFF);
        bytes[10] = (byte) ((mmy2 >> 8) & 0xFF);
        bytes[11] = (byte) ((mmBorderWidth >> 0) & 0xFF);
        bytes[12] = (byte) ((mmBorderWidth >> 8) & 0xFF);
        bytes[13] = (byte) ((nColour >> 0) & 0xFF);
        return bytes;
    }
}
