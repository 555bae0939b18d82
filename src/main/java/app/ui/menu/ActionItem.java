/*
 * Holds one row of a settings menu: a localizable title, an optional subtitle, an enabled flag
 * that an optional check can override, and optional handlers for taps and for switch changes. The
 * row reaches its screen only through the weak reference in hostRef, so both handlers run only
 * while that screen still exists, and the row's own link does not keep the screen alive.
 * Subclasses override onClick, isChecked and reset.
 */
package app.ui.menu;

import app.settings.SettingsViewController;
import app.ui.ActionCallback;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.TintedSwitch;

public class ActionItem {

   public final String title;

   public String subtitle;

   public boolean enabled;

   public final boolean dismissible;

   public final app.ui.menu.FloatValue alpha;

   public final kotlin.jvm.functions.Function0 enabledCheck;

   public final kotlin.jvm.functions.Function0 visibleCheck;

   public final CroppedBitmap renderer;

   public final kotlin.jvm.functions.Function2 listener;

   public final kotlin.jvm.functions.Function1 callback;

   /**
    * Stays null until it is set from outside; until then getHost returns null and both handlers do
    * nothing.
    */
   public java.lang.ref.WeakReference<SettingsViewController> hostRef;

   public ActionItem(String title, String subtitle, boolean dismissible, app.ui.menu.FloatValue alpha, ActionCallback enabledCheck, kotlin.jvm.functions.Function0 visibleCheck, kotlin.jvm.functions.Function2 listener, kotlin.jvm.functions.Function1 callback, int DEFAULT_MASK) {
      super();

      // Each set bit in DEFAULT_MASK replaces the matching argument with its default value.
      subtitle = (DEFAULT_MASK & 0x00000002) != 0 ? null : subtitle;
      // Dismissible defaults to true, while every other masked argument defaults to null. For
      // example, mask 0x6 clears the subtitle and forces dismissible to true, and keeps the rest
      // as passed.
      dismissible = (DEFAULT_MASK & 0x00000004) != 0 ? true : dismissible;
      alpha = (DEFAULT_MASK & 0x00000010) != 0 ? null : alpha;
      enabledCheck = (DEFAULT_MASK & 0x00000040) != 0 ? null : enabledCheck;
      visibleCheck = (DEFAULT_MASK & 0x00000080) != 0 ? null : visibleCheck;
      listener = (DEFAULT_MASK & 0x00000200) != 0 ? null : listener;
      callback = (DEFAULT_MASK & 0x00000400) != 0 ? null : callback;

      this.subtitle = subtitle;
      this.dismissible = dismissible;
      this.alpha = alpha;
      this.enabledCheck = enabledCheck;
      this.visibleCheck = visibleCheck;
      this.listener = listener;
      this.callback = callback;
      // Rows start enabled, renderer is always null here, and the title is never masked.
      this.enabled = true;
      this.title = title;
      this.renderer = null;
   }

   public void onClick() {
      final var host = getHost();
      if (null != host) {
         if (null != callback) {
            callback.invoke(host);
         }
      }
   }

   public final boolean isEnabled() {
      // A non-null check replaces the enabled field entirely. It must return a non-null Boolean,
      // since the result is unboxed.
      if (null == enabledCheck) {
         return enabled;
      } else {
         return (Boolean) enabledCheck.invoke();
      }
   }

   /** The settings screen showing this row (the callers' other name for getHost). */
   public final SettingsViewController findViewController() {
      return getHost();
   }

   /** The screen that waits for this row's result (the e-mail setting's listener). */
   public final SettingsViewController getPanelController() {
      return getHost();
   }

   public final SettingsViewController getHost() {
      // Null when no host was attached or when the referenced controller has already been
      // collected.
      if (null != hostRef) {
         return hostRef.get();
      } else {
         return null;
      }
   }

   public boolean isChecked() {
      return false;
   }

   public String getTitle() {
      final String key = title;
      if (null != key) {
         // The title is a lookup key for Localizer; a null key yields an empty string rather than
         // null.
         return Localizer.localize(key);
      } else {
         return "";
      }
   }

   public void reset() {
   }

   public void onSelected(final TintedSwitch sender) {

      final var host = getHost();
      if (null != host) {
         if (null != listener) {
            listener.invoke(host, sender);
         }
      }
   }
}
