// Stand-in for Cling's TransportState (UPnP AVTransport model, not served).
package org.fourthline.cling.support.model;

public enum TransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, PAUSED_RECORDING, RECORDING, NO_MEDIA_PRESENT, CUSTOM;

    public static TransportState valueOrCustomOf(String s) {
        try {
            return valueOf(s);
        } catch (RuntimeException e) {
            return CUSTOM;
        }
    }
}
