/*
 * A single callback with no arguments, made once a transfer has finished.
 */
package ac;

/** Told when a cloud transfer (upload or download) has finished. */
public interface UploadCompletion {
    void complete();
}
