/*
 * Serializable snapshot of a bitmap item, filled by DSItemBitmap.getViewData, with the image kept
 * as a Base64 string attribute.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
class DSItemBitmapData extends DSItemViewData {
    @Attribute
    protected String mBitmap;
    @Attribute
    protected int nDirection;
    @Attribute
    protected double mmImgWidth;
    @Attribute
    protected double mmImgHeight;
    @Attribute
    protected int nWidthScale;
    @Attribute
    protected int nHeightScale;
}
