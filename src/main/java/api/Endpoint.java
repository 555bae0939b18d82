/*
 * Each constant holds the fixed path string it is built with, and path() returns that string
 * unchanged.
 */
package api;

/** The program's server calls by name; {@link #path()} is the path after the server's endpoint prefix (without the closing slash). */
public enum Endpoint {
    SendTemplateMail("sendTemplateMail"),
    VerifyAuthentication("verifyAuth");

    private final String path;

    Endpoint(String path) {
        this.path = path;
    }

    public String path() {
        return path;
    }
}
