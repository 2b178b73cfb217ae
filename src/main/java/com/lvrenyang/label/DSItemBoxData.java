/*
 * Serializable snapshot of a box item, filled by DSItemBox.getViewData; each field becomes an XML
 * attribute.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
class DSItemBoxData extends DSItemViewData {
    @Attribute
    protected double mmWidth;
    @Attribute
    protected double mmHeight;
    @Attribute
    protected double mmBorderWidth;
    @Attribute
    protected int nBorderColor;
}
