/*
 * Holds the page state that DSLabelView saves and loads as XML with Simple XML: size, dpi, scale
 * and version as attributes, and the item data as an element list.
 */
package com.lvrenyang.label;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
class DSPageViewData {
	@Attribute
	protected double mmw;			// 纸的宽，毫米
	@Attribute
	protected double mmh;			// 纸的高，毫米
	@Attribute
	protected double dpiw;			// 每英寸的像素点宽
	@Attribute
	protected double dpih;			// 每英寸的像素点高
	@Attribute
	protected double scale;			// 页的显示放大比例
	@Attribute
	protected String version;		// 版本号
	@ElementList
	protected List<DSItemViewData> items = new ArrayList<DSItemViewData>(); // 条目
}
