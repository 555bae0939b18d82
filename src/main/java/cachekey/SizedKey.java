/*
 * Glide cache key that pairs another key with an int size; digest, equality and hash all cover
 * both.
 */
package cachekey;

import helpers.HashUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class SizedKey implements Key {
    public final Key key;
    public final int size;

    public SizedKey(int i, Key key) {
        this.size = i;
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        // The size follows the inner key's bytes as four big-endian bytes, so 300 adds 00 00 01
        // 2C.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.size).array());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof SizedKey) {
            SizedKey sizedKey = (SizedKey) obj;
            if (this.size == sizedKey.size && this.key.equals(sizedKey.key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Key obj = this.key;
        // Combines size and key through HashUtil, the same two fields that equals compares.
        return HashUtil.hash(this.size, obj);
    }
}
