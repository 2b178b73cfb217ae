/*
 * Plain record of an item's type code, name, millimetre position and size, dpi and scale, written
 * as XML attributes by Simple XML and filled by getViewData for saving and restoring.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * 属性数据结构，如果需要复原，需要使用此结构
 */
@Root
class DSItemViewData {
    @Attribute
    protected int itemType;

    @Attribute
    protected String itemName;

    @Attribute
    protected double mmx;

    @Attribute
    protected double mmy;

    @Attribute
    protected double mmw;

    @Attribute
    protected double mmh;

    @Attribute
    protected double dpiw;

    @Attribute
    protected double dpih;

    @Attribute
    protected double scale;
}
