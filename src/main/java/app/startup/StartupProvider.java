/*
 * Lazy-value factory whose kind chooses what invoke produces: a configured Gson, a map of
 * per-language tables read from assets, a live-photo handler for the device maker, a check for a
 * live_photo media column, or a preference update. The other kinds only read a static field to
 * force class initialisation and return Unit. All the work runs inside one try whose catch
 * rethrows any Throwable unchanged, so asset I/O errors reach the caller without a throws clause.
 */
package app.startup;

import app.prefs.AppPrefs;
import app.ui.AsyncUtils;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;


import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.cloudconfig.PVCloudConfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.Primitives;

import app.prefs.SyncStatus;

import albumview.DuplicateRemoveSettingVc;

import app.album3.ImportOptionsMenu;

import app.albumlist.AlbumListFragment;

import app.belbevel.EduQuestionPage;
import app.belbevel.Step;
import app.belbevel.StorageOption;

import app.model2.TagSettingsFragment;

import app.evnemex.picker.PHPickerMomentsViewController;

import app.jobs.RestorePurchasesFragment;
import app.jobs.VipRestoreFragment;

import app.ui2.TextInputDialog;
import app.ui2.VaultAssetPageViewController;

import app.ui3.LanguageTables;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewStyleHolder;

import kotlin.enums.EnumEntries;

import okhttp3.OkHttpClient.Builder;
import okhttp3.OkHttpClient;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function0;

import livephoto.LivePhotoVendor;
import livephoto.LivePhotoVendorVivo;
import livephoto.Manufacturer;
import livephoto.VariantLivePhotoVendor;
import livephoto.VendorLivePhotoHandler;

import kotlin.jvm.internal.Intrinsics;

import media.SysAssetLoader;

import logging.AppLogger;

import logging.Logger2;

import pinch.ThumbPickerFragment;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;

import app.text.StringFormatter;

public final class StartupProvider implements Function0 {
    /**
     * Fixed at construction; values that no case handles fall to the default branch.
     */
    public final int kind;

    public StartupProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            Unit result = Unit.INSTANCE;
            switch (kind) {
                case 0: {
                    // Static reads in the no-op cases only trigger class initialisation
                    int typeDefault = StartupAction.TYPE_DEFAULT;
                    return result;
                }
                // Kind 1 backs InterstitialConfig's lazy Gson: the registered adapter handles
                // InterstitialConfig, and all other types use Gson's default mapping.
                case 1: {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(InterstitialConfig.class, new PVCloudConfig.PVCloudConfigTypeAdapter());
                    return gsonBuilder.create();
                }
                case 3: {
                    int stability = TextInputDialog.stability;
                    return result;
                }
                case 4: {
                    int stability = VaultAssetPageViewController.stability;
                    return result;
                }
                case 5: {
                    int stability = DuplicateRemoveSettingVc.stability;
                    return result;
                }
                // Kind 8 builds a map keyed by each entry of supportedLanguages. Each entry names
                // its asset file, so a hypothetical entry "de" would read de.json and be stored
                // under "de".
                case 8: {
                    HashMap hashMap = new HashMap<>();
                    PVApplication application = PVApplication.instance;
                    AssetManager assets = com.bumptech.glide.AppContext.get().getAssets();
                    for (String str : LanguageTables.supportedLanguages) {
                        Intrinsics.checkNotNull(assets);
                        // A missing asset makes open throw an IOException, which abandons the
                        // whole map and is rethrown by the catch.
                        InputStream open = assets.open(str + ".json");
                        Intrinsics.checkNotNullExpressionValue(open, "open(...)");
                        InputStreamReader inputStreamReader = new InputStreamReader(open);
                        Class cls = HashMap.class;
                        // The raw HashMap token makes nested JSON values come back as Gson's
                        // default types rather than typed fields.
                        Object e = new Gson().fromJson(inputStreamReader, com.google.gson.reflect.TypeToken.get(cls));
                        // Primitives.wrap leaves a non-primitive class unchanged, so this is a
                        // checked cast to HashMap.
                        hashMap.put(str, Primitives.wrap(cls).cast(e));
                    }
                    return hashMap;
                }
                case 21: {
                    int stability = TagSettingsFragment.stability;
                    return result;
                }
                case 22: {
                    int stability = RestorePurchasesFragment.stability;
                    return result;
                }
                case 23: {
                    int stability = VipRestoreFragment.stability;
                    return result;
                }
                case 25: {
                    // The Lazy read only initialises LivePhotoVendor. The handler is then chosen
                    // by manufacturer, and any maker not listed falls to
                    // VendorLivePhotoHandler(3).
                    kotlin.Lazy lazy = LivePhotoVendor.cache;
                    Manufacturer device = SyncStatus.manufacturer();
                    LivePhotoVendor livePhotoVendor;
                    switch (device) {
                        case Huawei:
                            livePhotoVendor = new VariantLivePhotoVendor(1);
                            break;
                        case Lg:
                            livePhotoVendor = new VendorLivePhotoHandler(0);
                            break;
                        case Samsung:
                            livePhotoVendor = new VendorLivePhotoHandler(2);
                            break;
                        case Xiaomi:
                            livePhotoVendor = new VendorLivePhotoHandler(4);
                            break;
                        case Vivo:
                            livePhotoVendor = new LivePhotoVendorVivo();
                            break;
                        case Honor:
                            livePhotoVendor = new VariantLivePhotoVendor(0);
                            break;
                        case Oppo:
                            livePhotoVendor = new VendorLivePhotoHandler(1);
                            break;
                        default:
                            livePhotoVendor = new VendorLivePhotoHandler(3);
                            break;
                    }
                    return livePhotoVendor;
                }
                case 26: {
                    // Column names are queried once and cached
                    if (SysAssetLoader.columnNames == null) {
                        // Setting an empty list first means a null cursor still leaves columnNames
                        // non-null, so later calls skip the query and the result is false.
                        SysAssetLoader.columnNames = EmptyList.INSTANCE;
                        Uri assetUri = SysAssetLoader.assetUri;
                        PVApplication application = PVApplication.instance;
                        // The selection limits the query to one row, but getColumnNames reports
                        // the provider's columns even when that row is absent.
                        Cursor cursor = com.bumptech.glide.AppContext.get().getContentResolver().query(assetUri, null, "_id = 1", null, null);
                        if (cursor != null) {
                            String[] columnNames = cursor.getColumnNames();
                            Intrinsics.checkNotNullExpressionValue(columnNames, "getColumnNames(...)");
                            int length2 = columnNames.length;
                            for (int i = 0; i < length2; i++) {
                                String str2 = StringFormatter.concat("columnName: ", columnNames[i]);
                                Logger2.forTag("SysAssetLoader").logger().log(3, str2);
                            }
                            String[] columnNames2 = cursor.getColumnNames();
                            Intrinsics.checkNotNullExpressionValue(columnNames2, "getColumnNames(...)");
                            // Later calls read this static list, so the column set is queried at
                            // most once per process.
                            SysAssetLoader.columnNames = ArraysKt.toList(columnNames2);
                            cursor.close();
                        }
                    }
                    List columns = SysAssetLoader.columnNames;
                    Intrinsics.checkNotNull(columns);
                    boolean contains = columns.contains("live_photo");
                    if (!contains) {
                        AppLogger.log("LivePhotoVendorVivo", "vivo does not have live_photo");
                    }
                    // The returned Boolean is true only when the provider exposes a live_photo
                    // column; a false result is also logged.
                    return contains;
                }
                case 27: {
                    int stability = ThumbPickerFragment.stability;
                    // Besides touching its class, kind 27 stores the
                    // SETTING_OLD_VERSION_UPDATE_DONE flag as true.
                    AsyncUtils.putBoolean(AppPrefs.prefs, "SETTING_OLD_VERSION_UPDATE_DONE", true);
                    return result;
                }
                // Kinds 2, 6, 7 and every other unlisted value end here.
                default: {
                    int stability = ThumbPickerFragment.stability;
                    return result;
                }
            }
        } catch (Throwable thrown) {
            // The throw keyword is needed because Java cannot see that sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (asset reads) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable, checked or not, is thrown
        // unchanged; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
