/*
 * A one-argument callback whose five Object slots and int are read as different types depending on
 * kind. The constructor builds kind 0, the success callback that AdLoader.startLoad passes to
 * loadAd. Kind 0 forwards the loaded ad to AdLoader.onLoadSuccess with the captured key, unit id,
 * loader, callbacks and reload interval. Any other kind treats the slots as a move in an album
 * screen and reacts to a Boolean result.
 */
package app.ads;

import alert2.AlertViewController;
import app.album2.AlbumDetailFragment;
import app.album2.ProgressStepCallback;
import app.vault2.VaultAlbum;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class GenericFunction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int number;

    public GenericFunction(String key, String unitId, AdLoader loader, Function0 onConsumed, int delaySeconds, Function1 onError) {
        this.kind = 0;
        this.first = key;
        this.second = unitId;
        this.third = loader;
        this.fourth = onConsumed;
        // The reload interval in seconds. The success handler uses it both for the not-ready retry
        // delay and for the next reload.
        this.number = delaySeconds;
        this.fifth = onError;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                String key = (String) this.first;
                String unitId = (String) this.second;
                AdLoader loader = (AdLoader) this.third;
                Function0 onConsumed = (Function0) this.fourth;
                Function1 onError = (Function1) this.fifth;
                LoadedAd ad = (LoadedAd) obj;
                AdLoader.onLoadSuccess(key, unitId, loader, onConsumed, this.number, onError, ad);
                return Unit.INSTANCE;
            }
            default: {
                AlbumDetailFragment fragment = (AlbumDetailFragment) this.first;
                AlertViewController alert = (AlertViewController) this.second;
                VaultAlbum album = (VaultAlbum) this.third;
                List files = (List) this.fourth;
                List allFiles = (List) this.fifth;
                // false reports failure with a count of 0. true with files to move runs the move,
                // passing the size of allFiles and number along with a progress callback. true
                // with an empty files list reports success with number directly.
                if (!(Boolean) obj) {
                    fragment.showMoveResult(alert, false, 0, album);
                } else {
                    int size = files.size();
                    int number = this.number;
                    if (size > 0) {
                        fragment.runMoveOperation(alert, allFiles.size(), files, number, album,
                                new ProgressStepCallback(fragment, alert, number, album, 1));
                    } else {
                        fragment.showMoveResult(alert, true, number, album);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
