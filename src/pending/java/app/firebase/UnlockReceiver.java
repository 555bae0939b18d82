package app.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Receiver which, on its first broadcast, informs every {@link FirebaseApp} and then unregisters
 * itself, so the event is only handled once.
 */
public final class UnlockReceiver extends BroadcastReceiver {

  public static final AtomicReference<UnlockReceiver> INSTANCE = new AtomicReference<>();

  public final Context applicationContext;

  public UnlockReceiver(Context applicationContext) {
    this.applicationContext = applicationContext;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Every app is notified while FirebaseApp.lock is held.
    synchronized (FirebaseApp.lock) {
      for (FirebaseApp firebaseApp : FirebaseApp.instances.values()) {
        firebaseApp.onUnlocked();
      }
    }
    // Unregisters after the first broadcast. This must be the context the receiver was registered
    // with, or Android throws IllegalArgumentException.
    applicationContext.unregisterReceiver(this);
  }
}
