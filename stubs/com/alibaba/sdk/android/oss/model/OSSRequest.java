// Stand-in for Aliyun OSS's OSSRequest: bucket and object key.
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
    private final String bucketName, objectKey;

    protected OSSRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getBucketName() { return bucketName; }
    public String getObjectKey() { return objectKey; }
}
