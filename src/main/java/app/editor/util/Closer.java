/*
 * Groups static helpers of several kinds behind an abstract class whose instance side has only
 * default isEnabled and onStart hooks plus abstract onBind and onUnbind. One set writes Parcel
 * fields as an id header followed by a back-patched length. Another parses decimal text into
 * BigDecimal by splitting long digit runs, and another walks MP4 boxes with a handler. The
 * resource path copies bundled filter assets from the AssetManager into local directories and
 * refreshes them when the bundled catalog's a value is larger, storing the result in
 * ResourcePaths.filterInfo. A cached lookup finds or starts a named loader thread and returns its
 * context class loader.
 */
package app.editor.util;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.storage.paths.ResourcePaths;
import app.zalterel.FileInfo;

import java.io.Closeable;

import kotlin.jvm.internal.Intrinsics;

import cn.evnemex.pv.PVApplication;

import com.bumptech.glide.AppContext;
import com.bumptech.glide.d_2;
import com.google.android.gms.internal.ads.ResourceCatalog;

import files.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import logging.Logger2;

import com.drew.lang.SequentialReader;

import app.util.StringUtils;

import kotlin.Pair;

public abstract class Closer {
   // Writes the size of the data that follows the header ending at start.
   public static void finishVariableData(Parcel parcel, int start) {
      // end is where the field's data stopped, and start - 4 is the size slot that
      // beginVariableData reserved. Example: header at 0, start 8 and 12 bytes written give end
      // 20, so 12 goes into position 4 and writing resumes at 20.
      int end = parcel.dataPosition();
      parcel.setDataPosition(start - 4);
      parcel.writeInt(end - start);
      // Restoring the position is required; otherwise the next field would overwrite the data just
      // written.
      parcel.setDataPosition(end);
   }

   /**
    * Reads a platform system property through reflection, because SystemProperties is not part of
    * the public SDK. The key is looked up with an empty default, and any failure, such as the
    * class or method being absent or access being denied, also yields the empty string.
    */
   public static String getSystemProperty(String key) {
      try {
         Class propertiesClass = Class.forName("android.os.SystemProperties");
         Method getter = propertiesClass.getMethod("get", String.class, String.class);
         // get is static, so the receiver passed to invoke is ignored.
         return (String)getter.invoke(propertiesClass, key, "");
      } catch (Exception e) {
         return "";
      }
   }

   /**
    * Appends a short identity tag: the class's simple name, an opening brace and the identity hash
    * in hex, or the word null for a null object. Nothing closes the brace here.
    */
   public static void buildShortClassTag(Object object, StringBuilder builder) {
      if (object == null) {
         builder.append("null");
      } else {
         String simpleName = object.getClass().getSimpleName();
         // getSimpleName is empty for anonymous classes, so the binary name is used instead and
         // cut after its last dot (46 is the '.' character). For example, a.b.Outer$1 becomes
         // Outer$1, giving Outer$1{1b6d3586.
         if (simpleName.length() <= 0) {
            simpleName = object.getClass().getName();
            int lastDot = simpleName.lastIndexOf(46);
            if (lastDot > 0) {
               simpleName = simpleName.substring(lastDot + 1);
            }
         }

         builder.append(simpleName);
         builder.append('{');
         // identityHashCode ignores any overridden hashCode, so the tag reflects the instance
         // rather than its value.
         builder.append(Integer.toHexString(System.identityHashCode(object)));
      }
   }

   /**
    * Closes a possibly null stream and swallows only IOException; runtime exceptions from close
    * still propagate.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
         }
      }

   }

   /**
    * Replaces targetDirectory with a copy of the asset tree under assetPath. Entries whose own
    * listing is empty are copied as files, and the others recurse into a same-named subdirectory.
    * A failure to list assetPath itself is logged and leaves the directory empty. A failure on one
    * file is logged and the loop moves on to the next entry. Any other Throwable, including an
    * IOException from listing a child, is rethrown unchecked through sneakyThrow.
    */
   public static void copyAssetDirectory(File targetDirectory, String assetPath) {
      try {
         // Deleting first means stale files from an earlier copy never survive into the new one.
         FileUtils.deleteRecursively(targetDirectory);
         targetDirectory.mkdir();
         PVApplication application = PVApplication.instance;
         AssetManager assets = AppContext.get().getAssets();
         Intrinsics.checkNotNullExpressionValue(assets, "getAssets(...)");
         String[] names;
         try {
            names = assets.list(assetPath);
         } catch (IOException e) {
            ResourceCatalog current = ResourcePaths.filterInfo;
            // Level 6 is Log.ERROR in android.util.Log's numbering.
            Logger2.tag("PVPhotoEditorResourceManager").logger().log(6, "Failed to get asset file list.", e);
            names = null;
         }

         if (names != null) {
            int count = names.length;

            for (int index = 0; index < count; ++index) {
               String name = names[index];
               String[] children = assets.list(assetPath + "/" + name);
               if (children != null) {
                  // AssetManager.list returns an empty array for a plain file, which is how files
                  // are told apart from directories here.
                  if (children.length == 0) {
                     InputStream input = null;
                     OutputStream output = null;
                     try {
                        input = assets.open(assetPath + "/" + name);
                        output = new FileOutputStream(new File(targetDirectory, name));
                        // The 102400-byte buffer is reused for each chunk. read returns -1 only at
                        // end of stream, and each write copies only the bytes actually read.
                        byte[] buffer = new byte[102400];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                           output.write(buffer, 0, read);
                        }
                     } catch (IOException e) {
                        ResourceCatalog current = ResourcePaths.filterInfo;
                        String message = "Failed to copy asset file: " + name;
                        Logger2.tag("PVPhotoEditorResourceManager").logger().log(6, message, e);
                     } finally {
                        if (input != null) {
                           try {
                              input.close();
                           } catch (IOException e) {
                           }
                        }

                        if (output != null) {
                           try {
                              output.close();
                           } catch (IOException e) {
                           }
                        }
                     }
                  } else {
                     // Recursion mirrors the relative path under targetDirectory, and the
                     // recursive call deletes and recreates that subdirectory first.
                     String childPath = StringUtils.concat(assetPath, "/", name);
                     copyAssetDirectory(new File(targetDirectory, name), childPath);
                  }
               }
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Maps a resource name to its asset path under the editor's asset root; for example, an
    * argument x gives PVPhotoEditor/x.
    */
   public static String resourcePath(String resource) {
      Intrinsics.checkNotNullParameter(resource, "resource");
      return "PVPhotoEditor/" + resource;
   }

   /**
    * Parses length chars as a signed decimal with an optional point and exponent. A first pass
    * records the sign, the point and exponent positions, and scale, which counts the characters
    * after the point and before the exponent. buildBigDecimal then converts the digits, splitting
    * runs longer than maxChunkLength. Example -12.5e2: negative, digitsStart 1, point 3, scale 1,
    * exponent 2, so the scale becomes -1. 12 scaled by 10^2 gives 1200 and 5 scaled by 10^1 gives
    * 50, summing to 1250 at scale -1, which is then negated to -1250.
    */
   public static BigDecimal parseBigDecimal(char[] chars, int length, int maxChunkLength) {
      int exponentIndex = -1;
      int pointIndex = -1;
      int scale = 0;
      boolean hasSign = false;
      boolean hasExponentSign = false;
      int digitsStart = 0;
      boolean negative = false;

      // Characters other than the markers are not checked in this pass; they reach
      // Integer.parseInt or the BigDecimal constructor later.
      for (int index = 0; index < length; ++index) {
         char c = chars[index];
         if (c == 'E' || c == 'e') {
            if (exponentIndex >= 0) {
               throw new NumberFormatException("Multiple exponent markers");
            }

            exponentIndex = index;
         } else if (c == '+' || c == '-') {
            // A sign before any exponent marker is the number's own sign and moves digitsStart
            // past it. A sign after the marker belongs to the exponent and stays in the text that
            // Integer.parseInt reads.
            if (exponentIndex < 0) {
               if (hasSign) {
                  throw new NumberFormatException("Multiple signs in number");
               }

               hasSign = true;
               digitsStart = index + 1;
               if (c == '-') {
                  negative = true;
               }
            } else {
               if (hasExponentSign) {
                  throw new NumberFormatException("Multiple signs in exponent");
               }

               hasExponentSign = true;
            }
         } else if (c == '.') {
            if (pointIndex >= 0) {
               throw new NumberFormatException("Multiple decimal points");
            }

            pointIndex = index;
         } else if (pointIndex >= 0 && exponentIndex == -1) {
            ++scale;
         }
      }

      int exponent;
      if (exponentIndex >= 0) {
         exponent = Integer.parseInt(new String(chars, exponentIndex + 1, length - exponentIndex - 1));
         long exponentLong = exponent;
         // The subtraction is done in long so that scale minus exponent cannot wrap. For example,
         // scale 2 with exponent -2147483647 gives 2147483649, which is outside int range and is
         // rejected.
         long adjustedScale = scale - exponentLong;
         if (adjustedScale > 2147483647L || adjustedScale < -2147483648L) {
            throw new NumberFormatException("Scale out of range: " + adjustedScale + " while adjusting scale " + scale + " to exponent " + exponentLong);
         }

         scale = (int)adjustedScale;
         // Cutting length at the marker keeps the exponent text out of the digit conversion below.
         length = exponentIndex;
      } else {
         exponent = 0;
      }

      BigDecimal result;
      if (pointIndex >= 0) {
         // Integer and fraction digits are converted separately because the point is not a digit.
         // The fraction is scaled by exponent minus its own length, so its last digit lands at
         // 10^(exponent - fractionLength).
         BigDecimal integerPart = buildBigDecimal(chars, digitsStart, pointIndex - digitsStart, exponent, maxChunkLength);
         int fractionLength = length - pointIndex - 1;
         result = integerPart.add(buildBigDecimal(chars, pointIndex + 1, fractionLength, exponent - fractionLength, maxChunkLength));
      } else {
         result = buildBigDecimal(chars, digitsStart, length - digitsStart, exponent, maxChunkLength);
      }

      if (scale != 0) {
         // setScale without a rounding mode throws ArithmeticException if digits would have to be
         // dropped. Here it sets the result's scale to the counted fraction digits adjusted by the
         // exponent, so 1.50 keeps scale 2.
         result = result.setScale(scale);
      }

      // Negation is applied last because the digits were converted from digitsStart, which is
      // after the sign.
      return negative ? result.negate() : result;
   }

   /**
    * Reads consecutive boxes until the stream position reaches end, or, when end is -1, until
    * reading fails. An IOException, for example at end of stream, silently ends the current level.
    * The size - 8 arithmetic treats each header as 8 bytes already consumed. A container's
    * children are parsed recursively up to the box's end. An accepted box hands its size - 8
    * payload bytes to the handler. Any other box with a size above 1 is skipped. A size of -1
    * stops this level.
    */
   public static void parseMp4Boxes(SequentialReader stream, long end, Mp4BoxHandler handler) {
      try {
         while (end == -1L || stream.getPosition() < end) {
            FileInfo box = new FileInfo(stream);
            if (handler.shouldAcceptContainer(box)) {
               handler.processContainer(box, stream);
               // getPosition() - 8 is the container's start, so adding box.size gives its end. For
               // example, a 100-byte container whose header ended at 58 has its children read
               // until position 150.
               parseMp4Boxes(stream, box.size + stream.getPosition() - 8L, handler);
               continue;
            }

            if (handler.shouldAcceptBox(box)) {
               // The returned handler replaces the current one for the remaining boxes at this
               // level only; the caller's handler variable is unaffected.
               handler = handler.processBox(box, stream.getBytes((int)box.size - 8));
               continue;
            }

            long size = box.size;
            if (size > 1L) {
               // Skipping size - 8 bytes moves past the payload of a box accepted neither as a
               // container nor as a box.
               stream.skip(size - 8L);
               continue;
            }

            if (size == -1L) {
               return;
            }
         }
      } catch (IOException e) {
      }
   }

   /**
    * Wraps a key and a serializable value in a kotlin Pair, with no null checks.
    */
   public static final Pair newKeyValue(String key, Serializable value) {
      return new Pair(key, value);
   }

   /**
    * Converts length digit characters at offset into their integer value times 10^exponent. Runs
    * longer than maxChunkLength are halved recursively, with the high half raised by the low
    * half's length, which keeps each BigDecimal constructor call short. Example 12345 with
    * maxChunkLength 2: 12 goes at exponent+3, then 345 splits into 3 at exponent+2 and 45 at
    * exponent, summing to 12345 for exponent 0. An empty run yields zero.
    */
   public static BigDecimal buildBigDecimal(char[] chars, int offset, int length, int exponent, int maxChunkLength) {
      BigDecimal result;
      if (length > maxChunkLength) {
         int half = length / 2;
         BigDecimal high = buildBigDecimal(chars, offset, half, exponent + length - half, maxChunkLength);
         BigDecimal low = buildBigDecimal(chars, offset + half, length - half, exponent, maxChunkLength);
         result = high.add(low);
      } else if (length == 0) {
         result = BigDecimal.ZERO;
      } else {
         // scaleByPowerOfTen only changes the scale, so no digits are lost or rounded.
         result = (new BigDecimal(chars, offset, length)).scaleByPowerOfTen(exponent);
      }

      return result;
   }

   /** Makes the editor's filter resources ready (the filter bars call this before reading them). */
   public static void prepare() {
      initializeResources();
   }

   /**
    * Creates the local resource and filters directories, copying bundled filters only when the
    * filters directory is first created. It then reads the installed and bundled catalogs. When no
    * installed catalog was read, or the bundled one's a is greater, it deletes the installed info
    * file, thumbnails, lookups and fonts, copies the info file from assets and recopies thumbnails
    * and lookups. Errors during that refresh are swallowed. The info file is finally read again
    * into ResourcePaths.filterInfo, and any other Throwable is rethrown unchecked.
    */
   public static void initializeResources() {
      try {
         File localResourceDir = ResourcePaths.localResourceDir;
         if (!localResourceDir.exists()) {
            localResourceDir.mkdir();
         }

         File filtersDir = ResourcePaths.filtersDir;
         if (!filtersDir.exists()) {
            filtersDir.mkdir();
            copyAssetDirectory(filtersDir, resourcePath(ResourcePaths.filtersDirName));
         }

         File filterInfoFile = ResourcePaths.filterInfoFile;
         ResourceCatalog installedInfo = d_2.p(new FileInputStream(filterInfoFile));
         String filterInfoPath = resourcePath(ResourcePaths.filterInfoPath);
         String thumbnailsPath = resourcePath(ResourcePaths.filterThumbnailsPath);
         String lookupsPath = resourcePath(ResourcePaths.filterLookupsPath);
         PVApplication application = PVApplication.instance;
         InputStream bundledStream = AppContext.get().getAssets().open(filterInfoPath);
         Intrinsics.checkNotNullExpressionValue(bundledStream, "open(...)");
         ResourceCatalog bundledInfo = d_2.p(bundledStream);
         if (installedInfo != null) {
            Intrinsics.checkNotNull(bundledInfo);
         }

         // Comparing the a field of both catalogs decides whether to refresh. For example, bundled
         // 3 against installed 2 replaces the installed files, while equal values keep them.
         if (installedInfo == null || bundledInfo.a > installedInfo.a) {
            try {
               if (filterInfoFile.exists()) {
                  filterInfoFile.delete();
               }

               File thumbnailsDir = ResourcePaths.filterThumbnailsDir;
               if (thumbnailsDir.exists()) {
                  FileUtils.deleteRecursively(thumbnailsDir);
               }

               File lookupsDir = ResourcePaths.filterLookupsDir;
               if (lookupsDir.exists()) {
                  FileUtils.deleteRecursively(lookupsDir);
               }

               File fontsDir = ResourcePaths.fontsDir;
               if (fontsDir.exists()) {
                  FileUtils.deleteRecursively(fontsDir);
               }

               InputStream infoInput = null;
               OutputStream infoOutput = null;
               try {
                  // The info file is copied before the directories, and both streams are closed in
                  // finally even when copying fails.
                  infoInput = AppContext.get().getAssets().open(filterInfoPath);
                  infoOutput = new FileOutputStream(filterInfoFile);
                  byte[] buffer = new byte[102400];
                  int read;
                  while ((read = infoInput.read(buffer)) != -1) {
                     infoOutput.write(buffer, 0, read);
                  }
               } finally {
                  closeQuietly(infoInput);
                  closeQuietly(infoOutput);
               }
               copyAssetDirectory(thumbnailsDir, thumbnailsPath);
               copyAssetDirectory(lookupsDir, lookupsPath);
            } catch (Throwable e) {
            }
         }

         // The catalog is read from the file rather than reusing installedInfo, so it reflects any
         // refresh just written.
         ResourcePaths.filterInfo = d_2.p(new FileInputStream(ResourcePaths.filterInfoFile));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Like each id-taking write helper below, this writes no header at all when the value is null.
    * Otherwise it brackets the value between beginVariableData and finishVariableData so that its
    * byte length is patched in.
    */
   public static void writeBundle(Parcel parcel, int id, Bundle bundle) {
      if (bundle != null) {
         int start = beginVariableData(parcel, id);
         parcel.writeBundle(bundle);
         finishVariableData(parcel, start);
      }

   }

   public static void writeByteArray(Parcel parcel, int id, byte[] bytes) {
      if (bytes != null) {
         int start = beginVariableData(parcel, id);
         parcel.writeByteArray(bytes);
         finishVariableData(parcel, start);
      }

   }

   public static void writeBinder(Parcel parcel, int id, IBinder binder) {
      if (binder != null) {
         int start = beginVariableData(parcel, id);
         parcel.writeStrongBinder(binder);
         finishVariableData(parcel, start);
      }

   }

   public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags) {
      if (parcelable != null) {
         int start = beginVariableData(parcel, id);
         // flags are passed through to the object's own writeToParcel.
         parcelable.writeToParcel(parcel, flags);
         finishVariableData(parcel, start);
      }

   }

   public static void writeString(Parcel parcel, int id, String value) {
      if (value != null) {
         int start = beginVariableData(parcel, id);
         parcel.writeString(value);
         finishVariableData(parcel, start);
      }

   }

   public static void writeStringArray(Parcel parcel, int id, String[] values) {
      if (values != null) {
         int start = beginVariableData(parcel, id);
         parcel.writeStringArray(values);
         finishVariableData(parcel, start);
      }

   }

   public static void writeStringList(Parcel parcel, int id, List<String> values) {
      if (values != null) {
         int start = beginVariableData(parcel, id);
         parcel.writeStringList(values);
         finishVariableData(parcel, start);
      }

   }

   /**
    * Writes the element count, then for each element either a 0 for null or a length slot followed
    * by the element's data. The slot starts as 1 and is overwritten with the data's byte length;
    * for example, an element writing 16 bytes gets 16 in its slot.
    */
   public static void writeParcelableArray(Parcel parcel, int id, Parcelable[] parcelables, int flags) {
      if (parcelables != null) {
         int start = beginVariableData(parcel, id);
         int length = parcelables.length;
         parcel.writeInt(length);

         for (int index = 0; index < length; ++index) {
            Parcelable parcelable = parcelables[index];
            if (parcelable == null) {
               parcel.writeInt(0);
            } else {
               int sizePosition = parcel.dataPosition();
               parcel.writeInt(1);
               int dataStart = parcel.dataPosition();
               parcelable.writeToParcel(parcel, flags);
               int dataEnd = parcel.dataPosition();
               // Rewinds to the slot, writes the measured length and returns to dataEnd so that
               // the next element follows this one.
               parcel.setDataPosition(sizePosition);
               parcel.writeInt(dataEnd - dataStart);
               parcel.setDataPosition(dataEnd);
            }
         }

         finishVariableData(parcel, start);
      }
   }

   /**
    * Uses the same layout as writeParcelableArray, but every element is written with flags 0.
    */
   public static void writeParcelableList(Parcel parcel, int id, List<? extends Parcelable> parcelables) {
      if (parcelables != null) {
         int start = beginVariableData(parcel, id);
         int size = parcelables.size();
         parcel.writeInt(size);

         for (int index = 0; index < size; ++index) {
            Parcelable parcelable = (Parcelable)parcelables.get(index);
            if (parcelable == null) {
               parcel.writeInt(0);
            } else {
               int sizePosition = parcel.dataPosition();
               parcel.writeInt(1);
               int dataStart = parcel.dataPosition();
               parcelable.writeToParcel(parcel, 0);
               int dataEnd = parcel.dataPosition();
               parcel.setDataPosition(sizePosition);
               parcel.writeInt(dataEnd - dataStart);
               parcel.setDataPosition(dataEnd);
            }
         }

         finishVariableData(parcel, start);
      }
   }

   /**
    * Cache filled by getDynamiteClassLoader. A null loader leaves it null, so later calls retry.
    */
   public static ClassLoader dynamiteClassLoader = null;
   public static Method wrapperMethod = null;
   /**
    * Once set to a non-null thread, later calls skip the group and thread search.
    */
   public static Thread dynamiteThread = null;

   /**
    * Returns the context class loader of a thread named GmsDynamite inside a group named
    * dynamiteLoader under the main thread's group, finding or creating both. The static
    * synchronized lock guards the cache fields. The inner lock on Void.class serializes the
    * find-or-create step with any other code that locks that class object, so such code cannot
    * create a second group or thread at the same time. A SecurityException is logged and leaves
    * the result null.
    */
   public static synchronized ClassLoader getDynamiteClassLoader() {
      if (dynamiteClassLoader == null) {
         Thread thread = dynamiteThread;
         ClassLoader loader = null;
         if (thread == null) {
            ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
            if (mainGroup == null) {
               thread = null;
            } else {
               synchronized (Void.class) {
                  try {
                     int groupCount = mainGroup.activeGroupCount();
                     ThreadGroup[] groups = new ThreadGroup[groupCount];
                     mainGroup.enumerate(groups);
                     ThreadGroup loaderGroup = null;
                     for (int index = 0; index < groupCount; ++index) {
                        ThreadGroup group = groups[index];
                        if ("dynamiteLoader".equals(group.getName())) {
                           loaderGroup = group;
                           break;
                        }
                     }

                     if (loaderGroup == null) {
                        // The new group is made a child of the main thread's group so that later
                        // lookups find it by name.
                        loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
                     }

                     int threadCount = loaderGroup.activeCount();
                     Thread[] threads = new Thread[threadCount];
                     loaderGroup.enumerate(threads);
                     for (int index = 0; index < threadCount; ++index) {
                        Thread candidate = threads[index];
                        if ("GmsDynamite".equals(candidate.getName())) {
                           thread = candidate;
                           break;
                        }
                     }

                     if (thread == null) {
                        thread = new DynamiteThread(loaderGroup, "GmsDynamite");
                        // With a null context class loader at start, the value read below stays
                        // null unless something sets it on this thread afterward.
                        thread.setContextClassLoader(null);
                        thread.start();
                     }
                  } catch (SecurityException e) {
                     String message = e.getMessage();
                     Log.w("DynamiteLoaderV2CL", (new StringBuilder(String.valueOf(message).length() + 39)).append("Failed to enumerate thread/threadgroup ").append(message).toString());
                  }
               }
            }

            dynamiteThread = thread;
         }

         if (thread != null) {
            synchronized (thread) {
               try {
                  // Reads from dynamiteThread, which was just set to thread, under a lock on that
                  // thread object.
                  loader = dynamiteThread.getContextClassLoader();
               } catch (SecurityException e) {
                  String message = e.getMessage();
                  Log.w("DynamiteLoaderV2CL", (new StringBuilder(String.valueOf(message).length() + 41)).append("Failed to get thread context classloader ").append(message).toString());
               }
            }
         }

         // If loader is null, the cache stays null and the next call repeats the lookup, reusing
         // dynamiteThread if it was found.
         dynamiteClassLoader = loader;
      }

      return dynamiteClassLoader;
   }

   /**
    * Packs a fixed-size field header into one int, with id in the low 16 bits and size in the high
    * 16; for example, id 3 and size 4 give 0x00040003. Unlike beginVariableData, no separate
    * length int follows.
    */
   public static void writeShortPair(Parcel parcel, int id, int size) {
      parcel.writeInt(id | size << 16);
   }

   // Writes a header with a placeholder size and returns the position after it.
   public static int beginVariableData(Parcel parcel, int id) {
      // id | -65536 sets the high 16 bits to 0xFFFF, marking that a separate int length follows.
      // That int is written as 0 here and patched later by finishVariableData.
      parcel.writeInt(id | -65536);
      parcel.writeInt(0);
      return parcel.dataPosition();
   }

   /**
    * Instances report disabled unless a subclass overrides this.
    */
   public boolean isEnabled() {
      return false;
   }

   public void onStart() {
   }

   /**
    * Subclasses must supply both bind hooks; nothing in this class calls them.
    */
   public abstract void onBind();

   public abstract void onUnbind();

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is to an erased type parameter, so no check happens at runtime and the original
      // exception is thrown unchanged. The RuntimeException return type lets callers write throw
      // sneakyThrow(e) to satisfy the compiler.
      throw (T)thrown;
   }
}
