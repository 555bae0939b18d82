/*
 * Receives a finished prompt's source text, premium flag, grant flag and error.
 */
package app.ads;

public interface AdCompleteListener {

    void onComplete(String source, boolean adFree, boolean granted, Error error);
}
