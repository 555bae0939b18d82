package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.gallery2.FragmentCallback;
import kotlin.ResultKt;
import app.sortoptions.FileSortOrder;
import app.text.Text;
import app.vault.VaultBloc;
import com.bumptech.glide.c_2;

/**
 * Runs one of three vault queries with the same refresh flag and sort order, and passes the result
 * to the sink.
 */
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
        // Kind 0 uses the Glide-side query, kind 1 the text query, and any other value the
        // results-utility query.
        switch (this.kind) {
            case 0:
                VaultBloc vaultBloc = AppScope.scope;
                boolean z = this.forceRefresh;
                FileSortOrder fileSortOrder = this.context;
                this.sink.invoke(c_2.f(vaultBloc, z, fileSortOrder));
                return Unit.INSTANCE;
            case 1:
                VaultBloc vaultBloc2 = AppScope.scope;
                boolean z2 = this.forceRefresh;
                FileSortOrder fileSortOrder2 = this.context;
                this.sink.invoke(Text.queryAssets(vaultBloc2, z2, fileSortOrder2));
                return Unit.INSTANCE;
            default:
                VaultBloc vaultBloc3 = AppScope.scope;
                boolean z3 = this.forceRefresh;
                FileSortOrder fileSortOrder3 = this.context;
                this.sink.invoke(ResultKt.queryVaultAssets(vaultBloc3, z3, fileSortOrder3));
                return Unit.INSTANCE;
        }
    }
}
