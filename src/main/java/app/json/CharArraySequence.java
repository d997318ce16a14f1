/*
 * A CharSequence over a char array whose visible length is a separate, mutable field that starts
 * at the array length.
 */
package app.json;

import kotlin.text.StringsKt;

public final class CharArraySequence implements CharSequence {

    public final char[] chars;
    /**
     * Lowering this exposes only a prefix to length, subSequence and toString, but charAt still
     * indexes the whole array.
     */
    public int length;

    public CharArraySequence(char[] chars) {
        this.chars = chars;
        this.length = chars.length;
    }

    @Override
    public char charAt(int index) {
        return chars[index];
    }

    @Override
    public final int length() {
        return length;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        int len = length;
        // The end is clamped to length. With length 4, subSequence(1, 10) returns the chars at 1
        // to 3.
        int endMin = end < len ? end : len;
        return StringsKt.concatToString(chars, start, endMin);
    }

    @Override
    public String toString() {
        return StringsKt.concatToString(chars, 0, length);
    }

}
