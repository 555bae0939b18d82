/*
 * Keeps the suspend state for BaiduPanService.getAppDataFolder; invokeSuspend records the result,
 * sets label's high bit as the resume mark and calls getAppDataFolder again with this object.
 */
package app.cloud.drive;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OneDriveSimpleContinuation extends ContinuationImpl {

    public Object result;

    public final BaiduPanService service;

    public int label;

    public OneDriveSimpleContinuation(BaiduPanService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.service.getAppDataFolder(this);
    }
}
