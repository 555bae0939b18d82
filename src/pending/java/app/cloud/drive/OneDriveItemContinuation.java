/*
 * Keeps the suspend state for BaiduPanService.readFile, with item, name and spilledInt fields for
 * values held between steps; invokeSuspend records the result, sets label's high bit as the resume
 * mark and calls readFile again with null for the other arguments.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import vault2.CloudItem;

public final class OneDriveItemContinuation extends ContinuationImpl {

    public CloudItem item;

    public String name;

    public final BaiduPanService service;

    public int spilledInt;

    public Object result;

    public int label;

    public OneDriveItemContinuation(BaiduPanService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) throws CloudDriveError {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.service.readFile(this, null, null);
    }
}
