/*
 * Holds an integer kind tag and an optional description string. For kind 0, toString wraps the
 * description in angle brackets; any other kind falls back to the default Object string.
 */
package app.cache;

public final class ErrorResponse {
    public static ErrorResponse defaultInstance;
    public final int type;
    public String errorDescription;

    public ErrorResponse(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        switch (type) {
            case 0:
                return "<" + this.errorDescription + ">";
            default:
                return super.toString();
        }
    }

    public ErrorResponse(String str, int tag) {
        this.type = tag;
        this.errorDescription = str;
    }

}
