/*
 * Stores a QR item's text, version, error level, unit width and direction as XML attributes,
 * filled by DSItemQrcode.getViewData.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
class DSItemQrcodeData extends DSItemViewData {
	@Attribute
	protected String mStr;
	@Attribute
	protected int nVersion;
	@Attribute
	protected int nEcc;
	@Attribute
	protected int nUnitWidth;
	@Attribute
	protected int nDirection;
}
