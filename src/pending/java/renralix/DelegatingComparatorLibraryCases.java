// DelegatingComparator's kinds 2 and 3: library internals the minifier merged into the class
// (comparators over the minified ng.q_2 / w1.e_2 values). The program creates the comparator only
// with kinds 0 (AlbumRenraLixController) and 1 (LoadImageCoroutine, as ComparatorHelper); nothing
// passes 2 or 3. Moved here unchanged from DelegatingComparator.java. This file stays out of the
// build (see the README).
// Added since, so that the fields compile: DelegatingComparator's (kind, target) constructor, under this class's name.
package renralix;

public final class DelegatingComparatorLibraryCases {
    public final int kind;
    public final Object target;

    public DelegatingComparatorLibraryCases(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final int compare(Object a, Object b) {
        switch (kind) {
            case 2 -> {
                // Kinds 2 and 3 subtract a's value from b's, so larger values sort first.
                return ((ng.q_2) target).c(b) - ((ng.q_2) target).c(a);
            }
            case 3 -> {
                return ((w1.e_2) target).c(b) - ((w1.e_2) target).c(a);
            }
        }
        return 0;
    }
}
