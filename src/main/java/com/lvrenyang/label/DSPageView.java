/*
 * Draws the label page at a pixel size derived from its millimetre size, dots per inch and display
 * scale, with a light grey grid line every 10 mm. Its children are the label items. The scale
 * setter passes the new scale to each of them, getViewData collects their data for saving, and
 * cmdBytes concatenates their printer commands between fixed page-begin, page-end and print
 * commands. Every child is cast to DSItemView in those three places, so the page must hold nothing
 * else.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DSPageView extends FrameLayout {

	protected double mmw;			// 纸的宽，毫米
	protected double mmh;			// 纸的高，毫米
	protected double scale;			// 页的显示放大比例
	protected double dpiw;			// 每英寸宽像素点
	protected double dpih;			// 每英寸高像素点
	protected String version;			// 页的版本号
	
	private Paint paint = new Paint();
	
	protected DSPageView(Context context) {
		super(context);
		
		this.setWillNotDraw(false);
		
		version = "";
	}
	
	@Override
	public void removeView(View view) {
		super.removeView(view);
	}
	
	@Override
	public void removeAllViews() {
		super.removeAllViews();
	}
	
	@Override
	public void addView(View view) {
		super.addView(view);
	}
	
	/**
	 * Ignores the parent's measure specs and sets the size to mm / 25.4 * dpi * scale, truncated.
	 * For example, 50 mm at 203 dpi and scale 2 gives 799 px.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		double dblX = (mmw / 25.4) * dpiw;
		double dblY = (mmh / 25.4) * dpih;
		dblX *= scale;
		dblY *= scale;
		setMeasuredDimension((int)dblX, (int)dblY);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
			
		// 每 10 毫米一条网格线
		paint.reset();
		paint.setColor(Color.rgb(204, 204, 204));
		paint.setStyle(Style.STROKE);
		int w = this.getWidth();
		int h = this.getHeight();
		
		// i steps through millimetres and is mapped to pixels by w / mmw; a width of 0 mm draws no
		// lines.
		for(int i = 0; i < mmw; i+=10) {
			float fx = (float) (w / mmw * i);
			canvas.drawLine(fx, 0, fx, 1.0f * h, paint);
		}
		
		for(int i = 0; i < mmh; i+=10) {
			float fy = (float) (h / mmh * i);
			canvas.drawLine(0, fy, 1.0f * w, fy, paint);
		}
	}
	
	public DSPageViewData getViewData() {
		
		DSPageViewData data = new DSPageViewData();
		data.mmw = this.mmw;
		data.mmh = this.mmh;
		data.dpiw = this.dpiw;
		data.dpih = this.dpih;
		data.scale = this.scale;
		data.version = this.version;

		for (int i = 0; i < getChildCount(); i++) {
			DSItemView vv = (DSItemView) getChildAt(i);
			data.items.add(vv.getViewData());
		}
		
		return data;
	}
	
	public void setPageDpi(double dpiw, double dpih) {
		this.dpiw = dpiw;
		this.dpih = dpih;
		resize();
	}
	
	public void setPageSize(double mmw, double mmh) {
		this.mmw = mmw;
		this.mmh = mmh;
		resize();
	}
	
	public void setPageScale(double scale) {
		this.scale = scale;
		resize();
		
		for (int i = 0; i < getChildCount(); i++) {
			DSItemView vv = (DSItemView) getChildAt(i);
			vv.setItemScale(scale);
		}
	}
	
	public String getPageVersion() {
		return version;
	}
	
	public void setPageVersion(String version) {
		this.version = version;
	}
	
	public double getMmw() {
		return mmw;
	}
	
	public double getMmh() {
		return mmh;
	}
	
	public double getScale() {
		return scale;
	}
	
	public double getDpiw() {
		return dpiw;
	}
	
	public double getDpih() {
		return dpih;
	}
	
	/**
	 * Requires layout params to be set already, as DSLabelView does before calling any setter.
	 * Stores the same size that onMeasure computes, so the parent lays the page out at that size.
	 */
	private void resize() {
		ViewGroup.LayoutParams fl = getLayoutParams();
		fl.width = (int) ((mmw / 25.4) * dpiw * scale);
		fl.height = (int) ((mmh / 25.4) * dpih * scale);
		setLayoutParams(fl);
	}
	
	/**
	 * Child commands follow child order, which is the order in which items were added.
	 */
	protected byte[] cmdBytes() {
		List<byte[]> bytesList = new ArrayList<byte[]>();
		
		bytesList.add(cmdBytesPageBegin());
		for(int i = 0; i < getChildCount(); i++) {
			bytesList.add(((DSItemView)getChildAt(i)).cmdBytes());
		}
		bytesList.add(cmdBytesPageEnd());
		bytesList.add(cmdBytesPagePrint());
		
		// Two passes: sum the lengths, then copy each array in sequence into one buffer.
		int size = 0;
		for(int i = 0; i < bytesList.size(); i++) {
			size += bytesList.get(i).length;
		}
		byte[] bytes = new byte[size];
		int index = 0;
		for(int i = 0; i < bytesList.size(); i++) {
			byte[] bytes2 = bytesList.get(i);
			System.arraycopy(bytes2, 0, bytes, index, bytes2.length);
			index += bytes2.length;
		}
		
		return bytes;
	}
	
	private byte[] cmdBytesPageBegin() {
		byte[] bytes = new byte[12];
		
		// Page size is converted to printer dots at scale 1 and rounded; the display scale is not
		// part of the command.
		int mmw = (int) Math.round((this.mmw / 25.4) * (double) dpiw);
		int mmh = (int) Math.round((this.mmh / 25.4) * (double) dpih);
		
		bytes[0] = 0x1a;
		bytes[1] = 0x5b;
		bytes[2] = 0x01;
		
		bytes[3] = (byte)(0xff & 0);
		bytes[4] = (byte)(0xff & 0);
		bytes[5] = (byte)(0xff & 0);
		bytes[6] = (byte)(0xff & 0);

		// Width and height are written low byte first, two bytes each. Example: 80 mm at 203 dpi
		// is 639 dots, written as 0x7F, 0x02. Values above 65535 lose their high bits.
		bytes[7] = (byte)(0xff & mmw);
		bytes[8] = (byte)(0xff & (mmw >> 8));
		bytes[9] = (byte)(0xff & mmh);
		bytes[10] = (byte)(0xff & (mmh >> 8));
		bytes[11] = (byte)(0xff & 0);
		
		return bytes;
	}
	
	private byte[] cmdBytesPageEnd() {
		byte[] bytes = new byte[3];
	
		bytes[0] = 0x1a;
		bytes[1] = 0x5d;
		bytes[2] = 0x00;
		
		return bytes;
	}
	
	private byte[] cmdBytesPagePrint() {
		byte[] bytes = new byte[4];
	
		bytes[0] = 0x1a;
		bytes[1] = 0x4f;
		bytes[2] = 0x01;
		bytes[3] = 0x01;
		
		return bytes;
	}

}
