// Stand-in for Aliyun OSS's GetObjectRequest.
package com.alibaba.sdk.android.oss.model;

public class GetObjectRequest extends OSSRequest {
    public GetObjectRequest(String bucketName, String objectKey) { super(bucketName, objectKey); }
}
