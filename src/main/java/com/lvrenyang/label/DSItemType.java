/*
 * Lists the kinds of label item, each paired with a fixed int code that views store and saved
 * records keep, and maps codes back to constants.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Root;

/**
 * 视图类型
 */
@Root
public enum DSItemType {
    //一般不用，占位
    UNDEFINED(-1),

    //固定文本
    HARDTEXT(0),

    //线型
    LINE(1),

    //线框
    BOX(2),

    //矩形
    RECTANGLE(3),

    //条形码
    BARCODE(4),

    //二维码
    QRCODE(5),

    //PDF417码
    PDF417(6),

    //位图
    BITMAP(7),

    //可点击文本
    TEXT(8);

    private final int value;

    DSItemType(int theValue) {
        value = theValue;
    }

    public int getIntValue() {
        return value;
    }

    /**
     * Reverse lookup from the stored int code. Any code outside -1 to 8 returns null, so
     * getItemType on a view holding an unknown code yields null.
     */
    public static DSItemType valueOf(int theValue) {
        switch (theValue) {
            case -1:
                return DSItemType.UNDEFINED;
            case 0:
                return DSItemType.HARDTEXT;
            case 1:
                return DSItemType.LINE;
            case 2:
                return DSItemType.BOX;
            case 3:
                return DSItemType.RECTANGLE;
            case 4:
                return DSItemType.BARCODE;
            case 5:
                return DSItemType.QRCODE;
            case 6:
                return DSItemType.PDF417;
            case 7:
                return DSItemType.BITMAP;
            case 8:
                return DSItemType.TEXT;
        }
        return null;
    }
}
