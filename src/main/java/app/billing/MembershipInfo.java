package app.billing;

import java.util.Date;

public final class MembershipInfo {

    public static final MembershipInfo INSTANCE = new MembershipInfo();
    public static final MembershipInfo shared = INSTANCE;
    public Date cloudOnlySVipExpirationDate;
    public Date cloudOnlyVipExpirationDate;
    public Date cloudSVipExpirationDate;
    public Date cloudVipExpirationDate;
    public boolean isPermanentMember;
    public Date monthlyExpirationDate;
    public Date yearlyExpirationDate;
}
