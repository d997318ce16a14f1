/*
 * Wraps a String as a StringSource and adds no behaviour of its own.
 */
package app.json;

import parsing.StringSource;

public final class CharText extends StringSource {

    public CharText(String text) {
        super(text);
    }

}
