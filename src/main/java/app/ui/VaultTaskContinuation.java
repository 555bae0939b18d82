/*
 * Holds up to three captured values and an int selector; invoke casts the values for the chosen
 * case, runs it and always returns Unit. Cases 6, 13, 21 and 22 report their result by writing the
 * element of a captured ObjectRef, which the caller reads afterwards. The search cases 8 and 9
 * share finishSearchTask as the completion of VaultBloc.moveAssetsToAlbum, and case 24 formats its
 * times with clock.
 */
package app.ui;

import android.app.Activity;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alert2.AlertViewController;
import app.album2.AlbumDetailFragment;
import app.cloud.callbacks.IndexedState;
import app.progress.ProgressReporter;
import app.evnemex.picker.PHPickerMomentsViewController;
import app.gesture.VideoPlayerView;
import app.server.Route;
import app.ui.menu.CloudActionItem;
import app.ui2.VaultAssetPageViewController;
import app.ui3.DiskImageCache;
import app.vault.AlbumSaveAction;
import app.vault.VaultBloc;
import app.vault.ui.PhotoSearchFragment;
import app.vault2.AlbumFetchedResults;
import app.vault2.AlbumType2;
import app.vault2.ChunkGroupingMapper;
import app.vault2.TagAlbum;
import app.vault2.UserSession;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import report.DataReportClient;
import app.support.tasks.RowMapper;
import cloud.rallalin.Cloud3rdUploadTaskSession;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.network.PVCloud;
import com.google.android.exoplayer2.ExoPlayer;
import vault2.CloudItem;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * The vault's small follow-up tasks, one case per caller; the number (or, for the three-value
 * form, the first value) picks the case:
 * 0 checks the e-mail code typed on the recovery e-mail screen and logs in with it; 2 opens the
 * album of a tapped section header; 6 saves a tag record again; 8 moves the search results that
 * were chosen for deletion to "Recently Deleted"; 9 moves the chosen search results to an album;
 * 13 looks up the signed-in account of a cloud drive; 15 starts the transfer for the account that
 * just signed in; 19 moves the viewer's photo to an album; 21 runs a result list's query at once;
 * 22 reads an image's bytes from the disk cache; 24 shows the video's position on its bar and
 * label; 25 loads the photos once the picker's albums are read; 26 and 27 report a file sent by
 * the Wi-Fi server as complete. Three values: the duplicate remover's "done" (alert, screen,
 * completion), or a cloud item waiting in an upload session under its file id.
 */
public final class VaultTaskContinuation implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public VaultTaskContinuation(int kind, Object first, Object second, Object third, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public VaultTaskContinuation(Object first, Object second, Object third, int kind) {
        this(kind, first, second, third, false);
    }

    /**
     * Stores kind -1, which matches no case, so invoke goes to the default branch. That branch
     * tells the two three-value jobs apart by whether first is an AlertViewController.
     */
    public VaultTaskContinuation(Object first, Object second, Object third) {
        this(-1, first, second, third, false);
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                EmailSettingFragment fragment = (EmailSettingFragment) this.first;
                String code = (String) this.second;
                AlertViewController alert = (AlertViewController) this.third;
                // The address comes from the screen's email field, not from the captured values.
                // The handler gets the alert, screen, address and code so it can act on the login
                // result.
                String email = fragment.email;
                PVCloud.INSTANCE.login(email, code, new LoginResultHandler(alert, fragment, email, code));
                return unit;
            }
            case 2: {
                VaultAlbum album = (VaultAlbum) this.first;
                TransitionFragment grid = (TransitionFragment) this.second;
                // Opens the album's detail screen on the grid's navigation stack.
                grid.pushFragment(new AlbumDetailFragment(album), true);
                return unit;
            }
            case 6: {
                ObjectRef result = (ObjectRef) this.first;
                TagAlbum stored = (TagAlbum) this.third;
                // The record goes to AlbumSaveAction kind 2 first and is then published through
                // the ref; the second value is never read.
                new AlbumSaveAction(stored, 2).invoke();
                result.element = stored;
                return unit;
            }
            case 8: {
                List assets = (List) this.first;
                AlertViewController alert = (AlertViewController) this.second;
                PhotoSearchFragment fragment = (PhotoSearchFragment) this.third;
                // The bin is looked up by its display name with PVApplication.flag. If it is
                // missing, it is created and then looked up again with the same name and flag.
                String name = AlbumType2.RecentlyDeleted.displayName();
                VaultAlbum deleted = VaultBloc.findAlbumByName(name, null, PVApplication.flag);
                if (deleted == null) {
                    VaultBloc.createAlbum(VaultBloc.INSTANCE, name, PVApplication.flag, null);
                    deleted = VaultBloc.findAlbumByName(name, null, PVApplication.flag);
                }
                // The list is copied, so the move works on its own list and not the caller's.
                // Divider kind 4 gets the alert, and finishSearchTask runs as the move's
                // completion.
                VaultBloc.moveAssetsToAlbum(new ArrayList(assets), deleted, new Divider(alert, 4), () -> finishSearchTask(alert, fragment));
                return unit;
            }
            case 9: {
                PhotoSearchFragment fragment = (PhotoSearchFragment) this.first;
                VaultAlbum album = (VaultAlbum) this.second;
                AlertViewController alert = (AlertViewController) this.third;
                // Same move as case 8 but to the chosen album. The screen's selection is read and
                // copied when the task runs, not when it was created.
                VaultBloc.moveAssetsToAlbum(new ArrayList((List) fragment.selectedAssets), album, new Divider(alert, 4), () -> finishSearchTask(alert, fragment));
                return unit;
            }
            case 13: {
                ObjectRef sessionRef = (ObjectRef) this.first;
                IndexedState drive = (IndexedState) this.third;
                VaultDao dao = (VaultDao) app.vault.VaultRepository.dbManager.target;
                // Selects CloudAccount rows whose cloudType equals the drive's index, read as
                // UserSession. A null or empty result leaves the ref null.
                RawQueryBuilder query = new RawQueryBuilder("CloudAccount", null);
                query.l(new DataReportClient("cloudType == ?", new Object[]{drive.index}));
                List sessions = dao.queryByClass(UserSession.class, query);
                sessionRef.element = sessions == null ? null : CollectionsKt.firstOrNull(sessions);
                return unit;
            }
            case 15: {
                TransitionFragment accounts = (TransitionFragment) this.first;
                UserSession session = (UserSession) this.second;
                String userLogin = (String) this.third;
                // The accounts screen keeps its target in a Reference; when that is cleared or
                // does not hold a CloudActionItem, nothing starts.
                Reference ref = ((app.cloud.ui.CloudAccountsFragment) accounts).fragmentRef;
                Object target = ref != null ? ref.get() : null;
                if (target instanceof CloudActionItem) {
                    ((CloudActionItem) target).startTransfer(new IndexedState(session.accountType), session.userId, userLogin);
                }
                return unit;
            }
            case 19: {
                VaultAssetPageViewController page = (VaultAssetPageViewController) this.first;
                VaultAlbum album = (VaultAlbum) this.second;
                AlertViewController alert = (AlertViewController) this.third;
                // The page's current asset is looked up at run time. With none, the alert is
                // dismissed with no result and nothing moves.
                VaultAsset asset = page.getAssetAt(page.currentIndex);
                if (asset == null) {
                    TransitionFragment.dismissWithResult(alert, null);
                    return unit;
                }
                // When the move is done the alert says where the item went (ChildAlbumsFragment case 7).
                VaultBloc.moveAssetsToAlbum(CollectionsKt.listOf(asset), album, null, new ChildAlbumsFragment(asset, alert, album, page, 7));
                return unit;
            }
            case 21: {
                AlbumFetchedResults results = (AlbumFetchedResults) this.second;
                ObjectRef out = (ObjectRef) this.third;
                // RowMapper kind 5 produces the rows through call(), and those rows pass through
                // ChunkGroupingMapper kind 0 with the same results. That output is what the ref
                // receives.
                Object rows = new RowMapper(5, this.first, results, false).call();
                out.element = new ChunkGroupingMapper(results, 0).invoke(rows);
                return unit;
            }
            case 22: {
                ObjectRef out = (ObjectRef) this.first;
                DiskImageCache cache = (DiskImageCache) this.second;
                try {
                    // A key with no file gives null, and any exception while resolving or reading
                    // the file also gives null, so callers see a missing image either way.
                    File file = cache.fileForKey((String) this.third);
                    out.element = file.exists() ? kotlin.io.FilesKt.readBytes(file) : null;
                } catch (Exception e) {
                    out.element = null;
                }
                return unit;
            }
            case 24: {
                ExoPlayer player = (ExoPlayer) this.first;
                VideoPlayerView view = (VideoPlayerView) this.third;
                long position = player.getCurrentPosition();
                long duration = player.getDuration();
                // A non-positive duration leaves the bar where it was. Otherwise the fraction is
                // position over duration, so 30000 of 120000 ms sets 0.25.
                if (duration > 0) {
                    view.getProgressBar().setProgress((float) position / duration);
                }
                // The total is clamped at zero, so a negative duration prints "0:00"; the example
                // above shows "0:30 / 2:00".
                view.getTimeLabel().setText(clock(position) + " / " + clock(Math.max(duration, 0)));
                return unit;
            }
            case 25: {
                PHPickerMomentsViewController picker = (PHPickerMomentsViewController) this.first;
                Activity activity = (Activity) this.second;
                // Does nothing once the activity is finishing, or while the first album section is
                // missing or empty, so a first album always exists to fall back on.
                if (!activity.isFinishing() && !picker.getAlbums().isEmpty() && !picker.getAlbums().get(0).isEmpty()) {
                    // The gallery's albums are in: the one last imported from (didSelectItem saves it) if the gallery
                    // still has it, else all of them (the list's first row, bucket "-1").
                    String saved = app.prefs.AppPrefs.INSTANCE.getShared().getString("SETTING_DEFAULT_IMPORT_ALBUM", null);
                    m8.SysAlbum shown = picker.getAlbums().get(0).get(0);
                    // Every section is scanned and a later match replaces an earlier one. A null
                    // saved id matches nothing, which leaves the first album.
                    for (List<m8.SysAlbum> section : picker.getAlbums()) for (m8.SysAlbum album : section) if (album.getId() != null && album.getId().equals(saved)) shown = album;
                    // The chosen album is stored as the selection, shown, and then its assets are
                    // loaded, in that order.
                    picker.setSelectedAlbum(shown);
                    picker.showAlbums(shown);
                    picker.loadAssets(shown);
                }
                return unit;
            }
            case 26:
            case 27: {
                Route route = (Route) this.second;
                // Progress 1.0 marks the file under the route's uri pattern and the third value's
                // name as complete; kinds 26 and 27 behave the same.
                ProgressReporter.report((ProgressReporter) this.first, route.uriPattern, (String) this.third, 1.0);
                return unit;
            }
            default: {
                if (this.first instanceof AlertViewController) {
                    // The duplicates are gone: close the progress alert, then the screen's completion.
                    AlertViewController alert = (AlertViewController) this.first;
                    Function0 completion = (Function0) this.third;
                    // The completion runs only from the dismiss callback, after the alert has
                    // closed.
                    alert.dismiss(0, () -> {
                        completion.invoke();
                        return Unit.INSTANCE;
                    });
                } else {
                    // A file of the drive that this upload session knows: it waits under its file id.
                    Cloud3rdUploadTaskSession session = (Cloud3rdUploadTaskSession) this.first;
                    HashMap pending = session.pendingItems;
                    // The list for this file id is created on first use, so several items with the
                    // same id collect in one list in arrival order.
                    ArrayList items = (ArrayList) pending.get(this.second);
                    if (items == null) {
                        items = new ArrayList();
                        pending.put(this.second, items);
                    }
                    items.add((CloudItem) this.third);
                }
                return unit;
            }
        }
    }

    /** The move or delete from the search screen is done: close the alert and leave select mode. */
    private static Unit finishSearchTask(AlertViewController alert, PhotoSearchFragment fragment) {
        // The alert closes first. Then the selection is cleared and the grid redrawn, and the
        // toolbar is updated last, after select mode is turned off.
        TransitionFragment.dismissWithResult(alert, null);
        fragment.deselectAll();
        fragment.getCollectionView().reloadData();
        fragment.setSelectionMode(false);
        fragment.updateToolbar();
        return Unit.INSTANCE;
    }

    /** "m:ss" for a time in milliseconds. */
    private static String clock(long millis) {
        // Seconds are truncated and minutes are not capped at 59, so 125000 ms gives "2:05" and
        // 3725000 ms gives "62:05".
        long seconds = millis / 1000;
        return (seconds / 60) + ":" + String.format("%02d", seconds % 60);
    }
}
