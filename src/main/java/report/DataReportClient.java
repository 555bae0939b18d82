/*
 * Serves two unrelated uses through two constructors. A where-clause keeps selection and args. A
 * report client keeps a context and a key, and its selection and args stay null because its
 * constructor delegates to the first one with nulls. context, appKey and service stay null for a
 * where-clause.
 */
package report;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * One minified name for two things of the program:
 * - a where-clause with its bind arguments, (selection, args), for the raw query builder RawQueryBuilder;
 * - the device data report client, one per process (instance), created with the app context and
 *   an app key. Its report service is the Alipay security RPC, which is not on this device, so
 *   service stays null and no report is sent; a report's answer is left in lastResult.
 */
public final class DataReportClient {
    public static DataReportClient instance;
    public static volatile DataReportResult lastResult;

    public final String selection;
    public final Object[] args;
    public Context context;
    public String appKey;
    public DataReportService service;

    public DataReportClient(String selection, Object[] args) {
        this.selection = selection;
        this.args = args;
    }

    public DataReportClient(Context context, String appKey) {
        this((String) null, (Object[]) null);
        // Holds the application context, not the caller's; a null context stays null.
        this.context = context == null ? null : context.getApplicationContext();
        this.appKey = appKey;
    }
}
