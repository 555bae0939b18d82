// Stand-in for Aliyun OSS's ClientConfiguration.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    private boolean checkCRC64;

    public void setCheckCRC64(boolean check) { checkCRC64 = check; }
    public boolean isCheckCRC64() { return checkCRC64; }
}
