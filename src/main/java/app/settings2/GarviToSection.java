/*
 * Builds the "Nearby Drop" settings section, which holds one iPhone transfer entry and one Android
 * transfer entry. Each load() rebuilds items from PVApplication.flag. When the flag is set, the
 * section gets a new empty list; otherwise it lists the iPhone row and then the Android row.
 */
package app.settings2;

import android.content.SharedPreferences;

import app.prefs.AppPrefs;
import app.ui.menu.ActionItem;
import app.ui.menu.SettingsItem;

import cn.evnemex.pv.PVApplication;

import java.util.ArrayList;

public final class GarviToSection extends SettingSection {
    public final SettingsItem transferWithIphone = new SettingsItem("Transfer with iPhone", null, false, null, null, null, null, null, 2046, 9);
    public final ActionItem transferWithAndroid = new ActionItem("Transfer with Android", null, false, null, null, null, null, new SettingAction(6), 1022);

    public GarviToSection() {
        // Mask 2 leaves bit 0 clear, so the "Nearby Drop" title is kept rather than replaced by
        // null.
        super("Nearby Drop", 2);
    }

    @Override // app.settings2.SettingSection
    public final void load() {
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        if (PVApplication.flag) {
            // A new list is assigned instead of clearing the old one, so any holder of the
            // previous list still sees its entries.
            this.items = new ArrayList<>();
            return;
        }
        ArrayList<ActionItem> arrayList = new ArrayList<>();
        this.items = arrayList;
        arrayList.add(this.transferWithIphone);
        this.items.add(this.transferWithAndroid);
    }
}
