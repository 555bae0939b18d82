package app.cloud.callbacks;

import app.ui3.DownloadBlocksLambda;

/**
 * Fixed instances for indexes 0 through 4, built once when the class loads; any other index needs
 * a new instance through the public constructor.
 */
public final class IndexedState extends DownloadBlocksLambda {
    public static final IndexedState SLOT_ZERO;
    public static final IndexedState SLOT_ONE;
    public static final IndexedState SLOT_TWO;
    public static final IndexedState SLOT_THREE;
    public static final IndexedState SLOT_FOUR;

    static {
        SLOT_ZERO = new IndexedState(0);
        SLOT_ONE = new IndexedState(1);
        SLOT_TWO = new IndexedState(2);
        SLOT_THREE = new IndexedState(3);
        SLOT_FOUR = new IndexedState(4);
    }

    public IndexedState(int index) {
        super(index);
    }
}
