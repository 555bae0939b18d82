/*
 * Wraps a StyleBinding as a no-argument callback. Invoking it hands the binding to the binding's
 * own applier, if one is set, and returns Unit. All three kind branches run the same steps, so
 * kind never changes the outcome. StyleClickListener passes these as the last argument of its
 * dismiss call.
 */
package alert;

public final class BindingCallbackAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final StyleBinding binding;

    public BindingCallbackAction(StyleBinding styleBinding, int kind) {
        this.kind = kind;
        binding = styleBinding;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                StyleBinding styleBinding = binding;
                kotlin.jvm.functions.Function1 applier = styleBinding.applier;
                // A binding may have no applier; invoking it then does nothing and still returns
                // Unit.
                if (applier != null) {
                    applier.invoke(styleBinding);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                StyleBinding styleBinding = binding;
                kotlin.jvm.functions.Function1 applier = styleBinding.applier;
                if (applier != null) {
                    applier.invoke(styleBinding);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                StyleBinding styleBinding = binding;
                kotlin.jvm.functions.Function1 applier = styleBinding.applier;
                if (applier != null) {
                    applier.invoke(styleBinding);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
