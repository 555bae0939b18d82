package app.cloud2;

import java.util.Arrays;
import java.util.Date;

public final class CloudUserInfo {
    public long capacityBytes;
    public long usedBytes;
    public String membershipId;
    public Date startDate;
    public Date lastPayDate;
    public long spaceLimit;
    public String planName;
    public Date modifiedDate;
    public Date expireDate;
    public String productId;
    public long lastSyncTime;
    public boolean trial;
    public String email;
    public String nickname;
    public boolean isVip;
    public String region;
    public String providerType;
    public long totalFiles;
    public boolean shouldSync;
    public String iosPermanentId;
    public String googlePermanentId;
    public String aliweiPermanentId;
    public String currentReceiptType;

    /** The number of assets the account holds on PV Cloud ("total_files"), as the sync compares it. */
    public final int getAssetCount() { return (int) totalFiles; }

    /**
     * Whole megabytes, truncated; 1536 MB shows as "1.5G", 1023 MB as "1023M".
     */
    public final String formatUsedSpace() {
        long usedBytes = this.usedBytes;
        long unit = 1024;
        long megabytes = usedBytes / unit / unit;
        if (megabytes >= 1024L) {
            // Uses the default locale, so the decimal mark may be a comma.
            return String.format("%.1fG", Arrays.copyOf(new Object[]{Double.valueOf(megabytes / 1024.0)}, 1));
        }
        return megabytes + "M";
    }

    /** The cloud user id (the user object's "id", which UserInfoParser stores in capacityBytes). */
    public final long getId() {
        return capacityBytes;
    }

    public final long getUserId() {
        return capacityBytes;
    }

    /** The used space as the account screens show it (formatUsedSpace). */
    public final String usedStorageText() {
        return formatUsedSpace();
    }
}
