package app.startup;

import app.prefs.AppPrefs;
import app.ui.AsyncUtils;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.c1_2;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.cloudconfig.PVCloudConfig$PVCloudConfigTypeAdapter;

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

// The cases of StartupProvider that nothing in the program creates (2, 6, 7, 9-20, 24, 28: no
// `new StartupProvider(n)` for them anywhere, nor through its aliases RemoteAction/MigrationStep; the
// program creates 0, 1, 3-5, 8, 21-23, 25-27). The lines stand here as they were, unchanged, in a class
// of the same name so that they read as before; this file stays out of the build (README, "Out of the
// build"), like app/ads2/TaggedWrapperLibraryCases.java.
final class StartupProviderUncalledCases {
public static final class StartupProvider implements Function0 {
    public final int kind;

    public StartupProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
            int kind = this.kind;
            Unit result = Unit.INSTANCE;
            switch (kind) {
                case 2: {
                    kotlin.Lazy lazy = LivePhotoVendor.cache;
                    String[] extraColumns = SyncStatus.vendorInfo().extraColumns();
                    // The display name column appears twice, so the base projection always has 13
                    // entries.
                    String[] projection = {"_id", "title", "width", "height", "_display_name", "mime_type", "_size", "duration", "datetaken", "orientation", "date_added", "media_type", "_display_name"};
                    if (extraColumns != null) {
                        int length = extraColumns.length;
                        // Extra vendor columns are appended after the 13 base columns; with 2
                        // extras the result holds 15 names.
                        Object[] merged = Arrays.copyOf(projection, 13 + length);
                        System.arraycopy(extraColumns, 0, merged, 13, length);
                        Intrinsics.checkNotNull(merged);
                        projection = (String[]) merged;
                    }
                    return projection;
                }
                case 6: {
                    EnumEntries entries = Step.getEntries();
                    ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                    java.util.Iterator iterator = entries.iterator();
                    int counter = 0;
                    while (iterator.hasNext()) {
                        Object step = iterator.next();
                        int pageNumber = counter + 1;
                        // The counter turns negative only after integer overflow, which is
                        // reported rather than producing bad page indexes.
                        if (counter < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        Step step2 = (Step) step;
                        int i10 = EduQuestionPage.pageCount;
                        List options;
                        switch (step2) {
                            case q1:
                                options = CollectionsKt.listOf(new StorageOption[]{StorageOption.q1Servers, StorageOption.q1ICloud, StorageOption.q1Local});
                                break;
                            case q2:
                                options = CollectionsKt.listOf(new StorageOption[]{StorageOption.q2PhotosLib, StorageOption.q2Reappear, StorageOption.q2Lost});
                                break;
                            case q3:
                                options = CollectionsKt.listOf(new StorageOption[]{StorageOption.q3SignIn, StorageOption.q3ICloudBackup, StorageOption.q3PVMethod});
                                break;
                            default:
                                // Every step must be q1, q2 or q3; a new step value fails here
                                // until options are added.
                                throw new NoWhenBranchMatchedException();
                        }
                        List shuffled = CollectionsKt.toMutableList(options);
                        // The answer options are shuffled on each build, so their order differs
                        // between page lists.
                        Collections.shuffle(shuffled);
                        // Pages are indexed from zero in step order.
                        arrayList.add(new EduQuestionPage(step2, shuffled, counter));
                        counter = pageNumber;
                    }
                    return arrayList;
                }
                case 7: {
                    Builder clientBuilder = new Builder();
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    // A zero duration on each timeout disables that timeout on the client.
                    clientBuilder.connectTimeout(0L, timeUnit);
                    clientBuilder.readTimeout(0L, timeUnit);
                    clientBuilder.writeTimeout(0L, timeUnit);
                    return new OkHttpClient(clientBuilder);
                }
                case 9: {
                    Object clear = UiColor.clear;
                    // The light background uses equal red and green with a slightly higher blue,
                    // at full opacity.
                    Double gray = 0.94902;
                    Double blue = 0.968627;
                    Integer alpha = 1;
                    // The two-argument colour pairs a light variant with a dark variant.
                    UiColor light = new UiColor(gray, gray, blue, alpha);
                    UiColor dark = UiColor.darkBackground;
                    return new UiColor(light, dark);
                }
                case 10: {
                    UiColor clear = UiColor.clear;
                    return Localizer.color(R.color.albumCardGray);
                }
                case 11: {
                    UiColor clear = UiColor.clear;
                    return Localizer.color(R.color.blackWhite);
                }
                case 12: {
                    UiColor clear = UiColor.clear;
                    return Localizer.color(R.color.whiteBlack);
                }
                case 13: {
                    Object clear = UiColor.clear;
                    return new UiColor("#333333");
                }
                case 14: {
                    UiColor clear = UiColor.clear;
                    return Localizer.color(R.color.pvTableBackgroundColor);
                }
                case 15: {
                    Object clear = UiColor.clear;
                    UiColor primary = Localizer.primaryColor();
                    Double half = 0.5;
                    // Both variants are drawn at half opacity.
                    UiColor light = primary.withAlpha(half);
                    UiColor dark = UiColor.white.withAlpha(half);
                    return new UiColor(light, dark);
                }
                case 16: {
                    Object clear = UiColor.clear;
                    UiColor white = UiColor.white;
                    UiColor primary = Localizer.primaryColor();
                    return new UiColor(white, primary);
                }
                case 17: {
                    Object clear = UiColor.clear;
                    return new UiColor("#FF6464");
                }
                case 18: {
                    Object clear = UiColor.clear;
                    UiColor primary = Localizer.primaryColor();
                    UiColor white = UiColor.white;
                    return new UiColor(primary, white);
                }
                case 19: {
                    int stability = ImportOptionsMenu.stability;
                    return result;
                }
                case 20: {
                    ViewStyleHolder styleHolder = AlbumListFragment.styleHolder;
                    return result;
                }
                case 24: {
                    kotlinx.coroutines.CoroutineScope pattern = PHPickerMomentsViewController.pattern;
                    return result;
                }
                case 28: {
                    int stability = ThumbPickerFragment.stability;
                    return new c1_2(1);
                }
                default: {
                    return result;
                }
            }
    }
}
}
