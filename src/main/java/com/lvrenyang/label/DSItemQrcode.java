/*
 * Shows a QR code as a label view. updateBitmap asks QRCode for a matrix at the current version
 * and error level and turns it into a bitmap with one pixel per module. updateSize derives the
 * item's mm size from that bitmap, the unit width and dpi, and onDraw scales and rotates the
 * bitmap into the view. The text, version and level setters rebuild the bitmap before resizing,
 * while direction and unit width only resize. cmdBytes encodes the text and settings rather than
 * the bitmap, and returns nothing while no bitmap exists.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.FrameLayout;

import com.lvrenyang.qrcode.QRCode;

public class DSItemQrcode extends DSItemView {
	protected String mStr;

	protected int nVersion;
	protected int nEcc;
	protected int nUnitWidth;
	protected int nDirection;
	
	protected Bitmap mBitmap;

	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();

	protected DSItemQrcode(Context context, String str, double mmx, double mmy, double dpiw, double dpih, double scale) {
		super(context, DSItemType.QRCODE);
		this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		mStr = str;
		nVersion = 0; // 默认值
		nEcc = 4; // 默认值
		nUnitWidth = 4; // 默认值
		nDirection = 0; // 默认值

		setItemDpi(dpiw, dpih);
		setItemPosition(mmx, mmy);
		setItemScale(scale);
		
		updateBitmap();
		
		updateSize();
	}

	/**
	 * Expects a square module array indexed [row][column]; true modules become black pixels and
	 * false ones white.
	 */
	private Bitmap CreateBitmap(Boolean[][] array) {
		int bmWidth = array.length;
		int bmHeight = bmWidth;
		int[] bmBitmap = new int[bmWidth * bmHeight];

		Bitmap bmp = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888);

		for (int bmCh = 0; bmCh < bmHeight; bmCh++) {
			for (int bmAu = 0; bmAu < bmWidth; bmAu++) {
				bmBitmap[bmCh * bmWidth + bmAu] = ((array[bmCh][bmAu] == true) ? Color.BLACK : Color.WHITE);
			}
		}
		bmp.setPixels(bmBitmap, 0, bmWidth, 0, 0, bmWidth, bmHeight);
		return bmp;
	}
	
	private void updateBitmap() {
		// The library is given nEcc - 1. The version is raised to the smallest one that fits but
		// is never lowered here, so a shorter text keeps a larger version.
		int nMinTypeNumber = QRCode.getMinimumQRCodeTypeNumber(mStr, nEcc - 1);
		if (nVersion < nMinTypeNumber) {
			nVersion = nMinTypeNumber;
		}
		
		QRCode mQRCode;
		mQRCode = QRCode.getFixedSizeQRCode(mStr, nEcc - 1, nVersion);
		// When no code is produced, the previous bitmap stays, so the size and the drawing still
		// reflect the last code that was built.
		if (mQRCode != null) {
			mBitmap = CreateBitmap(mQRCode.getModules());
		}
	}

	private void updateSize() {
		double dbDpiW = this.getItemDpiW();
		double dbDpiH = this.getItemDpiH();
		double dbUpMm = 0; double dbDownMm = 0;
		if (mBitmap != null) {
			// Each module is nUnitWidth dots: a 21-module code at unit width 4 and 203 dpi is 84
			// dots, and 84 / 203 * 25.4 ≈ 10.5 mm.
			dbUpMm = 1.0 * mBitmap.getWidth() / dbDpiW * 25.4 * nUnitWidth;
			dbDownMm = 1.0 * mBitmap.getHeight() / dbDpiH * 25.4 * nUnitWidth;
			
			if (nDirection == 0 || nDirection == 2) {
				this.setItemSize(dbUpMm, dbDownMm);
			}
			else if (nDirection == 1 || nDirection == 3) {
				this.setItemSize(dbDownMm, dbUpMm);
			}
		}
		else {
			// Uses a 10 × 10 mm placeholder until a bitmap exists.
			this.setItemSize(10, 10);
		}
	}

	public void setText(String str) {
		mStr = str;
		updateBitmap();
		updateSize();
		this.invalidate();
	}

	public String getText() {
		return mStr;
	}

	/**
	 * There is no equality check: each call rebuilds the bitmap, and a value below the minimum for
	 * the text is raised.
	 */
	public void setVersion(int value) {
		nVersion = value;
		updateBitmap();
		updateSize();
		this.invalidate();
	}

	public int getVersion() {
		return nVersion;
	}

	public void setEcc(int value) {
		nEcc = value;
		updateBitmap();
		updateSize();
		this.invalidate();
	}

	public int getEcc() {
		return nEcc;
	}

	public void setDirection(int value) {
		if (nDirection != value) {
			nDirection = value;
			updateSize();
			this.invalidate();
		}
	}

	public int getDirection() {
		return nDirection;
	}
	
	public void setUnitWidth(int value) {
		if (nUnitWidth != value) {
			nUnitWidth = value;
			updateSize();
			this.invalidate();
		}
	}

	public int getUnitWidth() {
		return nUnitWidth;
	}

	// 返回要序列化的数据
	@Override
	public DSItemQrcodeData getViewData() {
		DSItemQrcodeData viewData = new DSItemQrcodeData();

		viewData.itemType = this.itemType;
		viewData.itemName = this.itemName;
		viewData.mmx = this.mmx;
		viewData.mmy = this.mmy;
		viewData.mmw = this.mmw;
		viewData.mmh = this.mmh;
		viewData.dpiw = this.dpiw;
		viewData.dpih = this.dpih;
		viewData.scale = this.scale;
		
		viewData.nVersion = this.nVersion;
		viewData.nEcc = this.nEcc;
		viewData.nUnitWidth = this.nUnitWidth;
		viewData.nDirection = this.nDirection;
		viewData.mStr = this.mStr;

		return viewData;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		matrix.reset();
		
		int w = this.getWidth();
		int h = this.getHeight();

		int lW = w;
		int lH = h;
		
		// Sides turned by 90 degrees swap, so lW and lH are the bitmap's target size before
		// rotation.
		if (nDirection == 0 || nDirection == 2) {
			lW = w;
			lH = h;
		}
		else {
			lW = h;
			lH = w;
		}

		if (mBitmap == null) {
			super.onDraw(canvas);
			return;
		}

		float scaleX = (float)lW / mBitmap.getWidth();
		float scaleY = (float)lH / mBitmap.getHeight();
		
		// Scales the bitmap to lW × lH, then rotates it about the origin, which moves it outside
		// the view for any non-zero direction.
		matrix.postScale(scaleX, scaleY);
		matrix.postRotate(90 * nDirection);
		
		// Shifts the rotated bitmap back into view: a 90-degree turn lands at negative x, so it
		// moves by w; 180 degrees needs w and h; 270 degrees needs h.
		if (nDirection == 0) {
			matrix.postTranslate(0, 0);
		}
		else if (nDirection == 1) {
			matrix.postTranslate(w, 0);
		}
		else if (nDirection == 2) {
			matrix.postTranslate(w, h);
		}
		else if (nDirection == 3) {
			matrix.postTranslate(0, h);
		}
		
		canvas.drawBitmap(mBitmap, matrix, paint);
		
		super.onDraw(canvas);
	}

	@Override
	protected byte[] cmdBytes() {
		if (mBitmap == null) return new byte[0];

		// Encodes the text with the platform default charset, unlike the GBK used for hard text.
		byte[] bytes = mStr.getBytes();

		// The array holds 11 header bytes, the text, and a final byte left at zero.
		byte[] command = new byte[11 + bytes.length + 1];

		int x = (int)(this.getItemPositionMmx() / 25.4 * this.getItemDpiW());
		int y = (int)(this.getItemPositionMmy() / 25.4 * this.getItemDpiH());
		
		// The code is square, so one dot length serves both axes when the anchor moves to the
		// corner where the rotated code starts.
		int width = mBitmap.getWidth() * nUnitWidth;
		if (nDirection == 0) {
			x += 0;
			y += 0;
		}
		else if (nDirection == 1) {
			x += width;
			y += 0;
		}
		else if (nDirection == 2) {
			x += width;
			y += width;
		}
		else if (nDirection == 3) {
			x += 0;
			y += width;
		}
		
		int n = nUnitWidth;
		int v = nVersion;
		int e = nEcc;

		// The header is a fixed prefix, then version, level, x and y as little-endian pairs, unit
		// width and direction.
		command[0] = (byte) (0x1A);
		command[1] = (byte) (0x31);
		command[2] = (byte) (0x00);

		// The raw nEcc is sent here, not the nEcc - 1 passed to QRCode.
		command[3] = (byte) ((int) (v & 0xFF));
		command[4] = (byte) ((int) (e & 0xFF));

		command[5] = (byte) ((int) (x & 0xFF));
		command[6] = (byte) ((int) ((x >> 8) & 0xFF));
		command[7] = (byte) ((int) (y & 0xFF));
		command[8] = (byte) ((int) ((y >> 8) & 0xFF));

		command[9] = (byte) ((int) (n & 0xFF));
		command[10] = (byte) ((int) (nDirection & 0xFF));

		System.arraycopy(bytes, 0, command, 11, bytes.length);

		return command;
	}
}
