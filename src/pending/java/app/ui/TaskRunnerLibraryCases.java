// TaskRunner's library kinds: the runnables of library code (ExoPlayer's bandwidth meter, player messages,
// analytics relay, media transformer and effect pipeline, UI controls, AndroidX lifecycle and activity
// recreate) that R8 merged into this class: run() cases 1 and 5-28, the default branch (kind 29, the
// ListenerRelay constructor), the (ListenerRelay, ...) and (PlayerLoop, PlayerMessage) constructors and the
// two helpers only those cases call. Nothing in the program creates them: it builds kinds 0 (PVApplication,
// theme), 2 (PureCodeVerificationCodeView, cursor blink), 3 (DirectionalGaussianBlur) and 4 (FilterPass).
// Moved here unchanged from TaskRunner.java with the imports only they use. This file stays out of the
// build (see the README).

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.transformer.ExportException;
import analytics.EventReporter;
import audio.AudioSessionState;
import audiosys.AudioManagers;
import bandwidth.BitrateEstimator;
import bandwidth.NetworkTypeListener;
import bandwidth.PercentileWindow;
import cn.evnemex.pv.vip.VipScroll;
import collect.IndexedList;
import collect.ListUtils;
import collect.ReadOnlyList;
import collector.DispatchAction;
import collector.EventDispatcher;
import controls.ControlsOverlay;
import controls.TimeBar;
import events.ListenerEvent;
import pl.ExecutionState;
import glthread.GlExecutor;
import app.map.AnnotationMapView;
import mediaitems.PeriodId;
import com.google.android.exoplayer2.util.HandlerWrapper;
import mediautil.NetworkTypeUpdate;
import androidx.media3.common.util.Log;
import player.EventAction;
import player.NoisyReceiver;
import player.PlayerImpl;
import player.PlayerLoop;
import player.PlayerMessage;
import queue.PeriodQueue;
import recreate.RecreateHelper;
import recreate.RecreateLifecycleCallbacks;
import scheduling.Refresher;
import session.SessionController;
import sinkimpl.SerialTaskSink;
import sinks.TaskSink;
import statetasks.StateTask;
import tasks.PairTask;
import app.util.MathUtils;
import timing.Poller;
import transform.ErrorListener;
import transform.ExportSession;
import transform.InputFeeder;
import transform.LoaderAdvanceTask;
import transform.SequenceItem;
import transform.SequenceLoader;
import videoeffect.EffectStage;
import videoeffect.FrameQueue;
import videoeffect.FrameTask;
import videoeffect.MultiInputGraph;
import java.lang.reflect.Method;
import java.util.Locale;
import org.maplibre.android.snapshotter.MapSnapshotter;
import relay.ListenerRelay;

// constructors and helpers
    /**
     * Always kind 29, which reaches the default branch. The index, start and end arguments are not
     * stored.
     */
    public TaskRunner(ListenerRelay session, int index, long start, long end) {
        // The relay becomes the target, and the default branch reads its dispatcher and period
        // queue when the task runs.
        this.kind = 29;
        this.target = session;
    }
    /**
     * Kind 25 runs deliverMessage, so the message itself becomes the target. The player loop is
     * not kept.
     */
    public TaskRunner(PlayerLoop playerLoop, PlayerMessage message) {
        // Kind 25 needs a PlayerMessage target, because deliverMessage casts target without
        // checking it.
        this.kind = 25;
        this.target = message;
    }
    /**
     * The listener is read through a reference that may be cleared, and then nothing happens. The
     * estimator resets only when no type was recorded yet (0) or when it resets on every network
     * change.
     */
    private final void updateNetworkState() {
        // Kind 13 needs a NetworkTypeUpdate target. The helper reads everything from it and from
        // the listener it references.
        NetworkTypeUpdate networkTask = (NetworkTypeUpdate) this.target;
        NetworkTypeListener listener = (NetworkTypeListener) networkTask.listenerRef.get();
        if (listener != null) {
            // The current type is read before the estimator lock is taken, so the monitor call
            // never runs while the lock is held.
            int networkType = networkTask.networkMonitor.getNetworkType();
            BitrateEstimator estimator = listener.estimator;
            // Type, country, estimate and sample counters are read and written together under the
            // estimator's lock.
            synchronized (estimator) {
                int previousType = estimator.networkType;
                // When a type is already stored and the estimator does not reset on network
                // change, a new type is ignored entirely, and even the stored type stays as it
                // was.
                if (previousType == 0 || estimator.resetOnNetworkChange) {
                    // The same type with a known country is a no-op. A missing country still
                    // forces a pass so it gets resolved.
                    if (previousType == networkType && estimator.countryCode != null) {
                        return;
                    }
                    // The type is stored even when the branch below leaves the estimate alone, so
                    // a later update with the same type and a known country returns early.
                    estimator.networkType = networkType;
                    // For types 1, 0 and 8 only the stored type changes. The estimate, counters
                    // and percentile window are kept as they are.
                    if (networkType != 1 && networkType != 0 && networkType != 8) {
                        String str = null;
                        // The country is resolved once and cached: network country from telephony
                        // first, then the default locale, uppercased. An empty telephony value
                        // falls through to the locale.
                        if (estimator.countryCode == null) {
                            Context context = estimator.context;
                            if (context != null) {
                                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                                if (telephonyManager != null) {
                                    String networkCountryIso = telephonyManager.getNetworkCountryIso();
                                    if (!TextUtils.isEmpty(networkCountryIso)) {
                                        // The telephony value is uppercased with toUpperAscii, the
                                        // same as the locale fallback, so both sources give the
                                        // cached code the same case.
                                        str = MathUtils.toUpperAscii(networkCountryIso);
                                    }
                                }
                            }
                            if (str == null) {
                                str = MathUtils.toUpperAscii(Locale.getDefault().getCountry());
                            }
                            // This path fills the cached code only while it is null, so later
                            // network changes do not re-read telephony or the locale here.
                            estimator.countryCode = str;
                        }
                        // The new estimate is stored before report is called, so the report
                        // carries the estimate for the new network together with the old sample's
                        // bytes.
                        estimator.bitrateEstimate = estimator.initialEstimate(networkType);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // The partial sample is reported before the counters are cleared below, so
                        // this order matters. Elapsed time counts only while streams are active.
                        // For example, a sample started at 1000 ms and reported at 1600 ms gives
                        // 600; with no streams it is 0.
                        estimator.report(estimator.streamCount > 0 ? (int) (elapsedRealtime - estimator.sampleStartMs) : 0,
                                estimator.sampleBytes, estimator.bitrateEstimate);
                        // The sample window restarts at this moment, and the byte and elapsed-time
                        // totals start from zero for the new network.
                        estimator.sampleStartMs = elapsedRealtime;
                        estimator.sampleBytes = 0L;
                        estimator.totalBytes = 0L;
                        estimator.totalElapsedMs = 0L;
                        // Clearing the window keeps samples from the previous network out of the
                        // new estimate.
                        PercentileWindow percentiles = estimator.percentiles;
                        // The percentile window's fields are cleared in place. Its list object is
                        // kept, and only its contents and counters are reset.
                        percentiles.samples.clear();
                        percentiles.sortOrder = -1;
                        percentiles.nextIndex = 0;
                        percentiles.totalWeight = 0;
                    }
                }
            }
        }
    }
    /**
     * The handler runs on the calling thread. A checked playback error is logged and rethrown
     * unchecked, because run() cannot throw it.
     */
    private final void deliverMessage() {
        // The message is the target set by the (PlayerLoop, PlayerMessage) constructor.
        PlayerMessage message = (PlayerMessage) this.target;
        try {
            // makes the checked exception below catchable
            if (false) {
                throw (ExoPlaybackException) null;
            }
            // synchronizes with the thread that posted the message
            synchronized (message) {
            }
            try {
                // handle runs with the message's type and payload on whichever thread runs this
                // task, not on the player's own thread.
                message.target.handle(message.type, message.payload);
            } finally {
                // Marked processed in finally so the message completes even when handle throws.
                message.markProcessed(true);
            }
        } catch (ExoPlaybackException e) {
            Log.w("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
            throw new RuntimeException(e);
        }
    }

// run()
            case 1: {
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) target;
                // The pause branch sets the flag the stop branch checks, so one run can dispatch
                // both events, ON_PAUSE first.
                LifecycleRegistry registry = lifecycleOwner.f;
                if (lifecycleOwner.b == 0) {
                    lifecycleOwner.c = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    // This flag is set only after ON_STOP has been dispatched, so it stays unset
                    // if that dispatch throws.
                    lifecycleOwner.d = true;
                }
                return;
            }
            case 5: {
                Activity activity = (Activity) target;
                // A finishing activity is never recreated. API 28 and above always uses the
                // platform recreate().
                if (!activity.isFinishing()) {
                    // Both static values are read before the API check, although the API 28 and
                    // above branch uses neither of them.
                    Handler handler = RecreateHelper.mainHandler;
                    Method method = RecreateHelper.relaunchMethod;

                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        // The reflective path is tried only when a stop method was found, and on
                        // API 26 and 27 also the relaunch method. Otherwise, and after any
                        // Throwable or a null token or thread, it falls back to recreate().
                        if ((sdkInt != 26 && sdkInt != 27 || method != null)
                                && (RecreateHelper.stopMethod != null || RecreateHelper.legacyStopMethod != null)) {
                            try {
                                // The token and thread are read by reflection. Any failure here,
                                // including an access error or a missing field, is caught by the
                                // Throwable handler below and then falls back to recreate().
                                Object tokenObj = RecreateHelper.tokenField.get(activity);
                                if (tokenObj != null) {
                                    Object thread = RecreateHelper.mainThreadField.get(activity);
                                    if (thread != null) {
                                        Application application = activity.getApplication();
                                        // The callbacks are registered and a task is queued before
                                        // recreating, so they see the activity's restart.
                                        RecreateLifecycleCallbacks callbacks = new RecreateLifecycleCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        handler.post(new PairTask(2, callbacks, tokenObj));

                                        // z selects the reflective relaunch only on API 26 and 27.
                                        // Every other level below 28 calls recreate() inside the
                                        // try instead.
                                        boolean z = sdkInt == 26 || sdkInt == 27;

                                        try {
                                            if (z) {
                                                // On API 26 and 27 the activity is relaunched
                                                // through the reflected method with fixed arguments
                                                // instead of recreate().
                                                method.invoke(thread, tokenObj, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Posted in finally so this task is queued even if the
                                            // relaunch call throws.
                                            handler.post(new com.google.android.gms.internal.play_billing.t0_2(3, application, callbacks));
                                        }
                                        // Returning here means the recreate() after the try runs
                                        // only on the fallback paths, never after a relaunch call
                                        // that did not throw.
                                        return;
                                    }
                                }
                            } catch (Throwable th) {
                            }
                        }
                        // This line is also reached when the catch takes a Throwable from invoke
                        // or from the recreate() inside the try, so recreate() can be called after
                        // an attempt that threw.
                        activity.recreate();
                    }
                }
                return;
            }
            /**
             * Cases 6, 7, 9, 18, 27 and 28 only forward to one method of the target, so the
             * target's type must match the kind or the cast throws.
             */
            case 6:
                ((Refresher) target).refresh();
                return;
            case 7:
                ((Poller) target).poll();
                return;
            case 8:
                // a single opaque black pixel
                ((SequenceLoader) target).onBitmap(Bitmap.createBitmap(new int[]{-16777216}, 1, 1, Bitmap.Config.ARGB_8888));
                return;
            case 9:
                ((InputFeeder) target).feed();
                return;
            case 10: {
                // Once the loader is released, advancing is skipped. A RuntimeException is
                // reported as an ExportException with code 1000.
                LoaderAdvanceTask task = (LoaderAdvanceTask) target;
                try {
                    // The released flag is checked once at the start. Once it is set, the whole
                    // advance is skipped, including the elapsed-time update.
                    if (!task.loader.released) {
                        task.loader.finishCurrent();
                        // The current duration is added before the current loader is released.
                        task.elapsedUs += task.loader.currentDurationUs;
                        task.loader.currentLoader.release();
                        SequenceLoader loader = task.loader;
                        // The started flag is cleared for the item that is about to load.
                        loader.currentStarted = false;
                        // For example, with 3 items and currentIndex 2, the index becomes 3,
                        // equals size, wraps to 0, and loopCount rises by 1.
                        int index = ++loader.currentIndex;
                        IndexedList items = loader.items;
                        // wrap around to the first item and count the loop
                        if (index == items.size) {
                            loader.currentIndex = 0;
                            loader.loopCount++;
                        }
                        // The item is read after the wrap, so it is always within the list when
                        // items.size is above zero.
                        SequenceItem newItem = (SequenceItem) items.get(loader.currentIndex);
                        com.google.android.gms.internal.measurement.d3 loaderFactory = loader.loaderFactory;
                        Looper myLooper = Looper.myLooper();
                        // The next loader is bound to the looper of the thread running this task.
                        loader.currentLoader = loaderFactory.r(newItem, myLooper, loader, loader.loaderContext);
                        // start is called through task.loader, which is the same SequenceLoader as
                        // loader, on the loader that was just assigned.
                        task.loader.currentLoader.start();
                    }
                } catch (RuntimeException e) {
                    // An exception from release, the factory or start ends the advance part-way.
                    // For example, currentIndex may already have moved while no new loader has
                    // started, and the error is reported instead of thrown.
                    task.loader.onError(ExportException.a(1000, e));
                }
                return;
            }
            case 11: {
                // The target is a CallbackDispatcher whose own target is the ExportSession, and
                // the ExportSession supplies the delay and the listener.
                ExportSession exportSession = (ExportSession) ((CallbackDispatcher) target).target;
                // The configured delay appears in the error text. The failure is reported to the
                // listener with code 7002 and is not thrown.
                final long j = exportSession.maxDelayMs;

                IllegalStateException illegalStateException = new IllegalStateException("Abort: no output sample written in the last " + j + " milliseconds. DebugTrace: \"Tracing disabled\"");
                ExportException exportException = new ExportException("Muxer error", illegalStateException, 7002, 0);
                ErrorListener errorListener = exportSession.listener;
                // onError is called on the thread that runs this task.
                errorListener.onError(exportException);
                return;
            }
            case 12: {
                PureCodeVerificationCodeView codeView = (PureCodeVerificationCodeView) target;
                CharSequence text = codeView.getText();
                // The caret moves to the end of the text, or to 0 when getText returns null.
                codeView.setSelection(text != null ? text.length() : 0);
                codeView.invalidate();
                // re-arm the cursor blink
                TaskRunner blinkRunnable = codeView.blinkRunnable;
                // The blink keeps re-posting itself every 500 ms for as long as blinkRunnable
                // stays non-null.
                if (blinkRunnable != null) {
                    codeView.blinkHandler.postDelayed(blinkRunnable, 500L);
                }
                return;
            }
            case 13:
                /**
                 * updateNetworkState handles the whole case, including a cleared listener, in
                 * which case nothing changes.
                 */
                updateNetworkState();
                return;
            case 14: {
                // The target is used as a View, and View.post queues the new task on that view's
                // UI thread to run later, not inline.
                View view = (org.maplibre.android.maps.z_2) target;
                view.post(new org.maplibre.android.maps.u_2(0, view));
                return;
            }
            case 15: {
                ExecutionState executionState = (ExecutionState) target;
                TaskSink owner = (TaskSink) executionState.owner;
                // The follow-up step is queued on the owner's serial sink rather than run inline.
                StateTask stateTask = new StateTask(1, executionState);
                ((SerialTaskSink) owner).enqueue(stateTask);
                return;
            }
            case 16: {
                MapSnapshotter mapSnapshotter = (MapSnapshotter) target;
                CallbackDispatcher dispatcher = mapSnapshotter.e;
                // Runs only while a dispatcher is set. Both fields are cleared, so a repeated run
                // does nothing.
                if (dispatcher != null) {
                    AnnotationMapView mapView = (AnnotationMapView) dispatcher.target;
                    mapView.snapshotting = false;
                    mapSnapshotter.d = null;
                    mapSnapshotter.e = null;
                }
                return;
            }
            case 17: {
                EffectStage videoEffect = (EffectStage) target;
                videoEffect.processor.drain();
                return;
            }
            case 18:
                ((SessionController) target).flush();
                return;
            case 19: {
                FrameQueue frameQueue = (FrameQueue) target;
                ((GlExecutor) frameQueue.executor).submit(new FrameTask(frameQueue, 4), true);
                return;
            }
            case 20: {
                MultiInputGraph graph = (MultiInputGraph) target;
                try {
                    // Release uses the default EGL display. Any Exception is logged and swallowed,
                    // so the task always completes.
                    graph.glObjectsProvider.release(androidx.media3.common.util.GlUtil.getDefaultEglDisplay());
                } catch (Exception e) {
                    Log.w("MultiInputVG", "Error releasing GlObjectsProvider", e);
                }
                return;
            }
            case 21: {
                VipScroll vipScroll = (VipScroll) target;
                // The card layout is updated only if the width still matches the recorded one.
                // Otherwise this run is skipped.
                if (vipScroll.lastWidth == vipScroll.cardViewScroll.getWidth()) {
                    vipScroll.updateCardLayout();
                }
                return;
            }
            case 22: {
                com.bumptech.glide.manager.q_2 receiverHolder = (com.bumptech.glide.manager.q_2) target;
                ((Context) receiverHolder.b).unregisterReceiver((NoisyReceiver) receiverHolder.c);
                return;
            }
            case 23: {
                NoisyReceiver noisyReceiver = (NoisyReceiver) target;
                // Pauses only while the receiver's state is active.
                if (noisyReceiver.state.active) {
                    // updatePlayWhenReady is passed false, so the player stops wanting to play.
                    // Playback does not resume here later.
                    noisyReceiver.owner.player.updatePlayWhenReady(3, false);
                }
                return;
            }
            case 24: {
                PlayerImpl playerImpl = (PlayerImpl) target;
                AudioSessionState sessionState = playerImpl.audioSessionState;
                Context context = playerImpl.context;
                // A fresh session id is generated and stored before listeners are notified.
                Integer sessionId = (Integer) (sessionState.sessionId = AudioManagers.get(context).generateAudioSessionId());
                // The same boxed id stored on the session state is carried by the event, so
                // listeners see the value that was just stored.
                ListenerEvent event = new ListenerEvent(11, sessionState, sessionId);
                HandlerWrapper handlerWrapper = (HandlerWrapper) sessionState.handler;
                // The event is posted only while the handler's looper thread is alive.
                if (handlerWrapper.looperHandler.getLooper().getThread().isAlive()) {
                    handlerWrapper.post(event);
                }
                return;
            }
            case 25:
                /**
                 * The message's handler runs inside deliverMessage, which marks the message
                 * processed and rethrows playback errors unchecked.
                 */
                deliverMessage();
                return;
            case 26: {
                EventReporter reporter = (EventReporter) target;
                // Event 1028 is queued, then the listeners are flushed so it is delivered now.
                reporter.sendEvent(reporter.currentEventTime(), 1028, new EventAction(22));
                reporter.listeners.flush();
                return;
            }
            case 27:
                ((ControlsOverlay) target).setShown(false);
                return;
            case 28:
                ((TimeBar) target).update();
                return;
            default: {
                // The default branch runs for kind 29 and for any kind not listed. It always casts
                // target to ListenerRelay, so another target type under an unlisted kind throws
                // ClassCastException.
                EventDispatcher dispatcher = ((ListenerRelay) target).dispatcher;
                PeriodQueue periodQueue = dispatcher.periodQueue;
                // The event time uses the last queued period, or null when the queue is empty.
                dispatcher.sendEvent(dispatcher.eventTimeFor(!((ReadOnlyList) periodQueue.periods).isEmpty() ? (PeriodId) ListUtils.last((ReadOnlyList) periodQueue.periods) : null), 1006, new DispatchAction(12));
                return;
            }
