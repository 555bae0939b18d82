/*
 * Carries the outcome of downloading one image: a success flag, the main file, an optional live
 * file, a skip flag and the server eTag, with equality and hashing over all five.
 */
package app.cloud2;

import app.ui.AsyncUtils;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public class DownloadImageResult {
    public String eTag = "";
    public File file = null;
    public File liveFile = null;
    public boolean result = false;
    public boolean shouldSkip = false;

    @Override
    public final boolean equals(Object other) {
        // The same reference skips every check and falls through to true; otherwise all five
        // fields must match, and null files compare equal to each other.
        if (this != other) {
            if (!(other instanceof DownloadImageResult)) {
                return false;
            }

            DownloadImageResult result = (DownloadImageResult) other;
            if (this.result != result.result) {
                return false;
            }

            if (!Intrinsics.areEqual(this.file, result.file)) {
                return false;
            }

            if (this.shouldSkip != result.shouldSkip) {
                return false;
            }

            if (!Intrinsics.areEqual(this.liveFile, result.liveFile)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.eTag, result.eTag)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines result, file, shouldSkip, liveFile and eTag in that order with multiplier 31,
        // using 1231 and 1237 for booleans and 0 for a null file, so equal results hash equally.
        // eTag is hashed without a null check, so it must stay non-null.
        int hash = (this.result ? 1231 : 1237) * 31;
        File file = this.file;
        int withFile = ((hash + (file == null ? 0 : file.hashCode())) * 31 + (this.shouldSkip ? 1231 : 1237)) * 31;
        File liveFile = this.liveFile;
        int withLiveFile = (withFile + (liveFile != null ? liveFile.hashCode() : 0)) * 31;
        return this.eTag.hashCode() + withLiveFile;
    }

    @Override
    public final String toString() {
        boolean result = this.result;
        File file = this.file;
        boolean shouldSkip = this.shouldSkip;
        File liveFile = this.liveFile;
        String eTag = this.eTag;
        // Produces text such as DownloadImageResult(result=true, file=..., shouldSkip=false,
        // liveFile=null, eTag=...).
        return AsyncUtils.concat(new StringBuilder("DownloadImageResult(result=").append(result).append(", file=").append(file)
                .append(", shouldSkip=").append(shouldSkip).append(", liveFile=").append(liveFile).append(", eTag="), eTag, ")");
    }
}
