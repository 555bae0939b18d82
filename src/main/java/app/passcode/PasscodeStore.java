/*
 * A static facade over AppPrefs: every passcode getter and setter forwards there, and each pair of
 * names (getPasscode and getRealPasscode, savePasscode and setRealPasscode, and the two
 * fake-passcode setters) reaches the same preference.
 */
package app.passcode;

import app.prefs.AppPrefs;

/**
 * The real and the fake passcode (kept in the app's preferences) and whether the lock screen has
 * been passed in this process.
 */
public final class PasscodeStore {
    /**
     * volatile, so a write from one thread is seen by the others; it is kept only in memory, so
     * every new process starts with false.
     */
    private static volatile boolean unlocked;

    private PasscodeStore() {}

    public static String getPasscode() { return AppPrefs.INSTANCE.getRealPasscode(); }

    public static String getRealPasscode() { return AppPrefs.INSTANCE.getRealPasscode(); }

    public static String getFakePasscode() { return AppPrefs.INSTANCE.getFakePasscode(); }

    public static void savePasscode(String passcode) { AppPrefs.INSTANCE.setRealPasscode(passcode); }

    public static void setRealPasscode(String passcode) { AppPrefs.INSTANCE.setRealPasscode(passcode); }

    public static void saveFakePasscode(String passcode) { AppPrefs.INSTANCE.setFakePasscode(passcode); }

    public static void setFakePasscode(String passcode) { AppPrefs.INSTANCE.setFakePasscode(passcode); }


    public static void setUnlocked(boolean value) { unlocked = value; }
}
