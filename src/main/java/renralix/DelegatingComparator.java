/*
 * Comparator that forwards each comparison to a two-argument callback held in target and turns its
 * Number result into an int. Kind 0 treats target as a CallbackAdapter, and every other kind
 * treats it as a Function2, so kind 1 and the default branch behave identically.
 */
package renralix;

import app.ui.CallbackAdapter;

import java.util.Comparator;

public final class DelegatingComparator implements Comparator {

    public final int kind;

    public final Object target;

    public DelegatingComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0 -> {
                // A target whose type does not match its kind, or a result that is not a Number,
                // fails with ClassCastException.
                return ((Number) ((CallbackAdapter) target).invoke(a, b)).intValue();
            }
            case 1 -> {
                return ((Number) ((kotlin.jvm.functions.Function2) target).invoke(a, b)).intValue();
            }
            default -> {
                return ((Number) ((kotlin.jvm.functions.Function2) target).invoke(a, b)).intValue();
            }
        }
    }
}
