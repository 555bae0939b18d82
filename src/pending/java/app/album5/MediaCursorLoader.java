/*
 * Passes a MediaStore query's context, URI, projection, selection, arguments and sort order
 * straight to j1.c_2. It also keeps static query constants: the external Files collection URI and
 * arrays of MediaStore media type codes used as selection arguments.
 */
package app.album5;

import kotlin.LazyKt;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import factories.LazyFactory;

import java.util.List;

public final class MediaCursorLoader extends j1.c_2 {
   public static final Uri filesUri = MediaStore.Files.getContentUri("external");

   public static final kotlin.Lazy sortLazy = LazyKt.lazy(new LazyFactory(2));
   // MediaStore media types: 1 image, 3 video, 2 audio
   public static final String[] allMediaTypes = new String[]{"1", "3", "2"};
   public static final String[] videoMediaTypes = new String[]{"3"};
   public static final String[] audioMediaTypes = new String[]{"2"};
   public static List pendingItems;

   @Override
   public final void h() {}

   public MediaCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      super(context, uri, projection, selection, selectionArgs, sortOrder);
   }
}
