/*
 * Works out the user's membership status by combining the permanent purchase flag, the cloud
 * account's VIP flag, the active store receipt and the cloud subscription plan. A single manager
 * is built in the static initializer. That initializer subscribes it to the cloud-user-refresh and
 * receipt-updated notifications, so each of those reruns refreshStatus. Each refresh replaces the
 * shared static status, updates the instance fields and publishes the manager on the event bus
 * under accountChangedEvent.
 */
package app.cloud2;

import android.content.SharedPreferences;

import java.util.Date;

import account.StatusLock;
import app.billing.LatestSubscribeResult;
import app.billing.MembershipInfo;
import app.billing.MembershipProduct;
import app.photo.util.AppFlags;
import app.prefs.AppPrefs;
import app.util.StringUtils;
import app.ui3.EventBus;
import app.ui3.ViewStyleBinding;
import app.ui3.ViewStyleHolder;

public final class AccountStatusManager {
    public static final StatusLock lock = new StatusLock();
    /**
     * Placeholder until the first refresh, with no message, no conflict and no email; each
     * refreshStatus call replaces it with a new object.
     */
    public static AccountStatus status = new AccountStatus(null, false, null);
    public static final ViewStyleBinding accountChangedEvent = new ViewStyleBinding(new ViewStyleHolder("AccountStatusChanged"), null);
    public static final AccountStatusManager INSTANCE;
    /**
     * Copies of the last computed result: member is the permanent-or-VIP flag, expireDate is the
     * date chosen by refreshStatus or null, and hasConflict matches the flag stored in status.
     */
    public boolean member;
    public Date expireDate;
    public boolean hasConflict;

    static {
        AccountStatusManager accountStatusManager = new AccountStatusManager();
        EventBus bus = EventBus.instance;
        bus.observe(null, new NotificationListener(accountStatusManager, 0), new ViewStyleHolder("CloudUserInfoRefreshNotification"));
        bus.observe(null, new NotificationListener(accountStatusManager, 1), new ViewStyleHolder("IapReceiptUpdated"));
        // The first refresh runs and publishes before INSTANCE is assigned, so code reached from
        // that first event must use the published manager rather than INSTANCE.
        accountStatusManager.refreshStatus();
        INSTANCE = accountStatusManager;
    }

    // Rebuilds the membership status from the purchase receipt and the cloud plan, then broadcasts it.
    public final void refreshStatus() {
        boolean conflict;
        String string;
        Date receiptDate;
        String str;
        MembershipInfo membershipInfo = MembershipInfo.INSTANCE;
        // Starts from the permanent purchase flag; a VIP cloud account can only raise it to true,
        // never lower it.
        boolean isMember = membershipInfo.isPermanentMember;
        SharedPreferences prefs = app.prefs.AppPrefs.preferences;
        CloudUserInfo userInfo = AppPrefs.getCloudUserInfo();
        if (userInfo != null) {
            if (userInfo.isVip) {
                isMember = true;
            }
            LatestSubscribeResult latest = AppFlags.getActiveSubscription();
            if (latest != null) {
                receiptDate = latest.date;
                CloudStatusUtility.instance.getClass();
                SubscriptionPlan plan = CloudStatusUtility.getPlanData();
                if (plan != null) {
                    Date planExpireDate = plan.expireDate;
                    Date now = new Date();
                    // Enters the detailed cases unless the receipt both outlives the plan and is
                    // not yet past now; that remaining case is flagged as unbound at the else
                    // branch. Example: plan ends in 5 days and the receipt in 10, so 10 > 5 and
                    // not past now, which gives a conflict.
                    if (receiptDate.compareTo(planExpireDate) <= 0 || receiptDate.compareTo(now) < 0) {
                        // Together with the outer test this means the receipt is current and no
                        // later than the plan expiry, so both are valid.
                        if (receiptDate.compareTo(now) >= 0) {
                            com.google.android.gms.internal.measurement.t_2.z(3, "AccountStatus", "PVAccountSettingSection: receipt subscription is valid, but account subscription is newer");
                            // A conflict is raised only for a permanent purchase on a non-VIP
                            // account; isMember is already true whenever isPermanentMember is.
                            if (!isMember || !membershipInfo.isPermanentMember || userInfo.isVip) {
                                string = null;
                                conflict = false;
                            } else {
                                conflict = true;
                                string = "Membership is not bound to this account";
                            }
                        } else if (planExpireDate.compareTo(now) < 0) {
                            com.google.android.gms.internal.measurement.t_2.z(3, "AccountStatus", "PVAccountSettingSection: both receipt subscription and account subscription are expired");
                            if (!isMember) {
                                string = "Membership expired";
                                conflict = false;
                            } else if (!membershipInfo.isPermanentMember || userInfo.isVip) {
                                conflict = false;
                                string = null;
                            } else {
                                conflict = true;
                                string = "Membership is not bound to this account";
                            }
                        } else {
                            com.google.android.gms.internal.measurement.t_2.z(3, "AccountStatus", "PVAccountSettingSection: receipt subscription is expired, account subscription is valid");
                            conflict = false;
                            string = null;
                        }
                    } else {
                        conflict = true;
                        string = "Membership is not bound to this account";
                    }
                    // Keeps the later date as the reported expiry, so a plan running past the
                    // receipt replaces receiptDate.
                    if (planExpireDate.compareTo(receiptDate) > 0) {
                        new MembershipProduct(plan.productId);
                        receiptDate = planExpireDate;
                    }
                } else if (StringUtils.compareToNow(receiptDate) <= 0) {
                    if (!isMember) {
                        string = "Membership expired";
                        conflict = false;
                    } else if (!membershipInfo.isPermanentMember || userInfo.isVip) {
                        conflict = false;
                        string = null;
                    } else {
                        conflict = true;
                        string = "Membership is not bound to this account";
                    }
                } else {
                    conflict = true;
                    string = "Membership is not bound to this account";
                }
            } else {
                CloudStatusUtility.instance.getClass();
                SubscriptionPlan plan = CloudStatusUtility.getPlanData();
                if (plan != null) {
                    receiptDate = plan.expireDate;
                    if (StringUtils.compareToNow(receiptDate) < 0) {
                        com.google.android.gms.internal.measurement.t_2.z(3, "AccountStatus", "PVAccountSettingSection: both receipt subscription and account subscription are expired");
                        if (!isMember) {
                            string = "Membership expired";
                            conflict = false;
                        } else if (!membershipInfo.isPermanentMember || userInfo.isVip) {
                            conflict = false;
                            string = null;
                        } else {
                            conflict = true;
                            string = "Membership is not bound to this account";
                        }
                    } else {
                        com.google.android.gms.internal.measurement.t_2.z(3, "AccountStatus", "PVAccountSettingSection: receipt subscription is expired, account subscription is valid");
                        conflict = false;
                        string = null;
                    }
                    new MembershipProduct(plan.productId);
                } else if (isMember) {
                    if (!membershipInfo.isPermanentMember || userInfo.isVip) {
                        conflict = false;
                        string = null;
                    } else {
                        conflict = true;
                        string = "Membership is not bound to this account";
                    }
                    receiptDate = null;
                } else {
                    string = "No membership";
                    conflict = false;
                    receiptDate = null;
                }
            }
        } else {
            // Logged out: there is no conflict and no email. The message picks 'bind' when there
            // is a membership or compareToNow on the receipt date is zero or more, otherwise
            // 'restore'.
            LatestSubscribeResult latest2 = AppFlags.getActiveSubscription();
            receiptDate = latest2 != null ? latest2.date : null;
            string = (isMember || (receiptDate != null && StringUtils.compareToNow(receiptDate) >= 0)) ? "Login to bind the purchased membership" : "Login to restore the purchased membership";
            conflict = false;
        }
        if (string == null) {
            str = null;
        } else {
            str = string;
        }
        // The email is null when logged out; status is replaced before the instance fields and the
        // event, so listeners see both already updated.
        status = new AccountStatus(str, conflict, userInfo != null ? userInfo.email : null);
        this.member = isMember;
        this.expireDate = receiptDate;
        this.hasConflict = conflict;
        EventBus.instance.publish(accountChangedEvent.viewStyle, this);
    }
}
