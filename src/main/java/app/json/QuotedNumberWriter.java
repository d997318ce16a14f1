/*
 * JsonWriter that prints every integer width as an unsigned decimal. Each number is either wrapped
 * by writeQuoted or emitted by writeRaw, depending on the flag fixed at construction. Int, byte
 * and short values are masked to their own width. Negative longs have no wider type to widen into,
 * so they go through a hand-written digit loop.
 */
package app.json;

import encoding.JsonWriter;

public final class QuotedNumberWriter extends JsonWriter {

    /**
     * Selects writeQuoted or writeRaw for every number this class writes.
     */
    public final boolean quoted;

    public QuotedNumberWriter(JsonSink sink, boolean quoted) {
        super(sink);
        this.quoted = quoted;
    }

    @Override
    public final void writeInt(int value) {
        if (quoted) {
            // Masking into a long keeps the 32 bits as an unsigned value, so -1 prints as
            // 4294967295.
            writeQuoted(Long.toString(0xFFFFFFFFL & value, 10));
        } else {
            writeRaw(Long.toString(0xFFFFFFFFL & value, 10));
        }
    }

    @Override
    public final void writeByte(byte value) {
        if (quoted) {
            // The byte is masked to 8 bits, so -1 prints as 255.
            writeQuoted(String.valueOf(value & 0xFF));
        } else {
            writeRaw(String.valueOf(value & 0xFF));
        }
    }

    @Override
    public final void writeShort(short value) {
        if (quoted) {
            // The short is masked to 16 bits, so -1 prints as 65535.
            writeQuoted(String.valueOf(value & 0xFFFF));
        } else {
            writeRaw(String.valueOf(value & 0xFFFF));
        }
    }


    @Override
    public final void writeLong(long value) {
        if (quoted) {
            String numberString;
            if (value == 0) {
                numberString = "0";
            } else if (value > 0) {
                numberString = Long.toString(value, 10);
            } else {
                // negative input is printed as its unsigned 64-bit value
                char[] buffer = new char[64];
                int charPos = 64;

                // An unsigned shift by one followed by division by 5 gives the unsigned value
                // divided by 10, which signed division cannot. For -1, 9223372036854775807 / 5 =
                // 1844674407370955161. The last digit is -1 minus 18446744073709551610, wrapped,
                // which is 5. The loop then prints the quotient ahead of it, giving
                // 18446744073709551615.
                long out = (value >>> 1);
                long quotient = out / 5;
                buffer[--charPos] = Character.forDigit((int) (value - quotient * 10), 10);
                out = quotient;
                // Digits are filled from the end of the 64-char buffer, which holds more than the
                // 20 digits an unsigned long needs.
                while (out > 0) {
                    quotient = out / 10;
                    buffer[--charPos] = Character.forDigit(((int) (out % 10)), 10);
                    out = quotient;
                }

                numberString = new String(buffer, charPos, 64 - charPos);
            }
            writeQuoted(numberString);
        } else {
            String numberString;
            if (value == 0) {
                numberString = "0";
            } else if (value > 0) {
                numberString = Long.toString(value, 10);
            } else {
                // Same unsigned conversion as the quoted branch, with the result written raw.
                char[] buffer = new char[64];
                int charPos = 64;

                long out = (value >>> 1);
                long quotient = out / 5;
                buffer[--charPos] = Character.forDigit((int) (value - quotient * 10), 10);
                out = quotient;
                while (out > 0) {
                    quotient = out / 10;
                    buffer[--charPos] = Character.forDigit(((int) (out % 10)), 10);
                    out = quotient;
                }

                numberString = new String(buffer, charPos, 64 - charPos);
            }
            writeRaw(numberString);
        }
    }

}
