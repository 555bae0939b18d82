/*
 * Two callbacks share one Function3, and which constructor ran picks the mode. Mode 0 finishes a
 * login attempt. On success it stores the token and root folder on the BoxCloudService and
 * forwards the user id, user name, root folder and token to the five-argument callback. On failure
 * it starts the OAuth login with the same fragment and callback. Mode 1 applies an item count to
 * an album view holder, but only while that holder still shows the same album id.
 */
package app.cloud.drive;

import app.albumlist.AlbumViewHolder;
import android.widget.TextView;
import app.auth.TokenStore;
import cn.evnemex.pv.DBObserver.PrireZoCountObserver;
import app.ui3.Analytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;
import logging.AppLogger;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import app.ui.TransitionFragment;
import app.vault2.VaultAlbum;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public final class DualModeCallback implements Function3 {
    public final int mode;
    public final Object target;
    public final Object session;
    public final Object value;

    /**
     * The fragment is kept only for the failure path, where it is handed to startOAuthLogin.
     */
    public DualModeCallback(BoxCloudService cloudTarget, Function5 loginSession, TransitionFragment fragmentValue) {
        this.mode = 0;
        this.target = cloudTarget;
        this.session = loginSession;
        this.value = fragmentValue;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2, Object obj3) {
        int mode = this.mode;
        Unit result = Unit.INSTANCE;
        Object value = this.value;
        Object session = this.session;
        Object target = this.target;
        switch (mode) {
            case 0: {
                BoxCloudService cloudService = (BoxCloudService) target;
                Function5 loginCallback = (Function5) session;
                TransitionFragment fragment = (TransitionFragment) value;
                LoginResult loginResult = (LoginResult) obj1;
                String token = (String) obj2;
                // A non-null third argument means failure, and then the token and login result are
                // ignored.
                if ((Throwable) obj3 == null) {
                    // On the success path both the token and loginResult must be non-null, or
                    // these checks throw.
                    Intrinsics.checkNotNull(token);
                    cloudService.setTokens(new TokenStore(token));
                    Intrinsics.checkNotNull(loginResult);
                    String rootFolderId = loginResult.rootFolderId;
                    cloudService.setRootFolderId(rootFolderId);
                    loginCallback.invoke(loginResult.userId, loginResult.userName, rootFolderId, token, null);
                } else {
                    cloudService.startOAuthLogin(fragment, loginCallback);
                }
                return result;
            }
            default: {
                VaultAlbum cloudAlbum = (VaultAlbum) target;
                AlbumViewHolder holderSession = (AlbumViewHolder) session;
                BooleanRef removedFlag = (BooleanRef) value;
                // Both counts are unboxed, so a null obj1 or obj2 would throw
                // NullPointerException.
                Integer countValue = (Integer) obj1;
                int count = countValue;
                int position = (Integer) obj2;
                PrireZoCountObserver observer = (PrireZoCountObserver) obj3;
                int defaultPosition = AlbumViewHolder.DEFAULT_POSITION;
                // The observer is only checked for null; nothing else reads it.
                Intrinsics.checkNotNullParameter(observer, "<unused var>");
                VaultAlbum boundAlbum = holderSession.currentAlbum;
                TextView countView = holderSession.countView;
                // A holder with no album, or one now bound to a different album, is left alone,
                // and removedFlag keeps its old value.
                if (boundAlbum != null) {
                    long id = cloudAlbum.albumId;
                    // Only update when the holder still shows this album.
                    if (id == boundAlbum.albumId) {
                        // The flag is set as soon as the ids match, before any view is touched.
                        removedFlag.element = true;
                        String albumName = cloudAlbum.name;
                        Intrinsics.checkNotNullParameter(albumName, "albumName");
                        HashSet set = Analytics.seenEvents;
                        // seenEvents holds album ids, so the name-and-size line is logged at most
                        // once per id while the set keeps it. The id is still marked as seen when
                        // eventSink is null.
                        if (!set.contains(id)) {
                            set.add(id);
                            logging.Logger2 logSink = Analytics.eventSink;
                            if (logSink != null) {
                                logSink.log("album name:" + albumName + ", size: " + count);
                            }
                        }
                        holderSession.itemCount = countValue;
                        String countText = String.valueOf(count);
                        // Comparing first skips setText when the view already shows the same
                        // digits, for example "12" for a count of 12.
                        if (!Intrinsics.areEqual(countView.getText(), countText)) {
                            countView.setText(countText);
                        }
                        holderSession.updateCount(position);
                        holderSession.bindAlbumIcon(cloudAlbum);
                    }
                }
                return result;
            }
        }
    }

    /**
     * The holder and the flag are stored so that invoke can check the binding and record that it
     * applied the count.
     */
    public DualModeCallback(VaultAlbum albumTarget, AlbumViewHolder holderSession, BooleanRef hasNewItem, WeakReference albumRef) {
        this.mode = 1;
        this.target = albumTarget;
        this.session = holderSession;
        this.value = hasNewItem;
    }
}
