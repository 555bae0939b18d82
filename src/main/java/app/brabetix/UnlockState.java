/*
 * Declaration order sets each ordinal, so inserting a step shifts ordinal() of every step after
 * it.
 */
package app.brabetix;

/**
 * Steps of the album passcode view: typing the passcode, or recovering it by an unlock code sent
 * by e-mail (sending, sending failed, code not received, typing the code, too many tries).
 */
public enum UnlockState {
    inputPasscode,
    sendingUnlockCode,
    failedToSendUnlockCode,
    didNotGetUnlockCode,
    inputUnlockCode,
    tryAgainLater
}
