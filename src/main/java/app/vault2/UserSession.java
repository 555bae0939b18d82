package app.vault2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Date;

/**
 * Login session. The four string arguments are checked for null at construction, but loginDate may
 * be null.
 */
public final class UserSession implements Serializable {
    public short accountType;
    public Date loginDate;
    public long sessionId;
    public String userId;
    public String userName;
    public String userLogin;
    public String token;

    public UserSession(String userID, String userName, String userLogin, short accountType, String token, Date loginDate) {
        // Each of these calls throws straight away when the named argument is null.
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(userLogin, "userLogin");
        Intrinsics.checkNotNullParameter(token, "token");
        this.userId = userID;
        this.userName = userName;
        this.userLogin = userLogin;
        this.accountType = accountType;
        this.token = token;
        this.loginDate = loginDate;
    }

    // The CloudAccount columns under the names the cloud code uses.
    public short getCloudType() { return accountType; }
    /** The drive type as the cloud screens' IndexedState takes it. */
    public int getType() { return accountType; }
    /** The account's name in titles: the user name, else the login. */
    public String getLabel() { return userName != null && !userName.isEmpty() ? userName : userLogin; }
    public void setCloudType(short cloudType) { accountType = cloudType; }
    public String getUserID() { return userId; }
    public void setUserID(String userID) { userId = userID; }
    public Date getLastLoginDate() { return loginDate; }
    public void setLastLoginDate(Date date) { loginDate = date; }
}
