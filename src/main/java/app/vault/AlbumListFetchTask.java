/*
 * Runs one album query when invoked and hands its outcome back through a shared reference rather
 * than the return value. The constructor captures every filter, and invoke passes them unchanged
 * to the database manager's fetchAlbums. The caller must read result.element after invoke has run,
 * because invoke itself always returns Unit.
 */
package app.vault;

import app.sortoptions.TitleStyle;

import app.vault2.AlbumFetchedResults;

import app.vault2.VaultAlbum;

import java.util.List;

import java.util.Set;

public final class AlbumListFetchTask implements kotlin.jvm.functions.Function0 {
    /**
     * Caller-owned holder whose element is overwritten with the fetched results on each invoke.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef result;
    public final boolean fake;
    public final VaultAlbum parentAlbum;
    public final List excludedNames;
    public final TitleStyle sortConfig;
    public final boolean sorted;
    public final Set userTags;
    public final String keyword;

    public AlbumListFetchTask(kotlin.jvm.internal.Ref.ObjectRef result, boolean fake, VaultAlbum parentAlbum, List excludedNames, TitleStyle sortConfig, boolean sorted, Set userTags, String keyword) {
        this.result = result;
        this.fake = fake;
        this.parentAlbum = parentAlbum;
        this.excludedNames = excludedNames;
        this.sortConfig = sortConfig;
        this.sorted = sorted;
        this.userTags = userTags;
        this.keyword = keyword;
    }

    @Override
    public final Object invoke() {
        String keyword = this.keyword;
        AlbumFetchedResults albumFetchedResults = VaultRepository.dbManager.fetchAlbums(this.sortConfig, keyword, this.excludedNames, this.userTags, this.parentAlbum, this.fake, this.sorted);
        this.result.element = albumFetchedResults;
        return kotlin.Unit.INSTANCE;
    }
}
