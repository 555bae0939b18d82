// Stand-in for Cling's SeekMode (UPnP AVTransport model, not served): the unit of a Seek target.
package org.fourthline.cling.support.model;

public enum SeekMode { TRACK_NR, ABS_TIME, REL_TIME, ABS_COUNT, REL_COUNT, CHANNEL_FREQ, TAPE_INDEX, FRAME }
