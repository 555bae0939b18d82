/*
 * Builds and launches the system share chooser for a list of content URIs, as a no-argument
 * callback. The constructor captures the URIs, their MIME types and three media-kind flags that
 * were filled in earlier. invoke picks the intent's action and type from them and asks the package
 * manager which activities can handle it. It grants each of those packages read access to every
 * URI, then starts a chooser that leaves out one fixed package. classId selects the host fragment
 * type and log tag; both branches run the same steps, and an oversized transaction is reported in
 * an alert rather than propagated.
 */
package app.vault.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.TransactionTooLargeException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import app.settings2.SettingAction;
import app.ui2.AssetGridFragment;
import app.ui2.ToolbarFragment;
import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class ShareIntentFunction implements Function0 {
    /**
     * 0 casts host to PhotoSearchFragment; any other value casts it to AssetGridFragment, which
     * also logs the URI count and clears its active flag. If classId and the host type do not
     * match, invoke fails with ClassCastException.
     */
    public final int classId;
    /**
     * With one URI or none, the single-item path is taken, and first() throws
     * NoSuchElementException on an empty list.
     */
    public final ArrayList shareUris;
    /**
     * When this holds exactly one distinct type, a multi-item share uses that type verbatim.
     */
    public final HashSet mimeTypeSet;
    /**
     * Shared mutable holders whose element values are read only inside invoke, so changes made
     * after construction are seen.
     */
    public final BooleanRef hasImages;
    public final BooleanRef hasVideos;
    public final BooleanRef hasAudio;
    /**
     * Only the first entry is read, paired with the first URI for a single-item share.
     */
    public final ArrayList mimeTypes;
    public final ToolbarFragment host;

    public ShareIntentFunction(ArrayList shareUris, HashSet mimeTypeSet, BooleanRef hasImages, BooleanRef hasVideos, BooleanRef hasAudio, ArrayList mimeTypes, ToolbarFragment host, int classId) {
        this.classId = classId;
        this.shareUris = shareUris;
        this.mimeTypeSet = mimeTypeSet;
        this.hasImages = hasImages;
        this.hasVideos = hasVideos;
        this.hasAudio = hasAudio;
        this.mimeTypes = mimeTypes;
        this.host = host;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        ToolbarFragment host = this.host;
        ArrayList mimeTypes = this.mimeTypes;
        BooleanRef hasAudio = this.hasAudio;
        BooleanRef hasVideos = this.hasVideos;
        BooleanRef hasImages = this.hasImages;
        HashSet mimeTypeSet = this.mimeTypeSet;
        ArrayList shareUris = this.shareUris;
        switch (i) {
            case 0:
                PhotoSearchFragment photoSearchFragment = (PhotoSearchFragment) host;
                ArrayList arrayList = new ArrayList();
                // SEND_MULTIPLE only for two or more URIs; one URI (or none) takes the SEND path.
                Intent intent = shareUris.size() > 1 ? new Intent("android.intent.action.SEND_MULTIPLE") : new Intent("android.intent.action.SEND");
                ArrayList arrayList2 = new ArrayList();
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the receiving activity read
                // the stream URIs.
                intent.addFlags(1);
                if (shareUris.size() > 1) {
                    intent.setType(mimeTypeSet.size() == 1 ? (String) CollectionsKt.first(mimeTypeSet) : (hasImages.element ? 1 : 0) + (hasVideos.element ? 1 : 0) + (hasAudio.element ? 1 : 0) > 1 ? "*/*" : hasImages.element ? "image/*" : hasAudio.element ? "audio/*" : "video/*");
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", shareUris);
                } else {
                    // This runs before the try, so a NoSuchElementException from an empty
                    // mimeTypes or shareUris is not caught below.
                    intent.setType((String) CollectionsKt.first(mimeTypes));
                    intent.putExtra("android.intent.extra.STREAM", (Parcelable) CollectionsKt.first(shareUris));
                }
                try {
                    // 65536 is PackageManager.MATCH_DEFAULT_ONLY, limiting results to activities
                    // that accept CATEGORY_DEFAULT, as implicit intents require.
                    Object queryIntentActivities = photoSearchFragment.requireActivity().getPackageManager().queryIntentActivities(intent, 65536);
                    Intrinsics.checkNotNullExpressionValue(queryIntentActivities, "queryIntentActivities(...)");
                    Iterator it = ((List) queryIntentActivities).iterator();
                    while (it.hasNext()) {
                        ResolveInfo resolveInfo = (ResolveInfo) it.next();
                        // Activities of every other package get an explicit copy of the intent,
                        // used as chooser targets on older releases; activities of the one fixed
                        // package are collected for exclusion instead.
                        if (!Intrinsics.areEqual(resolveInfo.activityInfo.packageName, "cn.evnemex.pv")) {
                            Intent intent2 = new Intent(intent);
                            intent2.setPackage(resolveInfo.activityInfo.packageName);
                            intent2.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                            arrayList2.add(intent2);
                        } else {
                            arrayList.add(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                        }
                        // Runs for every resolved activity, including the excluded package,
                        // granting read access (mode 1) to each URI; a package with several
                        // matching activities is granted repeatedly.
                        Iterator it2 = shareUris.iterator();
                        Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
                        while (it2.hasNext()) {
                            Object next = it2.next();
                            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                            photoSearchFragment.requireContext().grantUriPermission(resolveInfo.activityInfo.packageName, (Uri) next, 1);
                        }
                    }
                    Intent createChooser = Intent.createChooser(intent, Localizer.localize("Share to"));
                    // EXTRA_EXCLUDE_COMPONENTS needs API 24 (N). Below that, the chooser is
                    // rebuilt around the first explicit copy, with the rest passed as
                    // EXTRA_INITIAL_INTENTS, so the excluded package never gets a copy. If no copy
                    // exists, the plain chooser built above is kept.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        if (!arrayList2.isEmpty()) {
                            createChooser = Intent.createChooser((Intent) arrayList2.remove(0), Localizer.localize("Share to"));
                            createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList2.toArray(new Intent[0]));
                        }
                    } else {
                        // API 24 and up keep the plain chooser and hide the collected components;
                        // an empty array hides nothing.
                        Intrinsics.checkNotNull(createChooser.putExtra("android.intent.extra.EXCLUDE_COMPONENTS", (Parcelable[]) arrayList.toArray(new ComponentName[0])));
                    }
                    photoSearchFragment.startActivity(createChooser);
                } catch (Throwable th) {
                    // Only a RuntimeException caused by TransactionTooLargeException, raised when
                    // the intent's data exceeds the binder transaction limit, becomes an alert.
                    // Anything else is logged under this branch's tag and rethrown to the caller.
                    if (!(th instanceof RuntimeException) || !(th.getCause() instanceof TransactionTooLargeException)) {
                        CommonUtilKt.logDebug("SearchVc", CommonUtilKt.describeThrowable(th));
                        throw th;
                    }
                    AlertViewController alertViewController = new AlertViewController(Localizer.localize("Error"), Localizer.localize("Can not share too many items"));
                    alertViewController.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, new SettingAction(26)));
                    alertViewController.present(photoSearchFragment, null);
                }
                return Unit.INSTANCE;
            default:
                // Same steps as case 0, with AssetGridFragment as host, plus a crash-log line with
                // the URI count.
                AssetGridFragment assetGridFragment = (AssetGridFragment) host;
                ArrayList arrayList3 = new ArrayList();
                Intent intent3 = shareUris.size() > 1 ? new Intent("android.intent.action.SEND_MULTIPLE") : new Intent("android.intent.action.SEND");
                ArrayList arrayList4 = new ArrayList();
                intent3.addFlags(1);
                Logger2 logger2 = Analytics.eventSink;
                CommonUtilKt.logToCrashlytics("onShareButtonTouched share url list size: " + shareUris.size());
                if (shareUris.size() > 1) {
                    if (mimeTypeSet.size() == 1) {
                        intent3.setType((String) CollectionsKt.first(mimeTypeSet));
                    } else {
                        int i2 = hasImages.element ? 1 : 0;
                        int i3 = i2 + (hasVideos.element ? 1 : 0);
                        if ((hasAudio.element ? 1 : 0) + i3 > 1) {
                            intent3.setType("*/*");
                        } else if (hasImages.element) {
                            intent3.setType("image/*");
                        } else if (hasAudio.element) {
                            intent3.setType("audio/*");
                        } else {
                            intent3.setType("video/*");
                        }
                    }
                    intent3.putParcelableArrayListExtra("android.intent.extra.STREAM", shareUris);
                } else {
                    intent3.setType((String) CollectionsKt.first(mimeTypes));
                    intent3.putExtra("android.intent.extra.STREAM", (Parcelable) CollectionsKt.first(shareUris));
                }
                try {
                    Object queryIntentActivities2 = assetGridFragment.requireActivity().getPackageManager().queryIntentActivities(intent3, 65536);
                    Intrinsics.checkNotNullExpressionValue(queryIntentActivities2, "queryIntentActivities(...)");
                    Iterator it3 = ((List) queryIntentActivities2).iterator();
                    while (it3.hasNext()) {
                        ResolveInfo resolveInfo2 = (ResolveInfo) it3.next();
                        if (!Intrinsics.areEqual(resolveInfo2.activityInfo.packageName, "cn.evnemex.pv")) {
                            Intent intent4 = new Intent(intent3);
                            intent4.setPackage(resolveInfo2.activityInfo.packageName);
                            intent4.setClassName(resolveInfo2.activityInfo.packageName, resolveInfo2.activityInfo.name);
                            arrayList4.add(intent4);
                        } else {
                            arrayList3.add(new ComponentName(resolveInfo2.activityInfo.packageName, resolveInfo2.activityInfo.name));
                        }
                        String str = resolveInfo2.activityInfo.packageName;
                        Iterator it4 = shareUris.iterator();
                        Intrinsics.checkNotNullExpressionValue(it4, "iterator(...)");
                        while (it4.hasNext()) {
                            Object next2 = it4.next();
                            Intrinsics.checkNotNullExpressionValue(next2, "next(...)");
                            assetGridFragment.requireContext().grantUriPermission(str, (Uri) next2, 1);
                        }
                    }
                    // Cleared only after the query and every grant have succeeded and before the
                    // chooser is built; if either throws, the flag keeps its previous value.
                    assetGridFragment.active = false;
                    Intent createChooser2 = Intent.createChooser(intent3, Localizer.localize("Share to"));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        if (!arrayList4.isEmpty()) {
                            createChooser2 = Intent.createChooser((Intent) arrayList4.remove(0), Localizer.localize("Share to"));
                            createChooser2.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList4.toArray(new Intent[0]));
                        }
                    } else {
                        createChooser2.putExtra("android.intent.extra.EXCLUDE_COMPONENTS", (Parcelable[]) arrayList3.toArray(new ComponentName[0]));
                    }
                    assetGridFragment.startActivity(createChooser2);
                } catch (Throwable th2) {
                    // Same filter as in case 0, logged under this branch's own tag.
                    if (!(th2 instanceof RuntimeException) || !(th2.getCause() instanceof TransactionTooLargeException)) {
                        CommonUtilKt.logDebug("CommonAssetsViewController", CommonUtilKt.describeThrowable(th2));
                        throw th2;
                    }
                    AlertViewController alertViewController2 = new AlertViewController(Localizer.localize("Error"), Localizer.localize("Can not share too many items"));
                    alertViewController2.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, new SettingAction(26)));
                    alertViewController2.present(assetGridFragment, null);
                }
                return Unit.INSTANCE;
        }
    }
}
