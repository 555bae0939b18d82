/*
 * Builds a live set of CloudAccount rows for one cloud type and login and hands it back through
 * the shared holder. invoke reads the static DBManager and takes its VaultDao target. It gives a
 * RawQueryBuilder a predicate on cloudType and userLogin and a loginDate SqlIdentifier, then wraps
 * the builder in an AlbumFetchedResults for UserSession rows and refreshes it. The return value is
 * only Unit, so callers must read holder.element after invoke to get the controller.
 */
package vault2;

import app.vault.DBManager;
import com.google.android.gms.internal.ads.RawQueryBuilder;

import app.firebase.ListUtils;
import app.ui3.AppScope;
import app.ui3.CommonUtilKt;
import app.vault.VaultRepository;
import app.vault2.AlbumFetchedResults;
import app.vault2.RepositoryHolder;
import app.vault2.SqlIdentifier;
import app.vault2.UserSession;
import app.vault2.VaultDao;
import report.DataReportClient;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Unit;

public final class CloudAccountQuery implements Function0 {
    /**
     * Output slot: after invoke it holds the refreshed AlbumFetchedResults, replacing whatever was
     * there before.
     */
    public final ObjectRef holder;
    public final VaultRepository database;

    public final int cloudType;

    public final String userLogin;

    public CloudAccountQuery(ObjectRef holder, VaultRepository database, int n, String string) {
        this.holder = holder;
        this.database = database;
        this.cloudType = n;
        this.userLogin = string;
    }

    @Override
    public final Object invoke() {
        // Dereferences database so a null repository fails here; the DBManager itself comes from a
        // static field, not from this instance.
        this.database.getClass();
        DBManager dbManager = VaultRepository.dbManager;
        Intrinsics.checkNotNullParameter(dbManager, "<this>");
        String userLogin = this.userLogin;
        Intrinsics.checkNotNullParameter(userLogin, "userLogin");
        VaultDao dao = (VaultDao) dbManager.target;
        Intrinsics.checkNotNullParameter(dao, "<this>");
        RawQueryBuilder queryLastCloudTaskRecord = new RawQueryBuilder("CloudAccount", null);
        // values are bound as arguments instead of being formatted into the predicate
        String predicateStr = "(cloudType == ?) AND (userLogin == ?)";
        VaultRepository scope = AppScope.scope;
        // Only the placeholder template is logged, never the bound cloudType or login values.
        CommonUtilKt.logDebug("VaultBloc", "predicateStr = ".concat(predicateStr));
        queryLastCloudTaskRecord.l(new DataReportClient(predicateStr, new Object[]{this.cloudType, userLogin}));
        queryLastCloudTaskRecord.m(ListUtils.singletonList2(new SqlIdentifier("loginDate", true)));
        AlbumFetchedResults fetchedResultsController = new AlbumFetchedResults(UserSession.class, queryLastCloudTaskRecord, dao, null);
        fetchedResultsController.refresh();
        this.holder.element = fetchedResultsController;
        return Unit.INSTANCE;
    }
}
