/*
 * Opens the process-wide SharedPreferences file named "config" once, in the static initializer,
 * with mode 0 (private), and exposes it as prefs.
 */
package app.ui;

import android.content.SharedPreferences;

import cn.evnemex.pv.PVApplication;

public abstract class AppPrefs {
   public static final SharedPreferences prefs;
   public static final int version = 1;

   static {
      PVApplication application = PVApplication.instance;
      SharedPreferences sharedPreferences = com.bumptech.glide.AppContext.get().getSharedPreferences("config", 0);
      prefs = sharedPreferences;
   }
}
