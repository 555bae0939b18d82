/*
 * Immutable pair of an account name and its Credential, both fixed at construction.
 */
package app.cloud.drive;

import auth.Credential;

public final class AccountToken {
    public final String accountName;
    public final Credential credential;

    public AccountToken(String str, Credential credential) {
        this.accountName = str;
        this.credential = credential;
    }
}
