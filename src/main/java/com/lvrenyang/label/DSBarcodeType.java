/*
 * Maps barcode kinds to the integer codes that items store and write into commands; valueOf(int)
 * reverses getIntValue and returns null for any unlisted code.
 */
package com.lvrenyang.label;

public enum  DSBarcodeType {
    UNDEFINED(-1),
    Code128(8);

    public static DSBarcodeType valueOf(int value) {
        switch (value) {
            case -1:
                return UNDEFINED;
            case 8:
                return Code128;
            default:
                return null;
        }
    }

    private final int value;

    private DSBarcodeType(int value) {
        this.value = value;
    }

    public int getIntValue() {
        return value;
    }
}
