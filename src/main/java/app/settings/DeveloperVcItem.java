/*
 * Pairs a row title with the Function1 run for that row. Items compare, hash and print by both
 * fields, in data-class style.
 */
package app.settings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class DeveloperVcItem {
    /**
     * The title is mutable and feeds hashCode, so changing it while the item sits in a hash-based
     * collection changes its hash.
     */
    public String title;
    public final Function1 action;

    public DeveloperVcItem(String title, Function1 action) {
        this.title = title;
        this.action = action;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeveloperVcItem)) {
            return false;
        }
        DeveloperVcItem item = (DeveloperVcItem) other;
        if (!Intrinsics.areEqual(this.title, item.title)) {
            return false;
        }
        return Intrinsics.areEqual(this.action, item.action);
    }

    @Override
    public final int hashCode() {
        // title must be non-null here; the hash is 31 times the title's hash plus the action's
        // hash.
        return this.title.hashCode() * 31 + this.action.hashCode();
    }

    @Override
    public final String toString() {
        return "DeveloperVcItem(title=" + this.title + ", action=" + this.action + ")";
    }
}
