/*
 * JsonStyle with prefix 0 and suffix false; instance is the shared copy.
 */
package app.json;

public final class CompactStyle extends JsonStyle {

    public static final CompactStyle instance = new CompactStyle(0, false);

    public CompactStyle(int prefix, boolean suffix) {
        super(prefix, suffix);
    }

}
