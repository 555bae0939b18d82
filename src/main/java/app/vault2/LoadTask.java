/*
 * Deferred lookup run as a Function0. For kind 0 it loads the parent CloudLastTaskRecordV2 of a
 * task entry; for any other kind it loads the vault asset the entry links to. The result goes into
 * an ObjectRef shared with the caller. invoke returns Unit, so callers read the outcome from that
 * ObjectRef only.
 */
package app.vault2;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.vault.CloudTaskRecordLoader;
import app.vault.VaultRepository;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Unit;

public final class LoadTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final CloudLastTaskRecordV2 task;
    public final ObjectRef result;

    public LoadTask(CloudLastTaskRecordV2 cloudLastTaskRecordV2, ObjectRef resultRef, int kind) {
        this.kind = kind;
        this.task = cloudLastTaskRecordV2;
        this.result = resultRef;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ObjectRef resultRef = this.result;
        CloudLastTaskRecordV2 cloudLastTaskRecordV2 = this.task;
        switch (kind) {
            case 0: {
                // Resolve the parent record
                Long parentId = cloudLastTaskRecordV2.parentId;
                // A null parentId leaves resultRef untouched, so the caller sees whatever it held
                // before, such as null.
                if (parentId != null) {
                    VaultRepository vaultRepository = VaultRepository.INSTANCE;
                    long longValue = parentId;
                    ObjectRef parentRef = new ObjectRef();
                    // Blocks until the parent row has been loaded into parentRef.element. That value may
                    // be null when no row has the id.
                    CommonUtilKt.runBlockingOn(BlockingDispatcher.SYNC_DISPATCHER, new CloudTaskRecordLoader(parentRef, longValue));
                    // Copies the loader's answer into the ref the caller reads.
                    resultRef.element = (CloudLastTaskRecordV2) parentRef.element;
                }
                return unit;
            }
            default: {
                // Resolve the linked asset
                Long assetId = cloudLastTaskRecordV2.assetId;
                // Same rule for assetId: without an id no lookup runs and the ref keeps its old
                // value.
                if (assetId != null) {
                    VaultRepository vaultRepository = VaultRepository.INSTANCE;
                    resultRef.element = VaultRepository.getAssetById(assetId);
                }
                return unit;
            }
        }
    }
}
