/*
 * Mutable holder of a catalog: the version given at construction and a list of groups that starts
 * empty and is untyped.
 */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

/** The photo editor's filter catalog (Filters/FilterInfo.json): its version and filter groups. */
public final class FilterInfo {
    public int version;
    public ArrayList<Object> groups = new ArrayList<>();

    public FilterInfo(int version) {
        this.version = version;
    }
}
