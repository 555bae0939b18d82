/*
 * Runs one of eight actions against a VideoPlayerFragment, chosen by the int given at
 * construction. invoke always builds a fresh copy through create and runs its body once with Unit,
 * so no action suspends. Variant 2 starts the stack: it opens a LocalServer, trying up to ten
 * successive ports, then creates and enables an UpnpServiceHub, builds a MediaPlayerHost from
 * holders around its control point, sets upnpReady, launches variant 1 and clears starting.
 * Variant 1 hands the started service to the fragment's queued upnpCallback, and variant 0 shuts
 * the service down. The remaining variants call a reset, seek or route-change method on the
 * fragment.
 */
package app.cast;

import android.graphics.drawable.Icon;

import cn.evnemex.pv.PVApplication;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fourthline.cling.transport.RouterException;

import app.upnp.av.ControlPointHolder;
import app.upnp.av.ControlPointHolderAlt;
import app.upnp.av.ControlPointSwitchHolder;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;

import config.Logging;

import kotlin.coroutines.Continuation;

import org.fourthline.cling.controlpoint.ControlPoint;

import filters.DefaultFilter;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import logging.AppLogger;

import logging.Logger2;

import app.media3.MediaSourceHandler;

import app.media2.MediaPlayerHost;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import app.protocol.UpnpProtocols;

import kotlin.Unit;

import upnp.LocalServer;
import app.upnp.UpnpServiceHub;

public final class UpnpStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 shuts down, 1 delivers the service to the callback, 2 starts, 3 to 5 reset player state, 6
     * resets seek, and any other value handles a route change.
     */
    public final int variant;
    public final VideoPlayerFragment fragment;

    public UpnpStartCoroutine(VideoPlayerFragment videoPlayerFragment, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Every branch is identical; the switch only carries the variant through create.
        switch (variant) {
            case 0: {
                UpnpStartCoroutine coroutine = (UpnpStartCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                UpnpStartCoroutine coroutine = (UpnpStartCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                UpnpStartCoroutine coroutine = (UpnpStartCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                UpnpStartCoroutine coroutine = (UpnpStartCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                UpnpStartCoroutine coroutine = (UpnpStartCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                UpnpStartCoroutine coroutine = (UpnpStartCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                UpnpStartCoroutine coroutine = (UpnpStartCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                UpnpStartCoroutine coroutine = (UpnpStartCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /** The coroutine machinery's create(value, completion) comes here. */
    public final Continuation create(Continuation continuation, Object obj) {
        // Values 0 to 6 are kept and any other value becomes 7, which invokeSuspend also sends to
        // its default branch, so behavior does not change.
        switch (this.variant) {
            case 0:
                return new UpnpStartCoroutine(this.fragment, continuation, 0);
            case 1:
                return new UpnpStartCoroutine(this.fragment, continuation, 1);
            case 2:
                return new UpnpStartCoroutine(this.fragment, continuation, 2);
            case 3:
                return new UpnpStartCoroutine(this.fragment, continuation, 3);
            case 4:
                return new UpnpStartCoroutine(this.fragment, continuation, 4);
            case 5:
                return new UpnpStartCoroutine(this.fragment, continuation, 5);
            case 6:
                return new UpnpStartCoroutine(this.fragment, continuation, 6);
            default:
                return new UpnpStartCoroutine(this.fragment, continuation, 7);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                UpnpServiceHub upnpServiceHub = this.fragment.upnpService;
                if (upnpServiceHub != null) {
                    // Holding the hub's monitor keeps this block whole with respect to other code
                    // synchronized on the same hub. The steps run in order: shutdown, stopRouter,
                    // then shutdownNow on the executor. upnpService and upnpReady are left as they
                    // were.
                    synchronized (upnpServiceHub) {
                        AppLogger.info("AndroidUpnpServiceImpl", ">>> Shutting down UPnP service...");
                        upnpServiceHub.shutdown();
                        upnpServiceHub.stopRouter();
                        UpnpProtocols threadPool = upnpServiceHub.eventBus;
                        threadPool.getClass();
                        Logging.logger.fine("Shutting down default executor service");
                        threadPool.executor.shutdownNow();
                        AppLogger.info("AndroidUpnpServiceImpl", "<<< UPnP service shutdown completed");
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure(obj);
                Icon icon = VideoPlayerFragment.rewindPipIcon;
                CommonUtilKt.logDebug("VideoPlayerVc", "upnp start success");
                VideoPlayerFragment videoPlayerFragment = this.fragment;
                ActionHandler actionHandler = videoPlayerFragment.upnpCallback;
                // With no queued handler, the success is only logged.
                if (actionHandler != null) {
                    UpnpServiceHub upnpServiceHub2 = videoPlayerFragment.upnpService;
                    // Throws if upnpService is null by the time this runs.
                    Intrinsics.checkNotNull(upnpServiceHub2);
                    actionHandler.handle(upnpServiceHub2);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Unit unit = Unit.INSTANCE;
                VideoPlayerFragment videoPlayerFragment = this.fragment;
                // starting was set by the compareAndSet in RoutePickerView; both the ten-failure
                // path and the success path below clear it.
                AtomicBoolean atomicBoolean = videoPlayerFragment.starting;
                ResultKt.throwOnFailure(obj);
                int i = 0;
                // Moves on to the next port until the local server starts.
                while (i < 10) {
                    try {
                        // requestCode is static, so the port search resumes from the last port
                        // tried, and each failed attempt moves it up by one for this start and
                        // every later one. For example, if the first two attempts throw, the
                        // server runs on the starting port plus 2, i ends at 2 and requestCode
                        // keeps that port.
                        int port = VideoPlayerFragment.requestCode;
                        videoPlayerFragment.localServer = new LocalServer(port);
                        PVApplication application = PVApplication.instance;
                        InetAddress localIpv4Address = CommonUtilKt.getLocalNetworkAddress(com.bumptech.glide.AppContext.get());
                        if (localIpv4Address == null) {
                            Logger2.withTag("cling remote:true").build().log(6, "Could not find a usable local IPv4 address");
                            // With no local IPv4 address found, the wildcard address of an
                            // InetSocketAddress on port 0 is used instead, and only to build
                            // localAddress.
                            localIpv4Address = new InetSocketAddress(0).getAddress();
                            Intrinsics.checkNotNullExpressionValue(localIpv4Address, "getAddress(...)");
                        }
                        // localAddress and localServer are written before start(), so an attempt
                        // whose start throws leaves both in the fragment until the next attempt
                        // overwrites them.
                        videoPlayerFragment.localAddress = localIpv4Address.getHostAddress() + ":" + VideoPlayerFragment.requestCode;
                        LocalServer localServer = videoPlayerFragment.localServer;
                        if (localServer != null) {
                            localServer.start();
                        }
                    } catch (Throwable th) {
                        Icon icon = VideoPlayerFragment.rewindPipIcon;
                        com.google.android.gms.internal.measurement.t_2.u("VideoPlayerVc", th.getLocalizedMessage(), 6, th);
                        VideoPlayerFragment.requestCode++;
                        i++;
                        continue;
                    }
                    // Reached only when an attempt did not throw, which leaves i below 10.
                    break;
                }
                // i is 10 only after ten failures; the flag is cleared so a later picker can try
                // again, and no handler is called.
                if (i == 10) {
                    atomicBoolean.set(false);
                    Icon icon = VideoPlayerFragment.rewindPipIcon;
                    CommonUtilKt.logDebug("VideoPlayerVc", "upnp start fail");
                } else {
                    UpnpServiceHub upnpServiceHub3 = videoPlayerFragment.upnpService = new UpnpServiceHub();
                    AppLogger.info("AndroidUpnpServiceImpl", ">>> Starting UPnP service...");
                    try {
                        // enable() may throw RouterException without declaring it; this lets the catch compile.
                        if (false) {
                            throw (RouterException) null;
                        }
                        upnpServiceHub3.androidRouter.enable();
                    } catch (RouterException e) {
                        // A router that fails to enable ends this coroutine with an unchecked
                        // exception. In that case upnpService has already been assigned, and
                        // starting is reset so that a later start can run.
                        atomicBoolean.set(false);
                        throw new RuntimeException("Enabling network router failed: " + e, e);
                    }
                    AppLogger.info("AndroidUpnpServiceImpl", "<<< UPnP service started successfully");
                    UpnpServiceHub upnpServiceHub4 = videoPlayerFragment.upnpService;
                    Intrinsics.checkNotNull(upnpServiceHub4);
                    // Seven holders all wrap the same hub's control point and differ only in
                    // constructor arguments; each goes into the matching field of mediaPlayerHost
                    // below. Every step reads the hub back from the fragment field and null-checks
                    // it.
                    ControlPointHolder controlPointHolder = new ControlPointHolder(upnpServiceHub4.getControlPoint(), 2);
                    UpnpServiceHub upnpServiceHub5 = videoPlayerFragment.upnpService;
                    Intrinsics.checkNotNull(upnpServiceHub5);
                    ControlPointHolderAlt controlPointHolderAlt = new ControlPointHolderAlt(upnpServiceHub5.getControlPoint());
                    UpnpServiceHub upnpServiceHub6 = videoPlayerFragment.upnpService;
                    Intrinsics.checkNotNull(upnpServiceHub6);
                    ControlPointHolder controlPointHolder2 = new ControlPointHolder(upnpServiceHub6.getControlPoint(), 1);
                    UpnpServiceHub upnpServiceHub7 = videoPlayerFragment.upnpService;
                    Intrinsics.checkNotNull(upnpServiceHub7);
                    ControlPoint controlPoint = upnpServiceHub7.getControlPoint();
                    DefaultFilter defaultFilter = new DefaultFilter();
                    ControlPointHolderAlt controlPointHolderAlt2 = new ControlPointHolderAlt(controlPoint, defaultFilter);
                    UpnpServiceHub upnpServiceHub8 = videoPlayerFragment.upnpService;
                    Intrinsics.checkNotNull(upnpServiceHub8);
                    ControlPointSwitchHolder controlPointSwitchHolder = new ControlPointSwitchHolder(upnpServiceHub8.getControlPoint(), 1);
                    UpnpServiceHub upnpServiceHub9 = videoPlayerFragment.upnpService;
                    Intrinsics.checkNotNull(upnpServiceHub9);
                    ControlPointSwitchHolder controlPointSwitchHolder2 = new ControlPointSwitchHolder(upnpServiceHub9.getControlPoint(), 0);
                    UpnpServiceHub upnpServiceHub10 = videoPlayerFragment.upnpService;
                    Intrinsics.checkNotNull(upnpServiceHub10);
                    ControlPointHolder controlPointHolder3 = new ControlPointHolder(upnpServiceHub10.getControlPoint(), 0);
                    UpnpServiceHub upnpServiceHub11 = videoPlayerFragment.upnpService;
                    Intrinsics.checkNotNull(upnpServiceHub11);
                    // Throws if the control point is null; the value is not kept.
                    Intrinsics.checkNotNullParameter(upnpServiceHub11.getControlPoint(), "controlPoint");
                    new MediaSourceHandler(11);
                    MediaPlayerHost mediaPlayerHost = new MediaPlayerHost();
                    mediaPlayerHost.primaryHolder = controlPointHolder;
                    mediaPlayerHost.altHolder = controlPointHolderAlt;
                    mediaPlayerHost.secondaryHolder = controlPointHolder2;
                    mediaPlayerHost.filteredAltHolder = controlPointHolderAlt2;
                    mediaPlayerHost.switchHolder = controlPointSwitchHolder;
                    mediaPlayerHost.secondarySwitchHolder = controlPointSwitchHolder2;
                    mediaPlayerHost.tertiaryHolder = controlPointHolder3;
                    videoPlayerFragment.playerHost = mediaPlayerHost;
                    // Set only after playerHost is assigned, so code that checks upnpReady, as the
                    // RoutePickerView constructor does, finds the player host already in place.
                    videoPlayerFragment.upnpReady = true;
                    ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                    // The handler is not called here but by a separate variant-1 coroutine
                    // launched in a new SelectionScope.
                    SelectionScope.launch(new SelectionScope(), new UpnpStartCoroutine(videoPlayerFragment, null, 1));
                    // Cleared only after upnpReady is true, so after a successful start a picker
                    // finds the service ready instead of launching another start.
                    atomicBoolean.set(false);
                }
                return unit;
            }
            // Variants 3, 4 and 5 behave the same: each only calls resetPlayerState.
            case 3:
                ResultKt.throwOnFailure(obj);
                this.fragment.resetPlayerState();
                return Unit.INSTANCE;
            case 4:
                ResultKt.throwOnFailure(obj);
                this.fragment.resetPlayerState();
                return Unit.INSTANCE;
            case 5:
                ResultKt.throwOnFailure(obj);
                this.fragment.resetPlayerState();
                return Unit.INSTANCE;
            case 6: {
                ResultKt.throwOnFailure(obj);
                VideoPlayerFragment videoPlayerFragment2 = this.fragment;
                // The seek target is set to Double.MAX_VALUE before resetSeekState runs.
                videoPlayerFragment2.setSeekTargetSeconds(Double.MAX_VALUE);
                videoPlayerFragment2.resetSeekState();
                return Unit.INSTANCE;
            }
            // Variant 7 and any other unlisted value end here.
            default:
                ResultKt.throwOnFailure(obj);
                this.fragment.onRouteChanged();
                return Unit.INSTANCE;
        }
    }
}
