/*
 * Output target for JSON writing: single chars, keys, strings and longs.
 */
package app.json;

public interface JsonSink {

    void writeChar(char c);

    void writeKey(String key);

    void writeString(String text);

    void writeLong(long n);

}
