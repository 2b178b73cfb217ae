/*
 * Shows a barcode item as an Android view and turns it into a byte command. DSCode128 encodes the
 * text into a module pattern. updateSize sets the item's millimetre size from the pattern length,
 * unit width, bar height and caption band. Each setter that changes one of these reruns the steps
 * that depend on it and then calls invalidate. onDraw samples the pattern across the view's pixels
 * and turns bars and caption by nDirection quarter turns. getViewData copies the state into
 * DSItemBarcodeData, and cmdBytes packs position, type, height, unit width, direction and GBK
 * text.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Path;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;

public class DSItemBarcode extends DSItemView {
    protected String mStr;
    /**
     * Rotation in quarter turns, 0 to 3; directions 1 and 3 swap the item's width and height.
     */
    protected int nDirection;
    protected int nBarcodeType;
    protected double mmBarcodeHeight;
    protected int nUnitWidth;
    /**
     * Caption band height and the gap above it. updateSize divides them by dpi as dot counts, and
     * onDraw multiplies them by the item scale.
     */
    protected int nBottomTextHeight;
    protected int nBottomTextPadding;

    /**
     * One entry per module, true for a bar. The constructor replaces these 20 blank modules with
     * the encoded text.
     */
    protected boolean[] bPattern = new boolean[20];
    private Paint paint = new Paint();
    private Path path = new Path();

    protected DSItemBarcode(Context context, String mStr, double mmx, double mmy, double dpiw, double dpih, double scale) {
        super(context, DSItemType.BARCODE);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);

        this.mStr = mStr;
        this.nDirection = 0;
        this.nBarcodeType = DSBarcodeType.Code128.getIntValue();
        this.mmBarcodeHeight = 6.0;
        this.nUnitWidth = 1;
        this.nBottomTextHeight = 24;
        this.nBottomTextPadding = 1;

        // Dpi has to be set before updateSize, which uses it to turn the pattern's dot count into
        // millimetres.
        setItemDpi(dpiw, dpih);
        setItemPosition(mmx, mmy);
        setItemScale(scale);

        updatePattern();
        updateSize();
    }

    /**
     * Only Code128 is encoded; for any other type the previous pattern stays in place.
     */
    private void updatePattern() {
        if (this.nBarcodeType == DSBarcodeType.Code128.getIntValue()) {
            DSCode128 c = new DSCode128();
            bPattern = c.Encode(this.mStr);
        }
    }

    private void updateSize() {
        double itemDpiW, itemDpiH;
        itemDpiW = getItemDpiW();
        itemDpiH = getItemDpiH();
        double w, h;
        if (bPattern != null && bPattern.length > 0) {
            // Example: 200 modules, unit width 1, at 203 dpi give w = 200 / 203 * 25.4 ≈ 25.0 mm.
            // With 6 mm bars and 24 + 1 caption dots, h = 6 + 25 / 203 * 25.4 ≈ 9.1 mm.
            w = 1.0 * bPattern.length / itemDpiW * 25.4 * this.nUnitWidth;
            h = (this.mmBarcodeHeight + 1.0 * (this.nBottomTextHeight + this.nBottomTextPadding) / itemDpiH * 25.4);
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
        } else {
            // An empty or absent pattern still gets a 10 by 10 mm size, so the item keeps a
            // nonzero footprint.
            setItemSize(10.0, 10.0);
        }
    }

    /**
     * Unlike the other setters, this one always re-encodes and resizes, even when the text is
     * unchanged.
     */
    public void setText(String s) {
        this.mStr = s;
        updatePattern();
        updateSize();
        invalidate();
    }

    public String getText() {
        return this.mStr;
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

    public void setBarcodeType(int nBarcodeType) {
        if (this.nBarcodeType != nBarcodeType) {
            this.nBarcodeType = nBarcodeType;
            updatePattern();
            updateSize();
            invalidate();
        }
    }

    public DSBarcodeType getBarcodeType() {
        // Returns null when nBarcodeType holds a code that DSBarcodeType does not list.
        return DSBarcodeType.valueOf(this.nBarcodeType);
    }

    public void setBarcodeHeight(double mmBarcodeHeight) {
        if (this.mmBarcodeHeight != mmBarcodeHeight) {
            this.mmBarcodeHeight = mmBarcodeHeight;
            updateSize();
            invalidate();
        }
    }

    public double getBarcodeHeight() {
        return mmBarcodeHeight;
    }

    public void setUnitWidth(int nUnitWidth) {
        if (this.nUnitWidth != nUnitWidth) {
            this.nUnitWidth = nUnitWidth;
            updateSize();
            invalidate();
        }
    }

    public int getUnitWidth() {
        return nUnitWidth;
    }

    @Override
    public DSItemBarcodeData getViewData() {
        DSItemBarcodeData data = new DSItemBarcodeData();
        data.itemType = this.itemType;
        data.itemName = this.itemName;
        data.mmx = this.mmx;
        data.mmy = this.mmy;
        data.mmw = this.mmw;
        data.mmh = this.mmh;
        data.dpiw = this.dpiw;
        data.dpih = this.dpih;
        data.scale = this.scale;
        data.mmBarcodeHeight = this.mmBarcodeHeight;
        data.nBottomTextHeight = this.nBottomTextHeight;
        data.nBottomTextPadding = this.nBottomTextPadding;
        data.nUnitWidth = this.nUnitWidth;
        data.nDirection = this.nDirection;
        data.nBarcodeType = this.nBarcodeType;
        data.mStr = this.mStr;
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.reset();
        path.reset();

        double w = getWidth();
        double h = getHeight();
        double l, t;
        // l is the pixel length along which the modules run, and t is the extent across it;
        // directions 1 and 3 swap the view's width and height.
        switch (nDirection) {
            case 0:
            case 2:
                l = w;
                t = h;
                break;
            default:
                l = h;
                t = w;
                break;
        }
        // ysize is the bar length left after reserving the scaled caption band, and xsize is that
        // band's pixel height.
        double ysize = t - (this.nBottomTextHeight + this.nBottomTextPadding) * getItemScale();
        double xsize = this.nBottomTextHeight * getItemScale();

        for (int x = 0; x < l; ++x) {
            // Each pixel column maps to a module by proportion. With l = 400 and 200 modules, x =
            // 3 gives p = 0.0075 and j = 1, so each module covers two columns; x < l keeps j below
            // the length.
            double p = x * 1.0 / l;
            int j = (int) (p * bPattern.length);
            if (bPattern[j]) {
                switch (nDirection) {
                    case 0:
                        // Bars hang from the top edge, with the caption band below them.
                        canvas.drawLine(x, 0, x, (float) ysize, paint);
                        break;
                    case 1:
                        // Bars run down the view, anchored on the right edge, with the caption
                        // band on the left.
                        canvas.drawLine((float) (t - ysize), x, (float) t, x, paint);
                        break;
                    case 2: {
                        // Mirrored along the bar axis
                        float m = (float) (l - 1.0 - x);
                        // Bars stand on the bottom edge, with the caption band at the top.
                        canvas.drawLine(m, (float) (t - ysize), m, (float) t, paint);
                        break;
                    }
                    case 3: {
                        float m = (float) (l - 1.0 - x);
                        // Bars start at the left edge, and module order runs from the bottom up.
                        canvas.drawLine(0, m, (float) ysize, m, paint);
                        break;
                    }
                }
            }
        }

        // Text size drops one pixel at a time from the band height until ascent-to-descent fits
        // inside the band. The horizontal scale is then set so the text spans the full length l.
        for (float f = (float) xsize; f > 0; f -= 1) {
            paint.setTextSize(f);
            FontMetricsInt fm = paint.getFontMetricsInt();
            if (fm.descent - fm.ascent < xsize) {
                paint.setTextScaleX((float) l / (float) paint.measureText(mStr));
                break;
            }
        }

        {
            FontMetricsInt fm = paint.getFontMetricsInt();
            // Baseline offset inside the band: -ascent puts the glyph tops at the band's edge, and
            // half the leftover centres the text. With ascent -16 and descent 4 in a 24 px band, y
            // = 16 + (24 - 20) / 2 = 18.
            int y = -fm.ascent + ((int) xsize - (fm.descent - fm.ascent)) / 2;

            // The path's direction sets the text's reading direction, so each case lays the
            // baseline through the caption band with the same rotation as the bars.
            switch (nDirection) {
                case 0:
                    path.moveTo(0, (float) (t - xsize + y));
                    path.lineTo((float) l, (float) (t - xsize + y));
                    break;
                case 1:
                    path.moveTo((float) (xsize - y), 0);
                    path.lineTo((float) (xsize - y), (float) l);
                    break;
                case 2:
                    path.moveTo((float) l, (float) (xsize - y));
                    path.lineTo(0, (float) (xsize - y));
                    break;
                case 3:
                    path.moveTo((float) (t - xsize + y), (float) l);
                    path.lineTo((float) (t - xsize + y), 0);
                    break;
            }
        }

        canvas.drawTextOnPath(mStr, path, 0, 0, paint);
        // Runs after the item content, so anything the base view draws lies on top of it.
        super.onDraw(canvas);
    }

    @Override
    protected byte[] cmdBytes() {
        byte[] textBytes = null;
        try {
            textBytes = mStr.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An encoding failure yields an empty command rather than a partial one.
        if (textBytes == null) return new byte[0];

        // 11 header bytes, then the text, then one trailing byte that stays zero.
        byte[] bytes = new byte[11 + textBytes.length + 1];

        // Millimetres to dots: 10 mm at 203 dpi gives (int) 79.9 = 79.
        int mmx = (int) (getItemPositionMmx() / 25.4 * getItemDpiW());
        int mmy = (int) (getItemPositionMmy() / 25.4 * getItemDpiH());
        int mmBarcodeHeight = (int) (getBarcodeHeight() / 25.4 * getItemDpiH());
        int nUnitWidth = getUnitWidth();

        // Footprint in dots: modules times unit width across, and bar height plus caption padding
        // and caption height the other way.
        int w = bPattern.length * nUnitWidth;
        int h = mmBarcodeHeight + nBottomTextPadding + nBottomTextHeight;
        int direction = getDirection();
        // Rotated directions move the start point by the footprint: to the right edge for 1, the
        // far corner for 2, and the bottom edge for 3.
        switch (direction) {
            case 0:
                break;
            case 1:
                mmx += h;
                break;
            case 2:
                mmx += w;
                mmy += h;
                break;
            case 3:
                mmy += w;
                break;
        }
        int n = this.nBarcodeType;

        bytes[0] = 26;
        bytes[1] = 48;
        bytes[2] = 0x00;
        // Coordinates go out as 16-bit little-endian values, so any bits above 16 are dropped.
        bytes[3] = (byte) ((mmx >> 0) & 0xFF);
        bytes[4] = (byte) ((mmx >> 8) & 0xFF);
        bytes[5] = (byte) ((mmy >> 0) & 0xFF);
        bytes[6] = (byte) ((mmy >> 8) & 0xFF);
        // Type, bar height, unit width and direction get one byte each, so only their low 8 bits
        // are sent.
        bytes[7] = (byte) ((n >> 0) & 0xFF);
        bytes[8] = (byte) ((mmBarcodeHeight >> 0) & 0xFF);
        bytes[9] = (byte) ((nUnitWidth >> 0) & 0xFF);
        bytes[10] = (byte) ((direction >> 0) & 0xFF);
        System.arraycopy(textBytes, 0, bytes, 11, textBytes.length);
        return bytes;
    }
}
