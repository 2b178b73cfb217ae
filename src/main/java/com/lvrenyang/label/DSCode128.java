package com.lvrenyang.label;

import com.google.zxing.oned.Code128Writer;

/** Code 128 bar pattern of a text: one entry a module, true for a bar. */
public class DSCode128 {
    public boolean[] Encode(String str) {
        // Null or empty text gives an empty pattern: zero modules.
        if (str == null || str.isEmpty()) {
            return new boolean[0];
        }
        return new Code128Writer().encode(str);
    }
}
