/*
 * Shared singleton that wraps an LruCache limited to 20 entries.
 */
package app.text.layout;

import androidx.collection.LruCache;

public final class TextCache {
    public static final TextCache INSTANCE = new TextCache();
    public final LruCache cache = new LruCache(20);
}
