/*
 * Function1 whose behaviour is picked by index. Case 0 handles a switch toggle: it stores the
 * checked state in app preferences under a key derived from the label and logs a settings event.
 * Any other index applies constraints that size a view, pin it to the parent's left and center it
 * vertically.
 */
package app.settings;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.util.StringUtils;
import app.prefs.AppPrefs;
import app.ui.AsyncUtils;
import app.ui.ConstraintMaker;
import app.ui3.EventBus;
import app.ui3.TintedSwitch;
import kotlin.Unit;

public final class SettingClassificationHandler implements Function1 {
    public final int index;
    public final String label;

    public SettingClassificationHandler(String label, int index) {
        this.index = index;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        String name = this.label;
        // The argument's type depends on index, so pairing the wrong object with an index fails
        // the cast with a ClassCastException.
        switch (this.index) {
            case 0:
                TintedSwitch sender = (TintedSwitch) obj;
                int section = CollectionsFragment.DEFAULT_SECTION;
                Intrinsics.checkNotNullParameter(sender, "sender");
                SharedPreferences sp = AppPrefs.preferences;
                boolean checked = sender.isChecked();
                // The key is derived from label together with the fixed prefix and suffix strings,
                // so each label has its own stored flag.
                String key = com.google.android.gms.internal.measurement.t_2.k("SETTING_", name, "_CLASSIFICATION_SHOW");
                AsyncUtils.putBoolean(AppPrefs.preferences, key, checked);

                StringUtils.logEvent("ClassificationSettingChange", EventBus.instance, null);

                return unit;

            default:
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.size.setSize(-2);
                maker.left.alignWithParent();
                maker.centerY.centerInParent();
                // With no label, the view is aligned with the parent on the right as well as on
                // the left.
                if (name == null) {
                    maker.right.alignWithParent();
                }
                return unit;
        }
    }
}
