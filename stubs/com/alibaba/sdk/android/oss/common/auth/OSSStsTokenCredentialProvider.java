// Stand-in for Aliyun OSS's OSSStsTokenCredentialProvider (temporary STS credentials). The local
// object store does not check them.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider {
    private final String accessKeyId, secretKeyId, securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }

    public String getAccessKeyId() { return accessKeyId; }
    public String getSecretKeyId() { return secretKeyId; }
    public String getSecurityToken() { return securityToken; }
}
