// Stand-in for Cling's PositionInfo (UPnP AVTransport model, not served): the answer of GetPositionInfo.
package org.fourthline.cling.support.model;

import java.util.Map;

public class PositionInfo {
    private final String trackURI;
    private final String trackDuration;
    private final String relTime;

    public PositionInfo(Map<String, String> output) {
        this.trackURI = output.get("TrackURI");
        this.trackDuration = output.get("TrackDuration");
        this.relTime = output.get("RelTime");
    }

    public String getTrackURI() { return trackURI; }
    public String getTrackDuration() { return trackDuration; }
    public String getRelTime() { return relTime; }

    /** "H:MM:SS" (fractions dropped) in seconds; 0 for NOT_IMPLEMENTED or nothing. */
    public static long toSeconds(String time) {
        if (time == null || !time.matches("\\d+:\\d{1,2}:\\d{1,2}(\\.\\d+)?")) return 0;
        String[] p = time.split("[:.]");
        return Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + Long.parseLong(p[2]);
    }

    public long getTrackElapsedSeconds() { return toSeconds(relTime); }
    public long getTrackDurationSeconds() { return toSeconds(trackDuration); }
}
