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
import app.ui3.ExecutionContexts;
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

// The cases of DeveloperTask that nothing in the program creates (2, 3, 4: no `DeveloperTask(..., n)` for them
// anywhere; the program creates 0 (as SeedAssetsStep in ImportResultCallback), 1, 5 and 6). The lines stand here as they were, unchanged, in a
// class of the same name so that they read as before; this file stays out of the build (README, "Out of
// the build"), like app/ads2/TaggedWrapperLibraryCases.java.
final class DeveloperTaskUncalledCases {
public static final class DeveloperTask implements Function0 {
    public final int actionId;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public DeveloperTask(Object first, Object second, Object third, Object fourth, Object fifth, int actionId) {
        this.actionId = actionId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Every case returns Unit. The database cases hand their result back through the ObjectRef in
     * the first slot.
     */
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
            case 2:
                {
                    ObjectRef result = (ObjectRef) first;
                    VaultRepository repository = (VaultRepository) second;
                    ValueWrapper cloudType = (IndexedState) third;
                    String userId = (String) fourth;
                    ArrayList fileIds = (ArrayList) fifth;
                    app.vault.DBManager holder = VaultRepository.dbManager;
                    VaultDao dao = (VaultDao) holder.target;
                    RawQueryBuilder query = new RawQueryBuilder("CloudId", null);
                    // cloudType.value goes into the SQL text, while userId and each file id are
                    // bound. With three ids the selection ends in "userID = ? and (fileId in
                    // (?,?,?))": the loop closes the inner list and the concat closes the outer
                    // group.
                    String prefix = "cloudType == " + cloudType.value + " and userID = ? and (fileId in (";
                    StringBuilder builder = new StringBuilder();
                    int size = fileIds.size();
                    for (int i = 0; i < size; i++) {
                        builder.append("?");
                        if (i != fileIds.size() - 1) {
                            builder.append(",");
                        } else {
                            builder.append(")");
                        }
                    }
                    String selection = StringUtils.concat(prefix + builder, ")");
                    // Argument order must follow placeholder order: userId first, then the file
                    // ids in list order.
                    ArrayList args = new ArrayList<>();
                    args.add(userId);
                    for (String fileId : (ArrayList<String>) fileIds) {
                        args.add(fileId);
                    }
                    String[] argArray = (String[]) args.toArray(new String[0]);
                    Object[] os = Arrays.copyOf(argArray, argArray.length);
                    query.l(new DataReportClient(selection, os));
                    Object rows;
                    try {
                        rows = dao.queryByClass(CloudEntry.class, query);
                    } catch (Throwable e) {
                        // A failed query is logged and becomes an empty list, so callers cannot
                        // tell an error from no matches.
                        ViewUtils.logFailure("DBManager: getAllCloudIdsByCloudTypeAndUserIdWithFileIds fetch failed ",
                                e.getLocalizedMessage(), "VaultDao");
                        rows = emptyList;
                    }
                    result.element = rows;
                    return unit;
                }
            case 3:
                {
                    ObjectRef result = (ObjectRef) first;
                    VaultRepository repository = (VaultRepository) second;
                    ValueWrapper cloudType = (IndexedState) third;
                    String userId = (String) fourth;
                    List assets = (List) fifth;
                    app.vault.DBManager holder = VaultRepository.dbManager;
                    VaultDao dao = (VaultDao) holder.target;
                    Object typeValue = cloudType.value;
                    RawQueryBuilder query = new RawQueryBuilder("CloudId", null);
                    if (assets != null && assets.size() != 0) {
                        String prefix = "cloudType == " + typeValue + " and userID = ? and (assetId in (";
                        StringBuilder builder = new StringBuilder();
                        int size = assets.size();
                        for (int i = 0; i < size; i++) {
                            builder.append("?");
                            if (i != assets.size() - 1) {
                                builder.append(",");
                            } else {
                                builder.append(")");
                            }
                        }
                        String selection = StringUtils.concat(prefix + builder, ")");
                        ArrayList args = new ArrayList<>();
                        args.add(userId);
                        for (VaultAsset asset : (List<VaultAsset>) assets) {
                            // Asset ids are bound as Long, not as String like the file ids in case
                            // 2.
                            args.add(Long.valueOf(asset.sizeBytes));
                        }
                        Object[] os = args.toArray(new Object[0]);
                        query.l(new DataReportClient(selection, os));
                    } else {
                        String selection = "cloudType == " + typeValue + " and userID = ?";
                        Object[] os = new Object[]{userId};
                        query.l(new DataReportClient(selection, os));
                    }
                    Object rows;
                    try {
                        rows = dao.queryByClass(CloudEntry.class, query);
                    } catch (Throwable e) {
                        ViewUtils.logFailure("DBManager: getAllCloudIdsByCloudTypeAndUserId fetch failed ",
                                e.getLocalizedMessage(), "VaultDao");
                        rows = emptyList;
                    }
                    result.element = rows;
                    return unit;
                }
            case 4:
                {
                    ObjectRef result = (ObjectRef) first;
                    VaultRepository repository = (VaultRepository) second;
                    ValueWrapper cloudType = (IndexedState) third;
                    String userId = (String) fourth;
                    String fileId = (String) fifth;
                    app.vault.DBManager holder = VaultRepository.dbManager;
                    VaultDao dao = (VaultDao) holder.target;
                    RawQueryBuilder query = new RawQueryBuilder("CloudId", null);
                    String selection = "cloudType == " + cloudType.value + " and userID = ? and fileId == ?";
                    Object[] os = new Object[]{userId, fileId};
                    query.l(new DataReportClient(selection, os));
                    // Unlike cases 2 and 3, a query exception here is not caught and leaves
                    // invoke.
                    ArrayList rows = dao.queryByClass(CloudEntry.class, query);
                    result.element = rows.size() > 0 ? (CloudEntry) rows.get(0) : null;
                    return unit;
                }
        }
        return null;
    }
}
}
