package app.firebase;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import common.BackgroundStateListener;

import vault.TokenRefresher;

/**
 * Listener which implements {@link BackgroundStateListener} and in
 * turn notifies the background listeners of each {@link FirebaseApp}.
 */
public final class BackgroundStateNotifier implements BackgroundStateListener {

  public static final AtomicReference<BackgroundStateNotifier> INSTANCE =
      new AtomicReference<>();

  @Override
  public void onBackgroundStateChanged(boolean background) {
    // Holds FirebaseApp.lock for the whole pass. Iterating a copy keeps the loop independent of
    // later changes to the instance map.
    synchronized (FirebaseApp.lock) {
      for (FirebaseApp app : new ArrayList<>(FirebaseApp.instances.values())) {
        // Apps not flagged as in background are skipped.
        if (app.isInBackground.get()) {
          // Notify each application and its registered listeners
          Log.d("FirebaseApp", "Notifying background state change listeners.");
          // Only a move to the foreground does work, by refreshing each listener app's token.
          // Going to background only logs.
          for (AppListenerEntry listener : app.backgroundListeners) {
            FirebaseApp listenerApp = listener.app;
            if (!background) {
              ((TokenRefresher) listenerApp.tokenRefresherProvider.get()).refresh();
            }
          }
        }
      }
    }
  }
}
