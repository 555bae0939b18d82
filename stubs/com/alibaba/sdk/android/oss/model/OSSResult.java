// Stand-in for Aliyun OSS's OSSResult.
package com.alibaba.sdk.android.oss.model;

public class OSSResult {
    private final int statusCode;
    private final String requestId;

    protected OSSResult(int statusCode, String requestId) {
        this.statusCode = statusCode;
        this.requestId = requestId;
    }

    public int getStatusCode() { return statusCode; }
    public String getRequestId() { return requestId; }
}
