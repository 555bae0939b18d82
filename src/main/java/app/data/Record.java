package app.data;

import java.util.ArrayList;

import beautifyfilters.BeautifyFilter;

public final class Record {

    public final String title;
    public final String subtitle;
    public final ArrayList<BeautifyFilter> items;
    public boolean selected;
    /** The group chosen in the filter bar (one at a time). */
    public boolean enabled;

    /**
     * The detail argument is accepted but not stored; items always starts empty.
     */
    public Record(String title, String subtitle, String detail) {
        this.title = title;
        this.subtitle = subtitle;
        this.items = new ArrayList();
    }

    /** The group's key, its name in the filter info file. */
    public String getName() {
        return title;
    }
}
