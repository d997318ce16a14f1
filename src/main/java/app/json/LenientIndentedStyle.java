/*
 * JsonStyle built with prefix 1 and suffix false, shared through the static instance.
 */
package app.json;

public final class LenientIndentedStyle extends JsonStyle {

    public static final LenientIndentedStyle instance = new LenientIndentedStyle(1, false);

    public LenientIndentedStyle(int prefix, boolean suffix) {
        super(prefix, suffix);
    }

}
