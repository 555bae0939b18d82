/*
 * Listener for data updates from a DataReportClient and for layout changes involving CloudItem
 * entries.
 */
package app.text.layout;

import datareport.DataReportClient;

import java.util.ArrayList;

public interface LayoutCallback {
    void onDataUpdated(DataReportClient client, Object data);

    void onLayoutChanged(CloudItem item, int index, ArrayList items, CloudItem target);
}
