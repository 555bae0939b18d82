/*
 * A read position over a string for parsing, where reads past the end return char 0 instead of
 * throwing, so scanning loops can stop on it.
 */
package app.ui;

import com.adobe.internal.xmp.XMPException;

public final class StringCursor {
    public String text;
    public int position;

    /**
     * Leaves text null, so current, charAt and hasMore throw NullPointerException until text is
     * set.
     */
    public StringCursor() {
    }

    public StringCursor(int i, String str) {
        this.position = i;
        this.text = str;
    }

    public char current() {
        int i = this.position;
        String str = this.text;
        if (i < str.length()) {
            return str.charAt(this.position);
        }
        return (char) 0;
    }

    public char charAt(int i) {
        String str = this.text;
        if (i < str.length()) {
            return str.charAt(i);
        }
        return (char) 0;
    }

    // Reads the decimal digits at the cursor and clamps the value to [0, i]; throws when there are none.
    public int parseBoundedInt(int i, String str) throws XMPException {
        int charAt = charAt(this.position);
        boolean z = false;
        int i2 = 0;
        while (true) {
            // Example: at "123x" with bound 99, the loop reads 1, 2 and 3, leaves position on x
            // and returns 99. A digit run long enough to overflow int can wrap negative, and then
            // 0 is returned.
            if (48 > charAt || charAt > 57) {
                break;
            }
            i2 = ((i2 * 10) + charAt) - 48;
            this.position++;
            charAt = charAt(this.position);
            z = true;
        }
        if (z) {
            if (i2 > i) {
                return i;
            }
            return i2 < 0 ? 0 : i2;
        }
        // Thrown with code 5 and str as the message; position is unchanged because no digit was
        // consumed.
        throw new XMPException(str, 5);
    }

    public boolean hasMore() {
        return this.position < this.text.length();
    }

    public void advance() {
        this.position++;
    }

    public StringCursor(String str) {
        this.text = str;
        this.position = 0;
    }
}
