package app.cache;

public abstract class Cpu {
    /**
     * The total number of processors on the device.
     */
    public static final int processorCount;

    static {
        // This is read once when the class loads, so later changes in available processors are not
        // seen.
        processorCount = Runtime.getRuntime()
                .availableProcessors();
    }
}
