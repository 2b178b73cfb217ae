/*
 * Serializable snapshot of a barcode item, filled by DSItemBarcode.getViewData; Simple XML writes
 * each annotated field as an attribute of the root element.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
class DSItemBarcodeData extends DSItemViewData {
    @Attribute
    protected String mStr;
    @Attribute
    protected int nDirection;
    @Attribute
    protected int nBarcodeType;
    @Attribute
    protected double mmBarcodeHeight;
    @Attribute
    protected int nUnitWidth;
    @Attribute
    protected int nBottomTextHeight;
    @Attribute
    protected int nBottomTextPadding;
}
