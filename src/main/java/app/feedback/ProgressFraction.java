/*
 * Maps a sub-step's progress into an overall fraction: each invoke adds the incoming float to the
 * numerator ref's current count and divides by the denominator ref. Both refs are read on every
 * call, so the caller can advance them between steps without making a new instance.
 */
package app.feedback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Forwards (offset + value) / total to the callback, where offset and total are read from the refs.
 */
public final class ProgressFraction implements Function1 {

    public final Ref.IntRef numerator;
    public final Ref.IntRef denominator;
    public final Function1 callback;
    public final int selector;

    public ProgressFraction(Ref.IntRef numerator, Ref.IntRef denominator, Function1 callback, int i) {
        this.selector = i;
        this.numerator = numerator;
        this.denominator = denominator;
        this.callback = callback;
    }

    /**
     * Every selector branch computes the same value, so the selector only tells construction sites
     * apart. Example: numerator 2, denominator 5 and an incoming 0.5 give (2 + 0.5) / 5 = 0.5.
     */
    @Override
    public final Object invoke(Object obj) {
        // Casts its argument to Float, so a non-Float throws ClassCastException and a null throws
        // NullPointerException on unboxing.
        float floatValue = (Float) obj;
        switch (this.selector) {
            case 0: {
                // This is float division, so a denominator of 0 gives Infinity, or NaN when the
                // sum is also 0, rather than an exception.
                Float fraction = (float) ((Integer.valueOf(this.numerator.element).floatValue() + floatValue) * 1.0
                        / Integer.valueOf(this.denominator.element).floatValue());
                this.callback.invoke(fraction);
                break;
            }
            case 1: {
                Float fraction = (float) ((Integer.valueOf(this.numerator.element).floatValue() + floatValue) * 1.0
                        / Integer.valueOf(this.denominator.element).floatValue());
                this.callback.invoke(fraction);
                break;
            }
            case 2: {
                Float fraction = (float) ((Integer.valueOf(this.numerator.element).floatValue() + floatValue) * 1.0
                        / Integer.valueOf(this.denominator.element).floatValue());
                this.callback.invoke(fraction);
                break;
            }
            case 3: {
                Float fraction = (float) ((Integer.valueOf(this.numerator.element).floatValue() + floatValue) * 1.0
                        / Integer.valueOf(this.denominator.element).floatValue());
                this.callback.invoke(fraction);
                break;
            }
            case 4: {
                Float fraction = (float) ((Integer.valueOf(this.numerator.element).floatValue() + floatValue) * 1.0
                        / Integer.valueOf(this.denominator.element).floatValue());
                this.callback.invoke(fraction);
                break;
            }
            case 5: {
                Float fraction = (float) ((Integer.valueOf(this.numerator.element).floatValue() + floatValue) * 1.0
                        / Integer.valueOf(this.denominator.element).floatValue());
                this.callback.invoke(fraction);
                break;
            }
            default: {
                Float fraction = (float) ((Integer.valueOf(this.numerator.element).floatValue() + floatValue) * 1.0
                        / Integer.valueOf(this.denominator.element).floatValue());
                this.callback.invoke(fraction);
                break;
            }
        }
        // The Unit result carries nothing; the fraction reaches the caller only through the
        // callback.
        return Unit.INSTANCE;
    }

}
