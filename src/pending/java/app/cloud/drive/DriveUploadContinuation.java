package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import signal.CancelSignal;
import transfer.TransferInfo;

import java.io.File;
import java.util.Date;

public final class DriveUploadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public File L$0;
    public UploadSession L$1;
    public CancelSignal L$2;
    public Date L$3;
    public TransferInfo L$4;
    public kotlin.jvm.functions.Function2 L$5;
    public String L$6;
    public String L$7;
    public String L$8;
    public kotlin.jvm.internal.Ref.ObjectRef L$9;
    public boolean Z$0;
    public int I$0;
    public int I$1;
    public long J$0;
    public long J$1;
    public long J$2;
    public Object result;
    public int label;
    public final BaiduPanService this$0;

    public DriveUploadContinuation(BaiduPanService baiduPanService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = baiduPanService;
    }

    @Override
    public final Object invokeSuspend(Object $result) throws CloudDriveError {
        this.result = $result;
        // Setting the sign bit lets createFileWithBlocks recognize this object as its own resumed
        // state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createFileWithBlocks(null, null, false, null, null, null, null, this);
    }
}
