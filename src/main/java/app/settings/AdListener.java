/*
 * A single callback for a developer job's outcome; the result's type depends on the job.
 */
package app.settings;

/** Hears a developer job's result (insert one test asset: whether it was inserted; move assets: how many moved). */
public interface AdListener {
    void onResult(Object result);
}
