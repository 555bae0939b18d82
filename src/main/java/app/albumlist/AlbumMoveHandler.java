/*
 * Handles one album-move request from the album list. Given the album and its new parent, it
 * starts a coroutine task for the move's UI, asks VaultBloc.moveChildAlbum to do the move, and
 * turns any returned NameRule into a dialog title and message. The counter, flag and result refs
 * are shared with the caller and with the dialog builder, so their state persists across calls.
 * When no dialog text results, or the flag is set, the deferred refresher runs instead.
 */
package app.albumlist;

import alert2.AlertViewController;

import alert2.ButtonConfig;

import app.ui.CoroutineTask;

import app.ui.menu.DeferredTask;

import app.ui3.AppScope;

import app.ui3.BlockingDispatcher;

import app.ui3.Localizer;

import app.ui3.SelectionScope;

import app.vault.NameRule;

import app.vault.VaultBloc;

import app.vault2.VaultAlbum;

import java.util.HashMap;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

/**
 * Holds the caller's state in Kotlin Ref holders, so changes made here or by the launched tasks
 * are seen by everyone sharing the same ref.
 */
public final class AlbumMoveHandler implements Function2 {
    public final Ref.IntRef counter;
    public final HashMap albumMap;
    public final Ref.BooleanRef flag;
    public final DeferredTask refresher;
    public final AlertViewController fragment;
    public final List albums;
    public final ButtonConfig albumRef;
    public final ButtonConfig parentRef;
    public final Ref.ObjectRef result;

    public AlbumMoveHandler(Ref.IntRef counter, HashMap albumMap, Ref.BooleanRef flag, DeferredTask refresher, AlertViewController fragment, List albums, ButtonConfig albumRef, ButtonConfig parentRef, Ref.ObjectRef result) {
        this.counter = counter;
        this.albumMap = albumMap;
        this.flag = flag;
        this.refresher = refresher;
        this.fragment = fragment;
        this.albums = albums;
        this.albumRef = albumRef;
        this.parentRef = parentRef;
        this.result = result;
    }

    /**
     * The album list's form (as AlbumMoveTask's): it passes the vault's deepest album nesting instead of a name map;
     * VaultBloc.moveChildAlbum checks the levels itself, so the map starts empty.
     */
    public AlbumMoveHandler(Ref.IntRef counter, int maxChildLevels, Ref.BooleanRef flag, DeferredTask refresher, AlertViewController fragment, List albums, ButtonConfig albumRef, ButtonConfig parentRef, Ref.ObjectRef result) {
        this(counter, new HashMap(), flag, refresher, fragment, albums, albumRef, parentRef, result);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        VaultAlbum album = (VaultAlbum) p1;
        VaultAlbum parentAlbum = (VaultAlbum) p2;
        int i = AlbumListFragment.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(album, "album");
        Intrinsics.checkNotNullParameter(parentAlbum, "parentAlbumInner");
        Ref.IntRef counter = this.counter;
        int previous = counter.element;
        // Each call raises the shared counter by one and passes the new value to the task; with
        // the counter at 0, the first move gets index 1 and the second gets 2.
        int index = counter.element = previous + 1;
        ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
        AlertViewController fragment = this.fragment;
        SelectionScope.launchInScope(new SelectionScope(), new CoroutineTask(fragment, album, index, albums, null));
        // The move runs on the calling thread and returns a NameRule. Only the three rules checked
        // below produce dialog text, so a null or any other rule leaves name null and falls
        // through to the refresher.
        NameRule nameRule = VaultBloc.moveChildAlbum(AppScope.scope, album, parentAlbum, false, null, albumMap, 8);
        Ref.ObjectRef name = new Ref.ObjectRef();
        Ref.ObjectRef message = new Ref.ObjectRef();
        if (nameRule != null) {
            if (nameRule == NameRule.NameTheSame) {
                name.element = Localizer.localize("This album name already exists");
            }
            if (nameRule == NameRule.ReservedName) {
                name.element = Localizer.localize("Invalid album name.");
            }
            // The depth rule differs from the name errors: the title is the album's own name, and
            // the explanation goes into the separate message ref.
            if (nameRule == NameRule.Level3AlbumNoVip) {
                name.element = album.name;
                message.element = Localizer.localize("Moving this album would create a level 3 or deeper album structure. Nested albums beyond 2 levels are a Pro feature. Please upgrade to Pro to continue.");
            }
        }
        boolean needsPro = nameRule == NameRule.Level3AlbumNoVip;
        // A set flag suppresses the dialog even when the move was rejected, so the refresher runs
        // instead.
        if (name.element != null && !flag.element) {
            // The album screen's move prompt (UpsellDialogBuilder 1); the list keeps no count of failed moves, so it gets a fresh one.
            SelectionScope.launchInScope(new SelectionScope(), new app.album2.UpsellDialogBuilder(fragment, name, message, album, albumRef, needsPro, parentRef, new Ref.IntRef(), counter, result, parentAlbum, null, 1));
        } else {
            // Reached on success, on an unhandled rule, or when the flag is set.
            this.refresher.invoke();
        }
        return Unit.INSTANCE;
    }
}
