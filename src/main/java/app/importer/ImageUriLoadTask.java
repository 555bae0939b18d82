/*
 * Turns the URIs passed in the arguments into the fragment's list of pending files, then launches
 * ImageListLayoutTask to lay them out. Each array entry that is a Uri is looked up through the
 * ContentResolver with getMediaInfo. Entries that are not a Uri, and lookups that return null, are
 * skipped. When the argument is absent, pendingItems becomes null, which sends the layout task to
 * its unsupported-format branch. The density and imageSize given to this task are passed through
 * unchanged.
 */
package app.importer;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;

import kotlinx.coroutines.CoroutineScope;

/**
 * A coroutine body with no suspension points; its one pass reads the media info and then launches
 * the next task.
 */
public final class ImageUriLoadTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final Bundle arguments;
    public final ImportFragment fragment;
    public final float density;
    public final float imageSize;

    public ImageUriLoadTask(Context context, Bundle arguments, ImportFragment fragment, float density, float imageSize, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.context = context;
        this.arguments = arguments;
        this.fragment = fragment;
        this.density = density;
        this.imageSize = imageSize;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ImageUriLoadTask task = (ImageUriLoadTask) create(coroutineScope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ImageUriLoadTask(this.context, this.arguments, this.fragment, this.density, this.imageSize, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ContentResolver contentResolver = this.context.getContentResolver();
        // The key is read on each run, so the list always reflects the arguments as they are now,
        // not an earlier run.
        Parcelable[] mediaObj = this.arguments.getParcelableArray("ARG_PARAM_IMAGE_URIS");
        ImportFragment fragment = this.fragment;
        if (mediaObj != null) {
            // A new list replaces any earlier one, so files from a previous run are not carried
            // over.
            fragment.pendingItems = new ArrayList<>();
            int length = mediaObj.length;
            for (int index = 0; index < length; index++) {
                Parcelable parcelable = mediaObj[index];
                Uri uri;
                // A non-Uri Parcelable in the array becomes null here and is skipped by the check
                // below.
                if (parcelable instanceof Uri) {
                    uri = (Uri) parcelable;
                } else {
                    uri = null;
                }

                if (uri != null) {
                    PickedFile file = CommonUtilKt.getMediaInfo(contentResolver, uri);
                    // A file whose media info cannot be read is left out, so pendingItems can end
                    // up empty even when URIs were supplied.
                    if (file != null) {
                        ArrayList list = fragment.pendingItems;
                        list.add(file);
                    }
                }
            }
        } else {
            fragment.pendingItems = null;
        }

        // The layout task runs in a new SelectionScope, and density is passed as its width factor.
        SelectionScope.launchInScope(new SelectionScope(), new ImageListLayoutTask(fragment, this.density, this.imageSize, null));
        return kotlin.Unit.INSTANCE;
    }
}
