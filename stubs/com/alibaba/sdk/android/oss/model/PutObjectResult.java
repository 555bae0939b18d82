// Stand-in for Aliyun OSS's PutObjectResult (ETag: the object's MD5, upper-case hex, quoted).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult extends OSSResult {
    private final String eTag;

    public PutObjectResult(String eTag, String requestId) {
        super(200, requestId);
        this.eTag = eTag;
    }

    public String getETag() { return eTag; }
}
