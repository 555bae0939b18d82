package app.passcode;

/** Companion of PasscodeMode. */
public final class PasscodeModeCompanion {}
