/*
 * Implementations turn their tokens into one JSON string through toJson.
 */
package auth;

/** A cloud drive login's stored credential (tokens), saved as JSON. */
public interface Credential {
    String toJson();
}
