// BranchTask's kinds: nothing in the build creates a BranchTask (its only creator, app/livephoto/LivePhotoTab.java,
// stays out). Its switch cases are moved here unchanged from BranchTask.java, with the imports only they use.
// This file stays out of the build (see the README).
import kotlin.ResultKt;
import app.text.Text;
import com.bumptech.glide.c_2;

            case 0:
                VaultBloc vaultBloc = AppScope.scope;
                boolean z = this.forceRefresh;
                FileSortOrder fileSortOrder = this.context;
                this.sink.invoke(c_2.f(vaultBloc, z, fileSortOrder));
                return Unit.INSTANCE;
            case 1:
                VaultBloc vaultBloc2 = AppScope.scope;
                boolean z2 = this.forceRefresh;
                FileSortOrder fileSortOrder2 = this.context;
                this.sink.invoke(Text.queryAssets(vaultBloc2, z2, fileSortOrder2));
                return Unit.INSTANCE;
            default:
                VaultBloc vaultBloc3 = AppScope.scope;
                boolean z3 = this.forceRefresh;
                FileSortOrder fileSortOrder3 = this.context;
                this.sink.invoke(ResultKt.queryVaultAssets(vaultBloc3, z3, fileSortOrder3));
                return Unit.INSTANCE;
