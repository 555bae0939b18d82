/*
 * Base screen fragment that sets the window's system bar appearance and requested orientation from
 * overridable getters each time applySystemUi runs. onViewCreated registers the root view with a
 * FragmentHostActivity for insets, stores it and applies the UI at once. FragmentCallbacks calls
 * applySystemUi on the new top screen after another screen's view is destroyed, and onDestroy
 * unregisters the view. On API 30 and later it also asks the system for permission to delete
 * media, through a launcher registered in the constructor. When no request is made, it reports -1
 * to the caller.
 */
package app.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.compat.WindowAttributesCompat;
import app.media.TaggedDelegate;
import logging.AppLogger;
import app.passcode.PasscodeCallback;
import app.ui2.ToolbarFragment;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.BottomToolbar;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import java.util.List;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

public class SystemUiFragment extends TransitionFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Created in the constructor because registerForActivityResult must be called before the
     * fragment is created; results go to DeleteResultCallback.
     */
    public final androidx.activity.result.ActivityResultLauncher deleteRequestLauncher;
    public TaggedDelegate currentItem;
    /**
     * Kept on the fragment because requestDeletePermission returns as soon as the system dialog is
     * launched.
     */
    public kotlin.jvm.functions.Function1 deleteCallback;
    public View rootView;
    public final StatusBarStyle statusBarStyle = StatusBarStyle.Default;
    public final OrientationMode orientationMode = OrientationMode.all;
    public boolean systemBarsVisible = true;
    /**
     * Holds isLocked() as it was before requestDeletePermission called onPasscodeResult(false); it
     * starts as true.
     */
    public boolean restoreFlag = true;

    public View getRootView() {
        return rootView;
    }

    public StatusBarStyle getStatusBarStyle() {
        return statusBarStyle;
    }

    /**
     * applySystemUi reads the orientation through this getter, so subclasses change it by
     * overriding preferredOrientation.
     */
    public OrientationMode getOrientationMode() {
        return preferredOrientation();
    }

    /** The orientations the screen allows (the name the Kotlin screens override). */
    public OrientationMode preferredOrientation() {
        return orientationMode;
    }

    public void onSystemUiChanged() {
    }

    /** The host's safe-area insets for this screen; a screen that lays out by them overrides this. */
    public void applyWindowInsets(insets.SafeAreaInsets insets) {
    }

    /** The viewer's name for the system bars' visibility (hidden with its chrome). */
    public boolean getStatusBarVisible() {
        return systemBarsVisible;
    }

    public void setStatusBarVisible(boolean visible) {
        // Only records the flag; the bars change on the next call to applySystemUi or
        // updateStatusBarAppearance.
        systemBarsVisible = visible;
    }

    /** Applies the system bars' visibility and style again. */
    public void updateStatusBarAppearance() {
        applySystemUi();
    }

    public void setCurrentItem2(TaggedDelegate item) {
        this.currentItem = item;
    }

    public final void requestDeletePermission(List uris, kotlin.jvm.functions.Function1 callback) {
        // -1 is passed to callback whenever no delete request is launched, that is, below API 30
        // or when the filtered list is empty.
        Integer valueOf = -1;
        int i = Build.VERSION.SDK_INT;
        if (i >= 30) {
            AppLogger.log("SystemUIFragment", "showDeletePermissionDialog");
            // A screen that implements PasscodeCallback saves its lock state and receives
            // onPasscodeResult(false) before the system dialog appears.
            if (this instanceof PasscodeCallback) {
                PasscodeCallback passcodeCallback = (PasscodeCallback) this;
                this.restoreFlag = passcodeCallback.isLocked();
                passcodeCallback.onPasscodeResult(false);
            }
            this.deleteCallback = callback;
            List list = (List) uris.stream().filter(new PredicateAdapter(new ActionLambda(4))).map(new DownloadItemContinuation(new ActionLambda(5))).collect(Collectors.toList());
            // Only this path launches the dialog, and it returns without invoking callback.
            // MediaStore.createDeleteRequest exists from API 30 onward, which the outer check
            // ensures.
            if (list.size() > 0) {
                PVApplication pVApplication = PVApplication.instance;
                ContentResolver contentResolver = com.bumptech.glide.AppContext.get().getContentResolver();
                PendingIntent intent = MediaStore.createDeleteRequest(contentResolver, list);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intent, "createDeleteRequest(...)");
                IntentSender intentSender = intent.getIntentSender();
                this.deleteRequestLauncher.launch(new androidx.activity.result.IntentSenderRequest.Builder(intentSender).build(), null);
                return;
            }
            CommonUtilKt.logDebug("SystemUIFragment", "uris size is 0");
            callback.invoke(valueOf);
            return;
        }
        callback.invoke(valueOf);
    }

    public SystemUiFragment() {
        androidx.activity.result.ActivityResultLauncher launcher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult(),
                new DeleteResultCallback(0, this));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.deleteRequestLauncher = launcher;
    }

    public void applySystemUi() {
        int i;
        View view = getView();
        if (view != null) {
            // Asks the framework to dispatch window insets to this view again.
            androidx.core.view.ViewCompat.requestApplyInsets(view);
        }
        int i2 = Build.VERSION.SDK_INT;
        if (i2 >= 28) {
            Activity activity = getActivity();
            Window window;
            WindowManager.LayoutParams attributes;
            // Edits to the attributes take effect only through setAttributes below; with no
            // activity or window, nothing is written.
            if (activity != null && (window = activity.getWindow()) != null) {
                attributes = window.getAttributes();
            } else {
                attributes = null;
            }
            if (i2 >= 35) {
                if (attributes != null) {
                    WindowAttributesApi35.apply(attributes);
                }
            } else if (attributes != null) {
                WindowAttributesCompat.apply(attributes);
            }
            Activity activity2 = getActivity();
            if (activity2 != null) {
                Window window2 = activity2.getWindow();
                if (window2 != null) {
                    window2.setAttributes(attributes);
                }
            }
        }
        // Immersive full-screen flags while the bars are hidden, stable full-screen layout otherwise
        if (!this.systemBarsVisible) {
            i = 3846;
        } else {
            i = 1280;
        }
        // Light content keeps a black status bar and never adds the light-bar flags below.
        if (getStatusBarStyle() == StatusBarStyle.LightContent) {
            Activity activity4 = getActivity();
            if (activity4 != null) {
                Window window4 = activity4.getWindow();
                PVApplication pVApplication = PVApplication.instance;
                window4.setStatusBarColor(androidx.core.content.ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorBlack));
                if (i2 >= 35) {
                    WindowStyler.applyLightStyle(activity4.getWindow());
                } else {
                    // translucent status and navigation bars
                    activity4.getWindow().addFlags(201326592);
                }
            }
        } else {
            Activity activity5 = getActivity();
            if (activity5 != null) {
                // On API 35 and later, a toolbar screen whose bottom toolbar is missing or gone
                // gives the navigation bar its own navigation bar's background and uses the dark
                // style. When the bottom toolbar is shown, and for all other screens, the
                // navigation bar is made transparent with the light style.
                if (i2 >= 35) {
                    if (this instanceof ToolbarFragment) {
                        ToolbarFragment toolbarFragment = (ToolbarFragment) this;
                        BottomToolbar bottomToolbar = toolbarFragment.bottomToolbar;
                        if (bottomToolbar == null || ViewExtensions.isGone(bottomToolbar)) {
                            activity5.getWindow().setNavigationBarColor(toolbarFragment.getNavigationBar().getBackgroundColor().resolve());
                            WindowStyler.applyDarkStyle(activity5.getWindow());
                        } else {
                            activity5.getWindow().setNavigationBarColor(0);
                            WindowStyler.applyLightStyle(activity5.getWindow());
                        }
                    } else {
                        activity5.getWindow().setNavigationBarColor(0);
                        WindowStyler.applyLightStyle(activity5.getWindow());
                    }
                } else if (this instanceof ToolbarFragment) {
                    Window window5 = activity5.getWindow();
                    ToolbarFragment toolbarFragment2 = (ToolbarFragment) this;
                    window5.setStatusBarColor(toolbarFragment2.getNavigationBar().getBackgroundColor().resolve());
                    activity5.getWindow().setNavigationBarColor(toolbarFragment2.getNavigationBar().getBackgroundColor().resolve());
                } else {
                    Window window6 = activity5.getWindow();
                    UiColor uiColor = UiColor.DEFAULT_COLOR;
                    window6.setStatusBarColor(Localizer.current().resolve());
                    activity5.getWindow().setNavigationBarColor(Localizer.current().resolve());
                }
                PVApplication pVApplication2 = PVApplication.instance;
                if (!com.bumptech.glide.AppContext.isDarkMode()) {
                    // light status bar, plus light navigation bar where supported
                    i |= 8192;
                    // Example: with the bars shown, the default style and light mode on API 29, i
                    // is 1280 | 8192 | 16 = 9488. With the bars hidden it is 3846 | 8192 | 16 =
                    // 12054.
                    if (i2 >= 26) {
                        i |= 16;
                    }
                }
                if (i2 >= 26) {
                    // Clears the translucent pair that the light-content branch adds, so those
                    // flags do not carry over from such a screen. Below API 26, one part of the
                    // pair is cleared and the other part is added.
                    activity5.getWindow().clearFlags(201326592);
                } else {
                    activity5.getWindow().clearFlags(67108864);
                    activity5.getWindow().addFlags(134217728);
                }
            }
        }
        Activity activity6 = getActivity();
        if (activity6 != null) {
            Window window7 = activity6.getWindow();
            if (window7 != null) {
                View decorView = window7.getDecorView();
                if (decorView != null) {
                    // setSystemUiVisibility replaces the whole flag set, so i is rebuilt in full
                    // on every call rather than merged.
                    decorView.setSystemUiVisibility(i);
                }
            }
        }
        // Maps the mode to a requested orientation: all to 2, portrait to 1 and anything else to
        // 11. With no activity, nothing changes.
        if (getOrientationMode() == OrientationMode.all) {
            Activity activity7 = getActivity();
            if (activity7 != null) {
                activity7.setRequestedOrientation(2);
                return;
            }
            return;
        } else if (getOrientationMode() == OrientationMode.portrait) {
            Activity activity8 = getActivity();
            if (activity8 != null) {
                activity8.setRequestedOrientation(1);
                return;
            }
            return;
        } else {
            Activity activity9 = getActivity();
            if (activity9 != null) {
                activity9.setRequestedOrientation(11);
                return;
            }
            return;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // Uses the stored rootView because getView() is already null once the view has been
        // destroyed. Unregistering stops the host from keeping a listener for a view that no
        // longer exists.
        View view = this.rootView;
        if (view != null) {
            androidx.fragment.app.FragmentActivity activity = getActivity();
            FragmentHostActivity fragmentHostActivity = activity instanceof FragmentHostActivity ? (FragmentHostActivity) activity : null;
            if (fragmentHostActivity != null) {
                fragmentHostActivity.setInsetsListener(view, null);
            }
        }
        this.rootView = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        FragmentHostActivity fragmentHostActivity = activity instanceof FragmentHostActivity ? (FragmentHostActivity) activity : null;
        if (fragmentHostActivity != null) {
            // Registers the listener before storing rootView and applying the UI. Outside a
            // FragmentHostActivity no insets listener is set, but the system UI is still applied.
            fragmentHostActivity.setInsetsListener(view, new CallbackDispatcher(1, this));
        }
        this.rootView = view;
        applySystemUi();
    }
}
