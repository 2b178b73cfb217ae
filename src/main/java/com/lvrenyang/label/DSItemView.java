/*
 * Base view for a label item: it keeps position and size in millimetres plus horizontal and
 * vertical dpi and a display scale, and turns them into FrameLayout margins and size through relay
 * whenever any of them changes. Touch handling drags the item inside its parent page and writes
 * the new millimetre position back through setItemPosition. A touch without significant movement
 * counts as a click that toggles the checked state. onDraw paints only the red checked and green
 * pressed borders, which DSItemText calls after drawing its text. getViewData and cmdBytes supply
 * the saved attribute record and the printer bytes, which are empty here.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * DSItem默认视图
 */
public class DSItemView extends View {

    /**
     * Stores the DSItemType's int code rather than the enum, matching the saved data record.
     */
    protected int itemType;//类型

    protected String itemName;//名称

    protected double mmx;//x坐标，单位mm

    protected double mmy;//y坐标，单位mm

    protected double mmw;//宽度，单位mm

    protected double mmh;//高度，单位mm

    protected double dpiw;//x的分辨率

    protected double dpih;//y的分辨率

    /**
     * Display zoom used only when converting to screen pixels in relay and back in onTouchEvent;
     * the millimetre values do not depend on it.
     */
    protected double scale;//缩放系数

    /*手势*/
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Stays 0 while a touch counts as a tap, and becomes 1 once any move step reaches the drag
     * threshold.
     */
    private int nGesture = 0;

    //绘图工具
    private Paint paint = new Paint();

    protected DSItemView(Context context, DSItemType itemType) {
        super(context);
        this.itemType = itemType.getIntValue();
        this.itemName = "";
    }

    /**
     * 设置名称
     *
     * @param itemName
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * 获取名称
     */
    public String getItemName() {
        return this.itemName;
    }

    /**
     * 设置尺寸相关
     *
     * @param dpiw
     * @param dpih
     */
    public void setItemDpi(double dpiw, double dpih) {
        // Each setter stores its values and calls relay at once, so the layout always follows the
        // fields.
        this.dpiw = dpiw;
        this.dpih = dpih;
        relay();
    }

    /**
     * 设置坐标
     *
     * @param x
     * @param y
     */
    public void setItemPosition(double x, double y) {
        mmx = x;
        mmy = y;
        relay();
    }

    /**
     * 设置大小
     *
     * @param w
     * @param h
     */
    public void setItemSize(double w, double h) {
        mmw = w;
        mmh = h;
        relay();
    }

    /**
     * 设置缩放因子
     *
     * @param s 缩放因子
     */
    public void setItemScale(double s) {
        this.scale = s;
        relay();
    }

    /**
     * 根据属性的值更新视图的布局
     */
    public void relay() {
        // Millimetres become inches, then pixels through dpi and scale; with mmx 10, dpi 203 and
        // scale 1, the left margin is 10 / 25.4 * 203 = 79.9, truncated to 79.
        double x = mmx / 25.4;
        double dpiwx = this.dpiw;
        double mscale = this.scale;
        double y = mmy / 25.4;
        double dpihy = this.dpih;

        //尺寸转像素
        double imgW = mmw / 25.4 * dpiwx * mscale;
        double imgH = mmh / 25.4 * dpihy * mscale;

        // A new LayoutParams replaces the previous one, so the parent must accept FrameLayout
        // params. Width and height are truncated pixel counts and stay 0 until a size is set.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) imgW, (int) imgH);

        lp.leftMargin = (int) (x * dpiwx * mscale);
        lp.topMargin = (int) (y * dpihy * mscale);

        setLayoutParams(lp);
    }

    /**
     * @return 视图的类型
     */
    public DSItemType getItemType() {
        // Returns null when itemType holds a code with no matching constant.
        return DSItemType.valueOf(itemType);
    }

    /**
     * @return 视图的属性数据
     */
    public DSItemViewData getViewData() {
        DSItemViewData data = new DSItemViewData();
        data.itemType = itemType;
        data.itemName = itemName;
        data.mmx = mmx;
        data.mmy = mmy;
        data.mmw = mmw;
        data.mmh = mmh;
        data.dpiw = dpiw;
        data.dpih = dpih;
        data.scale = scale;
        return data;
    }

    /**
     * @return 水平分辨率
     */
    public double getItemDpiW() {
        return dpiw;
    }

    /**
     * @return 垂直分辨率
     */
    public double getItemDpiH() {
        return dpih;
    }

    /**
     * @return x坐标
     */
    public double getItemPositionMmx() {
        return mmx;
    }

    /**
     * @return y坐标
     */
    public double getItemPositionMmy() {
        return mmy;
    }

    /**
     * @return 宽度
     */
    public double getItemSizeMmw() {
        return mmw;
    }

    /**
     * @return 高度
     */
    public double getItemSizeMmh() {
        return mmh;
    }

    /**
     * @return 缩放因子
     */
    public double getItemScale() {
        return scale;
    }

    //被选中
    private boolean isChecked = false;

    /**
     * 设置被选中
     *
     * @param checked
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        invalidate();
    }

    /**
     * @return 可点击视图是否被选中
     */
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.reset();

        int x = this.getWidth();
        int y = this.getHeight();

        if (isChecked) {
            paint.setColor(Color.RED);
            paint.setStrokeWidth(5);
            // Insetting by half the 5 px stroke keeps each border line fully inside the view.
            float px1 = paint.getStrokeWidth() / 2f;//颜色边框定位
            canvas.drawLine(px1, 0, px1, y, paint);
            canvas.drawLine(x - px1, 0, x - px1, y, paint);
            canvas.drawLine(0, px1, x, px1, paint);
            canvas.drawLine(0, y - px1, x, y - px1, paint);
        }
        // The pressed border is drawn after the checked border, so green covers red while pressed.
        if (isPressing) {
            paint.setColor(Color.GREEN);
            paint.setStrokeWidth(5);
            float px1 = paint.getStrokeWidth() / 2f;//颜色边框定位
            canvas.drawLine(px1, 0, px1, y, paint);
            canvas.drawLine(x - px1, 0, x - px1, y, paint);
            canvas.drawLine(0, px1, x, px1, paint);
            canvas.drawLine(0, y - px1, x, y - px1, paint);
        }
    }

    //正在按下
    private boolean isPressing = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPressing = true;
                invalidate();
                // Raw screen coordinates keep the deltas unaffected by the view moving under the
                // finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                nGesture = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;

                // The new pixel position is the current left or top plus the finger delta,
                // converted back through scale and dpi to millimetres; 79 px at scale 1 and 203
                // dpi is about 9.88 mm.
                double x = getLeft() + dx;
                double y = getTop() + dy;

                x /= scale;
                y /= scale;

                x = x / dpiw * 25.4;
                y = y / dpih * 25.4;

                // The parent must be a DSPageView or the cast throws; its millimetre size bounds
                // the drag.
                DSPageView viewParent = (DSPageView) getParent();
                double width = viewParent.getMmw();
                double height = viewParent.getMmh();

                // Right and bottom are clamped first and negatives last, so an item larger than
                // the page ends up at 0.
                if (x + mmw > width) x = width - mmw;
                if (y + mmh > height) y = height - mmh;

                setItemPosition((x < 0 ? 0 : x), (y < 0 ? 0 : y));

                // The last position is updated on every move, so each delta is measured from the
                // previous step.
                lastX = event.getRawX();
                lastY = event.getRawY();

                // Any single move step of 5 px or more on either axis marks the gesture as a drag,
                // which suppresses the click on release.
                if (Math.abs(dx) >= 5f || Math.abs(dy) >= 5f) {
                    nGesture = 1;
                }
                break;
            case MotionEvent.ACTION_UP:
                isPressing = false;
                invalidate();
                // Only a tap reaches performClick and toggles the checked state.
                if (nGesture == 0) {
                    return performClick();
                }
                break;
        }
        // Every event is consumed, including actions not handled above.
        return true;
    }

    @Override
    public boolean performClick() {
        // Selection is toggled before the standard click handling notifies listeners.
        setChecked(!isChecked());
        return super.performClick();
    }

    /**
     * @return 字节命令流
     */
    protected byte[] cmdBytes() {
        // The base item produces no printer output; DSItemText overrides this.
        byte[] bytes = new byte[0];
        return bytes;
    }
}
