/*
 * Declares one asynchronous load: a URL goes in, and the results are handed to a two-argument
 * callback.
 */
package app.text2;

import kotlin.jvm.functions.Function2;

/** Loads a notice file; the callback gets the messages to show and their buttons (both null when there is none). */
public interface NetworkLoader {
    void load(String url, Function2 callback);
}
