/*
 * Models one MediaStore row (image, video or audio) with its dates, orientation, path and
 * MIME-derived format. The constructor checks the format and duration, reads the file size, and
 * wires four AssetLazyFactory Lazies for live-photo metadata, the remote-loader flag, the content
 * URI and a second URI. It also wires a separate Lazy for the vendor's live-photo metadata.
 * Nothing behind a Lazy runs until it is first read. Bitmaps come from Glide with a MediaStore
 * thumbnail fallback, streams come from the content resolver or the shared live-photo loader, and
 * deletion goes through the resolver.
 */
package app.album5;

import kotlin.LazyKt;

import app.prefs.AppHelpers;
import app.editor2.ViewUtils;
import app.ui.CoroutineTask;
import app.ui.MimeType;
import app.ui.VideoFormats;
import app.ui3.CommonUtilKt;
import app.ui3.BlockingDispatcher;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.RotateTransformation;
import app.ui3.TagAlbum;
import app.ui3.ThumbnailUtils;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;

import cn.evnemex.pv.PVApplication;

import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.measurement.t_2;

import java.io.InputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function2;

import livephoto.LivePhotoVendor;

import logging.AppLogger;

import compat.LogConfig;

import logging.Logger2;

import kotlin.Lazy;

public final class ImageDecoder {
   public final long dateModified;
   /**
    * Mutable because the constructor replaces a negative duration with null.
    */
   public Long duration;
   public final Date dateTaken;
   /**
    * Degrees applied by postRotate in the legacy thumbnail path. Null means no rotation.
    */
   public final Long orientation;
   /** The orientation under the thumbnail loader's name. */
   public final Long rotation;
   public final String path;
   public final Integer mediaType;
   /**
    * Null when the MIME type is null or not recognized by VideoFormats, which makes both isImage
    * and isVideo false.
    */
   public final MimeType mediaFormat;
   public final long mediaId;
   public final String mimeType;
   public final String displayName;
   public final Lazy uriLazy;
   public final Lazy thumbnailUriLazy;
   /**
    * Kind 0 Lazy: metadata from the shared AppHelpers loader, or null for audio and video.
    */
   public final Lazy loaderLazy;
   public boolean dirty;
   /**
    * Starts at 1. Each requestThumbnail takes the next id atomically, so concurrent requests get
    * distinct ids.
    */
   public static final AtomicInteger requestCounter;
   /**
    * Kind 1 Lazy. Reading it also forces loaderLazy for items that are neither audio nor video.
    */
   public final Lazy remoteFlagLazy;
   /** The file's size in bytes (the live photo readers look for a trailer at its end). */
   public final long size;
   /**
    * The live photo description in this phone maker's format (video offset and length), read once
    * by the device's live photo vendor; null for a plain photo or video.
    */
   public final Lazy metadata = LazyKt.lazy(() -> ((livephoto.LivePhotoVendor) livephoto.LivePhotoVendor.cache.getValue()).getLivePhotoMetadata(this));

   /**
    * The vendor's live photo column (vivo's "live_photo": the id the still and its video share), when the reader
    * asked for the vendor's extra columns; null otherwise.
    */
   public String livePhotoId;

   /** The media store row's id (the picker compares items by it). */
   public final long getId() {
      return mediaId;
   }

   /** Picked in the photo picker. */
   public boolean isSelected;

   /** The picker's title line: the file's name. */
   public final String getTitle() {
      return displayName;
   }

   /** An item the import can't take (neither image nor video): the picker dims it and shows its name. */
   public final boolean isUnavailable() {
      return !isSupported();
   }

   public final boolean isLivePhoto() {
      // The first call runs the vendor's lookup through metadata. This is a different Lazy from
      // loaderLazy, which usesRemoteLoader reads.
      return metadata.getValue() != null;
   }

   static {
      requestCounter = new AtomicInteger(1);
   }

   public ImageDecoder(long mediaId, String mimeType, long dateModified, Long duration, Date dateTaken, Long orientation, String path, String displayName, Integer mediaType) {
      this.mediaId = mediaId;
      this.mimeType = mimeType;
      this.dateModified = dateModified;
      this.duration = duration;
      this.dateTaken = dateTaken;
      this.orientation = orientation;
      this.rotation = orientation;
      this.path = path;
      this.displayName = displayName;
      this.mediaType = mediaType;
      // The file length is read from disk in the constructor. A null path gives 0, as does a
      // missing file.
      this.size = path != null ? new java.io.File(path).length() : 0L;
      // Kind numbers map to AssetLazyFactory's switch: 0 loader metadata, 1 remote flag, 2 content
      // URI, 3 the URI behind getThumbnailUri.
      AssetLazyFactory factory = new AssetLazyFactory(this, 0);

      this.loaderLazy = LazyKt.lazy(factory);
      factory = new AssetLazyFactory(this, 1);

      this.remoteFlagLazy = LazyKt.lazy(factory);
      MimeType format;
      if (mimeType != null) {
         format = VideoFormats.fromMimeType(mimeType);
      } else {
         format = null;
      }

      this.mediaFormat = format;
      // An unrecognized MIME type is only logged. The item stays, and isSupported reports false
      // for it.
      if (this.mediaFormat == null) {
         StringBuilder message = new StringBuilder("mimeTypeString can not to mimeType ");
         message.append(mimeType);
         message.append(" displayName ");
         message.append(displayName);
         AppLogger.log("SysAsset", message.toString());
      }

      isVideo();
      Long currentDuration = this.duration;
      if (currentDuration != null) {
         // A negative duration is treated as unknown.
         if (currentDuration < 0L) {
            this.duration = null;
         }
      }

      factory = new AssetLazyFactory(this, 2);

      this.uriLazy = LazyKt.lazy(factory);
      factory = new AssetLazyFactory(this, 3);

      this.thumbnailUriLazy = LazyKt.lazy(factory);
   }

   /** Its thumbnail was asked for already (the picker's import starts each asset's request once). */
   public volatile boolean thumbnailRequested;

   /**
    * True as soon as a request has started, not when the thumbnail has arrived.
    */
   public final boolean isLoaded() {
      return thumbnailRequested;
   }

   public static void requestThumbnail(ImageDecoder asset, Function2 callback) {
      // Every request uses a fixed 320 by 320 size.
      Size thumbnailSize = new Size(320, 320);
      int requestId = requestCounter.getAndIncrement();
      // The flag is set before the coroutine is launched, so isLoaded is already true while the
      // load runs.
      asset.thumbnailRequested = true;
      kotlinx.coroutines.BuildersKt.launch(BlockingDispatcher.SYNC_DISPATCHER, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CoroutineTask(asset, thumbnailSize, callback, requestId, null, 8));
   }

   /** The picker's name for requestThumbnail: the import dialog shows the first asset's thumbnail (ThumbnailCallback 0). */
   public static void fetchDetails(ImageDecoder asset, Function2 callback) {
      requestThumbnail(asset, callback);
   }

   public final void delete2() {
      PVApplication appContext = PVApplication.instance;
      // checkPermissions returns the permissions not yet granted, so a non-empty result means the
      // write permission is missing, and this is only logged.
      if (!CommonUtilKt.checkPermissions(com.bumptech.glide.AppContext.get(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).isEmpty()) {
         t_2.z(6, "SysAsset", "delete, no permission");
      }

      // The row is deleted by its id. Any item that is not an image goes to the Video collection.
      if (isImage()) {
         com.bumptech.glide.AppContext.get().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ViewUtils.concatLong(this.mediaId, "_id="), null);
      } else {
         com.bumptech.glide.AppContext.get().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ViewUtils.concatLong(this.mediaId, "_id="), null);
      }
   }

   public final Uri getUri() {
      return (Uri) this.uriLazy.getValue();
   }

   public final Uri getThumbnailUri() {
      return (Uri) this.thumbnailUriLazy.getValue();
   }

   /**
    * Loads the bitmap through Glide with both disk and memory caches off, rotated by the given
    * angle, and blocks until the load finishes.
    */
   public final Bitmap loadBitmap(Size thumbnailSize, long rotation) {
      try {
         PVApplication appContext = PVApplication.instance;
         RequestBuilder request = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(com.bumptech.glide.AppContext.get()).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).skipMemoryCache(true))
               .transform(new RotateTransformation(rotation))).load(this.getUri());
         int width = thumbnailSize.getWidth();
         int height = thumbnailSize.getHeight();
         com.bumptech.glide.request.RequestFutureTarget target = (com.bumptech.glide.request.RequestFutureTarget) request.submit(width, height);
         return (Bitmap) target.get();
      } catch (Throwable error) {
         // Fall back to the MediaStore thumbnail, rotated back by the requested angle
         Bitmap thumbnail = this.loadThumbnail(thumbnailSize);
         Matrix matrix = new Matrix();
         matrix.postRotate(-((float) rotation));
         if (thumbnail != null) {
            return Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
         }
         return null;
      }
   }

   public final Bitmap loadThumbnail(Size thumbnailSize) {
      // From API 29 on, the platform thumbnail loader is tried first. Its result is returned
      // without the orientation rotation applied below.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         try {
            PVApplication appContext = PVApplication.instance;
            return LogConfig.loadThumbnail(com.bumptech.glide.AppContext.get().getContentResolver(), this.getUri(), thumbnailSize);
         } catch (Exception error) {
            String message = "Failed to load thumbnail, error = " + error.getMessage() + ", uri = " + this.getUri();
            Logger2.withTag("SysAsset").build().log(6, message, error);
         }
      }

      boolean video = this.isVideo();
      int miniKind = 1;
      Bitmap thumbnail;
      if (video) {
         // parseId reads the trailing number of the kind 2 URI, which is mediaId.
         long id = ContentUris.parseId(this.getUri());
         // MediaStore thumbnail kinds: 3 is MICRO_KIND and 1 is MINI_KIND. A width of 64 asks for
         // micro, while 320 asks for mini.
         int kind = thumbnailSize.getWidth() < 80 ? 3 : miniKind;
         PVApplication appContext = PVApplication.instance;
         thumbnail = MediaStore.Video.Thumbnails.getThumbnail(com.bumptech.glide.AppContext.get().getContentResolver(),
               id, kind, new BitmapFactory.Options());
      } else {
         long id = ContentUris.parseId(this.getUri());
         int kind = thumbnailSize.getWidth() < 80 ? 3 : miniKind;
         PVApplication appContext = PVApplication.instance;
         thumbnail = MediaStore.Images.Thumbnails.getThumbnail(com.bumptech.glide.AppContext.get().getContentResolver(),
               id, kind, new BitmapFactory.Options());
      }

      if (thumbnail != null) {
         Matrix matrix = new Matrix();
         // A null orientation is treated as no rotation.
         matrix.postRotate(this.orientation != null ? this.orientation.longValue() : 0L);
         thumbnail = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, false);
      } else {
         // With no stored thumbnail, videos fall back to ThumbnailUtils with the requested size;
         // images stay null.
         if (this.isVideo()) {
            CroppedBitmap frame = ThumbnailUtils.getVideoThumbnailFromUri(this.getUri(), com.bumptech.glide.AppContext.get(),
                  new FloatOffset(thumbnailSize.getWidth(), thumbnailSize.getHeight()), null, 32);
            if (frame != null) {
               thumbnail = frame.bitmap;
            } else {
               thumbnail = null;
            }
         }

         // A null result is logged with the URI and returned to the caller.
         if (thumbnail == null) {
            t_2.z(6, "SysAsset", ViewUtils.concatValue(this.getUri(), "Failed to load thumbnail, uri = "));
         }
      }

      return thumbnail;
   }

   public final boolean isAudio() {
      Integer type = this.mediaType;
      boolean result;
      // MediaStore media type 2 is audio.
      if (type != null && type == 2) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isImage() {
      if (this.mediaFormat == null) {
         return false;
      } else {
         // A new set is built on each call: JPEG, PNG, GIF, BMP, WEBP, HEIC and HEIF.
         Set imageFormats = EnumSet.of(MimeType.JPEG, new MimeType[]{MimeType.PNG, MimeType.GIF, MimeType.BMP, MimeType.WEBP, MimeType.HEIC, MimeType.HEIF});
         return imageFormats.contains(this.mediaFormat);
      }
   }

   public final boolean usesRemoteLoader() {
      // Reading the kind 1 Lazy may load the live-photo metadata on first use.
      return (Boolean) this.remoteFlagLazy.getValue();
   }

   /** What the import takes: images and videos. */
   public final boolean isSupported() {
      return isImage() || isVideo();
   }

   public final boolean isVideo() {
      boolean result;
      if (this.mediaFormat == null) {
         result = false;
      } else {
         // Video support depends entirely on VideoFormats.supportedFormats, so an image format in
         // that set would also count as video.
         result = VideoFormats.supportedFormats().contains(this.mediaFormat);
      }

      return result;
   }

   /**
    * The caller owns the returned stream and must close it. A null stream becomes an Exception
    * rather than a null return.
    */
   public final InputStream openStream() throws Exception {
      Uri originalUri = this.getUri();

      // With media location access on API 29+, open the original URI
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         PVApplication appContext = PVApplication.instance;
         // An empty result means ACCESS_MEDIA_LOCATION is granted, so the resolver opens the URI
         // from toOriginalUri.
         if (CommonUtilKt.checkPermissions(com.bumptech.glide.AppContext.get(), new String[]{"android.permission.ACCESS_MEDIA_LOCATION"}).isEmpty()) {
            String[] projections = TagAlbum.projections;
            originalUri = CommonUtilKt.toOriginalUri(com.bumptech.glide.AppContext.get(), originalUri);
         }
      }

      // Try to get input stream
      PVApplication appContext2 = PVApplication.instance;
      ContentResolver contentResolver = com.bumptech.glide.AppContext.get().getContentResolver();

      InputStream inputStream;
      // Items served by the remote loader open their still image through AppHelpers, and the URI
      // computed above is not used.
      if (this.usesRemoteLoader()) {
         Lazy cache = LivePhotoVendor.cache;
         inputStream = AppHelpers.getSharedInstance().openStillImageInputStream(this);
      } else {
         inputStream = contentResolver.openInputStream(originalUri);
      }

      if (inputStream == null) {
         throw new Exception("Failed to open file");
      }
      return inputStream;
   }
}
