/*
 * Manages the device list of a RoutePickerView through two variants, chosen by which constructor
 * built the instance. Variant 0 lists a remote device only if it offers a RenderingControl service
 * of version 1; it then hides the waiting layer, appends the device to the picker's list and
 * reloads the table. Variant 1 removes the device from the list and reloads the table. invoke
 * builds a fresh copy through create and runs its body once with Unit, so neither variant
 * suspends.
 */
package app.cast;

import androidx.recyclerview.widget.UICollectionView;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import app.ui3.ViewExtensions;

import kotlin.coroutines.Continuation;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.meta.RemoteDevice;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.collections.CollectionsKt;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import org.fourthline.cling.model.types.ServiceType;

import kotlin.Unit;

/**
 * Each variant finishes within a single invokeSuspend call, with no suspension point.
 */
public final class DeviceListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 means add the device and 1 means remove it; the value is fixed by which constructor built
     * the instance.
     */
    public final int variant;
    public final RemoteDevice device;
    public final RoutePickerView pickerView;

    /**
     * The device-then-picker argument order selects variant 0, which adds the device.
     */
    public DeviceListCoroutine(RemoteDevice remoteDevice, RoutePickerView routePickerView, Continuation continuation) {
        super(2, continuation);
        this.variant = 0;
        this.device = remoteDevice;
        this.pickerView = routePickerView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Both branches do the same work: they build a fresh coroutine bound to the given
        // completion, run its body once with Unit and return Unit.
        switch (i) {
            case 0: {
                DeviceListCoroutine coroutine = (DeviceListCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                DeviceListCoroutine coroutine = (DeviceListCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /** The coroutine machinery's create(value, completion) comes here. */
    public final Continuation create(Continuation continuation, Object obj) {
        // Rebuilds through the constructor whose argument order gives the same variant, so a copy
        // never switches between adding and removing.
        switch (this.variant) {
            case 0:
                return new DeviceListCoroutine(this.device, this.pickerView, continuation);
            default:
                return new DeviceListCoroutine(this.pickerView, this.device, continuation);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        RemoteDevice remoteDevice = this.device;
        RoutePickerView routePickerView = this.pickerView;
        switch (i) {
            case 0: {
                // Rethrows if the resume value carries a failure, before any list is touched.
                ResultKt.throwOnFailure(obj);
                Collection findServices = Device.findServices((ServiceType) null, remoteDevice);
                // Copies the services from a lookup with a null type into an array so they can be
                // walked by index.
                RemoteService[] services = (RemoteService[]) findServices.toArray(new RemoteService[findServices.size()]);
                int length = services.length;
                for (int i2 = 0; i2 < length; i2++) {
                    Service deviceService = services[i2];
                    // Only the first service with a non-empty child array decides the outcome. The
                    // method returns after it whether or not the device was added, and if no
                    // service qualifies the device is never listed.
                    if (deviceService.getChildren() != null && deviceService.getChildren().length > 0) {
                        HashSet findServices2 = Device.findServices(new ServiceType("RenderingControl", 1), remoteDevice);
                        // The first RenderingControl version 1 match is taken, or null when none
                        // is found; only a non-null result lets the device in.
                        if ((findServices2.size() > 0 ? (Service) findServices2.iterator().next() : null) != null) {
                            // The spinner layer is hidden on the first qualifying device and is
                            // not shown again here.
                            ViewExtensions.setInvisible(routePickerView.getWaitingView(), true);
                            // There is no duplicate check, so a device that passes twice is listed
                            // twice.
                            routePickerView.getDeviceList().add(remoteDevice);
                            UICollectionView tableView = routePickerView.getTableView();
                            // listOf with one argument gives a single-element list whose only
                            // entry is the whole device list, and J0 receives that.
                            List list = CollectionsKt.listOf(routePickerView.getDeviceList());
                            int i3 = UICollectionView.C1;
                            tableView.J0(list, null);
                        }
                        return unit;
                    }
                }
                return unit;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                // Removes the first equal entry; a device not in the list leaves it unchanged, but
                // the table is still reloaded.
                routePickerView.getDeviceList().remove(remoteDevice);
                UICollectionView tableView = routePickerView.getTableView();
                List list = CollectionsKt.listOf(routePickerView.getDeviceList());
                int i2 = UICollectionView.C1;
                tableView.J0(list, null);
                return unit;
            }
        }
    }

    /**
     * The picker-then-device argument order selects variant 1, which removes the device.
     */
    public DeviceListCoroutine(RoutePickerView routePickerView, RemoteDevice remoteDevice, Continuation continuation) {
        super(2, continuation);
        this.variant = 1;
        this.pickerView = routePickerView;
        this.device = remoteDevice;
    }
}
