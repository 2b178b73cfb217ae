/*
 * Limits typed text to unsigned decimal numbers with at most `digits` characters after the point,
 * two by default, on top of the platform digit filtering.
 */
package com.galtadex.melteto.utility.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class MoneyValueFilter extends DigitsKeyListener {
    private int digits = 2;

    public MoneyValueFilter() {
        super(false,true);
    }

    public void setDigits(int d) {
        digits = d;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }
        int len = end - start;
        if (len == 0) {
            return source;
        }
        int dlen = dest.length();
        // If a point already sits before the cursor, the change is rejected when the existing
        // fraction plus the inserted length exceeds digits. For example, inserting "3" at the end
        // of "12.5" gives 4-3+1=2, so it is accepted.
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                return (dlen - (i + 1) + len > digits) ?
                        "" :
                        new SpannableStringBuilder(source, start, end);
            }
        }
        // If the inserted text contains a point, the text after it plus dest after dend form the
        // fraction. For example, "." inserted at 0 in "123" gives 3, so it is rejected.
        for (int i = start;i < end;i++) {
            if (source.charAt(i) == '.') {
                if (dlen - dend + (end - (i + 1)) > digits)
                    return "";
                else
                    break;
            }
        }
        return new SpannableStringBuilder(source, start, end);
    }
}
