/*
 * Forwards each progress value of an upload body to whatever callback the request holder keeps in
 * its tertiary slot at the time of the call.
 */
package app.ui3;

import app.ui.ObjectHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An upload's progress link, by kind. 1 (ThumbnailUtils.buildUploadRequest): the upload body's progress goes on to the
 * request holder's progress callback (its tertiary, which B2's uploads set after building the request).
 */
public final class BaseAd implements Function1<Object, Unit> {
    private final int kind;
    private final ObjectHolder request;

    public BaseAd(int kind, ObjectHolder request) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public Unit invoke(Object progress) {
        // Read on every call, not at construction, so a callback set after the request was built
        // still receives progress. Anything that is not a Function1, null included, is skipped.
        Object callback = request.tertiary;
        if (callback instanceof Function1) {
            ((Function1) callback).invoke(progress);
        }
        return Unit.INSTANCE;
    }
}
