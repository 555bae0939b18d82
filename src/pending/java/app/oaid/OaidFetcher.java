/*
 * Obtains an OpenID label from the HeyTap identify service and keeps a ready flag that also serves
 * as a one-shot latch. resolveLabel first checks whether the com.heytap.openid package is
 * installed, records the outcome in the shared AppHelpers statics and marks the check done through
 * ready. It then binds to the service through the shared OpenIdHolder client and asks it for the
 * ID. waitReady, tryMarkReady and resetReady synchronize on this instance, so one thread can block
 * until another flips ready to true. resolveLabel blocks and must be called off the main thread.
 */
package app.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;

import binding.OpenIdConnection;
import callbacks.LooperCallback;
import feedback.FeedbackUploader;
import heytap.OpenIdClient;
import labels.LabelSource;
import openid.OpenIdHolder;
import app.prefs.AppHelpers;

public final class OaidFetcher implements LabelSource {
    public final int mode;
    public boolean ready;

    public OaidFetcher(int mode) {
        this.mode = mode;
    }

    /**
     * Loops rather than waiting once, so a spurious wakeup, or a reset before the waiter resumes,
     * sends it back to wait; an interruption propagates to the caller.
     */
    public synchronized void waitReady() throws InterruptedException {
        while (!ready) {
            wait();
        }
    }

    public synchronized void resetReady() {
        ready = false;
    }

    /**
     * Only the call that changes ready from false to true returns true and wakes every waiter;
     * later calls return false until resetReady runs.
     */
    public synchronized boolean tryMarkReady() {
        if (ready) {
            return false;
        }
        ready = true;
        notifyAll();
        return true;
    }

    /**
     * Both branches assign the same way; the write takes no monitor and calls no notify, so it
     * does not release threads blocked in waitReady.
     */
    public void setReady(boolean value) {
        switch (mode) {
            case 3:
                if (ready != value) {
                    ready = value;
                }
                return;
            default:
                if (ready != value) {
                    ready = value;
                }
                return;
        }
    }

    // Reads the OpenID from the HeyTap identify service; null when there is no context
    // or the service package is not installed.
    @Override
    public String resolveLabel(Context context) {
        if (context == null) {
            return null;
        }
        // The package check runs only while ready is false; once ready is set here, later calls
        // reuse the AppHelpers results from the first check.
        if (!ready) {
            Context applicationContext = context.getApplicationContext();
            boolean supported = false;
            try {
                PackageInfo packageInfo = applicationContext.getPackageManager()
                        .getPackageInfo("com.heytap.openid", 0);
                // API 28 and later read getLongVersionCode, older releases the int versionCode;
                // any installed version of 1 or above counts as supported.
                if (Build.VERSION.SDK_INT >= 28 ? packageInfo != null && packageInfo.getLongVersionCode() >= 1L
                        : packageInfo != null && packageInfo.versionCode >= 1) {
                    supported = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            AppHelpers.openIdSupported = supported;
            AppHelpers.sdkInitialized = true;
            ready = true;
        }
        // When ready was already true, for example from the two-argument constructor, nothing here
        // sets sdkInitialized, so the throw below fires unless other code has set it.
        boolean initialized = AppHelpers.sdkInitialized;
        if (!initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        if (AppHelpers.openIdSupported) {
            if (!initialized) {
                throw new RuntimeException("SDK Need Init First!");
            }
            OpenIdClient client = OpenIdHolder.client;
            Context applicationContext = context.getApplicationContext();
            String openId;
            // Locking the shared client serializes binding and fetching across every caller that
            // uses it.
            synchronized (client) {
                // The bind wait below can block for up to three seconds, so calls on the main
                // thread are refused.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("Cannot run on MainThread");
                }
                if (client.service == null) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                    intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                    // Flag 1 is Context.BIND_AUTO_CREATE; if bindService returns false the wait is
                    // skipped and the service check below yields the empty string.
                    if (applicationContext.bindService(intent, (OpenIdConnection) client.connection, 1)) {
                        // Give the service up to three seconds to connect.
                        synchronized (client.lock) {
                            try {
                                client.lock.wait(3000L);
                            } catch (InterruptedException e) {
                                // An interrupt ends the wait early and is swallowed; the code goes
                                // on to test whether the service connected.
                                e.printStackTrace();
                            }
                        }
                    }
                    // If there is still no service after the wait, the result is an empty string,
                    // distinct from the null returned when the package is not supported.
                    if (client.service == null) {
                        openId = "";
                    } else {
                        try {
                            openId = client.fetchOpenId(applicationContext);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            openId = "";
                        }
                    }
                } else {
                    try {
                        openId = client.fetchOpenId(applicationContext);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        openId = "";
                    }
                }
            }
            return openId;
        }
        return null;
    }

    /**
     * Lets a caller start with ready already true, which skips the package check in resolveLabel.
     */
    public OaidFetcher(boolean ready, int mode) {
        this.mode = mode;
        this.ready = ready;
    }

    /**
     * Leaves ready false; mode 4 only hands the looper to the callback, while any other mode first
     * builds a FeedbackUploader over the application context.
     */
    public OaidFetcher(Context context, Looper looper, LooperCallback callback, int mode) {
        this.mode = mode;
        switch (mode) {
            case 4: {
                context.getApplicationContext();
                callback.onLooper(looper, null);
                break;
            }
            default: {
                new FeedbackUploader(context.getApplicationContext());
                callback.onLooper(looper, null);
                break;
            }
        }
    }
}
