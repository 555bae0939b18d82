/*
 * Fold operations over coroutine context elements, one behaviour per kind. Kind 0 tallies
 * ThreadLocalContext elements, kind 1 keeps the first such element met, and kind 2 installs each
 * element's value in its thread-local while recording the old value and the element in an
 * ApplicationStore. Any kind other than 0 or 1 runs the kind 2 branch; the three shared instances
 * use kinds 0, 1 and 2.
 */
package app.cache;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.jvm.functions.Function2;
import runtime.BaseOperator;

public final class ContextReducer extends BaseOperator implements Function2 {
    public static final ContextReducer COUNT_FOLDER;
    public static final ContextReducer FIND_FOLDER;
    public static final ContextReducer COLLECT_FOLDER;
    public final int kind;

    static {
        COUNT_FOLDER = new ContextReducer(2, 0);
        FIND_FOLDER = new ContextReducer(2, 1);
        COLLECT_FOLDER = new ContextReducer(2, 2);
    }

    /**
     * n is handed to the BaseOperator constructor; every shared instance passes 2.
     */
    public ContextReducer(int n, int kind) {
        super(n);

        this.kind = kind;
    }

    @Override
    public final Object call(Object acc, Object element) {
        switch (this.kind) {
            // Starting from 0, the first ThreadLocalContext returns the element itself. A later
            // match sees a non-Integer accumulator, counts it as 1 and yields 2, then 3, and so
            // on. Elements of other types pass the accumulator through unchanged.
            case 0:
                Element it = (Element) element;
                if (it instanceof ThreadLocalContext) {
                    int count;
                    Integer num = null;
                    if (acc instanceof Integer) {
                        num = (Integer) acc;
                    }
                    if (num != null) {
                        count = num;
                    } else {
                        count = 1;
                    }
                    if (count == 0) {
                        return it;
                    }
                    return count + 1;
                }
                return acc;
            // Once an element is held, later elements are ignored, so the first ThreadLocalContext
            // in fold order wins. The fold must start from null, or a ThreadLocalContext, for the
            // cast to hold.
            case 1:
                ThreadLocalContext threadLocalContext = (ThreadLocalContext) acc;
                Element next = (Element) element;
                if (threadLocalContext == null && (next instanceof ThreadLocalContext)) {
                    return (ThreadLocalContext) next;
                }
                return threadLocalContext;
            // The store must have room at its index for every ThreadLocalContext visited. values
            // and elements are filled at the same index, so each saved value stays paired with its
            // element.
            default:
                ApplicationStore applicationStore = (ApplicationStore) acc;
                Element item = (Element) element;
                if (item instanceof ThreadLocalContext) {
                    ThreadLocalContext threadElement = (ThreadLocalContext) item;
                    Object value = threadElement.swapValue(applicationStore.context);
                    Object[] values = applicationStore.values;
                    int index = applicationStore.index;
                    values[index] = value;
                    ThreadLocalContext[] contexts = applicationStore.elements;
                    applicationStore.index = index + 1;
                    contexts[index] = threadElement;
                }
                return applicationStore;
        }
    }
}
