/*
 * Runs one DAO query, chosen by kind, with a prebuilt RawQueryBuilder and hands the rows back
 * through a shared ObjectRef rather than the return value, which is always Unit. Kind 0 reads
 * VaultAlbum rows, kinds 1 and 2 read VaultAsset rows, and any other kind reads
 * CloudLastTaskRecordV2 rows, with failures logged and swallowed.
 */
package app.vault;

import com.google.android.gms.internal.ads.RawQueryBuilder;

import java.util.ArrayList;

import app.ui3.CommonUtilKt;
import kotlin.Unit;
import app.vault2.CloudLastTaskRecordV2;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import kotlin.jvm.functions.Function0;
import app.util.StringUtils;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class CloudRecordQuery implements Function0 {
    /**
     * Selects the row class; every value other than 0, 1 and 2 falls to the CloudLastTaskRecordV2
     * branch.
     */
    public final int kind;

    /**
     * Out-parameter: the caller reads element after invoke returns.
     */
    public final ObjectRef result;

    public final VaultDao dao;

    public final RawQueryBuilder query;

    public CloudRecordQuery(ObjectRef result, VaultDao dao, RawQueryBuilder query, int kind) {
        this.kind = kind;
        this.result = result;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    RawQueryBuilder query = this.query;
                    // Exceptions from this query are not caught and propagate out of invoke,
                    // unlike the default branch.
                    ArrayList list = this.dao.queryByClass(VaultAlbum.class, query);
                    this.result.element = list;
                    break;
                }
            case 1:
                {
                    RawQueryBuilder query = this.query;
                    ArrayList list = this.dao.queryByClass(VaultAsset.class, query);
                    this.result.element = list;
                    break;
                }
            case 2:
                {
                    RawQueryBuilder query = this.query;
                    ArrayList list = this.dao.queryByClass(VaultAsset.class, query);
                    this.result.element = list;
                    break;
                }
            default:
                {
                    ObjectRef result = this.result;
                    VaultDao dao = this.dao;
                    RawQueryBuilder query = this.query;
                    try {
                        // If the query throws, element keeps whatever value it held before, so
                        // callers must not assume it was replaced.
                        result.element = dao.queryByClass(CloudLastTaskRecordV2.class, query);
                    } catch (Throwable e) {
                        logging.AppLogger.log("DBManager: getAllLastCloudRecordOneType error = ", CommonUtilKt.describeThrowable(e), "VaultRepo");
                    }
                    return Unit.INSTANCE;
                }
        }
        return Unit.INSTANCE;
    }
}
