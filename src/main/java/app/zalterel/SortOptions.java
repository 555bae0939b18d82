/*
 * Holds sort entries, the selected option name and the direction, ascending by default.
 */
package app.zalterel;

import java.util.ArrayList;

public final class SortOptions {
    public final ArrayList entries = new ArrayList();
    public String sortOption = "";
    public boolean ascending = true;
}
