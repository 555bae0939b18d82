/*
 * Bounds how many decrypted sections stay in memory. Entries is a LinkedHashMap in access order,
 * so each get or put moves a section to the end. After each put, removeEldestEntry drops the least
 * recently used section once size exceeds maxSize.
 */
package app.vault.crypto;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The decrypted sections of a vault file that EncryptedFileReader keeps, by section start: the
 * maxSize most recently used ones.
 */
public final class SectionCache {
    public final Entries entries;

    public SectionCache(int maxSize) {
        this.entries = new Entries(maxSize);
    }

    /** Sections by start offset, in access order; the least recently used one goes first. */
    public static final class Entries extends LinkedHashMap<Long, byte[]> {
        private final int maxSize;

        Entries(int maxSize) {
            super(16, 0.75f, true);
            this.maxSize = maxSize;
        }

        @Override
        public synchronized byte[] get(Object start) {
            return super.get(start);
        }

        @Override
        public synchronized byte[] put(Long start, byte[] section) {
            return super.put(start, section);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, byte[]> eldest) {
            // With maxSize 2: put A, put B, get A, put C evicts B.
            return size() > maxSize;
        }
    }
}
