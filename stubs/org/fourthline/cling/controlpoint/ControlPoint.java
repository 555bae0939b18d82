// Stand-in for Cling's ControlPoint (UPnP/DLNA library, not served): runs actions on remote services and searches for devices.
package org.fourthline.cling.controlpoint;

public interface ControlPoint {
    void execute(ActionCallback callback);
    void search();
}
