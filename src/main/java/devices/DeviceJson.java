/*
 * Carries one listed device's name, type, system and id, with the display detail computed once at
 * construction. The fields are final, so a later change needs a new object.
 */
package devices;

/**
 * One signed-in device of the account, as the server lists it when the device limit is reached
 * ("device_name", "device_type", "device_system", "uuid"). The revoke screen shows name and detail.
 */
/** Open: the server's answer is read into its subclass PVCloud.DeviceInfo (the login's device list). */
public class DeviceJson {
    public final String name;
    public final String type;
    public final String system;
    public final String deviceId;
    /** Type and system, e.g. "Phone Android 14". */
    public final String detail;

    public DeviceJson(String name, String type, String system, String deviceId) {
        this.name = name;
        this.type = type;
        this.system = system;
        this.deviceId = deviceId;
        // String concatenation turns a null part into the text null, e.g. type "Phone" with no
        // system gives "Phone null".
        this.detail = type + " " + system;
    }
}
