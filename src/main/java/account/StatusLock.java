package account;

/** The monitor that the membership status (AccountStatusManager) is refreshed under. */
public final class StatusLock {
}
