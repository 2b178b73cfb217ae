/*
 * Hosts a label editor: a white page view inside a padded scroll view, with a horizontal and a
 * vertical ruler laid over it. Page size, resolution, scale and version are forwarded to the page.
 * Each addPageItem method builds an item at the page's current resolution and scale and appends it
 * as a child of the page. write serializes the page's data to an XML file with Simple XML. read
 * parses such a file, clears the page and rebuilds the seven handled item types through the same
 * add and setter methods. The page also produces printer command bytes and can be captured as a
 * bitmap.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.lvrenyang.io.ImageProcessing;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DSLabelView extends FrameLayout {
	
	private DSScrollView mScroll;
	private DSPageView mPage;
	private DSRulerView hRuler;
	private DSRulerView vRuler;
	
	/**
	 * Padding in pixels on every side of the scroll content. onDraw and the fit-to-width and
	 * fit-to-height methods subtract it, so their tick and scale math refers to the page itself.
	 */
	private int mScrollPadding = 60;
	/**
	 * Ruler thickness in pixels, used as the height of the horizontal ruler and the width of the
	 * vertical one.
	 */
	private int mRulerHeight = 40;

	public DSLabelView(Context context) {
		super(context);

		// FrameLayout is a ViewGroup, which skips onDraw unless this flag is cleared; onDraw here
		// is what feeds the rulers their ranges.
		this.setWillNotDraw(false);
		
		// Scroll
		LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);		
		mScroll = new DSScrollView(context);
		mScroll.setLayoutParams(lp);
		mScroll.setPadding(mScrollPadding, mScrollPadding, mScrollPadding, mScrollPadding);
		// Added first so that the rulers, added later, are drawn on top of the scrolling page.
		addView(mScroll);
		
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);		
		mPage = new DSPageView(context);
		mPage.setLayoutParams(lp);
		mPage.setBackgroundColor(Color.WHITE);
		mScroll.addView(mPage);
		
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, mRulerHeight);		
		hRuler = new DSRulerView(context);
		// 0 selects horizontal drawing in DSRulerView, 1 vertical.
		hRuler.direction = 0;
		hRuler.setLayoutParams(lp);
		addView(hRuler);
		
		lp = new FrameLayout.LayoutParams(mRulerHeight, FrameLayout.LayoutParams.FILL_PARENT);		
		vRuler = new DSRulerView(context);
		vRuler.direction = 1;
		vRuler.setLayoutParams(lp);
		addView(vRuler);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		final double clientW = this.getWidth();
		final double clientH = this.getHeight();
		final double pageW = mPage.getWidth();
		final double pageH = mPage.getHeight();
		final double scrollX = mScroll.getScrollX();
		final double scrollY = mScroll.getScrollY();		
		// Converts the visible pixel span to page millimetres: subtract the padding so 0 is the
		// page's left edge, divide by page pixels, then multiply by page millimetres. Example:
		// scroll 0, a page of 400 px for 50 mm and a view 600 px wide give sTickX = -60/400*50 =
		// -7.5 mm and eTickX = 540/400*50 = 67.5 mm.
		final double sTickX = (scrollX - mScrollPadding) / pageW * mPage.getMmw();
		final double eTickX = (scrollX - mScrollPadding + clientW) / pageW * mPage.getMmw();
		final double sTickY = (scrollY - mScrollPadding) / pageH * mPage.getMmh();
		final double eTickY = (scrollY - mScrollPadding + clientH) / pageH * mPage.getMmh();
		// setTick only invalidates a ruler when its range changed, so calling it on every draw
		// does not keep forcing redraws.
		hRuler.setTick(sTickX, eTickX);
		vRuler.setTick(sTickY, eTickY);
	}
	
	/**
	 * Returns false on any exception, such as an unwritable path, instead of throwing.
	 */
	public boolean write(String filepath) {
		try {
			Serializer serializer = new Persister();
			serializer.write(mPage.getViewData(), new File(filepath));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public boolean read(String filepath) {
		
		try {
			Serializer serializer = new Persister();
			DSPageViewData data = serializer.read(DSPageViewData.class, new File(filepath));
			
			// The existing items are removed before the file's items are added. If a later step
			// throws, the method returns false and the items added so far stay on the page.
			clearPageItems();
			// Size and scale are applied before any item is added, so each addPageItem call below
			// picks up the file's dpi and scale.
			setPageSize(data.mmw, data.mmh, data.dpiw, data.dpih, data.scale);
			setPageVersion(data.version);
			
			for (int i = 0; i < data.items.size(); i++) {
				// Dispatches on the stored integer item type. An item whose type matches none of
				// these branches is skipped. A stored object whose class does not match its type
				// makes the cast throw, which ends the read with false.
				DSItemViewData item = (DSItemViewData) data.items.get(i);
				
				if(item.itemType == DSItemType.HARDTEXT.getIntValue()) {
					DSItemHardtextData item1 = (DSItemHardtextData) item;
					DSItemHardtext item2 = addPageItemHardtext(item1.mStr);
					item2.setDirection(item1.nDirection);
					item2.setWidthScale(item1.nWidthScale);
					item2.setHeightScale(item1.nHeightScale);
					item2.setItemPosition(item1.mmx, item1.mmy);
					item2.setItemName(item1.itemName);
				}
				else if(item.itemType == DSItemType.TEXT.getIntValue()) {
					DSItemTextData item1 = (DSItemTextData) item;
					DSItemText item2 = addPageItemText(item1.mStr);
					item2.setDirection(item1.nDirection);
					item2.setTextSize(item1.fTextSize);
					item2.setOuterWidth(item1.mmOuterWidth);
					item2.setWidthScale(item1.fWidthScale);
					item2.setHeightScale(item1.fHeightScale);
					item2.setBold(item1.bBold);
					item2.setItemPosition(item1.mmx, item1.mmy);
					item2.setItemName(item1.itemName);
				}
				else if(item.itemType == DSItemType.BARCODE.getIntValue()) {
					DSItemBarcodeData item1 = (DSItemBarcodeData) item;
					DSItemBarcode item2 = addPageItemBarcode(item1.mStr);
					item2.setDirection(item1.nDirection);
					item2.setUnitWidth(item1.nUnitWidth);
					item2.setBarcodeHeight(item1.mmBarcodeHeight);
					item2.setBarcodeType(item1.nBarcodeType);
					item2.setItemPosition(item1.mmx, item1.mmy);
					item2.setItemName(item1.itemName);
				}
				else if(item.itemType == DSItemType.QRCODE.getIntValue()) {
					DSItemQrcodeData item1 = (DSItemQrcodeData) item;
					DSItemQrcode item2 = addPageItemQrcode(item1.mStr);
					item2.setDirection(item1.nDirection);
					item2.setUnitWidth(item1.nUnitWidth);
					item2.setVersion(item1.nVersion);
					item2.setEcc(item1.nEcc);
					item2.setItemPosition(item1.mmx, item1.mmy);
					item2.setItemName(item1.itemName);
				}
				else if(item.itemType == DSItemType.BITMAP.getIntValue()) {
					DSItemBitmapData item1 = (DSItemBitmapData) item;
					// The bitmap is stored in the file as a Base64 string and is decoded back
					// here.
					DSItemBitmap item2 = addPageItemBitmap(ImageProcessing.Base64StringToBitmap(item1.mBitmap));
					item2.setDirection(item1.nDirection);
					item2.setImgWidth(item1.mmImgWidth);
					item2.setImgHeight(item1.mmImgHeight);
					item2.setWidthScale(item1.nWidthScale);
					item2.setHeightScale(item1.nHeightScale);
					item2.setItemPosition(item1.mmx, item1.mmy);
					item2.setItemName(item1.itemName);
				}
				else if(item.itemType == DSItemType.LINE.getIntValue()) {
					DSItemLineData item1 = (DSItemLineData) item;
					DSItemLine item2 = addPageItemLine();
					item2.setLineLength(item1.mmLineLength);
					item2.setLineWidth(item1.mmLineWidth);
					item2.setLineColor(item1.nLineColor);
					item2.setDegree(item1.dbDegree);
					item2.setItemPosition(item1.mmx, item1.mmy);
					item2.setItemName(item1.itemName);
				}
				else if(item.itemType == DSItemType.BOX.getIntValue()) {
					DSItemBoxData item1 = (DSItemBoxData) item;
					DSItemBox item2 = addPageItemBox();
					item2.setBoxWidth(item1.mmWidth);
					item2.setBoxHeight(item1.mmHeight);
					item2.setBorderWidth(item1.mmBorderWidth);
					item2.setBorderColor(item1.nBorderColor);
					item2.setItemPosition(item1.mmx, item1.mmy);
					item2.setItemName(item1.itemName);
				}
			}
			
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Dpi is set before size and scale. Each setter resizes the page from all current values, and
	 * the scale setter also rescales existing items.
	 */
	public void setPageSize(double mmw, double mmh, double dpiw, double dpih, double scale) {
		mPage.setPageDpi(dpiw, dpih);
		mPage.setPageSize(mmw, mmh);
		mPage.setPageScale(scale);
	}
	
	public String getPageVersion() {
		return mPage.getPageVersion();
	}
	
	public void setPageVersion(String version) {
		mPage.setPageVersion(version);
	}
	
	public void setPageScale(double scale) {
		mPage.setPageScale(scale);
	}
	
	/**
	 * Chooses the scale that makes the page's pixel width (mm / 25.4 * dpi) fill the view width
	 * minus the padding on both sides. Example: a 50 mm page at 203 dpi is about 399.6 px, and in
	 * a 600 px view 480 / 399.6 gives a scale of about 1.20. Call it after layout: before that,
	 * getWidth returns 0 and the result is negative.
	 */
	public void setPageScaleToFitWidth() {
		final double pagemmw = mPage.getMmw();
		final double pageInchw = pagemmw / 25.4;
		final double pagedpiw = mPage.getDpiw();
		
		final double clientw = this.getWidth() - mScrollPadding * 2;
		
		mPage.setPageScale(clientw / (pageInchw * pagedpiw));
	}
	
	/**
	 * Same calculation as the width fit, using the height, dpih and the view height.
	 */
	public void setPageScaleToFitHeight() {
		final double pagemmh = mPage.getMmh();
		final double pageInchh = pagemmh / 25.4;
		final double pagedpih = mPage.getDpih();
		
		final double clienth = this.getHeight() - mScrollPadding * 2;
		
		mPage.setPageScale(clienth / (pageInchh * pagedpih));
	}
	
	public double getPageSizeMmw() {
		return mPage.getMmw();
	}
	
	public double getPageSizeMmh() {
		return mPage.getMmh();
	}
	
	public double getPageScale() {
		return mPage.getScale();
	}
	
	public double getPageDpiW() {
		return mPage.getDpiw();
	}
	
	public double getPageDpiH() {
		return mPage.getDpih();
	}
	
	/**
	 * Collects only the children that are DSItemView, in child order, into a new list on each
	 * call.
	 */
	public ArrayList<DSItemView> getPageItems() {
		ArrayList<DSItemView> items = new ArrayList<DSItemView>();
		for(int i = 0; i < mPage.getChildCount(); i++) {
			View view = mPage.getChildAt(i);
			if(DSItemView.class.isInstance(view)) {
				DSItemView vd = (DSItemView)view;
				items.add(vd);
			}
		}
		
		return items;
	}
	
	/**
	 * Returns the first item, in child order, whose itemName equals the argument, or null if none
	 * does. A null argument throws.
	 */
	public DSItemView getPageItem(String itemName) {
		for(int i = 0; i < mPage.getChildCount(); i++) {
			View view = mPage.getChildAt(i);
			if(DSItemView.class.isInstance(view)) {
				DSItemView vd = (DSItemView)view;
				if(itemName.equals(vd.itemName))
					return vd;
			}
		}
		
		return null;
	}
	
	public void deletePageItem(DSItemView view) {
		mPage.removeView(view);
	}
	
	public void clearPageItems() {
		mPage.removeAllViews();
	};
	
	public DSItemHardtext addPageItemHardtext(String mStr) {
		// Each new item starts at position 0,0 with the page's current dpi and scale; callers move
		// it with setItemPosition.
		DSItemHardtext dsItem = new DSItemHardtext(this.getContext(), mStr, 0, 0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(dsItem);
		return dsItem;
	}
	
	public DSItemText addPageItemText(String mStr) {
		DSItemText dsItem = new DSItemText(this.getContext(), mStr, 0, 0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(dsItem);
		return dsItem;
	}
	
	public DSItemBarcode addPageItemBarcode(String mStr) {
		DSItemBarcode dsItem = new DSItemBarcode(this.getContext(), mStr, 0, 0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(dsItem);
		return dsItem;
	}
	
	public DSItemQrcode addPageItemQrcode(String mStr) {
		DSItemQrcode dsItem = new DSItemQrcode(this.getContext(), mStr, 0, 0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(dsItem);
		return dsItem;
	}
	
	public DSItemBitmap addPageItemBitmap(Bitmap mBitmap) {
		DSItemBitmap dsItem = new DSItemBitmap(this.getContext(), mBitmap, 0, 0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(dsItem);
		return dsItem;
	}
	
	public DSItemLine addPageItemLine() {
		DSItemLine dsItem = new DSItemLine(this.getContext(), 0, 0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(dsItem);
		return dsItem;
	}
	
	public DSItemBox addPageItemBox() {
		DSItemBox dsItem = new DSItemBox(this.getContext(), 0, 0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(dsItem);
		return dsItem;
	}
	
	public byte[] cmdBytes() {
		return mPage.cmdBytes();
	}
	
	public Bitmap toBitmap() {
		return UIUtils.getBitmapFromView(mPage);
	}
}
