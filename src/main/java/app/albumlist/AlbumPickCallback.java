/*
 * Completion handler for an album operation shown in an alert, which receives either the resulting
 * album or an error. On success it reports the album id back to a picker caller and dismisses the
 * alert. On failure it turns the same alert into an error view, hides the keyboard and schedules a
 * delayed refresh.
 */
package app.albumlist;

import alert2.AlertViewController;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import androidx.fragment.app.FragmentKt;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.GlobalScope;

import app.ui.TransitionFragment;

import app.ui3.CommonUtilKt;

import app.vault2.VaultAlbum;

import cn.evnemex.pv.R;

import java.util.ArrayList;

import kotlin.Pair;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class AlbumPickCallback implements Function2 {

    // 0 and any other value differ only in the refresh task's mode
    public final int variant;
    public final AlbumListFragment host;
    public final AlertViewController fragment;

    @Override
    public final Object invoke(Object p1, Object p2) {
        VaultAlbum album = (VaultAlbum) p1;
        Throwable error = (Throwable) p2;
        int i = AlbumListFragment.DEFAULT_INT;
        if (error == null) {
            // The fragment result is posted only in picker mode and only when an album came back;
            // the alert is dismissed in either case.
            if (album != null && host.getViewModel().isPicker()) {
                Long albumId = album.albumId;
                Bundle bundle = BundleKt.bundleOf(new Pair("KEY_PICKED_ALBUM_ID", albumId));
                FragmentKt.setFragmentResult(this.host, "KEY_PICK_ALBUM_REQUEST", bundle);
            }
            TransitionFragment.dismiss(fragment, null, 7);
        } else {
            fragment.setImageResId(R.drawable.ic_error);
            fragment.setTitle(null);
            fragment.setSubtitle(error.getMessage());
            ((ArrayList) fragment.textInputState.items).clear();
            fragment.refreshLayout();
            fragment.clearActions();
            CommonUtilKt.hideKeyboard(host);
            // Launching in GlobalScope keeps the refresh task running independently of the host
            // fragment's lifecycle.
            BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedRefreshTask(fragment, null, variant == 0 ? 1 : 0));
        }
        return Unit.INSTANCE;
    }

    public AlbumPickCallback(AlbumListFragment host, AlertViewController fragment, int variant) {
        this.variant = variant;
        this.host = host;
        this.fragment = fragment;
    }
}
