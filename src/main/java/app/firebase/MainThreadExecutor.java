package app.firebase;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

// Executor that posts tasks to the main (UI) thread.
public final class MainThreadExecutor implements Executor {
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  // Posts a Runnable to the main thread to be executed asynchronously.
  @Override
  public void execute(Runnable command) {
    // Always queues the command for the main thread, never runs it inline, even when called from
    // that thread.
    mainHandler.post(command);
  }
}
