package app.cloud.callbacks;

import app.ui3.ValueWrapper;

/**
 * Fixed instances for indexes 0 through 4, built once when the class loads; any other index needs
 * a new instance through the public constructor.
 */
public final class IndexedState extends ValueWrapper {
    public static final IndexedState SLOT_ZERO;
    public static final IndexedState SLOT_ONE;
    public static final IndexedState SLOT_TWO;
    public static final IndexedState SLOT_THREE;
    public static final IndexedState SLOT_FOUR;
    /** The drive kinds under the names the drive clients use (MiscUtils.toConfig picks the client). */
    public static final IndexedState dropbox, box, google, oneDrive, baidu;

    static {
        SLOT_ZERO = new IndexedState(0);
        SLOT_ONE = new IndexedState(1);
        SLOT_TWO = new IndexedState(2);
        SLOT_THREE = new IndexedState(3);
        SLOT_FOUR = new IndexedState(4);
        dropbox = SLOT_ZERO; box = SLOT_ONE; google = SLOT_TWO; oneDrive = SLOT_THREE; baidu = SLOT_FOUR;
    }

    /** The drive kind's number as an int (the cloudType column's value). */
    public final int index;

    public IndexedState(int index) {
        super(index);
        this.index = index;
    }

    /** The drive kind's number (0 Dropbox ... 4 Baidu). */
    public Object getRawValue() {
        return value;
    }
}
