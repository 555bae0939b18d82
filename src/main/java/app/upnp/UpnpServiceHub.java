/*
 * Acts as the UPnP service: the configuration, registry and control point are lazy values built by
 * ComponentFactory, alongside a protocol object and an AppRouter. The constructor forces the
 * configuration at once because the router needs it. The registry and control point appear on
 * first request, and requesting the control point also builds the registry. shutdown stops the
 * registry under its lock and reports to its observers, and stopRouter stops the router,
 * unregisters its network receiver and logs a RouterException instead of throwing it.
 */
package app.upnp;

import android.content.Context;

import cn.evnemex.pv.PVApplication;

import com.bumptech.glide.manager.BroadcastDispatcher;
import com.google.android.gms.internal.measurement.t_2;

import app.util.MathUtils;

import org.seamless.util.Exceptions;

import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.ui3.CommonUtilKt;

import org.fourthline.cling.transport.RouterException;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;

import app.cast.RemoteDeviceListener;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.resource.Resource;
import app.protocol.UpnpProtocols;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryImpl;
import org.fourthline.cling.registry.RegistryMaintainer;
import org.fourthline.cling.registry.RegistryListener;
import app.router.AppRouter;

import kotlin.Lazy;
import kotlin.LazyKt;
import org.fourthline.cling.registry.RegistryItem;
import kotlinx.coroutines.SupervisorKt;

public final class UpnpServiceHub implements org.fourthline.cling.UpnpService {
    public final Lazy configLazy;
    public final Lazy registryLazy;
    public final Lazy controlPointLazy;
    public final UpnpProtocols eventBus;
    public final AppRouter androidRouter;

    public UpnpServiceHub() {
        Lazy lazy0 = LazyKt.lazy(new ComponentFactory(this, 0));
        this.configLazy = lazy0;
        Lazy lazy1 = LazyKt.lazy(new ComponentFactory(this, 1));
        this.registryLazy = lazy1;
        Lazy lazy2 = LazyKt.lazy(new ComponentFactory(this, 2));
        this.controlPointLazy = lazy2;
        // Must be assigned before any control point is built, since the control point factory
        // copies this field; building one earlier would copy null.
        UpnpProtocols protocols = new UpnpProtocols();
        this.eventBus = protocols;
        Object routerLogger = AppRouter.logger;
        // First access to the configuration lazy, so the Android configuration is created here,
        // inside the constructor, and handed to the router.
        UpnpServiceConfiguration config = (UpnpServiceConfiguration) lazy0.getValue();
        PVApplication app = PVApplication.instance;
        Context context = com.bumptech.glide.AppContext.get();
        AppRouter router = new AppRouter(protocols, config, context);
        this.androidRouter = router;
        CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
    }

    public final ControlPoint getControlPoint() {
        return (ControlPoint)controlPointLazy.getValue();
    }

    public final Registry getRegistry() {
        return (Registry)registryLazy.getValue();
    }

    /**
     * Calling this creates the registry if nothing has requested it yet; the cast relies on the
     * factory's kind 1 producing a RegistryImpl.
     */
    public final void shutdown() {
        RegistryImpl localRegistry = (RegistryImpl)((Registry)getRegistry());
        // The registry's monitor is held for the whole sequence, from stopping the maintainer to
        // shutting down both entry sets.
        synchronized (localRegistry) {
            Logger logger = RegistryImpl.logger;
            logger.fine("Shutting down registry...");
            RegistryMaintainer maintainer = localRegistry.maintainer;
            if (maintainer != null) {
                Logger logger2 = RegistryMaintainer.logger;
                if (logger2.isLoggable(Level.FINE)) {
                    logger2.fine("Setting stopped status on thread");
                }
                // Only sets the stop flag; the maintainer thread is not joined here.
                maintainer.stopped = true;
            }
            logger.finest(new StringBuilder("Executing final pending operations on shutdown: ").append(localRegistry.pendingOperations.size())
                            .toString());
            localRegistry.runPendingOperations(false);
            // Every observer must be a RemoteDeviceListener or the cast throws; the device count
            // is logged once per observer, so with no observers nothing is logged.
            Iterator devicesIterator1 = localRegistry.observers.iterator();
            while (devicesIterator1.hasNext()) {
                Object first = devicesIterator1.next();
                ((RemoteDeviceListener)first).getClass();
                int size = localRegistry.getDevices().size();
                CommonUtilKt.log("RoutePickerListView", "Before shutdown, the registry has devices: " + size);
            }
            Collection resourceEntries = localRegistry.resourceEntries;
            // Copies the resource entries to an array first; the loop only casts each item to
            // Resource, throwing if one is of another type.
            RegistryItem[] resourceItems = (RegistryItem[])resourceEntries.toArray(new RegistryItem[resourceEntries.size()]);
            int i = 0;
            while (i < resourceItems.length) {
                Object resource = resourceItems[i].item;
                ((Resource)resource).getClass();
                i += 1;
            }
            // Remote entries are shut down before local ones.
            localRegistry.remoteEntries.shutdownRemote();
            localRegistry.localEntries.shutdownLocal();
            Iterator devicesIterator2 = localRegistry.observers.iterator();
            while (devicesIterator2.hasNext()) {
                Object second = devicesIterator2.next();
                ((RemoteDeviceListener)second).getClass();
                CommonUtilKt.log("RoutePickerListView", "Shutdown of registry complete!");
            }
        }
    }

    public final void stopRouter() {
        try {
            if (false) {
                throw (RouterException) null;
            }
            AppRouter router = this.androidRouter;
            router.stop();
            BroadcastDispatcher r = router.networkReceiver;
            // The receiver is unregistered only if one is set, then cleared so a second call does
            // not unregister it again.
            if (r != null) {
                router.context.unregisterReceiver(r);
                router.networkReceiver = null;
                return;
            }
        } catch (RouterException e2) {
            // Unwraps the exception so an interrupted shutdown is told apart from other router
            // errors; both are logged, not rethrown.
            Throwable cause = Exceptions.unwrap(e2);
            if (cause instanceof InterruptedException) {
                t_2.u("AndroidUpnpServiceImpl", "Router shutdown was interrupted: " + e2.getStackTrace(), 6, cause);
            } else {
                t_2.u("AndroidUpnpServiceImpl", "Router error on shutdown: " + e2, 6, cause);
            }
        }
    }
}
