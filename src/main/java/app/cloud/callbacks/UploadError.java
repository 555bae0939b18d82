/*
 * Enumerates the ways an upload can fail, and turns each one into a message for the user by
 * passing an English key through Localizer.localize.
 */
package app.cloud.callbacks;

import kotlin.NoWhenBranchMatchedException;

import app.ui3.Localizer;

public enum UploadError {
    networkError,
    userCanceled,
    localDataError,
    baiduNoVipBig,
    baiduVipBig,
    baiduTooBig,
    boxTooBig,
    unknown;

    /**
     * Each constant maps to exactly one key, so a new or renamed message only needs its case here.
     * The key text is what Localizer looks up, so changing the wording also changes the lookup.
     */
    public final String getMessage() {
        switch (this) {
            case networkError:
                return Localizer.localize("Network error");
            case userCanceled:
                return Localizer.localize("");
            case localDataError:
                return Localizer.localize("Local data error");
            case baiduNoVipBig:
                return Localizer.localize("Baidu does not allow user without vip to upload file over 4GB");
            case baiduVipBig:
                return Localizer.localize("Baidu does not allow user without super vip to upload file over 10GB");
            case baiduTooBig:
                return Localizer.localize("Baidu does not allow user to upload file over 20GB");
            case boxTooBig:
                return Localizer.localize("This file exceeds your Box plan’s upload limit");
            case unknown:
                return Localizer.localize("Unknown error");
            // No current constant reaches this branch. It throws only if a constant is added to
            // the enum without a matching case above.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
