/*
 * Button action that sets a shared Ref.BooleanRef to true, so code holding the same ref can later
 * see that the button was chosen; both kinds do the same.
 */
package app.settings;

import alert2.ButtonConfig;

import preview.PreviewStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FlagSetter implements Function1 {
    public final int kind;
    public final Ref.BooleanRef flagRef;

    /**
     * The ref is shared, not copied, so the write in invoke is visible to whoever created it.
     */
    public FlagSetter(Ref.BooleanRef booleanRef, int i) {
        this.kind = i;
        this.flagRef = booleanRef;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Ref.BooleanRef booleanRef = this.flagRef;
        // The button itself is unused; it is only checked for null, which throws.
        ButtonConfig buttonConfig = (ButtonConfig) obj;
        switch (i) {
            case 0:
                PreviewStore previewStore = DeveloperSettingsFragment.companion;
                Intrinsics.checkNotNullParameter(buttonConfig, "<unused var>");
                booleanRef.element = true;
                return unit;
            default:
                PreviewStore previewStore2 = DeveloperSettingsFragment.companion;
                Intrinsics.checkNotNullParameter(buttonConfig, "<unused var>");
                booleanRef.element = true;
                return unit;
        }
    }
}
