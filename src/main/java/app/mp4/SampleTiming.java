/*
 * Holder for one sample's timing values. BoxComparator case 0 sorts these by timestamp.
 */
package app.mp4;

public final class SampleTiming {

    public long duration;
    public long sequence;
    public long timestamp;
}
