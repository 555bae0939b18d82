/*
 * Applies one of four actions, picked by mode, to the object it is invoked with. In modes 0 and 1
 * and any other value, the argument is a ConstraintMaker, and the view is pinned using offset as a
 * margin or a height. In mode 2 the argument is a DeveloperSettingsFragment: the call flips the
 * short-interval data-edu reminder preference and retitles one settings row. Each call returns
 * Unit.
 */
package alert;

import app.prefs.AppPrefs;

import app.ui.AsyncUtils;

import app.ui.ConstraintMaker;

import android.content.SharedPreferences;

import alert2.AlertViewController;

import app.settings.DeveloperSettingsFragment;
import app.settings.DeveloperVcItem;

import app.ui2.VaultAssetPageViewController;

import preview.PreviewStore;

public final class DataEduReminderApplier implements kotlin.jvm.functions.Function1 {
    public final int mode;
    /**
     * Its role depends on mode: a distance in modes 0 and 1, a list index in mode 2, and a fixed
     * height otherwise.
     */
    public final int offset;

    public DataEduReminderApplier(int offset, int mode) {
        this.mode = mode;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int amount = offset;
        switch (i) {
            case 0: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.center.alignToParent();
                constraintMaker.left.connectSideToParent().offset(amount);
                // Both sides are inset by the same amount.
                constraintMaker.right.connectSideToParent().inset(amount);
                constraintMaker.height.setMargin(-2.0f);
                break;
            }
            case 1: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int alertFlag = AlertViewController.flag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.connectToParent();
                constraintMaker.centerX.equalToParent();
                // The bottom offset is negated, so an offset of 12 passes -12 here, while the top
                // stays flush with the parent.
                constraintMaker.bottom.connectSideToParent().offset(-amount);
                constraintMaker.top.connectSideToParent();
                break;
            }
            case 2: {
                DeveloperSettingsFragment developerSettingsFragment = (DeveloperSettingsFragment) obj;
                PreviewStore companion = DeveloperSettingsFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(developerSettingsFragment, "vc");
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                // Reads the flag with a default of false and writes its negation, so each call
                // toggles it: an absent key reads as false and true is written.
                AsyncUtils.putBoolean(sharedPreferences, "SETTING_DATA_EDU_REMINDER_SHORT_INTERVAL", !sharedPreferences.getBoolean("SETTING_DATA_EDU_REMINDER_SHORT_INTERVAL", false));
                // offset must index the row this toggle belongs to; the cast fails if an item of
                // another type sits at that index.
                DeveloperVcItem developerVcItem = (DeveloperVcItem) developerSettingsFragment.items.get(amount);
                String str = "Data-edu reminder: 30 days (tap to enable 3-min test)";
                // The title is chosen from the value read back after the toggle, so it describes
                // the new state.
                if (sharedPreferences.getBoolean("SETTING_DATA_EDU_REMINDER_SHORT_INTERVAL", false)) {
                    str = "Data-edu reminder: 3 min (test ON)";
                }
                developerVcItem.title = str;
                developerSettingsFragment.getCollectionView().reloadData();
                break;
            }
            default: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int defaultIndex = VaultAssetPageViewController.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Here offset becomes the view's height, not a gap.
                constraintMaker.height.setMargin((float) amount);
                constraintMaker.top.connectSideToParent();
                constraintMaker.width.connectToParent();
                constraintMaker.centerX.equalToParent();
                break;
            }
        }
        return unit;
    }
}
