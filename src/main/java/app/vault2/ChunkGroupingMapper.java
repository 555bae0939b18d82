package app.vault2;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * One function object that either groups a flat result list or pushes a list into the source,
 * chosen by mode.
 */
public final class ChunkGroupingMapper implements Function1, androidx.arch.core.util.Function {
    public final AlbumFetchedResults source;
    public final int mode;

    public ChunkGroupingMapper(AlbumFetchedResults source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    /** Transformations.map's form of invoke. */
    @Override
    public final Object apply(Object obj) {
        return invoke(obj);
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                List resultsOneD = (List) obj;
                Intrinsics.checkNotNullParameter(resultsOneD, "resultsOneD");
                AlbumFetchedResults results = this.source;
                // Without a transform every item stays in one list as wrapped by CollectionsKt; with
                // it, items are split into runs.
                if (results.transform != null) {
                    // Split the flat list into runs of items that belong with the first item of the run.
                    ArrayList groups = new ArrayList();
                    ArrayList currentGroup = new ArrayList();
                    for (Object item : resultsOneD) {
                        if (!currentGroup.isEmpty()) {
                            // Each item is compared with the first item of the current run, not
                            // with the previous one, so the test is never chained. With items
                            // 1,2,3 and a test true when they differ by at most 1, 3 starts a new
                            // run: [[1,2],[3]].
                            if (!((Boolean) results.transform.invoke(currentGroup.get(0), item)).booleanValue()) {
                                groups.add(currentGroup);
                                currentGroup = new ArrayList();
                            }
                        }
                        currentGroup.add(item);
                    }
                    // Flush the last run; an empty input gives an empty list of groups, never a
                    // list holding one empty group.
                    if (!currentGroup.isEmpty()) {
                        groups.add(currentGroup);
                    }
                    return groups;
                }
                return CollectionsKt.listOf(resultsOneD);
            default:
                // Any mode other than 0 hands the list to the source and returns Unit.
                this.source.update((List) obj);
                return Unit.INSTANCE;
        }
    }
}
