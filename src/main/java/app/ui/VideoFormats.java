/*
 * Maps file extensions and MIME type names to MimeType values and lists the fixed set of supported
 * video types. Both lookups return null when nothing matches.
 */
package app.ui;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class VideoFormats {
   /**
    * Matching ignores case in the default locale. When two types share an extension, the first in
    * enum declaration order wins.
    */
   public static MimeType fromExtension(String extension) {
      Set<MimeType> types = EnumSet.allOf(MimeType.class);
      for(MimeType type : types) {
         for(String candidate : type.getExtensions()) {
            String candidateLower = candidate.toLowerCase(Locale.getDefault());
            String extensionLower = extension.toLowerCase(Locale.getDefault());
            if(candidateLower.equals(extensionLower)) {
               return type;
            }
         }
      }

      return null;
   }

   /**
    * The name must match exactly, with case counted.
    */
   public static MimeType fromMimeType(String mimeType) {
      Set<MimeType> types = EnumSet.allOf(MimeType.class);
      for(MimeType type : types) {
         if(Intrinsics.areEqual(MimeType.mimeTypeNameOf(type), mimeType)) {
            return type;
         }
      }

      return null;
   }

   public static EnumSet supportedFormats() {
      // Builds a new set of nine types on each call, so a caller may change its copy.
      EnumSet formats = EnumSet.of(MimeType.MPEG, MimeType.MP4, MimeType.QUICKTIME, MimeType.THREEGPP, MimeType.THREEGPP2, MimeType.MKV, MimeType.WEBM, MimeType.TS, MimeType.AVI);
      return formats;
   }

   /** The video formats under the vault's name for them (VaultAsset.isVideo). */
   public static EnumSet videoTypes() {
      // Returns the same types as supportedFormats, as a fresh set.
      return supportedFormats();
   }
}
