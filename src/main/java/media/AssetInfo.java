/*
 * A plain mutable holder: bytes, hash and bits are assigned separately, and nothing here checks
 * that they agree.
 */
package media;

import java.math.BigInteger;

/**
 * The perceptual hash of an asset's image, used to find similar photos: the raw hash bytes, the
 * same bits as an unsigned number (for xor and bitCount) and the hash length in bits.
 */
public final class AssetInfo {
    public byte[] bytes;
    public BigInteger hash;
    public int bits;
}
