package app.feedback;

import app.ui3.CroppedBitmap;

import java.util.List;

/**
 * Pairs a cropped bitmap with its list of items.
 */
public final class FeedbackResult {
    public final CroppedBitmap query;
    public final List items;
    /** The same bitmap, as the e-mail page's attach buttons read it. */
    public final CroppedBitmap image;

    public FeedbackResult(CroppedBitmap query, List items) {
        this.query = query;
        this.image = query;
        this.items = items;
    }
}
