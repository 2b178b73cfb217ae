/*
 * Holds a text string and its styling, renders it once into a cached bitmap through a StaticLayout
 * wrapped to an outer width in millimetres and resized by width and height scale factors, and
 * reuses that bitmap for on-screen drawing and for the printer command bytes. Each styling setter
 * follows the same sequence: store the value, rebuild mBitmap with createBitmap, recompute the
 * item's millimetre size with updateSize, then invalidate. Direction values 0 to 3 are quarter
 * turns. The cache itself stays unrotated; rotation is applied only in onDraw through a matrix,
 * and in cmdBytes through coordinate offsets and a method code.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lvrenyang.io.ImageProcessing;

/**
 * 可点击的文字视图
 */
public class DSItemText extends DSItemView {

    //绘图工具
    private Paint paint = new Paint();

    //变换矩阵
    private Matrix matrix = new Matrix();

    /**
     * 主题
     */
    //字体，默认Typeface.DEFAULT
    private Typeface tf;
    //文字尺寸，默认24
    private float fTextSize;
    //默认非粗体
    private boolean bBold;
    //默认非下划线
    private boolean bUnderline;
    //外部宽度，单位mm，默认为一行文本的实际宽度
    private double mmOuterWidth;
    //行间距倍数，默认1
    private float fSpacingMult;
    //行间距额外增加的高度，默认0
    private float fSpacingAdd;

    //默认0度
    private int nDirection;
    //默认宽度等比
    protected double fWidthScale;
    //默认高度等比
    protected double fHeightScale;

    /**
     * 纯文本
     */
    private String mStr;

    /**
     * 文字图
     */
    //文字绘图工具
    private TextPaint textpaint = new TextPaint();


    //根据当前的textSize,tf,bBold,fBUnderline来更新文字绘图工具
    private void reloadTextPaint() {
        // The colour is reset to black every time, and fake bold thickens the strokes of the
        // current typeface rather than choosing a bold face.
        textpaint.setColor(Color.BLACK);
        textpaint.setTypeface(tf);
        textpaint.setTextSize(fTextSize);
        textpaint.setFakeBoldText(bBold);
        textpaint.setUnderlineText(bUnderline);
    }

    /**
     * 用于缓存
     */
    private Bitmap mBitmap;

    //根据当前textSize,tf,bBold,bUnderline计算一行文本实际宽度
    private double caculateWidthMM() {
        // The paint must be refreshed first, otherwise the width would be measured with a stale
        // size or style.
        reloadTextPaint();
        // Converts the unwrapped line width from pixels to millimetres: pixels times the width
        // scale, divided by dpi, times 25.4. For example, 203 px at scale 1 and 203 dpi gives 25.4
        // mm. The horizontal dpi must already be set and non-zero.
        return StaticLayout.getDesiredWidth(mStr, textpaint) * fWidthScale / getItemDpiW() * 25.4;
    }

    //根据当前的mStr,textpaint,mmOuterWidth,fSpacingMult,fSpacingAdd,fWidthScale,fHeightScale值，生成缓存
    private Bitmap createBitmap() {
        reloadTextPaint();
        // Reverses that conversion and removes the width scale, because the layout is drawn at
        // unscaled size and stretched afterwards; 25.4 mm at 203 dpi and scale 1 gives 203 + 1 =
        // 204 px. The extra pixel offsets the truncating cast, so text measured by caculateWidthMM
        // still fits on one line.
        int iOuterWidthDot = (int) (mmOuterWidth * getItemDpiW() / 25.4 / fWidthScale) + 1;//转像素，并取整
        // Text wider than the outer width wraps onto more lines, which raises the bitmap height;
        // line spacing comes from fSpacingMult and fSpacingAdd, with includepad off.
        StaticLayout layout = new StaticLayout(mStr, textpaint, iOuterWidthDot,
                Layout.Alignment.ALIGN_NORMAL, fSpacingMult, fSpacingAdd, false);
        Bitmap lb = UIUtils.getBitmapFromStaticLayout(layout);
        // The rendered layout is resized using the two scale factors, and the returned bitmap's
        // pixel size is what updateSize and cmdBytes work from.
        return ImageProcessing.resizeImage(lb, (float) fWidthScale, (float) fHeightScale);
    }

    /**
     * 根据缓存和旋转值更新视图的尺寸
     */
    private void updateSize() {
        // Converts pixels back to millimetres using each axis's own dpi; a 204 by 30 px bitmap at
        // 203 dpi is about 25.5 by 3.75 mm.
        double width = mBitmap.getWidth() / getItemDpiW() * 25.4;
        double height = mBitmap.getHeight() / getItemDpiH() * 25.4;
        // Quarter turns 1 and 3 swap width and height, so direction 1 gives an item 3.75 mm wide
        // and 25.5 mm high in that example; any other value leaves the size as it was.
        switch (nDirection) {
            case 0:
            case 2:
                setItemSize(width, height);
                break;
            case 1:
            case 3:
                setItemSize(height, width);
                break;
        }
    }

    /**
     * 旋转时，需要互换mmw,mmh
     *
     * @param direction
     */
    public void setDirection(int direction) {
        // Only a change triggers work, and the cached bitmap is kept because rotation never
        // touches it.
        if (nDirection != direction) {
            nDirection = direction;
            updateSize();
            invalidate();
        }
    }

    public int getDirection() {
        return nDirection;
    }

    //设置文本,更新缓存，更新尺寸
    public void setText(String text) {
        // The outer width is kept, so longer text wraps onto more lines instead of widening the
        // item.
        mStr = text;
        mBitmap = createBitmap();
        updateSize();
        invalidate();
    }

    public String getText() {
        return mStr;
    }

    //设置文字尺寸,更新缓存，更新尺寸
    public void setTextSize(float textSize) {
        // A larger size at the same outer width may make the text wrap onto more lines.
        fTextSize = textSize;
        mBitmap = createBitmap();
        updateSize();
        invalidate();
    }

    public float getTextSize() {
        return fTextSize;
    }

    //设置外部宽度,更新缓存，更新尺寸
    public void setOuterWidth(double dOuterWidth) {
        // Zero or a negative value means fit the text: the outer width is reset to the measured
        // single-line width of the current text and style.
        mmOuterWidth = dOuterWidth <= 0 ? caculateWidthMM() : dOuterWidth;
        mBitmap = createBitmap();
        updateSize();
        invalidate();
    }

    public double getOuterWidth() {
        return mmOuterWidth;
    }

    //设置是否加粗,更新缓存，更新尺寸
    public void setBold(boolean bBold) {
        this.bBold = bBold;
        mBitmap = createBitmap();
        updateSize();
        invalidate();
    }

    public boolean getBold() {
        return bBold;
    }

    //设置宽度缩放,更新缓存，更新尺寸
    public void setWidthScale(double dWidthScale) {
        // A non-positive scale falls back to 1, which keeps the division in createBitmap away from
        // zero.
        fWidthScale = dWidthScale <= 0d ? 1d : dWidthScale;
        mBitmap = createBitmap();
        updateSize();
        invalidate();
    }

    public double getWidthScale() {
        return fWidthScale;
    }

    //设置高度缩放,更新缓存，更新尺寸
    public void setHeightScale(double dHeightScale) {
        // Zero or negative height scales fall back to 1 in the same way.
        fHeightScale = dHeightScale <= 0d ? 1d : dHeightScale;
        mBitmap = createBitmap();
        updateSize();
        invalidate();
    }

    public double getHeightScale() {
        return fHeightScale;
    }

    @Override
    public DSItemTextData getViewData() {
        // Copies the base item fields and the text styling into a DSItemTextData, the record used
        // to save and restore the item; the typeface and the cached bitmap are not part of it.
        DSItemTextData data = new DSItemTextData();
        data.itemType = itemType;
        data.itemName = itemName;
        data.mmx = mmx;
        data.mmy = mmy;
        data.mmw = mmw;
        data.mmh = mmh;
        data.dpiw = dpiw;
        data.dpih = dpih;
        data.scale = scale;
        data.fTextSize = fTextSize;
        data.bBold = bBold;
        data.bUnderline = bUnderline;
        data.mmOuterWidth = mmOuterWidth;
        data.fSpacingMult = fSpacingMult;
        data.fSpacingAdd = fSpacingAdd;
        data.nDirection = nDirection;
        data.fWidthScale = fWidthScale;
        data.fHeightScale = fHeightScale;
        data.mStr = mStr;
        return data;
    }

    /**
     * @param context 上下文对象
     * @param str     文本
     * @param mmxx    x坐标
     * @param mmyy    y坐标
     * @param dpiww   水平分辨率
     * @param dpihh   垂直分辨率
     * @param sscale  缩放因子
     */
    protected DSItemText(Context context, String str, double mmxx, double mmyy,
                         double dpiww, double dpihh, double sscale) {
        // Registers the item as DSItemType.TEXT, which the base class stores as its int code 8.
        super(context, DSItemType.TEXT);

        // These wrap-content params are replaced by the next relay call, which setItemDpi makes.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The dpi must be in place before caculateWidthMM and createBitmap, which divide by it.
        setItemDpi(dpiww, dpihh);
        setItemPosition(mmxx, mmyy);
        setItemScale(sscale);

        // Defaults must be set before the first measurement, because the scale fields start at 0
        // and would otherwise cause a division by zero in createBitmap.
        tf = Typeface.DEFAULT;
        fTextSize = 24f;
        bBold = false;
        bUnderline = false;
        fSpacingMult = 1f;
        fSpacingAdd = 0f;
        nDirection = 0;
        fWidthScale = 1d;
        fHeightScale = 1d;

        mStr = str;

        // A new item starts unwrapped, using the text's natural one-line width.
        mmOuterWidth = caculateWidthMM();

        mBitmap = createBitmap();

        // Sets mmw and mmh from the cached bitmap; setItemSize then calls relay to size the view.
        updateSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paint and matrix are reused across frames and reset each time, so no transform
        // accumulates.
        paint.reset();
        matrix.reset();

        float x = this.getWidth();
        float y = this.getHeight();

        float drawX;
        float drawY;
        // For quarter turns 1 and 3, the bitmap's width is stretched to the view's height and its
        // height to the view's width; any unexpected direction is treated the same way.
        switch (nDirection) {
            case 0:
            case 2:
                drawX = x;
                drawY = y;
                break;
            case 1:
            case 3:
            default:
                drawX = y;
                drawY = x;
                break;
        }

        //按比例适应视图尺寸
        matrix.postScale(drawX / mBitmap.getWidth(), drawY / mBitmap.getHeight());

        //绕图像左上角旋转视图尺寸
        matrix.postRotate(nDirection * 90);

        // Android rotates clockwise about the origin, which moves the image out of the view, and
        // each translation shifts it back. For example, after 90 degrees the image spans x from
        // minus the view width to 0, so it is moved right by x.
        switch (nDirection) {
            case 0:
                matrix.postTranslate(0, 0);
                break;
            case 1:
                matrix.postTranslate(x, 0);
                break;
            case 2:
                matrix.postTranslate(x, y);
                break;
            case 3:
                matrix.postTranslate(0, y);
                break;
        }
        canvas.drawBitmap(mBitmap, matrix, paint);
        // The base draw adds the selection and press borders on top of the text.
        super.onDraw(canvas);
    }

    @Override
    protected byte[] cmdBytes() {
        // The cache is read once into a local, and a null cache yields an empty command.
        Bitmap bitmap = mBitmap;
        if (bitmap == null) {
            return new byte[0];
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // Rows are packed eight pixels per byte and rounded up, so a 204 px wide bitmap needs 26
        // bytes per row.
        int bytesPerLineBitmap = (w + 7) / 8;//每行字节数
        // The command is 13 header bytes followed by the raster; a 204 by 30 px bitmap gives 13 +
        // 26 * 30 = 793 bytes.
        int cmdsize = 13 + bytesPerLineBitmap * h;
        byte[] bytes = new byte[cmdsize];

        // These locals hold printer dots, not millimetres, and shadow the fields; 10 mm at 203 dpi
        // becomes 79 after truncation.
        int mmx = (int) (getItemPositionMmx() / 25.4 * getItemDpiW());
        int mmy = (int) (getItemPositionMmy() / 25.4 * getItemDpiH());

        //根据旋转方向进行坐标校正
        switch (nDirection) {
            // Adds the unrotated bitmap's height or width in dots to the anchor, matching the
            // translations onDraw applies per direction; direction 0 and other values keep the
            // position.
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

        int dir = nDirection;

        // Takes the low two bits of the direction and doubles them: 0, 2, 4 or 6 for directions 0
        // to 3.
        int image_method = (dir & 3) << 1;
        int image_widthbyte = bytesPerLineBitmap;
        int image_heightpixel = h;

        // This is the header's start offset; the raster is later copied at 13 + 0, which lines up
        // only while this stays 0.
        int mixstart = 0;

        //region 布局描述示意
        int offset = mixstart;
        // A fixed three-byte prefix comes first, then five 16-bit values, each written low byte
        // first: x, y, region width, region height and method.
        bytes[offset] = 0x1a;
        offset++;
        bytes[offset] = 0x21;
        offset++;
        bytes[offset] = 0x01;//branch=1
        offset++;

        //leftup_x
        long branchv = mmx;
        // Only the low 16 bits of each value are written, so values are limited to 0 to 65535
        // dots.
        int leftup_x_l = (int) (branchv & 0xFF);
        int leftup_x_r = (int) ((branchv >> 8) & 0xFF);
        bytes[offset] = (byte) leftup_x_l;
        offset++;
        bytes[offset] = (byte) leftup_x_r;
        offset++;
        //leftup_y
        branchv = mmy;
        int leftup_y_l = (int) (branchv & 0xFF);
        int leftup_y_r = (int) ((branchv >> 8) & 0xFF);
        bytes[offset] = (byte) leftup_y_l;
        offset++;
        bytes[offset] = (byte) leftup_y_r;
        offset++;
        //region_width
        branchv = image_widthbyte * 8;
        // The region width is the padded row width in pixels, 26 * 8 = 208 for a 204 px bitmap,
        // not the bitmap's own width.
        long region_width = branchv;
        int region_width_l = (int) (region_width & 0xFF);
        int region_width_r = (int) ((region_width >> 8) & 0xFF);
        bytes[offset] = (byte) region_width_l;
        offset++;
        bytes[offset] = (byte) region_width_r;
        offset++;
        //region_height
        branchv = image_heightpixel;
        long region_height = branchv;
        int region_height_l = (int) (region_height & 0xFF);
        int region_height_r = (int) ((region_height >> 8) & 0xFF);
        bytes[offset] = (byte) region_height_l;
        offset++;
        bytes[offset] = (byte) region_height_r;
        offset++;
        //image_method
        branchv = image_method & 0xFF;
        // The method fits in one byte, so its high byte is always 0.
        long method_v = branchv;
        int method_l = (int) (method_v & 0xFF);
        int method_r = (int) ((method_v >> 8) & 0xFF);
        bytes[offset] = (byte) method_l;
        offset++;
        bytes[offset] = (byte) method_r;
        offset++;
        //endregion

        Bitmap bitmap_dst = ImageProcessing.resizeImage(bitmap, image_widthbyte * 8, image_heightpixel);

        // The bitmap is stretched to the padded width, 208 by 30 in the example, so every row
        // fills whole bytes, and its pixels are then read back as ARGB ints.
        int width = image_widthbyte * 8, height = image_heightpixel;
        int[] pix = new int[width * height];
        bitmap_dst.getPixels(pix, 0, width, 0, 0, width, height);
        // Pixels go through grayscale, then thresholding to one bit each, then packing into raster
        // bytes, each step consuming the previous step's array.
        byte[] bytegray = ImageProcessing.GrayImage(pix);
        boolean[] bbinary = new boolean[width * height];
        ImageProcessing.format_K_threshold(width, height, bytegray, bbinary);
        byte[] bbitmap = ImageProcessing.Image1ToRasterData(width, height, bbinary);

        // The raster fills the space after the 13-byte header, which was sized as row bytes times
        // height.
        System.arraycopy(bbitmap, 0, bytes, 13 + 0, bbitmap.length);

        return bytes;
    }
}
