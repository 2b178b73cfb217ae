/*
 * Serializable record of a text item: it extends the base item record with the text, styling,
 * outer width, line spacing, direction and scale factors, each stored as an XML attribute by
 * Simple XML.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/*复原数据*/
@Root
class DSItemTextData extends DSItemViewData {
    @Attribute
    protected float fTextSize;
    @Attribute
    protected boolean bBold;
    @Attribute
    protected boolean bUnderline;
    @Attribute
    protected double mmOuterWidth;
    @Attribute
    protected float fSpacingMult;
    @Attribute
    protected float fSpacingAdd;
    @Attribute
    protected int nDirection;
    @Attribute
    protected double fWidthScale;
    @Attribute
    protected double fHeightScale;
    @Attribute
    protected String mStr;
}
