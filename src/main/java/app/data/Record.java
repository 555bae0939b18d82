package app.data;

import java.util.ArrayList;

public final class Record {

    public final String title;
    public final String subtitle;
    public final ArrayList items;
    public boolean selected;

    /**
     * The detail argument is accepted but not stored; items always starts empty.
     */
    public Record(String title, String subtitle, String detail) {
        this.title = title;
        this.subtitle = subtitle;
        this.items = new ArrayList();
    }
}
