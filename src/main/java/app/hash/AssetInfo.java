/*
 * Unchecked mutable fields; whoever fills them keeps bytes, hash and bits consistent.
 */
package app.hash;

import java.math.BigInteger;

/** A perceptual image hash: its bytes, the same as an unsigned number, and its length in bits. */
public final class AssetInfo {
    public byte[] bytes;
    public BigInteger hash;
    public int bits;
}
