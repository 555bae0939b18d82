package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.sortoptions.FileSortOrder;
import app.vault.AlbumAssetQuery;
import app.vault.VaultBloc;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Loads one page of assets for the token, sort order and key, and passes it to the sink.
 */
public final class LoadRequest implements Function0 {
    public final FileSortOrder context;
    public final String key;
    public final Function1 sink;
    public final long token;

    public LoadRequest(Function1 function1, long j, FileSortOrder fileSortOrder, String str) {
        this.sink = function1;
        this.token = j;
        this.context = fileSortOrder;
        this.key = str;
    }

    /** Loads the page now (the sorted list's direct path). */
    public final void load() {
        invoke();
    }

    @Override
    public final Object invoke() {
        VaultBloc vaultBloc = AppScope.scope;
        long j = this.token;
        FileSortOrder fileSortOrder = this.context;
        // The call is static, so the scope read above is not used to fetch the page.
        // The album's live assets in the sort's order whose name, place, note or tag holds the key
        // (all of them with an empty key): AlbumAssetQuery, not only downloaded ones.
        ObjectRef page = new ObjectRef();
        new AlbumAssetQuery(j, page, fileSortOrder, false, this.key).invoke();
        this.sink.invoke(page.element);
        return Unit.INSTANCE;
    }
}
