/*
 * Builds the "SECURITY" section and sets each row's enabled state from the stored passcodes.
 * load() first works out the flags. With a real passcode that is neither null nor empty, change
 * passcode, fake passcode and fingerprint unlock are enabled, and change fake passcode is enabled
 * only if a fake passcode exists. With no real passcode all four are disabled. It then builds the
 * list: under PVApplication.flag only the change-passcode row, otherwise the passcode row followed
 * by the rest.
 */
package app.settings2;

import android.content.SharedPreferences;

import app.coroutines.ContextReducer;

import app.prefs.AppPrefs;
import app.ui.ActionCallback;
import app.ui.menu.ActionItem;
import app.ui.menu.SettingsItem;
import app.ui3.CommonUtilKt;

import cn.evnemex.pv.PVApplication;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;


public final class SecuritySection2 extends SettingSection {
    public final ActionItem changeFakePasscode;
    public final ActionItem changePasscode;
    public final FakePasscodeSetting fakePasscode;
    public final ActionItem passcode;
    public final ActionItem unlockAllAlbums;
    public final ActionItem unlockWithFingerprint;
    public final SettingsItem taldaRia;

    public SecuritySection2() {
        super("SECURITY", 2);
        this.changePasscode = new ActionItem("Change Passcode", null, false, null, null, null, null, new SettingAction(7), 1022);
        this.passcode = new ActionItem("Passcode", null, false, null, null, new ActionCallback(21), new ContextReducer(18), null, 1402);
        // FakePasscodeSetting is held as an ActionItem in load(), so it can share the items list
        // with the other rows.
        this.fakePasscode = new FakePasscodeSetting("Fake Passcode", null, false, null, null, new ActionCallback(14), null, null, 1914);
        this.changeFakePasscode = new ActionItem("Change Fake Passcode", null, false, null, null, null, null, new SettingAction(8), 1022);
        this.unlockWithFingerprint = new ActionItem("Unlock with fingerprint", null, false, null, null, new ActionCallback(22), new ContextReducer(19), null, 1402);
        // This row has both an ActionCallback in the fifth slot and SettingAction(9), which opens
        // the album password dialog in unlock-all mode.
        this.unlockAllAlbums = new ActionItem("Unlock All Albums", null, false, null, new ActionCallback(23), null, null, new SettingAction(9), 958);
        this.taldaRia = new SettingsItem("Urgent Switch", "Off", false, null, null, null, null, null, 2044, 11);
    }

    @Override // app.settings2.SettingSection
    public final void load() {
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        boolean isFake = PVApplication.flag;
        // Only the empty string counts here. A null passcode gives false from areEqual and is
        // caught by the separate null test below, which sends it to the disabled branch.
        boolean noPasscode = Intrinsics.areEqual(AppPrefs.getRealPasscode(), "");
        ActionItem unlockWithFingerprint = this.unlockWithFingerprint;
        ActionItem fakePasscode = this.fakePasscode;
        ActionItem changeFakePasscode = this.changeFakePasscode;
        ActionItem changePasscode = this.changePasscode;
        if (!noPasscode && AppPrefs.getRealPasscode() != null) {
            changePasscode.enabled = true;
            fakePasscode.enabled = true;
            unlockWithFingerprint.enabled = true;
            // A null fake passcode disables only the change row; the fakePasscode row stays
            // enabled.
            if (AppPrefs.getFakePasscode() == null) {
                changeFakePasscode.enabled = false;
            } else {
                changeFakePasscode.enabled = true;
            }
        } else {
            changePasscode.enabled = false;
            fakePasscode.enabled = false;
            changeFakePasscode.enabled = false;
            unlockWithFingerprint.enabled = false;
        }
        // The enabled flags are set before this branch, so the single-row list also reflects the
        // passcode state.
        if (isFake) {
            this.items = new ArrayList<>(CollectionsKt.listOf(changePasscode));
            return;
        }
        // Order is fixed: the passcode row, then change passcode, then fake passcode appended
        // directly; the later rows go through addToList.
        ArrayList<ActionItem> arrayList = new ArrayList<>(CollectionsKt.listOf(new ActionItem[]{this.passcode, changePasscode}));
        this.items = arrayList;
        arrayList.add(fakePasscode);
        CommonUtilKt.addToList(this.items, changeFakePasscode);
        CommonUtilKt.addToList(this.items, unlockWithFingerprint);
        CommonUtilKt.addToList(this.items, this.unlockAllAlbums);
        CommonUtilKt.addToList(this.items, this.taldaRia);
    }
}
