/*
 * Builds a lookup from StorageDestination ordinal to switch case number, 1 for pvCloud up to 4 for
 * garviTo, so a switch can branch on map[value.ordinal()]. The array is sized from values(). Any
 * constant whose lookup fails is skipped, and its slot stays 0.
 */
package app.belbevel;

public abstract class StorageTypeMap {
    public static final int[] $SwitchMap$app$belbevel$StorageDestination;

    static {
        int[] map = new int[StorageDestination.values().length];
        try {
            map[StorageDestination.pvCloud.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[StorageDestination.thirdPartyCloud.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[StorageDestination.wifiTransfer.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[StorageDestination.garviTo.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$belbevel$StorageDestination = map;
    }
}
