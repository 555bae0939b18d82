/*
 * Section whose three rows are shown together or not at all. load() lists them only when
 * PVApplication.flag is clear and AppPrefs.isCloudHeaderShown() is true; otherwise items is a new
 * empty list.
 */
package app.settings2;

import android.content.SharedPreferences;

import app.prefs.AppPrefs;
import app.ui.menu.ActionItem;

import cn.evnemex.pv.PVApplication;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class ListSection extends SettingSection {
    /**
     * These three fields start null and are not set here. They must be assigned before load()
     * takes the showing branch, or the list will hold nulls.
     */
    public ActionItem firstItem;
    public ActionItem secondItem;
    public ActionItem thirdItem;

    public ListSection(String str, int i) {
        super(str, i);
    }

    @Override // app.settings2.SettingSection
    public final void load() {
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        boolean z = false;
        if (!PVApplication.flag && AppPrefs.isCloudHeaderShown()) {
            z = true;
        }
        if (z) {
            this.items = new ArrayList<>(CollectionsKt.listOf(new ActionItem[]{this.firstItem, this.secondItem, this.thirdItem}));
        } else {
            this.items = new ArrayList<>();
        }
    }
}
