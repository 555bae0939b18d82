/*
 * Runs a QR scanning screen for linking with a receiving device: it builds and sizes the scan
 * layout, drives the camera and decode pipeline through the fragment lifecycle, and passes decoded
 * JSON to NearDropManager. onCreateView binds the views and creates the battery, inactivity and
 * light helpers. onResume trims scan history, makes a fresh camera manager, and either starts the
 * camera at once or waits for the SurfaceHolder callback; onPause tears the decode thread, camera
 * and helpers down again. The enabled flag is shared by the passcode callback and handleDecode,
 * and decides whether a decoded code is acted on. previewSize is filled by ScrollListener and
 * matched against the camera resolution in adjustPreviewSize.
 */
package app.garvito;

import app.ui.ColorPickerBinder;
import app.ui.OrientationMode;
import app.ui.StatusBarStyle;
import app.ui.SystemUiFragment;
import app.ui.ViewAttachListener;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.editor3.ActionClickListener;
import app.media.TaggedDelegate;
import app.passcode.PasscodeCallback;
import androidx.viewbinding.ViewBindings;
import app.ui3.Localizer;
import app.util.MathUtils;

import cn.evnemex.pv.R;
import cn.evnemex.pv.garvito.NearDropViewfinderView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.manager.q_2;
import com.bumptech.glide.manager.BroadcastDispatcher;
import camera.OpenCamera;

import java.io.IOException;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import scan.AmbientLightManager;
import scan.CaptureHandler;
import scan.DecodeState;
import scan.DecodeThread;
import scan.InactivityTimer;
import camera.AutoFocusManager;
import camera.CameraManager;
import camera.FocusMode;
import camera.PreviewCallbackManager;
import history.ScanHistoryHelper;
import history.ScanHistoryTable;

public final class ScannerFragment extends SystemUiFragment implements SurfaceHolder.Callback, PasscodeCallback {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public ConstraintLayout allView;
    public TextView bottomLabel;
    public View closeButton;
    public ImageView nearDropImage;
    /**
     * Returned by getStatusBarStyle, so this screen always asks for light status bar content.
     */
    public final StatusBarStyle statusBarStyle8 = StatusBarStyle.LightContent;

    public TextView titleLabel;
    public View scanFrame;

    /**
     * Replaced by a new instance on every onResume and closed in onPause; startCamera,
     * adjustPreviewSize, the viewfinder and the ambient light manager all read the instance that
     * is current.
     */
    public WeakManagerContext cameraManager;

    /**
     * Created lazily by startCamera and set back to null by both onPause and onResume, so a
     * non-null value means the decode pipeline was started during this resume.
     */
    public CaptureHandler captureHandler;

    /**
     * Each pair viewfinderView/viewfinderLayout, resultView/resultLayout and
     * statusView/statusLabel refers to the same view: onCreateView binds the second, and onResume
     * copies it into the first, which resetStatus reads.
     */
    public NearDropViewfinderView viewfinderView;
    public NearDropViewfinderView viewfinderLayout;
    public LinearLayout resultLayout;
    public TextView statusLabel;

    public TextView statusView;
    public LinearLayout resultView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to start the camera at
     * once or to wait for the callback, and onPause uses it to decide whether to remove that
     * callback.
     */
    public boolean hasSurface;
    /**
     * Built in onCreateView. onResume registers its battery receiver only while its a flag is
     * false, so repeated resumes do not register it twice.
     */
    public q_2 powerReceiver;
    public InactivityTimer inactivityTimer;
    public AmbientLightManager ambientLightManager;

    public SurfaceView preview_view;

    /**
     * Starts true and is set true again on every onResume. handleDecode clears it before linking
     * and onPasscodeResult sets it to the result, so only one decoded code is handled at a time.
     */
    public boolean enabled = true;

    public final long delayMillis = 1000L;

    /** The same flag under the name the transfer-start callback sets (CallbackAdapter 15): enabled. */
    public final boolean getProcessing() {
        return this.enabled;
    }

    public final void setProcessing(boolean processing) {
        this.enabled = processing;
    }

    @Override
    public final void onPasscodeResult(boolean success) {
        this.enabled = success;
    }

    @Override
    public final StatusBarStyle getStatusBarStyle() {
        return this.statusBarStyle8;
    }

    @Override
    public final OrientationMode getOrientationMode() {
        return OrientationMode.portrait;
    }

    @Override
    public final void setCurrentItem2(TaggedDelegate taggedDelegate) {
        this.currentItem = taggedDelegate;
        // The top inset arrives in pixels and is converted because setMarginsDp takes dp; the
        // title and the close button get the same top margin. The delegate is also kept in
        // currentItem, where ScrollListener reads its bottom inset.
        int pxToDp = MathUtils.pxToDp(taggedDelegate.getTopInset());
        MathUtils.setMarginsDp(getTitleLabel(), 0, pxToDp, 0, 0);

        View closeButton = this.closeButton;
        if (closeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeButton");
            throw null;
        }
        MathUtils.setMarginsDp(closeButton, 0, pxToDp, 0, 0);
    }

    /**
     * Holds the root layout's size, not the camera's; it stays 0x0 until ScrollListener sees the
     * first layout, and adjustPreviewSize treats zero as not ready.
     */
    public Size previewSize = new Size(0, 0);
    public Rect framingRect = new Rect(0, 0, 0, 0);

    @Override
    public final boolean isLocked() {
        // Reports the same flag that getProcessing returns.
        return this.enabled;
    }

    /** The layout steps' anchors (ScannerConstraintAction): the illustration, placed under the title. */
    public final View getPreviewAnchor() {
        return getNearDropImage();
    }

    /** The view the illustration is placed under: the title. */
    public final View getBottomAnchor() {
        return getTitleLabel();
    }

    /** The scan frame, placed under the illustration. */
    public final View getOverlayAnchor() {
        return getScanFrame();
    }

    /** The hint under the scan frame. */
    public final View getTopAnchor() {
        return getBottomLabel();
    }

    /** The layout the camera preview is sized against (PreviewAspectAction): the root. */
    public final ConstraintLayout getContentLayout() {
        return getAllView();
    }

    /**
     * Each getter below fails fast through Intrinsics with the field's name when onCreateView has
     * not bound that view, for example when called before the view exists.
     */
    public final ConstraintLayout getAllView() {
        ConstraintLayout constraintLayout = this.allView;
        if (constraintLayout != null) return constraintLayout;
        Intrinsics.throwUninitializedPropertyAccessException("allView");
        throw null;
    }

    public final TextView getBottomLabel() {
        TextView textView = this.bottomLabel;
        if (textView != null) return textView;
        Intrinsics.throwUninitializedPropertyAccessException("bottomLabel");
        throw null;
    }

    public final ImageView getNearDropImage() {
        ImageView imageView = this.nearDropImage;
        if (imageView != null) return imageView;
        Intrinsics.throwUninitializedPropertyAccessException("nearDropImage");
        throw null;
    }

    public final SurfaceView getPreviewView() {
        SurfaceView surfaceView = this.preview_view;
        if (surfaceView != null) return surfaceView;
        Intrinsics.throwUninitializedPropertyAccessException("preview_view");
        throw null;
    }

    public final View getScanFrame() {
        View view = this.scanFrame;
        if (view != null) return view;
        Intrinsics.throwUninitializedPropertyAccessException("scanFrame");
        throw null;
    }

    public final TextView getTitleLabel() {
        TextView textView = this.titleLabel;
        if (textView != null) return textView;
        Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
        throw null;
    }

    public final void startCamera(SurfaceHolder surfaceHolder) {
        // A null holder is a caller error and throws at once, before the camera manager is
        // touched.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        CameraManager cameraManager = this.cameraManager;
        boolean isOpen;
        // Whether a camera is open is read under the manager's lock, so a repeat call while the
        // camera is open does nothing.
        synchronized (cameraManager) {
            isOpen = cameraManager.cameraProxy != null;
        }
        if (!isOpen) {
            try {
                CameraManager cameraManager2 = this.cameraManager;
                cameraManager2.setPreviewDisplay(surfaceHolder);
                // The handler is built only once per resume; onPause and onResume set it to null
                // so the next start builds a fresh one against the current camera manager.
                if (this.captureHandler == null) {
                    this.captureHandler = new CaptureHandler(this, this.cameraManager);
                }
                // adjustPreviewSize needs the camera resolution, set up by the calls above, and
                // the root size that ScrollListener stores; it runs from both places, and the run
                // that finds both values does the sizing.
                adjustPreviewSize();
            } catch (IOException | RuntimeException unused) {
            }
        }
    }

    /**
     * A QR code was read (CaptureHandler, R.id.decode_succeeded): the receiver's address and port (GarviToFragment's
     * code). While a link is under way (processing cleared) other reads are dropped; a code of another kind
     * restarts the scan (CallbackAdapter 15 with no message).
     */
    public final void handleDecode(com.google.zxing.Result result) {
        // The flag is cleared before parsing, so a second result that arrives while this one is
        // linking returns at this check.
        if (!getProcessing()) return;
        setProcessing(false);
        app.ui.CallbackAdapter callback = new app.ui.CallbackAdapter(15, this);
        try {
            // The decoded text must be a JSON object with an "ip" string and a "port" readable as
            // an int.
            org.json.JSONObject code = new org.json.JSONObject(result.getText());
            NearDropManager.getInstance().tryToLinkDevice(code.getString("ip"), code.getInt("port"), callback);
        } catch (org.json.JSONException e) {
            // Text that is not a JSON object, or that lacks either key, ends here and reports
            // failure with no message.
            callback.invoke(Boolean.FALSE, null);
        }
    }

    public final void resetStatus() {
        // Needs the fields bound in onResume, so it is called only
        // after that.
        this.resultView.setVisibility(View.GONE);
        this.statusView.setText(R.string.msg_default_status);
        this.statusView.setVisibility(View.GONE);
        this.viewfinderView.setVisibility(View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Each required child is looked up in a fixed order, with i set to its id before the
        // lookup; the first lookup that returns null ends the chain, and the exception at the
        // bottom names that view. Several views are only checked for presence and not kept.
        View inflate = layoutInflater.inflate(R.layout.fragment_neardrop_scan, viewGroup, false);
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        // i holds the id of the view checked last, for the error message
        int i = R.id.barcode_image_view;
        if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.barcode_image_view)) != null) {
            i = R.id.bottomLabel;
            TextView bottomLabelView = (TextView) ViewBindings.findChildViewById(inflate, R.id.bottomLabel);
            if (bottomLabelView != null) {
                i = R.id.closeButton;
                View closeButtonView = ViewBindings.findChildViewById(inflate, R.id.closeButton);
                if (closeButtonView != null) {
                    i = R.id.closeImage;
                    if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.closeImage)) != null) {
                        i = R.id.contents_supplement_text_view;
                        if (((TextView) ViewBindings.findChildViewById(inflate, R.id.contents_supplement_text_view)) != null) {
                            i = R.id.contents_text_view;
                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.contents_text_view)) != null) {
                                i = R.id.format_text_view;
                                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.format_text_view)) != null) {
                                    i = R.id.meta_text_view;
                                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.meta_text_view)) != null) {
                                        i = R.id.meta_text_view_label;
                                        if (((TextView) ViewBindings.findChildViewById(inflate, R.id.meta_text_view_label)) != null) {
                                            i = R.id.nearDropImage;
                                            ImageView nearDropImageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.nearDropImage);
                                            if (nearDropImageView != null) {
                                                i = R.id.preview_view;
                                                SurfaceView previewSurface = (SurfaceView) ViewBindings.findChildViewById(inflate, R.id.preview_view);
                                                if (previewSurface != null) {
                                                    i = R.id.result_button_view;
                                                    if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.result_button_view)) != null) {
                                                        i = R.id.result_view;
                                                        LinearLayout resultLayoutView = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.result_view);
                                                        if (resultLayoutView != null) {
                                                            i = R.id.scanFrame;
                                                            View scanFrameView = ViewBindings.findChildViewById(inflate, R.id.scanFrame);
                                                            if (scanFrameView != null) {
                                                                i = R.id.status_view;
                                                                TextView statusTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.status_view);
                                                                if (statusTextView != null) {
                                                                    i = R.id.time_text_view;
                                                                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.time_text_view)) != null) {
                                                                        i = R.id.titleLabel;
                                                                        TextView titleTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.titleLabel);
                                                                        if (titleTextView != null) {
                                                                            i = R.id.type_text_view;
                                                                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.type_text_view)) != null) {
                                                                                i = R.id.viewfinder_view;
                                                                                NearDropViewfinderView viewfinder = (NearDropViewfinderView) ViewBindings.findChildViewById(inflate, R.id.viewfinder_view);
                                                                                if (viewfinder != null) {
                                                                                    // No surface exists for a new view yet, so the flag
                                                                                    // waits for surfaceCreated.
                                                                                    this.hasSurface = false;
                                                                                    FragmentActivity activity = requireActivity();
                                                                                    q_2 tracker = new q_2();
                                                                                    // In the shown code, b holds the activity that
                                                                                    // registers the receiver, c the dispatcher that is
                                                                                    // registered, and a whether registration has
                                                                                    // happened, starting false.
                                                                                    tracker.b = activity;
                                                                                    tracker.c = new BroadcastDispatcher(13, tracker);
                                                                                    tracker.a = false;
                                                                                    tracker.m();
                                                                                    this.powerReceiver = tracker;
                                                                                    FragmentActivity activity2 = requireActivity();
                                                                                    this.inactivityTimer = new InactivityTimer(activity2);
                                                                                    FragmentActivity activity3 = requireActivity();
                                                                                    this.ambientLightManager = new AmbientLightManager(activity3);
                                                                                    // Fields are assigned only after every lookup has
                                                                                    // succeeded, so a failed bind leaves them all unset
                                                                                    // and the getters report it.
                                                                                    this.titleLabel = titleTextView;
                                                                                    this.closeButton = closeButtonView;
                                                                                    this.bottomLabel = bottomLabelView;
                                                                                    this.nearDropImage = nearDropImageView;
                                                                                    this.scanFrame = scanFrameView;
                                                                                    this.allView = constraintLayout;
                                                                                    this.viewfinderLayout = viewfinder;
                                                                                    this.resultLayout = resultLayoutView;
                                                                                    this.statusLabel = statusTextView;
                                                                                    this.preview_view = previewSurface;
                                                                                    return constraintLayout;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; i then holds that view's id, which
        // getResourceName turns into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        q_2 powerStatusTracker = this.powerReceiver;
        // Null when onCreateView did not complete, so the check avoids a crash on destroy.
        if (powerStatusTracker != null) {
            powerStatusTracker.g();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        CaptureHandler captureHandler = this.captureHandler;
        if (captureHandler != null) {
            // Marking the handler DONE, then stopping autofocus and the preview under the camera
            // manager's lock, and clearing the preview callback's handler and message, stops
            // frames from being handed on for decoding before the decode thread is told to quit.
            captureHandler.state = DecodeState.DONE;
            CameraManager cameraManager = captureHandler.cameraManager;
            synchronized (cameraManager) {
                AutoFocusManager autoFocusManager = cameraManager.autoFocusManager;
                if (autoFocusManager != null) {
                    autoFocusManager.stop();
                    cameraManager.autoFocusManager = null;
                }
                OpenCamera cameraProxy = cameraManager.cameraProxy;
                if (cameraProxy != null && cameraManager.previewing) {
                    ((Camera) cameraProxy.camera).stopPreview();
                    PreviewCallbackManager previewCallbackManager = cameraManager.previewCallback;
                    previewCallbackManager.callbackHandler = null;
                    previewCallbackManager.callbackMessage = 0;
                    cameraManager.previewing = false;
                }
            }
            DecodeThread decodeThread = captureHandler.decodeThread;
            try {
                // The quit message needs the decode thread's handler, which is ready only once
                // handlerInitLatch is released; waiting here keeps Message.obtain from targeting a
                // handler that does not exist yet.
                decodeThread.handlerInitLatch.await();
            } catch (InterruptedException unused) {
            }
            Message.obtain(decodeThread.handler, R.id.quit).sendToTarget();
            try {
                // Waits at most 500 ms for the decode thread to end, so onPause cannot block
                // indefinitely on a slow decode.
                captureHandler.decodeThread.join(500L);
            } catch (InterruptedException unused2) {
            }
            // Results already queued are dropped so none reach handleDecode after the pipeline is
            // torn down.
            captureHandler.removeMessages(R.id.decode_succeeded);
            captureHandler.removeMessages(R.id.decode_failed);
            this.captureHandler = null;
        }
        q_2 powerStatusTracker = this.powerReceiver;
        if (powerStatusTracker != null) {
            powerStatusTracker.o();
        }
        AmbientLightManager ambientLightManager = this.ambientLightManager;
        // The light sensor is set only when it was looked up in onResume, so a null sensor means
        // there is no listener to remove.
        if (ambientLightManager != null && ambientLightManager.lightSensor != null) {
            ((SensorManager) ambientLightManager.context.getSystemService("sensor")).unregisterListener(ambientLightManager);
            ambientLightManager.cameraManager = null;
            ambientLightManager.lightSensor = null;
        }
        InactivityTimer inactivityTimer = this.inactivityTimer;
        if (inactivityTimer != null) {
            inactivityTimer.close();
        }
        CameraManager cameraManager2 = this.cameraManager;
        if (cameraManager2 != null) {
            // Closed after the decode thread has stopped, so nothing is still reading frames from
            // it.
            cameraManager2.close();
        }
        if (!this.hasSurface) {
            // Without a surface, the callback added in onResume is still waiting; removing it
            // keeps a later surfaceCreated from starting the camera while paused. With a surface,
            // the callback stays so surfaceDestroyed can still clear the flag.
            getPreviewView().getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reading codes is enabled again each time the screen comes back.
        this.enabled = true;

        Object columns = ScanHistoryTable.COLUMNS;
        FragmentActivity requireActivity = requireActivity();
        PreferenceManager.getDefaultSharedPreferences(requireActivity);
        SQLiteOpenHelper scanHistoryHelper = new ScanHistoryHelper(requireActivity, "barcode_scanner_history.db", null, 5);
        // Trims the scan history to the newest 2000 entries.
        try (SQLiteDatabase writableDatabase = scanHistoryHelper.getWritableDatabase();
             Cursor cursor = writableDatabase.query("history", ScanHistoryTable.COLUMNS, null, null, null, null, "timestamp DESC")) {
            // Rows are ordered newest first, so move(2000) from before the first row lands on the
            // 2000th newest row and the loop deletes every older one. With 2005 rows, five are
            // deleted; with fewer than 2000, move runs past the end and the loop never runs.
            cursor.move(2000);
            while (cursor.moveToNext()) {
                String string = cursor.getString(0);
                Log.i("b", "Deleting scan history ID " + string);
                writableDatabase.delete("history", "id=?", new String[]{string});
            }
        } catch (SQLException e) {
            Log.w("b", e);
        }

        Context requireContext = requireContext();
        // A fresh manager on each resume, because onPause closed the previous one; the viewfinder
        // is pointed at it so it draws against the current camera.
        WeakManagerContext weakManagerContext = this.cameraManager = new WeakManagerContext((ScannerFragment) this, requireContext);
        NearDropViewfinderView nearDropViewfinderView = this.viewfinderLayout;
        if (nearDropViewfinderView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewfinder_view");
            throw null;
        }
        this.viewfinderView = nearDropViewfinderView;
        nearDropViewfinderView.setCameraManager(weakManagerContext);
        LinearLayout linearLayout = this.resultLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("result_view");
            throw null;
        }
        this.resultView = linearLayout;
        TextView textView = this.statusLabel;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status_view");
            throw null;
        }
        this.statusView = textView;
        // Cleared so that startCamera builds a handler bound to the new camera manager.
        this.captureHandler = null;
        resetStatus();
        InactivityTimer inactivityTimer = this.inactivityTimer;
        if (inactivityTimer != null) {
            inactivityTimer.start();
        }
        AmbientLightManager ambientLightManager = this.ambientLightManager;
        if (ambientLightManager != null) {
            // The light manager is pointed at the new camera manager, and onPause clears that
            // reference again.
            ambientLightManager.cameraManager = this.cameraManager;
            Context context = ambientLightManager.context;
            PreferenceManager.getDefaultSharedPreferences(context);
            FocusMode focusMode = FocusMode.OFF;
            String string2 = focusMode.toString();
            if ((string2 != null ? FocusMode.valueOf(string2) : focusMode) == FocusMode.AUTO) {
                SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
                Sensor defaultSensor = sensorManager.getDefaultSensor(5);
                ambientLightManager.lightSensor = defaultSensor;
                if (defaultSensor != null) {
                    sensorManager.registerListener(ambientLightManager, defaultSensor, 3);
                }
            }
        }
        q_2 powerStatusTracker = this.powerReceiver;
        if (powerStatusTracker != null) {
            synchronized (powerStatusTracker) {
                // The flag makes a repeat resume only log a warning instead of registering the
                // receiver a second time.
                if (powerStatusTracker.a) {
                    Log.w("q", "PowerStatusReceiver was already registered?");
                } else {
                    ((Activity) powerStatusTracker.b).registerReceiver((BroadcastDispatcher) powerStatusTracker.c, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                    powerStatusTracker.a = true;
                }
                powerStatusTracker.m();
            }
        }
        // If the surface survived the pause, the camera starts now; otherwise surfaceCreated calls
        // startCamera once the surface exists.
        SurfaceHolder holder = getPreviewView().getHolder();
        if (this.hasSurface) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        getTitleLabel().setText(Localizer.localize("Nearby Drop"));
        TextView bottomLabel = getBottomLabel();
        String j = Localizer.localize("Please select x on the receiving side, and tap y.");
        String j2 = Localizer.localize("Transfer with Android");
        String j3 = Localizer.localize("Receive photos");
        // The two localized names are passed as format arguments to the localized sentence; copyOf
        // with length 2 keeps both.
        bottomLabel.setText(String.format(j, Arrays.copyOf(new Object[]{j2, j3}, 2)));
        ViewGroup.LayoutParams layoutParams = getNearDropImage().getLayoutParams();
        // The image height 150 and the frame size 246 are the same constants ScrollListener
        // subtracts when spacing the views, so a change here needs the same change there.
        layoutParams.width = MathUtils.spToDpInt(250);
        layoutParams.height = MathUtils.spToDpInt(150);
        getNearDropImage().setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = getScanFrame().getLayoutParams();
        layoutParams2.width = MathUtils.spToDpInt(246);
        layoutParams2.height = MathUtils.spToDpInt(246);
        getScanFrame().setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = getBottomLabel().getLayoutParams();
        layoutParams3.width = MathUtils.spToDpInt(246);
        // The label's height follows its text.
        layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getBottomLabel().setLayoutParams(layoutParams3);
        getTitleLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.pxToSp(18.0f));
        getBottomLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.pxToSp(12.0f));

        // INVISIBLE keeps the frame in layout so it can still be measured and
        // positioned.
        getScanFrame().setVisibility(View.INVISIBLE);

        View closeButton = this.closeButton;
        if (closeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeButton");
            throw null;
        }
        // The close button's click goes through the shared listener, built from code 14 and this
        // fragment.
        closeButton.setOnClickListener(new ActionClickListener(14, this));

        // The root's layout listener runs on every global layout pass; it places the views once
        // and then re-fits the preview whenever the root size changes.
        ScrollListener scrollListener = new ScrollListener(this);
        getAllView().getViewTreeObserver().addOnGlobalLayoutListener(scrollListener);
        getAllView().addOnAttachStateChangeListener(new ViewAttachListener(25, scrollListener));
        // The scan frame gets its own layout listener; each of these listeners is paired with an
        // attach-state listener that holds it.
        ColorPickerBinder colorPickerBinder = new ColorPickerBinder(21, this);
        getScanFrame().getViewTreeObserver().addOnGlobalLayoutListener(colorPickerBinder);
        getScanFrame().addOnAttachStateChangeListener(new ViewAttachListener(26, colorPickerBinder));
    }

    public final void adjustPreviewSize() {
        CameraManager cameraManager = this.cameraManager;
        Point cameraResolution;
        Integer orientation;
        if (cameraManager != null) {
            cameraResolution = (Point) cameraManager.cameraConfig.resolution;
        } else {
            cameraResolution = null;
        }
        if (cameraManager != null) {
            orientation = cameraManager.cameraConfig.orientation;
        } else {
            orientation = null;
        }

        // Does nothing until the camera configuration and the root size are both known; zero sizes
        // are excluded so neither ratio below is computed from zero.
        if (cameraResolution == null || orientation == null ||
                previewSize.getHeight() == 0 || previewSize.getWidth() == 0 ||
                cameraResolution.x == 0 || cameraResolution.y == 0) {
            return;
        }
        Size size;
        // At 90 or 270 degrees the sensor is turned against the portrait screen, so width and
        // height are swapped: a 1920x1080 resolution at 90 becomes 1080x1920.
        if (orientation == 90 || orientation == 270) {
            size = new Size(cameraResolution.y, cameraResolution.x);
        } else {
            size = new Size(cameraResolution.x, cameraResolution.y);
        }

        // Compares width-to-height ratios: a 1080x1920 camera gives 0.5625. Against a 1080x1800
        // root (0.6) the camera is narrower, so mode 1 is used; against a 1080x2200 root (about
        // 0.49) it is wider, so mode 0 is used.
        if (((double) size.getWidth() / size.getHeight()) <= ((double) previewSize.getWidth() / previewSize.getHeight())) {
            SurfaceView target = getPreviewView();
            d_2.x(target).B(new PreviewAspectAction(this, size, 1));
        } else {
            SurfaceView target2 = getPreviewView();
            d_2.x(target2).B(new PreviewAspectAction(this, size, 0));
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The guard lets startCamera run only once for each surface that is created.
        if (!this.hasSurface) {
            this.hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag; the camera itself is closed in onPause.
        this.hasSurface = false;
    }
}
