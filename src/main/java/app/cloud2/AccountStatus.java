/*
 * An immutable snapshot of the membership status the account settings row shows, filled once by
 * its constructor.
 */
package app.cloud2;

/**
 * The membership status that the account settings row reads (AccountStatusManager.status): the
 * status message, whether the purchased membership still has to be bound to the account (the row's
 * "Bind"), and the logged-in account's e-mail (the row's label; null when logged out).
 */
public final class AccountStatus {
    public final String message;
    public final boolean needsBinding;
    public final String accountName;

    /**
     * Stores the three values as given, without checks; a null message or account name passes
     * through.
     */
    public AccountStatus(String message, boolean needsBinding, String accountName) {
        this.message = message;
        this.needsBinding = needsBinding;
        this.accountName = accountName;
    }
}
