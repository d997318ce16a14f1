/*
 * JsonStyle built with prefix 0 and suffix false, shared through the static instance.
 */
package app.json;

public final class LenientCompactStyle extends JsonStyle {

    public static final LenientCompactStyle instance = new LenientCompactStyle(0, false);

    public LenientCompactStyle(int prefix, boolean suffix) {
        super(prefix, suffix);
    }

}
