// BranchTask's kinds 1 and default: nothing creates them (its only creator, app/livephoto/LivePhotoTab.java, creates
// kind 0). These switch cases are moved here unchanged from BranchTask.java, with the imports only they use.
// This file stays out of the build (see the README).
import kotlin.ResultKt;
import app.text.Text;

            /**
             * Kind 1 and the default differ only in the query used: Text.queryAssets here,
             * ResultKt.queryVaultAssets below. Both get AppScope.scope, forceRefresh and the
             * FileSortOrder stored in context.
             */
            case 1:
                VaultBloc vaultBloc2 = AppScope.scope;
                boolean z2 = this.forceRefresh;
                FileSortOrder fileSortOrder2 = this.context;
                /**
                 * The query result goes straight to sink, and the method then returns Unit.
                 */
                this.sink.invoke(Text.queryAssets(vaultBloc2, z2, fileSortOrder2));
                return Unit.INSTANCE;
            default:
                VaultBloc vaultBloc3 = AppScope.scope;
                boolean z3 = this.forceRefresh;
                FileSortOrder fileSortOrder3 = this.context;
                this.sink.invoke(ResultKt.queryVaultAssets(vaultBloc3, z3, fileSortOrder3));
                return Unit.INSTANCE;
