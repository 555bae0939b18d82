/*
 * Turns a (done, total) pair of byte counts into a fraction and forwards (fraction, done) to the
 * wrapped callback, halving the fraction when the flag is set.
 */
package cloud.rallalin;

public final class ProgressRatioMapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 callback;
    public final boolean halved;

    public ProgressRatioMapper(boolean halved, kotlin.jvm.functions.Function2 callback) {
        this.halved = halved;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object current, Object total) {
        Long done = (Long) current;
        // Example: 50 of 200 gives 0.25, or 0.125 when halved. A total of 0 gives Infinity or NaN
        // under float division rather than an exception.
        float ratio = done.floatValue() / ((Long) total).floatValue();
        Float progress = ratio;
        // The ratio is halved when this mapper covers only half of the whole work.
        if (this.halved) {
            progress = ratio * 0.5F;
        }

        // The done count is passed through unchanged as the second argument.
        this.callback.invoke(progress, done);
        return kotlin.Unit.INSTANCE;
    }
}
