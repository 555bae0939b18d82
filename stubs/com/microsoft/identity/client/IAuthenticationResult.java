// Stand-in for MSAL's IAuthenticationResult.
package com.microsoft.identity.client;

import java.util.Date;

public interface IAuthenticationResult {
    String getAccessToken();
    IAccount getAccount();
    Date getExpiresOn();
    String[] getScope();
}
