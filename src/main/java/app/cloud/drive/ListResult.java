package app.cloud.drive;

import java.util.ArrayList;

/**
 * One page of listing results. value is the next-page marker, and null means no further page.
 */
public final class ListResult<T> {

    public final ArrayList<T> items;

    public final Object value;

    public ListResult(Object value, ArrayList<T> items) {
        this.value = value;
        this.items = items;
    }

    /** The next page's marker under the name the transfer sessions use. */
    public Object getNextPageToken() {
        return value;
    }

    public Object getNextToken() {
        return value;
    }
}
