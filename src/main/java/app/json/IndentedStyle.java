/*
 * JsonStyle with prefix 1 and suffix false; instance is the shared copy.
 */
package app.json;

public final class IndentedStyle extends JsonStyle {

    public static final IndentedStyle instance = new IndentedStyle(1, false);

    public IndentedStyle(int prefix, boolean suffix) {
        super(prefix, suffix);
    }

}
