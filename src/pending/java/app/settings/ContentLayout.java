package app.settings;

import cn.evnemex.pv.utilities.UIView;

/** A screen whose container view bounds a floating button (ReportTask pins the album picker's move button above its bottom). */
public interface ContentLayout {
    /** Read by ReportTask as a class touch; the value is not used. */
    int DEFAULT_VALUE = 0;

    UIView getContainerView();
}
