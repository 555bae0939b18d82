/*
 * Registry listener for one RoutePickerView. When a remote device appears, it logs the device's
 * name and launches an add-variant DeviceListCoroutine in a new SelectionScope, which decides
 * whether the device enters the picker's list.
 */
package app.cast;

import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;

import app.editor2.ViewUtils;

import org.fourthline.cling.registry.RegistryListener;

public final class RemoteDeviceListener implements RegistryListener {
    public final RoutePickerView pickerView;

    public RemoteDeviceListener(RoutePickerView routePickerView) {
        this.pickerView = routePickerView;
    }

    public final void onDeviceAdded(RemoteDevice remoteDevice) {
        DeviceDetails deviceDetails = remoteDevice.details;
        String str;
        // Prefers the friendly name from the device details and falls back to getDisplayString
        // when the details or the name are null.
        if (deviceDetails == null || (str = deviceDetails.friendlyName) == null) {
            str = remoteDevice.getDisplayString();
        }
        ViewUtils.logMessage("Remote device available: ", str, "RoutePickerListView");
        ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
        SelectionScope.launch(new SelectionScope(), new DeviceListCoroutine(remoteDevice, this.pickerView, null));
    }
}
