/*
 * Runs one of several developer and share actions as a Kotlin Function0, chosen by actionId when
 * invoke is called. The five Object slots carry that action's inputs and are cast on use, so each
 * task must be built with the slot types its actionId expects. Action 0 imports files into an
 * album and checks their checksums, action 1 starts a cloud check on the IO dispatcher, and action
 * 5 opens a share chooser. Any other id builds a thumbnail generator. Each branch shown returns
 * Unit.
 */
package app.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.Size;
import android.view.TextureView;

import alert2.AlertViewController;

import app.cloud.drive.CloudDriveService;
import app.cloud.callbacks.IndexedState;
import app.ui.FragmentHostActivity;
import app.ui.StorageDirs;
import app.ui2.VaultAssetPageViewController;
import app.ui3.BlockingDispatcher;
import app.ui3.Localizer;
import app.ui3.ValueWrapper;
import app.vault.VaultRepository;
import app.vault.crypto.EncryptedFileInputStream;
import app.vault2.CloudEntry;
import app.vault2.RepositoryHolder;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;

import cloud.rallalin.TaskSessionLoop;

import kotlin.collections.EmptyList;

import com.google.android.gms.internal.ads.RawQueryBuilder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.editor2.ViewUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;

import logging.Logger2;

import pinch.ThumbImageGenerator;

import report.DataReportClient;

import app.util.StringUtils;

public final class DeveloperTask implements Function0 {
    /**
     * Selects the branch in invoke; any id without its own case runs the thumbnail branch.
     */
    public final int actionId;
    /**
     * What the slots mean depends on actionId. For 0 they are the album, files, progress callback,
     * completion callback and existing assets. For 1 they are the cloud service, alert, cloud
     * type, user id and listener. For the thumbnail branch they are the generator reference, host,
     * size, file and uri.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * actionId is the last argument, after the five slots in order.
     */
    public DeveloperTask(Object first, Object second, Object third, Object fourth, Object fifth, int actionId) {
        this.actionId = actionId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke() {
        int actionId = this.actionId;
        EmptyList emptyList = EmptyList.INSTANCE;
        Unit unit = Unit.INSTANCE;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (actionId) {
            case 0:
                {
                    VaultAlbum album = (VaultAlbum) first;
                    File[] files = (File[]) second;
                    Function2 onProgress = (Function2) third;
                    Function0 onComplete = (Function0) fourth;
                    List assets = (List) fifth;
                    // A null album skips all work and only signals completion.
                    if (album != null) {
                        int length = files.length;
                        int index = 0;
                        while (index < length) {
                            File file = files[index];
                            // onProgress gets the current index and the total before each file,
                            // including files later skipped as duplicates; for three files it sees
                            // (0,3), (1,3) and (2,3). A false reply stops the import and still
                            // signals completion.
                            if (!(Boolean) onProgress.invoke(index, files.length)) {
                                onComplete.invoke();
                                return unit;
                            }
                            // files that already have an asset with the same name are skipped
                            Iterator iterator = assets.iterator();
                            // The inner loop either finds a name match and falls through to the
                            // next file, or runs out of assets and imports the file; both paths
                            // end at index++ and break.
                            while (true) {
                                if (iterator.hasNext()) {
                                    if (!Intrinsics.areEqual(((VaultAsset) iterator.next()).fileName, file.getName())) {
                                        continue;
                                    }
                                } else {
                                    try {
                                        VaultRepository repository = VaultRepository.INSTANCE;
                                        VaultAsset newAsset = VaultRepository.createAssetFromFile$default(repository, file,
                                                album, null, null, null, null, null, null, null, null, null, null, null,
                                                null, null, null, 131064);
                                        // When no asset comes back, the source file is left in
                                        // place and its name is logged.
                                        if (newAsset != null) {
                                            // the source file is deleted only when the stored copy has the same checksum
                                            FileInputStream stream = new FileInputStream(file);
                                            BufferedInputStream sourceStream = new BufferedInputStream(stream);
                                            CRC32 crc = new CRC32();
                                            int read = 0;
                                            // Both this loop and the stored-copy loop below also
                                            // pass the final -1 to update, in the same way, so the
                                            // two values stay comparable. The stored copy is read
                                            // through EncryptedFileInputStream from baseDir plus
                                            // the new asset's file name.
                                            while (read != -1) {
                                                read = sourceStream.read();
                                                crc.update(read);
                                            }
                                            sourceStream.close();
                                            long value = crc.getValue();
                                            File baseDir = StorageDirs.baseDir;
                                            String fileName = newAsset.fileName;
                                            File storedFile = new File(baseDir, fileName);
                                            EncryptedFileInputStream encryptedStream = new EncryptedFileInputStream(storedFile);
                                            BufferedInputStream storedStream = new BufferedInputStream(encryptedStream);
                                            CRC32 storedCrc = new CRC32();
                                            int storedRead = 0;
                                            while (storedRead != -1) {
                                                storedRead = storedStream.read();
                                                storedCrc.update(storedRead);
                                            }
                                            storedStream.close();
                                            long storedValue = storedCrc.getValue();
                                            // On a mismatch the source file is kept and both
                                            // checksums are logged at error level.
                                            if (storedValue == value) {
                                                file.delete();
                                            } else {
                                                String s = "upgrade failure, old crc = " + value + ", new crc = "
                                                        + storedValue;
                                                Logger2.withTag("DeveloperVc").logger().log(6, s);
                                            }
                                        } else {
                                            String s = "createAssetFromFile newAsset = null, file = " + file.getName();
                                            Logger2.withTag("DeveloperVc").logger().log(6, s);
                                        }
                                    } catch (Throwable e) {
                                        com.google.android.gms.internal.measurement.t_2.z(6, "DeveloperVc",
                                                ViewUtils.concat("createAssetFromFile e = ", e.getMessage(), ", file = ",
                                                file.getName()));
                                    }
                                }
                                index++;
                                break;
                            }
                        }
                        // Completion is signalled once on each return path: after the last file,
                        // on a false progress reply, or for a null album.
                        onComplete.invoke();
                        return unit;
                    }
                    onComplete.invoke();
                    return unit;
                }
            case 1:
                {
                    // Slots: cloud service, alert, cloud type, user id, and the settings
                    // controller passed on to the job.
                    CloudDriveService service = (CloudDriveService) first;
                    AlertViewController alert = (AlertViewController) second;
                    IndexedState cloudType = (IndexedState) third;
                    String userId = (String) fourth;
                    SettingsViewController listener = (SettingsViewController) fifth;
                    // Off the main thread, not blocking it: the check ends by running its step on the main thread.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2)
                            new TaskSessionLoop(service, alert, cloudType, userId, listener, null, 1));
                    // Returns at once; the launched job keeps running in GlobalScope and is not
                    // bound to any screen's lifecycle.
                    return unit;
                }
            // Case 2 stores the CloudEntry rows for one cloud type and user whose fileId is in
            // fileIds.
            // Case 3 is the same lookup keyed by asset id. A null or empty assets list drops the
            // id filter and returns every entry for that cloud type and user.
            // Case 4 stores the first matching entry, or null when nothing matches.
            // Case 5 shares one asset's uri through the system chooser. Slots are asset, uri, the
            // context used for the package manager, the app context used for grants, and the
            // controller.
            case 5:
                {
                    VaultAsset asset = (VaultAsset) first;
                    Uri uri = (Uri) second;
                    Context context = (androidx.fragment.app.FragmentActivity) third;
                    Context appContext = (Context) fourth;
                    VaultAssetPageViewController controller = (VaultAssetPageViewController) fifth;
                    // excludedComponents collects matches for the package checked below, and
                    // targetIntents gets one explicit copy of the send intent per other activity.
                    ArrayList excludedComponents = new ArrayList<>();
                    Intent intent = new Intent("android.intent.action.SEND");
                    ArrayList targetIntents = new ArrayList<>();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType(asset.getMimeType());
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept
                    // default-category intents are listed.
                    List<ResolveInfo> resolved = context.getPackageManager().queryIntentActivities(intent, 65536);
                    // every target except this app itself is offered, and all of them may read the uri
                    for (ResolveInfo info : resolved) {
                        if (!Intrinsics.areEqual(info.activityInfo.packageName, "cn.evnemex.pv")) {
                            Intent targetIntent = new Intent(intent);
                            targetIntent.setPackage(info.activityInfo.packageName);
                            ActivityInfo activityInfo = info.activityInfo;
                            targetIntent.setClassName(activityInfo.packageName, activityInfo.name);
                            targetIntents.add(targetIntent);
                        } else {
                            ActivityInfo activityInfo = info.activityInfo;
                            String packageName = activityInfo.packageName;
                            String name = activityInfo.name;
                            excludedComponents.add(new ComponentName(packageName, name));
                        }
                        appContext.grantUriPermission(info.activityInfo.packageName, uri, 1);
                    }
                    controller.lockOnLeave = false;
                    Intent chooser = Intent.createChooser(intent, Localizer.localize("Share to"));
                    // Before Android N, the chooser starts from the first explicit target intent
                    // and offers the rest as initial intents. From N onward, the generic intent is
                    // used and the matched components are hidden through EXCLUDE_COMPONENTS, which
                    // that release introduced.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        chooser = Intent.createChooser((Intent) targetIntents.remove(0), Localizer.localize("Share to"));
                        chooser.putExtra("android.intent.extra.INITIAL_INTENTS",
                                (Parcelable[]) targetIntents.toArray(new Intent[0]));
                    } else {
                        chooser.putExtra("android.intent.extra.EXCLUDE_COMPONENTS",
                                (Parcelable[]) excludedComponents.toArray(new ComponentName[0]));
                    }
                    controller.startActivity(chooser);
                    return unit;
                }
            default:
                {
                    // Slots: a reference that receives the generator, the host activity, the
                    // thumbnail size, and either a local file or a uri.
                    ObjectRef generatorRef = (ObjectRef) first;
                    FragmentHostActivity host = (FragmentHostActivity) second;
                    Size size = (Size) third;
                    File file = (File) fourth;
                    Uri uri = (Uri) fifth;
                    ThumbImageGenerator generator = new ThumbImageGenerator(host);
                    // The generator is published through the reference before any source is set,
                    // so the caller can reach it once invoke returns.
                    generatorRef.element = generator;
                    generator.thumbnailSize = size;
                    // A file takes precedence and becomes a progressive ExoPlayer source, read
                    // through FileDataSource with the default extractors and the default
                    // load-error policy.
                    if (file != null) {
                        com.google.android.exoplayer2.upstream.FileDataSource.Factory sourceFactory = new com.google.android.exoplayer2.upstream.FileDataSource.Factory();
                        com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
                        com.google.android.exoplayer2.MediaItem mediaItem = com.google.android.exoplayer2.MediaItem.fromUri(Uri.fromFile(file));
                        com.google.android.exoplayer2.source.ProgressiveMediaSource mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(sourceFactory, extractorsFactory)
                                .setLoadErrorHandlingPolicy(new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy()).createMediaSource(mediaItem);
                        Object current = generatorRef.element;
                        if (current == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("imageGenerator");
                            throw null;
                        }
                        ((ThumbImageGenerator) current).setSource(mediaSource);
                    } else {
                        // When playerReady is false, the uri is not loaded and nothing is started.
                        if (generator.playerReady) {
                            // The media item and texture view are set before prepare, and start is
                            // called last.
                            com.google.android.exoplayer2.MediaItem mediaItem = com.google.android.exoplayer2.MediaItem.fromUri(uri);
                            ((com.google.android.exoplayer2.ExoPlayer) generator.getPlayer()).setMediaItem(mediaItem);
                            com.google.android.exoplayer2.Player player = generator.getPlayer();
                            TextureView view = generator.getTextureView();
                            ((com.google.android.exoplayer2.ExoPlayer) player).setVideoTextureView(view);
                            ((com.google.android.exoplayer2.ExoPlayer) generator.getPlayer()).prepare();
                            generator.start();
                        }
                    }
                    return unit;
                }
        }
    }
}
