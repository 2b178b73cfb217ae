/*
 * Holds the stored form of a hard-text item. Each field is marked as an XML attribute for the
 * Simple XML framework, and DSItemHardtext.getViewData fills them from the live view, including
 * the derived char counts.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
class DSItemHardtextData extends DSItemViewData {
	@Attribute
	protected String mStr;
	@Attribute
	protected int nObcCount;
	@Attribute
	protected int nObcFontHeight;
	@Attribute
	protected int nObcFontWidth;
	@Attribute
	protected int nTbcCount;
	@Attribute
	protected int nTbcFontHeight;
	@Attribute
	protected int nTbcFontWidth;
	@Attribute
	protected boolean bBold;
	@Attribute
	protected boolean bUnderline;
	@Attribute
	protected boolean bHighlight;
	@Attribute
	protected boolean bStrikethrough;
	@Attribute
	protected int nDirection;
	@Attribute
	protected int nWidthScale;
	@Attribute
	protected int nHeightScale;
}
