/*
 * Holds one shared copy of the membership state. Receipt code fills in the per-product expiration
 * dates and the permanent flag, then calls updateAliases so the alias fields and cloudEnabled
 * match them. Readers see whatever the last update wrote.
 */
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
    /** The same membership as other screens read it (set by updateAliases). */
    public Date yearlyExpiry;
    public Date monthlyExpiry;
    public boolean lifetime;
    /** A cloud plan (VIP, SVIP, cloud-only) whose expiration lies ahead. */
    public boolean cloudEnabled;

    /** Copies the receipt's dates to the other names and works out cloudEnabled. */
    public void updateAliases() {
        yearlyExpiry = yearlyExpirationDate;
        monthlyExpiry = monthlyExpirationDate;
        lifetime = isPermanentMember;
        Date now = new Date();
        cloudEnabled = false;
        // One future cloud date is enough to set cloudEnabled. Null dates are skipped, and a date
        // not after now does not count, so four null dates leave cloudEnabled false.
        for (Date d : new Date[]{cloudVipExpirationDate, cloudSVipExpirationDate, cloudOnlyVipExpirationDate, cloudOnlySVipExpirationDate}) {
            if (d != null && d.after(now)) {
                cloudEnabled = true;
            }
        }
    }
}
