/*
 * Models a straight line with a length, stroke width, colour and angle as a label view. updateSize
 * turns these into a bounding box in mm and the start and end points inside it. onDraw scales
 * those points to pixels for the preview, and cmdBytes adds the item position and converts them to
 * dots for the command. The length, width and angle setters recompute the box before redrawing;
 * the colour setter only redraws.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

public class DSItemLine extends DSItemView {

	protected double mmLineLength;
	protected double mmLineWidth;
	protected int nLineColor;
	protected double dbDegree;
	/**
	 * Endpoints in mm, measured from the item's top-left corner and set by updateSize.
	 */
	protected double mmsx;
	protected double mmsy;
	protected double mmex;
	protected double mmey;
	
	private Paint paint = new Paint();

	protected DSItemLine(Context context, double mmx, double mmy, double dpiw, double dpih, double scale) {
		super(context, DSItemType.LINE);
		this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		mmLineLength = 20; // 默认值
		mmLineWidth = 0.5; // 默认值
		nLineColor = 1; // 默认值
		dbDegree = 0; // 默认值

		setItemDpi(dpiw, dpih);
		setItemPosition(mmx, mmy);
		setItemScale(scale);
		
		updateSize();
	}

	/**
	 * The box covers the rotated line plus its stroke: width is |L cos a| + |W sin a| and height
	 * is |L sin a| + |W cos a|, with the endpoints inset by half the stroke. Length 20 and width
	 * 0.5 at 0 degrees give a 20 × 0.5 box with points (0, 0.25) and (20, 0.25).
	 */
	private void updateSize() {
		double dbDegreeHu = dbDegree * (Math.PI / 180);
		
		double dbAxisX = Math.abs(mmLineLength * Math.cos(dbDegreeHu));
		double dbAxisY = Math.abs(mmLineLength * Math.sin(dbDegreeHu));
		double dbLineW = Math.abs(mmLineWidth * Math.sin(dbDegreeHu));
		double dbLineH = Math.abs(mmLineWidth * Math.cos(dbDegreeHu));
		
		double dbW = dbAxisX + dbLineW;
		double dbH = dbAxisY + dbLineH;
		
		// From 0 up to 90 degrees the line rises from bottom-left to top-right, because y grows
		// downward. From 90 up to 180 it falls from top-left to bottom-right. Angles outside 0 to
		// 180 keep the previous endpoints.
		if (dbDegree >= 0 && dbDegree < 90) {
			mmsx = dbLineW / 2;
			mmsy = dbH - dbLineH / 2;
			mmex = dbW - dbLineW / 2;
			mmey = dbLineH / 2;
		} else if (dbDegree >= 90 && dbDegree < 180) {
			mmsx = dbLineW / 2;
			mmsy = dbLineH / 2;
			mmex = dbW - dbLineW / 2;
			mmey = dbH - dbLineH / 2;
		}
		
		this.setItemSize(dbW, dbH);
	}
	
	public void setLineLength(double value) {
		if (mmLineLength != value) {
			mmLineLength = value;
			updateSize();
			this.invalidate();
		}
	}

	public double getLineLength() {
		return mmLineLength;
	}
	
	public void setLineWidth(double value) {
		if (mmLineWidth != value) {
			mmLineWidth = value;
			updateSize();
			this.invalidate();
		}
	}

	public double getLineWidth() {
		return mmLineWidth;
	}

	public void setLineColor(int value) {
		if (nLineColor != value) {
			nLineColor = value;
			this.invalidate();
		}
	}

	public int getLineColor() {
		return nLineColor;
	}

	public void setDegree(double value) {
		if (dbDegree != value) {
			dbDegree = value;
			updateSize();
			this.invalidate();
		}
	}

	public double getDegree() {
		return dbDegree;
	}

	// 返回要序列化的数据
	@Override
	public DSItemLineData getViewData() {
		DSItemLineData viewData = new DSItemLineData();

		viewData.itemType = this.itemType;
		viewData.itemName = this.itemName;
		viewData.mmx = this.mmx;
		viewData.mmy = this.mmy;
		viewData.mmw = this.mmw;
		viewData.mmh = this.mmh;
		viewData.dpiw = this.dpiw;
		viewData.dpih = this.dpih;
		viewData.scale = this.scale;
		
		viewData.mmLineLength = this.mmLineLength;
		viewData.mmLineWidth = this.mmLineWidth;
		viewData.nLineColor = this.nLineColor;
		viewData.dbDegree = this.dbDegree;

		return viewData;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		
		// The stroke and the points scale by both dpi and the display scale, so the preview grows
		// with zoom.
		float dbWidth = (float)(mmLineWidth / 25.4d * this.getItemDpiW() * this.getItemScale());
		paint.setStrokeWidth(dbWidth);
		// Colour 0 draws white; every other value draws black.
		if (nLineColor == 0) {
			paint.setColor(Color.WHITE);
		}
		else {
			paint.setColor(Color.BLACK);
		}
		
		float newsx = (float)(mmsx / 25.4d * this.getItemDpiW() * this.getItemScale());
		float newsy = (float)(mmsy / 25.4d * this.getItemDpiH() * this.getItemScale());
		float newex = (float)(mmex / 25.4d * this.getItemDpiW() * this.getItemScale());
		float newey = (float)(mmey / 25.4d * this.getItemDpiH() * this.getItemScale());
		
		canvas.drawLine(newsx, newsy, newex, newey, paint);
		
		super.onDraw(canvas);
	}

	@Override
	protected byte[] cmdBytes() {
		byte[] command = new byte[14];

		// Absolute points are in dots at the item dpi, without the display scale, and are
		// truncated toward zero.
		int sx = (int)((this.getItemPositionMmx() + mmsx) / 25.4 * this.getItemDpiW());
		int sy = (int)((this.getItemPositionMmy() + mmsy) / 25.4 * this.getItemDpiH());
		int ex = (int)((this.getItemPositionMmx() + mmex) / 25.4 * this.getItemDpiW());
		int ey = (int)((this.getItemPositionMmy() + mmey) / 25.4 * this.getItemDpiH());
		// The stroke width is rounded instead of truncated: 0.5 mm at 203 dpi is ≈ 4.0, which
		// gives 4 dots.
		int w = (int)(Math.round(mmLineWidth / 25.4 * this.getItemDpiW()));
		int lc = nLineColor;

		// After a fixed 3-byte prefix come the start and end points and the stroke width as
		// little-endian pairs, then the colour's low byte, 14 bytes in all.
		command[0] = (byte) (0x1A);
		command[1] = (byte) (0x5C);
		command[2] = (byte) (0x01);

		command[3] = (byte) ((int) (sx & 0xFF));
		command[4] = (byte) ((int) ((sx >> 8) & 0xFF));
		command[5] = (byte) ((int) (sy & 0xFF));
		command[6] = (byte) ((int) ((sy >> 8) & 0xFF));

		command[7] = (byte) ((int) (ex & 0xFF));
		command[8] = (byte) ((int) ((ex >> 8) & 0xFF));
		command[9] = (byte) ((int) (ey & 0xFF));
		command[10] = (byte) ((int) ((ey >> 8) & 0xFF));
		
		command[11] = (byte) ((int) (w & 0xFF));
		command[12] = (byte) ((int) ((w >> 8) & 0xFF));
		command[13] = (byte) ((int) (lc & 0xFF));

		return command;
	}
}
