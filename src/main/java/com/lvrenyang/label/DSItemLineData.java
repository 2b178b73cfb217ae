/*
 * Stores a line item's length, stroke width, colour and angle as XML attributes alongside the
 * shared item fields.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
class DSItemLineData extends DSItemViewData {
	@Attribute
	protected double mmLineLength;
	@Attribute
	protected double mmLineWidth;
	@Attribute
	protected int nLineColor;
	@Attribute
	protected double dbDegree;

}
