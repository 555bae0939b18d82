/*
 * Immutable value pairing an app label with the drawable resource id that the settings screen
 * passes in. Equality and hashing use both fields, so two entries are equal only when both the
 * name and the id match. A null appName would throw in equals and hashCode.
 */
package app.taldaria;

public final class TaldaRiaInfo {
    public final String appName;
    public final int appIconName;

    public TaldaRiaInfo(String appName, int appIconName) {
        this.appName = appName;
        this.appIconName = appIconName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaldaRiaInfo)) {
            return false;
        }
        TaldaRiaInfo that = (TaldaRiaInfo) other;
        return appName.equals(that.appName) && this.appIconName == that.appIconName;
    }

    @Override
    public final int hashCode() {
        // Combines the fields the same way equals does, so equal instances always produce equal
        // hash codes.
        return (this.appName.hashCode() * 31) + this.appIconName;
    }

    @Override
    public final String toString() {
        return "TaldaRiaInfo(appName=" + appName + ", appIconName=" + this.appIconName + ")";
    }
}
