// Stand-in for the Alipay security SDK's DataReportService (device data report RPC). The program
// uses no service here (its client holds none), so no report leaves the device.
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DataReportService {
    DataReportResult reportData(DataReportRequest request);
}
