/*
 * Holds a deferred query that runs as a Function0. Kind 0 calls AppContext.fetchLivePhotos on
 * AppScope.scope with the stored forceRefresh flag and sort order, then passes the result to the
 * sink. execute just calls invoke.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.gallery2.FragmentCallback;
import app.sortoptions.FileSortOrder;
import app.vault.VaultBloc;
import com.bumptech.glide.AppContext;

public final class BranchTask implements Function0 {
    public final int kind;
    public final FileSortOrder context;
    public final boolean forceRefresh;
    public final FragmentCallback sink;

    public BranchTask(FragmentCallback resultSink, boolean z, FileSortOrder fileSortOrder, int i) {
        this.kind = i;
        this.sink = resultSink;
        this.forceRefresh = z;
        this.context = fileSortOrder;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 returns Unit without touching the sink, so a caller waiting on the
        // sink gets no callback.
        switch (this.kind) {
            case 0:
                VaultBloc vaultBloc = AppScope.scope;
                boolean z = this.forceRefresh;
                FileSortOrder fileSortOrder = this.context;
                this.sink.invoke(AppContext.fetchLivePhotos(vaultBloc, z, fileSortOrder));
                return Unit.INSTANCE;
            // Kind 1 and the default query: nothing creates them (LivePhotoTab creates kind 0); the bodies are in
            // BranchTaskUncalledCases.java.
            default:
                return Unit.INSTANCE;
        }
    }

    /** Runs the query now (LivePhotoTab's name for invoke). */
    public final void execute() {
        invoke();
    }
}
