/*
 * One-method contract; HasherImpl returns null for an image without a bitmap.
 */
package app.hasher;

import app.bitmap.DrmSessionResult;
import media.AssetInfo;

/** Hashes an image so that near-identical photos get hashes a few bits apart. */
public interface Hasher {
    AssetInfo hash(DrmSessionResult image);
}
