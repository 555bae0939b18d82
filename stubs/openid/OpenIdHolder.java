// Stand-in for the HeyTap OpenID SDK's shared client holder (the name OaidFetcher imports).
package openid;

import heytap.OpenIdClient;

public final class OpenIdHolder {
    public static final OpenIdClient client = new OpenIdClient();
}
