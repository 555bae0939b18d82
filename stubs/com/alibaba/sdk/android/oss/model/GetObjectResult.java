// Stand-in for Aliyun OSS's GetObjectResult: the object's content, readable during onSuccess.
package com.alibaba.sdk.android.oss.model;

import java.io.InputStream;

public class GetObjectResult extends OSSResult {
    private final InputStream objectContent;
    private final long contentLength;

    public GetObjectResult(InputStream objectContent, long contentLength, String requestId) {
        super(200, requestId);
        this.objectContent = objectContent;
        this.contentLength = contentLength;
    }

    public InputStream getObjectContent() { return objectContent; }
    public long getContentLength() { return contentLength; }
}
