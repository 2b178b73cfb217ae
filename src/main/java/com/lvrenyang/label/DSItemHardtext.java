/*
 * Keeps one run of fixed-size text as a label view. It counts the characters, derives the item's
 * millimetre size from dot widths and dpi, draws a stretched preview on the canvas, and encodes
 * the same settings as a command byte array. The constructor and setText call updateCharCount
 * before updateSize, because the size is computed from the counts. Setters for direction or a
 * scale refresh the size and then redraw, while the style setters only redraw. getViewData copies
 * every field into a DSItemHardtextData for XML storage.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;

public class DSItemHardtext extends DSItemView {
	protected String mStr;
	
	/**
	 * The dot sizes below are fixed by the constructor, while the two counts are recomputed from
	 * mStr by updateCharCount whenever the text changes.
	 */
	protected int nObcCount;
	protected int nObcFontHeight;
	protected int nObcFontWidth;
	
	protected int nTbcCount;
	protected int nTbcFontHeight;
	protected int nTbcFontWidth;
	
	protected boolean bBold;
	protected boolean bUnderline;
	protected boolean bHighlight;
	protected boolean bStrikethrough;

	protected int nDirection;
	
	// 文字相对放大系数
	protected int nWidthScale;
	protected int nHeightScale;

	private Paint paint = new Paint();
	private Path path = new Path();

	protected DSItemHardtext(Context context, String str, double mmx, double mmy, double dpiw, double dpih, double scale) {
		super(context, DSItemType.HARDTEXT);
		this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		mStr = str;
		nObcFontHeight = 24; // 固定值
		nObcFontWidth = 12; // 固定值
		nTbcFontHeight = 24; // 固定值
		nTbcFontWidth = 24; // 固定值
		bBold = false; // 默认值
		bUnderline = false; // 默认值
		bHighlight = false; // 默认值
		bStrikethrough = false; // 默认值
		nDirection = 0; // 默认值
		nWidthScale = 1; // 默认值
		nHeightScale = 1; // 默认值

		updateCharCount();
		
		setItemDpi(dpiw, dpih);
		setItemPosition(mmx, mmy);
		setItemScale(scale);
		
		updateSize();
	}
	
	/**
	 * Splits mStr by char value: chars at or below 255 add to nObcCount and all others to
	 * nTbcCount, so "AB中" gives 2 and 1. A null string leaves both counts at zero.
	 */
	private void updateCharCount() {
		nObcCount = 0;
		nTbcCount = 0;
		
		if (mStr != null) {
			for (int i = 0; i < mStr.length(); i++) {
				char ch = mStr.charAt(i);
				if (ch <= 255) {
					nObcCount++;
				}
				else {
					nTbcCount++;
				}
			}
		}
	}

	/**
	 * Returns the height of whichever kind of char is present, or the larger when both are. An
	 * empty text falls through to nTbcFontHeight, so the item never collapses to zero height.
	 */
	private int getMaxFontHeight() {
		if (nObcCount == 0)
			return nTbcFontHeight;
		if (nTbcCount == 0)
			return nObcFontHeight;
		return Math.max(nObcFontHeight, nTbcFontHeight);
	}

	private void updateSize() {
		double dbDpiW = this.getItemDpiW();
		double dbDpiH = this.getItemDpiH();
		
		// Width in dots is the sum of the per-char widths: "AB中" gives 2*12 + 1*24 = 48 dots,
		// which at 203 dpi is 48 / 203 * 25.4 ≈ 6.0 mm. The 24-dot height becomes ≈ 3.0 mm, before
		// the integer scales multiply both.
		int nUpDots = nObcCount * nObcFontWidth + nTbcCount * nTbcFontWidth;
		int nDownDots = getMaxFontHeight();
		
		double dbUpMm = 1.0 * nUpDots / dbDpiW * 25.4;
		double dbDownMm = 1.0 * nDownDots / dbDpiH * 25.4;
		
		dbUpMm = dbUpMm * nWidthScale; 
		dbDownMm = dbDownMm * nHeightScale;
		
		// Directions 1 and 3 lie on their side, so width and height swap. Any other value leaves
		// the previous size in place.
		if (nDirection == 0 || nDirection == 2) {
			this.setItemSize(dbUpMm, dbDownMm);
		}
		else if (nDirection == 1 || nDirection == 3) {
			this.setItemSize(dbDownMm, dbUpMm);
		}
	}
	
	/**
	 * Unlike the other setters, this one always recounts and resizes, even when the string is the
	 * same.
	 */
	public void setText(String str) {
		mStr = str;
		updateCharCount();
		updateSize();
		this.invalidate();
	}
	
	public String getText() {
		return mStr;
	}
	
	public void setDirection(int direction) {
		if (nDirection != direction) {
			nDirection = direction;
			updateSize();
			this.invalidate();
		}
	}
	
	public int getDirection() {
		return nDirection;
	}

	public void setBold(boolean value) {
		if (bBold != value) {
			bBold = value;
			this.invalidate();
		}
	}
	
	public boolean getBold() {
		return bBold;
	}

	public void setUnderline(boolean value) {
		if (bUnderline != value) {
			bUnderline = value;
			this.invalidate();
		}
	}
	
	public boolean getUnderline() {
		return bUnderline;
	}

	public void setHighlight(boolean value) {
		if (bHighlight != value) {
			bHighlight = value;
			this.invalidate();
		}
	}
	
	public boolean getHighlight() {
		return bHighlight;
	}

	public void setStrikethrough(boolean value) {
		if (bStrikethrough != value) {
			bStrikethrough = value;
			this.invalidate();
		}
	}
	
	public boolean getStrikethrough() {
		return bStrikethrough;
	}

	public void setWidthScale(int value) {
		if (nWidthScale != value) {
			nWidthScale = value;
			updateSize();
			this.invalidate();
		}
	}
	
	public int getWidthScale() {
		return nWidthScale;
	}

	public void setHeightScale(int value) {
		if (nHeightScale != value) {
			nHeightScale = value;
			updateSize();
			this.invalidate();
		}
	}
	
	public int getHeightScale() {
		return nHeightScale;
	}

	// 返回要序列化的数据
	@Override
	public DSItemHardtextData getViewData() {
		DSItemHardtextData viewData = new DSItemHardtextData();

		viewData.itemType = this.itemType;
		viewData.itemName = this.itemName;
		viewData.mmx = this.mmx;
		viewData.mmy = this.mmy;
		viewData.mmw = this.mmw;
		viewData.mmh = this.mmh;
		viewData.dpiw = this.dpiw;
		viewData.dpih = this.dpih;
		viewData.scale = this.scale;
		
		viewData.nObcCount = this.nObcCount;
		viewData.nObcFontHeight = this.nObcFontHeight;
		viewData.nObcFontWidth = this.nObcFontWidth;
		viewData.nTbcCount = this.nTbcCount;
		viewData.nTbcFontHeight = this.nTbcFontHeight;
		viewData.nTbcFontWidth = this.nTbcFontWidth;
		viewData.bBold = this.bBold;
		viewData.bUnderline = this.bUnderline;
		viewData.bHighlight = this.bHighlight;
		viewData.bStrikethrough = this.bStrikethrough;
		viewData.nDirection = this.nDirection;
		viewData.nWidthScale = this.nWidthScale;
		viewData.nHeightScale = this.nHeightScale;
		viewData.mStr = this.mStr;
		
		return viewData;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The shared paint and path are reset on each draw so that the text scale and path
		// segments from the last frame don't carry over.
		paint.reset();
		path.reset();
		
		int w = this.getWidth();
		int h = this.getHeight();

		int lW = w;
		int lH = h;
		
		// For directions 1 and 3 the text runs along the view's height, so the line length and the
		// line height swap.
		if (nDirection == 0 || nDirection == 2) {
			lW = w;
			lH = h;
		}
		else {
			lW = h;
			lH = w;
		}
		
		// 找到能放进行高的最大字号，再横向拉伸到整行宽度
		for (float cur = lH; cur > 0; cur -= 1) {
			paint.setTextSize(cur);
			Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
			int fontHeight = metrics.descent - metrics.ascent;
			// Font height is descent minus ascent. The first size strictly smaller than lH is
			// kept, and the horizontal scale then stretches measureText to fill lW.
			if (fontHeight < lH) {
				paint.setTextScaleX(lW / paint.measureText(mStr));
				break;
			}
		}
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// Places the baseline so the glyph box is centred in lH; ascent is negative. With lH 30,
		// ascent -22 and descent 6, the box is 28 and newY = 1 + 22 = 23.
		int newY = (lH - (metrics.descent - metrics.ascent)) / 2 - metrics.ascent;
		
		// Each direction turns the path by 90 degrees: 1 runs downward at x = lH - newY, 2 runs
		// right to left and upside down at lH - newY, and 3 runs upward at x = newY.
		if (nDirection == 0) {
			path.moveTo(0, newY);
			path.lineTo(lW, newY);
		}
		else if (nDirection == 1) {
			path.moveTo(lH - newY, 0);
			path.lineTo(lH - newY, lW);
		}
		else if (nDirection == 2) {
			path.moveTo(lW, lH - newY);
			path.lineTo(0, lH - newY);
		}
		else if (nDirection == 3) {
			path.moveTo(newY, lW);
			path.lineTo(newY, 0);
		}
	  
		canvas.drawTextOnPath(mStr, path, 0, 0, paint);
		
		super.onDraw(canvas);
	}
	
	@Override
	protected byte[] cmdBytes() {
		byte[] bytesGBB = null;
		
		try {
			// The text is sent in GBK; if that charset is unavailable, the item yields an empty
			// array.
			bytesGBB = mStr.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		if (bytesGBB == null) {
			return new byte[0];
		}
		
		// The array holds 11 header bytes, then the text, then one extra byte that is left at
		// zero.
		byte[] command = new byte[11 + bytesGBB.length + 1];

		// Converts the position from mm to dots with the item dpi and truncates it; only the low
		// 16 bits of each coordinate are sent.
		int x = (int)(this.getItemPositionMmx() / 25.4 * this.getItemDpiW());
		int y = (int)(this.getItemPositionMmy() / 25.4 * this.getItemDpiH());
		
		// Width uses the same dot sums as updateSize, but height uses nTbcFontHeight alone.
		int width = (nObcCount * nObcFontWidth + nTbcCount * nTbcFontWidth) * nWidthScale; 
		int height = nTbcFontHeight * nHeightScale;
		
		// Moves the anchor to the corner where the rotated text begins: by height in x for
		// direction 1, by width and height for 2, and by width in y for 3.
		if (nDirection == 0) {
			x += 0;
			y += 0;
		}
		else if (nDirection == 1) {
			x += height;
			y += 0;
		}
		else if (nDirection == 2) {
			x += width;
			y += height;
		}
		else if (nDirection == 3) {
			x += 0;
			y += width;
		}
		// Bits 0 to 3 hold bold, underline, highlight and strikethrough, bits 4 and 5 the
		// direction, and bits 8 to 11 and 12 to 15 the two scales, each masked. Bold with
		// direction 1, width scale 2 and height scale 1 gives 0x1 | 0x10 | 0x200 | 0x1000 =
		// 0x1211.
		int nTextOption = 0;
		nTextOption |= ((bBold ? 1 : 0) << 0);
		nTextOption |= ((bUnderline ? 1 : 0) << 1);
		nTextOption |= ((bHighlight ? 1 : 0) << 2);
		nTextOption |= ((bStrikethrough ? 1 : 0) << 3);
		nTextOption |= ((nDirection & 0x03) << 4);
		nTextOption |= ((nWidthScale & 0x0F) << 8);
		nTextOption |= ((nHeightScale & 0x0F) << 12);

		command[0] = (byte) (0x1A);
		command[1] = (byte) (0x54);
		command[2] = (byte) (0x01); // 类型：硬字
		// x, y, the font height and the option word each go out as two little-endian bytes.
		command[3] = (byte) ((int) (x & 0xFF));
		command[4] = (byte) ((int) ((x >> 8) & 0xFF));
		command[5] = (byte) ((int) (y & 0xFF));
		command[6] = (byte) ((int) ((y >> 8) & 0xFF));
		command[7] = (byte) ((int) (nTbcFontHeight & 0xFF));
		command[8] = (byte) ((int) ((nTbcFontHeight >> 8) & 0xFF));
		command[9] = (byte) ((int) (nTextOption & 0xFF));
		command[10] = (byte) ((int) ((nTextOption >> 8) & 0xFF));
		
		System.arraycopy(bytesGBB, 0, command, 11, bytesGBB.length);
		
		return command;
	}
}
