/*
 * Nine answer options, three for each of q1, q2 and q3; OptionView chooses each row's message by
 * switching on the constant.
 */
package app.belbevel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StorageOption {
    q1Servers,
    q1ICloud,
    q1Local,
    q2PhotosLib,
    q2Reappear,
    q2Lost,
    q3SignIn,
    q3ICloudBackup,
    q3PVMethod;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
