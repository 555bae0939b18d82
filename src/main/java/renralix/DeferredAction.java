/*
 * Runnable that scrolls a list to an absolute vertical offset held in value. It reads the list's
 * current offset and scrolls by the difference. Kind 0 uses the AlbumRenraLixController's list,
 * kind 3 uses an AlbumDetailFragment's list, and any other kind does nothing.
 */
package renralix;


import app.album2.AlbumDetailFragment;


public final class DeferredAction implements Runnable {

    public final int kind;

    public final Object target;

    public final int value;

    /**
     * Note the argument order: target, then offset, then kind.
     */
    public DeferredAction(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AlbumRenraLixController albumRenraLixController = (AlbumRenraLixController) target;
                // For example, a target of 500 with the list at 320 scrolls by 180, and a target
                // of 100 scrolls back by 220. When the offsets are equal, no scroll call is made.
                int scrollDelta = value - albumRenraLixController.getListView().computeVerticalScrollOffset();
                if (scrollDelta != 0) {
                    albumRenraLixController.getListView().scrollBy(0, scrollDelta);
                    return;
                }
                return;
            case 3:
                AlbumDetailFragment albumFragment = (AlbumDetailFragment) target;
                int scrollDelta2 = value - albumFragment.getListView().computeVerticalScrollOffset();
                if (scrollDelta2 != 0) {
                    albumFragment.getListView().scrollBy(0, scrollDelta2);
                    return;
                }
                return;
        }
    }
}
