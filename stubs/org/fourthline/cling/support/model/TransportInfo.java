// Stand-in for Cling's TransportInfo (UPnP AVTransport model, not served): the answer of GetTransportInfo.
package org.fourthline.cling.support.model;

import java.util.Map;

public class TransportInfo {
    private final TransportState currentTransportState;
    private final String currentTransportStatus;
    private final String currentSpeed;

    public TransportInfo(Map<String, String> output) {
        this.currentTransportState = TransportState.valueOrCustomOf(output.get("CurrentTransportState"));
        this.currentTransportStatus = output.get("CurrentTransportStatus");
        this.currentSpeed = output.get("CurrentSpeed");
    }

    public TransportState getCurrentTransportState() { return currentTransportState; }
    public String getCurrentTransportStatus() { return currentTransportStatus; }
    public String getCurrentSpeed() { return currentSpeed; }
}
