package app.cloud.drive;

import items.CloudItem;

public final class FileStateContinuation extends dp.b_2 {
    public CloudItem item;
    public lp.t_2 target;
    public Object result;
    public int flags;
    public final BoxCloudService service;

    public FileStateContinuation(BoxCloudService service, dp.b_2 continuation) {
        super(continuation);
        this.service = service;
    }

    /**
     * Sets the resumed bit and re-enters fetchItemState, which reads the saved item and target
     * from this object.
     */
    @Override
    public final Object r(Object result) {
        this.result = result;
        // mark as resumed
        flags |= 0x80000000;
        return service.fetchItemState(this, null, null);
    }
}
