/*
 * A mutable description of a UPnP device, filled field by field and turned into a Cling
 * RemoteDevice by toDevice. Conversion first recurses through embedded devices, then builds the
 * device details, icons and services, and finally asks the supplied device to create the result.
 * The lists are untyped: resources hold ResourceSpec, icons IconInfo, services ServiceDescriptor
 * and embeddedDevices DeviceDescriptor. A wrong element type fails with ClassCastException during
 * conversion.
 */
package app.upnp.descriptor;

import app.cache.ErrorResponse;
import app.ui.BoundedPosition;
import model.ModelInfo;
import parsing.ParsedUri;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.fourthline.cling.model.meta.UDAVersion;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.Icon;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;

import org.fourthline.cling.model.ValidationException;

import types.DeviceExtras;
import org.fourthline.cling.model.types.DeviceType;
import types.ResourceSpec;
import org.fourthline.cling.model.types.UDN;

public final class DeviceDescriptor {
    public String udn;
    public DeviceType type;
    public String friendlyName;
    public String manufacturer;
    public URI manufacturerUrl;
    public String modelDescription;
    public String modelName;
    public String modelNumber;
    public String serialNumber;
    public URI presentationUrl;
    public URI modelUrl;
    public String upc;
    public URL baseUrl;
    public DeviceExtras deviceExtras;
    public final BoundedPosition specVersion;
    public final ArrayList resources = new ArrayList();
    public final ArrayList icons = new ArrayList();
    public final ArrayList services = new ArrayList();
    public final ArrayList embeddedDevices = new ArrayList();

    public DeviceDescriptor() {
        // After construction, major and minor are set explicitly to 1 and 0.
        BoundedPosition version = new BoundedPosition(1, (byte) 0);
        version.major = 1;
        version.minor = 0;
        specVersion = version;
    }

    /**
     * Builds the device from this descriptor, its icons, its services and its
     * embedded devices.
     */
    public RemoteDevice toDevice(Device context, UDAVersion deviceVersion, URL url)
            throws ValidationException {
        // recursive converting embedded devices
        ArrayList children = new ArrayList<>();
        // Children are converted before this device, using the same context, version and URL, so
        // an exception from any embedded device propagates before this device is built.
        for (DeviceDescriptor descriptor : (ArrayList<DeviceDescriptor>) this.embeddedDevices) {
            children.add(descriptor.toDevice(context, deviceVersion, url));
        }

        // convert the rest
        DeviceType deviceType = this.type;
        // The stored udn string is parsed into a UDN here.
        UDN udn = UDN.valueOf(this.udn);
        Object deviceDefLog = DeviceDetails.log;
        // The manufacturer name is carried in the description of a kind 8 ErrorResponse; the model
        // name and number go into a kind 2 ModelInfo.
        ErrorResponse manufacturerInfo = new ErrorResponse(8);
        manufacturerInfo.errorDescription = this.manufacturer;
        ModelInfo modelInfo = new ModelInfo(2);
        modelInfo.name = this.modelName;
        modelInfo.number = this.modelNumber;
        ArrayList resources = this.resources;
        // Resources are copied into a typed array sized to the list; an empty list gives an empty
        // array.
        ResourceSpec[] resourceSpecs = (ResourceSpec[]) resources.toArray(new ResourceSpec[resources.size()]);
        // The details combine the url argument with the friendly name, manufacturer, model, serial
        // number, UPC, presentation URL, resources and extras.
        DeviceDetails deviceDef = new DeviceDetails(url,
                this.friendlyName,
                manufacturerInfo,
                modelInfo,
                this.serialNumber,
                this.upc,
                this.presentationUrl,
                resourceSpecs,
                this.deviceExtras);

        Icon[] iconDefs = new Icon[this.icons.size()];
        int i = 0;
        for (IconInfo ord : (ArrayList<IconInfo>) this.icons) {
            Object iconDefLog = Icon.log;
            String mimeType = ord.mimeType;
            // A null or empty MIME type becomes null instead of being parsed; for example "" gives
            // null, while "image/png" is parsed.
            ParsedUri parsedMimeType = mimeType != null && mimeType.length() > 0 ? ParsedUri.parse(mimeType) : null;
            iconDefs[i++] = new Icon(parsedMimeType,
                    ord.width,
                    ord.height,
                    ord.depth,
                    ord.url);
        }

        // context must be a RemoteDevice. It is the object whose createDevice builds the result,
        // and every service is converted against it.
        RemoteDevice device = (RemoteDevice) context;
        RemoteService[] serviceResults = new RemoteService[this.services.size()];
        Iterator iterator = this.services.iterator();
        int index = 0;
        // Services keep their list order in the array.
        while (iterator.hasNext()) {
            serviceResults[index] = ((ServiceDescriptor) iterator.next()).toService(context);
            index++;
        }
        // The converted embedded devices are passed as the children list, in list order.
        return device.createDevice(deviceType,
                deviceVersion,
                udn,
                deviceDef,
                iconDefs,
                serviceResults,
                children);
    }
}
