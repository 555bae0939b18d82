/*
 * Computes, on demand, one of four values for an ImageDecoder, picked by a kind number.
 * ImageDecoder builds four instances with kinds 0 to 3 and wraps each in a Kotlin Lazy, so each
 * value is computed at most once, on first read. Kind 1 reads the kind 0 Lazy and kind 3 reads the
 * kind 2 URI through getUri, so those values are forced in that order. ImageDecoder stores kind 0
 * as loaderLazy, kind 1 as remoteFlagLazy, kind 2 as uriLazy and kind 3 as thumbnailUriLazy.
 */
package app.album5;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.prefs.AppHelpers;
import app.ui3.CommonUtilKt;
import app.ui3.TagAlbum;
import cn.evnemex.pv.PVApplication;
import kotlin.jvm.functions.Function0;
import livephoto.LivePhotoMetadata;
import livephoto.LivePhotoVendor;

public final class AssetLazyFactory implements Function0 {
   public final int kind;
   public final ImageDecoder asset;

   public AssetLazyFactory(ImageDecoder asset, int kind) {
      this.kind = kind;
      this.asset = asset;
   }

   // 0: live photo metadata, 1: whether the remote loader is used, 2: content URI, 3: original URI
   @Override
   public Object invoke() {
      int kind = this.kind;
      ImageDecoder asset = this.asset;
      switch (kind) {
         case 0: {
            LivePhotoMetadata metadata;
            // Audio and video items get null without any metadata lookup.
            if (!asset.isAudio() && !asset.isVideo()) {
               kotlin.Lazy cache = LivePhotoVendor.cache;
               metadata = AppHelpers.getSharedInstance().loadMetadata(asset);
            } else {
               metadata = null;
            }
            return metadata;
         }
         case 1:
            // False for audio and video without touching the loader. For other items it is true
            // only when the kind 0 metadata is non-null.
            return !asset.isAudio() && !asset.isVideo() && (LivePhotoMetadata) asset.loaderLazy.getValue() != null;
         case 2: {
            // Images use the Images collection and videos the Video collection, while audio and
            // unrecognized formats fall back to the external Files collection. The media id is
            // appended as the last path segment, so an image with id 42 gets a URI ending in
            // images/media/42.
            Uri uri = ContentUris.withAppendedId(asset.isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                  : asset.isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                  : MediaStore.Files.getContentUri("external"), asset.mediaId);
            return uri;
         }
         // Every kind other than 0, 1 and 2 lands here.
         default: {
            Uri uri;
            // On API 29 and later the content URI from getUri is passed through
            // CommonUtilKt.toOriginalUri; older versions return it unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
               String[] projections = TagAlbum.projections;
               Uri assetUri = asset.getUri();
               PVApplication appContext = PVApplication.instance;
               uri = CommonUtilKt.toOriginalUri(com.bumptech.glide.AppContext.get(), assetUri);
            } else {
               uri = asset.getUri();
            }
            return uri;
         }
      }
   }
}
