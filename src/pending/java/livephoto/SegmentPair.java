/*
 * Pairs an upload item with its upload completion as two final fields, with no behavior of its
 * own.
 */
package livephoto;

import items.UploadItem;

import upload.UploadCompletion;

public final class SegmentPair {
    public final UploadItem first;
    public final UploadCompletion second;

    public SegmentPair(UploadItem uploadItem, UploadCompletion completion) {
        this.first = uploadItem;
        this.second = completion;
    }
}
