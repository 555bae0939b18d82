/*
 * Reserves a set of numbered file names for a new vault entry by probing the storage folders under
 * a shared lock and a saved counter. It also fills argument bundles for preview and calculator
 * fragments, and opens a pair of local socket channels whose ports sit side by side. The remaining
 * interface methods mostly return fixed values or their input unchanged. The kind given at
 * construction is read only by construct(), which picks the container type from it.
 */
package vault;

import app.ui.AssetLargeViewFragment;
import app.prefs.AppPrefs;
import app.ui.StorageDirs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import androidx.fragment.app.FragmentActivity;


import intercept.Interceptor;

import app.vault.FileNameHolder;

import com.google.android.gms.internal.ads.TriState;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;


import sockets.DataChannel;
import sockets.LocalSocketPair;
import sockets.SocketProvider;



import app.calculator.CalculatorFragment;
import app.calculator.PasscodeMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;


import kotlin.jvm.internal.Intrinsics;

import app.vault2.VaultAsset;


import com.google.android.exoplayer2.upstream.DataSpec;



import logging.AppLogger;

import files.FileUtils;

import adlog.AdLog;

import app.cloud.CloudCompat;

import com.google.android.exoplayer2.upstream.DataSourceUtil;


import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.ResourceEncoder;



import app.ids.IdentifierHelper;

public class VaultHelper implements Interceptor, ObjectConstructor, SocketProvider {
    public static VaultHelper instance;
    /**
     * Set once per instance; no other shown code reads it.
     */
    public final int kind;

    public VaultHelper(int i) {
        this.kind = i;
    }

    /**
     * @return the names reserved for the file suit
     */
    public static FileNameHolder getNextFileName(String namePrefix, String fileExtension, String vaultFileName, String liveFileName, boolean hasLive) {
        try {
            String fileName;
            String liveName;
            String previewName;
            String thumbnailName;
            boolean Success;
            String tag;
            String str;

            // Only fileExtension is checked here, because namePrefix, vaultFileName and
            // liveFileName are nullable and the branches below depend on their nullness.
            Intrinsics.checkNotNullParameter(fileExtension, "fileExtension");
            // Reading the counter, probing for free names and saving the next counter all happen
            // under this lock, so two callers holding it in turn never pick the same index.
            synchronized (FileNameHolder.MUTEX) {
                tag = "VaultFileManager";
                AppLogger.forTag(tag).instance().log(3, "getNextFileNameSuit start");

                // The saved index is where the search starts, so earlier reservations are not
                // probed again; it is 1 when nothing has been saved.
                int fileIndex = AppPrefs.prefs.getInt("vault_file_index", 1);
                int count = 0;
                Success = false;
                fileName = "";
                liveName = "";
                previewName = "";

                // The doubled percent survives the first format as a plain %07d, so prefix "IMG"
                // and extension "jpg" give the pattern "IMG%07d.jpg", and index 42 later yields
                // "IMG0000042.jpg".
                String formatString = String.format("%s%%07d.%s", Arrays.copyOf(new Object[]{namePrefix, fileExtension}, 2));
                var prefix = "THB";

                // Each pass tests one index and succeeds only if every name tied to that index is
                // free. Otherwise the index moves on and the loop tries again.
                do {
                    str = "%07d";
                    thumbnailName = String.format(prefix + str + ".JPG", Arrays.copyOf(new Object[]{Integer.valueOf(fileIndex)}, 1));

                    // The thumbnail is checked first for every caller, so a taken THB name rules
                    // out its index whatever the other names are.
                    if (!new File(StorageDirs.thumbnailDir, thumbnailName).exists()) {
                        String message;
                        var argList = new Object[]{Integer.valueOf(fileIndex)};
                        String formatString2;
                        // A caller-given vault name is made unique by getUniqueFile rather than
                        // tied to the index. Only the PRV name, and the LIV name when no live name
                        // is given, must be free at this index.
                        if (vaultFileName != null) {
                            var prefix1 = "PRV";
                            previewName = String.format(prefix1 + str + ".JPG", Arrays.copyOf(argList, 1));
                            if (!new File(StorageDirs.thumbnailDir, previewName).exists()) {
                                if (hasLive) {
                                    // A caller-given live name is made unique in the live folder
                                    // the same way, and no LIV name is probed.
                                    if (liveFileName != null) {
                                        liveName = app.media4.FileUtils.getUniqueFile(new File(StorageDirs.liveDir, liveFileName)).getName();
                                        Intrinsics.checkNotNullExpressionValue(liveName, "getName(...)");
                                        fileName = app.media4.FileUtils.getUniqueFile(new File(StorageDirs.vaultRoot, vaultFileName)).getName();
                                        Intrinsics.checkNotNullExpressionValue(fileName, "getName(...)");
                                        Success = true;
                                    } else {
                                        formatString2 = "LIV%07d.MOV";
                                        liveName = String.format(formatString2, Arrays.copyOf(new Object[]{Integer.valueOf(fileIndex)}, 1));

                                        if (new File(StorageDirs.liveDir, liveName).exists()) {
                                            message = "liveName (" + liveName + ") exists";
                                            AppLogger.forTag(tag).instance().log(3, message);
                                        } else {
                                            fileName = app.media4.FileUtils.getUniqueFile(new File(StorageDirs.vaultRoot, vaultFileName)).getName();
                                            Intrinsics.checkNotNullExpressionValue(fileName, "getName(...)");
                                            Success = true;
                                        }
                                    }
                                } else {
                                    fileName = app.media4.FileUtils.getUniqueFile(new File(StorageDirs.vaultRoot, vaultFileName)).getName();
                                    Intrinsics.checkNotNullExpressionValue(fileName, "getName(...)");
                                    Success = true;
                                }
                            } else {
                                message = "previewName (" + previewName + ") exists";
                                AppLogger.forTag(tag).instance().log(3, message);
                            }
                        } else {
                            // Without a vault name, the data file itself takes the index. It must
                            // be free in the vault root along with the PRV name and, when hasLive
                            // is set, the LIV name.
                            formatString2 = formatString;
                            fileName = String.format(formatString2, Arrays.copyOf(argList, 1));
                            if (!new File(StorageDirs.vaultRoot, fileName).exists()) {
                                previewName = String.format("PRV" + str + ".JPG", Arrays.copyOf(new Object[]{Integer.valueOf(fileIndex)}, 1));

                                if (!new File(StorageDirs.thumbnailDir, previewName).exists()) {
                                    if (hasLive) {
                                        liveName = String.format("LIV" + str + ".MOV", Arrays.copyOf(new Object[]{Integer.valueOf(fileIndex)}, 1));

                                        if (new File(StorageDirs.liveDir, liveName).exists()) {
                                            message = "liveName (" + liveName + ") exists";
                                            AppLogger.forTag(tag).instance().log(3, message);
                                        } else {
                                            Success = true;
                                        }
                                    } else {
                                        Success = true;
                                    }
                                } else {
                                    message = "previewName (" + previewName + ") exists";
                                    AppLogger.forTag(tag).instance().log(3, message);
                                }
                            } else {
                                message = "fileName (" + fileName + ") exists";
                                AppLogger.forTag(tag).instance().log(3, message);
                            }
                        }
                    } else {
                        var message = "thumbnailName (" + thumbnailName + ") exists";
                        AppLogger.forTag(tag).instance().log(3, message);
                    }

                    // The index wraps from 9999999 back to 1, since seven digits cannot hold
                    // 10000000. The count cap ends the search after 9999999 failed indexes, about
                    // one full sweep of all indexes.
                    if (!Success) {
                        fileIndex++;
                        if (fileIndex >= 10000000) {
                            fileIndex = 1;
                        }
                        if (++count == 9999999) {
                            break;
                        }
                    }
                } while (!Success);

                // The next search starts just past the index just used. For example, success at 5
                // stores 6, so names 0000005 are not offered again.
                int fileIndex1 = fileIndex >= 10000000 ? 1 : fileIndex + 1;

                // The counter is saved before the failure check below, so a failed search still
                // moves the starting point.
                AppPrefs.prefs.edit().putInt("vault_file_index", fileIndex1).apply();
                AppLogger.forTag(tag).instance().log(3, "getNextFileNameSuit end");

                // When hasLive is false the live name stays empty. When no vault name is given,
                // fileName follows the numbered pattern.
                if (!Success) {
                    throw new Throwable("Reached max file count limitation");
                }

                return new FileNameHolder(fileName, thumbnailName, previewName, liveName);
            }
        } catch (Throwable thrown) {
            // This rethrows the caught Throwable as it is, including the one thrown above, and the
            // method does not declare it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates the preview fragment of an asset.
     *
     * @param asset          [VaultAsset]
     * @param onlyShowImages Show only images
     */
    public static AssetLargeViewFragment newPreviewFragment(VaultAsset asset, boolean onlyShowImages) {
        Bundle args;
        // The asset goes both into the argument bundle and straight into the fragment's fields, so
        // it can be used before the arguments are read back. A null asset leaves assetName null.
        AssetLargeViewFragment f = new AssetLargeViewFragment();

        args = new Bundle();
        args.putSerializable("ARG_PARAM_ASSET", asset);
        args.putBoolean("ARG_PARAM_ONLY_SHOW_IMAGE", onlyShowImages);

        f.setArguments(args);
        f.asset = asset;
        f.assetName = asset != null ? asset.fileName : null;

        return f;
    }

    /**
     * Builds a calculator fragment whose arguments hold the mode's code together with the three
     * flags.
     */
    public static CalculatorFragment newCalculatorFragment(PasscodeMode mode, boolean isLanding, boolean isFake, boolean needResult) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        var f = new CalculatorFragment();

        var args = new Bundle();
        args.putInt("CALCULATOR_FRAGMENT_PARAM_MODE", mode.code());
        args.putBoolean("CALCULATOR_FRAGMENT_PARAM_IS_LANDING", isLanding);
        args.putBoolean("CALCULATOR_FRAGMENT_PARAM_FAKE", isFake);
        args.putBoolean("CALCULATOR_FRAGMENT_PARAM_NEED_RESULT", needResult);
        f.setArguments(args);

        return f;
    }

    /**
     * The instance argument is not read. needResult is always false here.
     */
    public static CalculatorFragment newCalculatorFragmentFor(VaultHelper instance, PasscodeMode mode, boolean isLanding, boolean isFake) {
        return newCalculatorFragment(mode, isLanding, isFake, false);
    }

    /**
     * Always 0, whatever the audio manager's state.
     */
    public int getRingerMode(AudioManager audioManager) {
        return 0;
    }

    /**
     * Always reports an unknown device type.
     */
    public TriState getDeviceType(Context context, TelephonyManager telephonyManager) {
        return TriState.ENUM_UNKNOWN;
    }

    @Override
    public DataChannel create(int index) throws IOException {
        // Both pairs are created before the try block so that the catch can close whichever of
        // them has been opened.
        var first = new LocalSocketPair();
        var second = new LocalSocketPair();

        try {
            // The first open's request is built from 0, and the port the pair actually received is
            // read back afterwards.
            DataSpec request1 = CloudCompat.buildRtpUri(0);
            first.source.open(request1);
            int localPort = first.getLocalPort();
            // an even port is paired with the next port, an odd one with the previous
            boolean isEven = localPort % 2 == 0;
            // For example, a first port of 5004 asks the second pair for 5005, and a first port of
            // 5005 asks for 5004.
            int expectedPort = isEven ? localPort + 1 : localPort - 1;

            DataSpec request2 = CloudCompat.buildRtpUri(expectedPort);
            second.source.open(request2);

            // The pair on the even port is returned, with the other one linked as paired. In the
            // 5004 case that is the first pair, and in the 5005 case it is the second.
            if (isEven) {
                first.paired = second;
                return first;
            } else {
                second.paired = first;
                return second;
            }
        } catch (IOException e) {
            // On any open failure both pairs are closed before the exception is passed on, so a
            // half-opened pair is not left behind.
            DataSourceUtil.closeQuietly(first);
            DataSourceUtil.closeQuietly(second);
            throw e;
        }
    }

    public int getNetworkType2(Context context) {
        // "phone" is the telephony service name, so the cast to TelephonyManager matches what the
        // context returns for it.
        return ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
    }

    public void onContextReady(Context context) {

    }

    /**
     * Opens the system notification settings for this app, identified by package name and uid in
     * the extras under "app_package" and "app_uid".
     */
    public Intent createNotificationSettingsIntent(Activity activity) {
        var applicationInfo = activity.getApplicationInfo();
        String packageName = activity.getPackageName();
        int uid = applicationInfo.uid;
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", packageName);
        intent.putExtra("app_uid", uid);
        return intent;
    }

    public void onActivityReady(Activity activity) {
    }

    @Override
    public long getOffset(long originalOffset) {
        // Offsets pass through unchanged.
        return originalOffset;
    }

    public boolean isNetworkAvailable(Context context) {
        // Always false, whatever the context reports.
        return false;
    }

    public boolean isConfigurationChanged(Activity activity, Configuration newConfig) {
        return false;
    }

    @Override
    public SocketProvider fallback() {
        // A new provider built with 15 is made on every call.
        return new IdentifierHelper(15);
    }

    @Override
    public Object construct() {
        // The container type depends on the kind given at construction. 10 gives a deque, 11 a
        // concurrent map, and any other value an LinkedTreeMap built with true.
        switch (this.kind) {
            case 10:
                return new ArrayDeque();
            case 11:
                return new ConcurrentHashMap();
            default:
                return new LinkedTreeMap(true);
        }
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
