/*
 * Holds the "GENERAL" settings rows and chooses which of them are shown. The constructor builds
 * every row once, so repeated load() calls reuse the same objects; load() only rebuilds the items
 * list. When PVApplication.flag is set, the list has language, appearance, the three sub-album
 * rows and live photo preview. Otherwise it also has collections and duplicate removal, the
 * similar-photo remover on Android N and newer, moving albums from fake mode and screenshot
 * permission.
 */
package app.settings2;

import android.content.SharedPreferences;
import android.os.Build;

import app.coroutines.ContextReducer;

import app.ui.ActionCallback;
import app.prefs.AppPrefs;
import app.ui.menu.ActionItem;
import app.ui.menu.SettingsItem;
import app.ui3.CommonUtilKt;

import cn.evnemex.pv.PVApplication;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class GeneralSection extends SettingSection {
    public final ActionItem collections;
    public final SettingsItem languageSetting;
    public final ActionItem livePhotoPreview;
    public final ActionItem removeDuplicates;
    public final ActionItem removeSimilarDuplicates;
    public final SettingsItem subAlbumsPosition;
    public final SettingsItem subAlbumsDirection;
    public final SettingsItem subAlbumsStyle;
    public final SettingsItem appearance;
    public final SettingsItem moveAlbumsFromFakeMode;
    public final ActionItem allowScreenshots;

    public GeneralSection() {
        super("GENERAL", 2);
        // The Language row uses one SettingAction(2) instance as its handler; index 2 pushes the
        // language picker.
        SettingAction action = new SettingAction(2);
        // The trailing 8 and the other final numbers on these items are passed to SettingsItem as
        // shown; their meaning is set there.
        this.languageSetting = new SettingsItem("Language", null, false, null, null, null, null, action, 1022, 8);
        // Rows built with an ActionCallback and a ContextReducer instead of a SettingAction, such
        // as this one and allowScreenshots, all use mask 1402.
        this.livePhotoPreview = new ActionItem("Live Photo Preview", null, false, null, null, new ActionCallback(19), new ContextReducer(16), null, 1402);
        this.subAlbumsPosition = new SettingsItem("Sub-albums Position", null, false, null, null, null, null, null, 2046, 5);
        this.subAlbumsDirection = new SettingsItem("Sub-albums Direction", null, false, null, null, null, null, null, 2046, 4);
        this.subAlbumsStyle = new SettingsItem("Sub-albums Style", null, false, null, null, null, null, null, 2046, 6);
        this.appearance = new SettingsItem("Appearance", null, false, null, null, null, null, null, 2046, 3);
        // Indices 3, 4 and 5 send these three rows to the collections screen, the duplicate
        // remover and the remover's similar-photo mode.
        this.collections = new ActionItem("Collections", null, false, null, null, null, null, new SettingAction(3), 1022);
        this.removeDuplicates = new ActionItem("Remove Duplicate Photos", null, false, null, null, null, null, new SettingAction(4), 1022);
        this.removeSimilarDuplicates = new ActionItem("Remove Duplicate Similar Photos", null, false, null, null, null, null, new SettingAction(5), 1022);
        this.moveAlbumsFromFakeMode = new SettingsItem("Move albums from fake mode", null, false, null, null, null, null, null, 2046, 7);
        this.allowScreenshots = new ActionItem("Allow screenshots", null, false, null, null, new ActionCallback(20), new ContextReducer(17), null, 1402);
    }

    @Override // app.settings2.SettingSection
    public final void load() {
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        boolean isFake = PVApplication.flag;
        SettingsItem subAlbumsStyle = this.subAlbumsStyle;
        SettingsItem subAlbumsDirection = this.subAlbumsDirection;
        SettingsItem subAlbumsPosition = this.subAlbumsPosition;
        SettingsItem appearance = this.appearance;
        SettingsItem languageSetting = this.languageSetting;
        ActionItem livePhotoPreview = this.livePhotoPreview;
        // The flag-set list leaves out collections, both duplicate removers, moving albums and
        // screenshots, and puts livePhotoPreview sixth and last.
        if (isFake) {
            this.items = new ArrayList<>(CollectionsKt.listOf(new ActionItem[]{languageSetting, appearance, subAlbumsPosition, subAlbumsDirection, subAlbumsStyle, livePhotoPreview}));
            return;
        }
        // The first five rows are shared with the flag-set branch and keep the same order;
        // collections and duplicate removal follow them.
        ArrayList<ActionItem> arrayList = new ArrayList<>(CollectionsKt.listOf(new ActionItem[]{languageSetting, appearance, subAlbumsPosition, subAlbumsDirection, subAlbumsStyle, this.collections, this.removeDuplicates}));
        this.items = arrayList;
        // The similar-photo remover is only considered from API 24 up. On older devices the list
        // goes straight from removeDuplicates to the last three rows, which gives 10 entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CommonUtilKt.addToList(arrayList, this.removeSimilarDuplicates);
        }
        // These rows are appended after the optional entry, so livePhotoPreview ends up last in
        // both branches.
        this.items.addAll(CollectionsKt.listOf(new ActionItem[]{this.moveAlbumsFromFakeMode, this.allowScreenshots, livePhotoPreview}));
    }
}
