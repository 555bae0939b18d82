/*
 * Pairs each route outcome with its fixed HTTP status number, which getCode returns.
 */
package app.server;

/**
 * Status of a local server route's answer (bp_2.b), turned into the HTTP status by its code.
 */
public enum ResponseStatus {
    OK(200),
    BAD_REQUEST(400),
    NOT_FOUND(404),
    INTERNAL_ERROR(500);

    private final int code;

    ResponseStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
