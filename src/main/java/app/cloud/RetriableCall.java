/*
 * A single-method callback, so a retry loop can run the same request again.
 */
package app.cloud;

/** One try of a drive request that the caller may repeat (Dropbox's retriable request maker): execute sends it and returns the parsed result, or throws. */
public interface RetriableCall {
    Object execute();
}
