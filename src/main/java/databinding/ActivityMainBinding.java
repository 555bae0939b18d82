/*
 * Inflates the activity_main layout and keeps its FrameLayout root and its three container views,
 * each found once by id at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.evnemex.pv.R;

/** View binding of layout/activity_main: the three fragment containers of MainActivity. */
public final class ActivityMainBinding {
    private final FrameLayout root;
    public final FrameLayout fragmentContainerTop;
    public final FrameLayout fragmentContainerMiddle;
    public final FrameLayout fragmentContainerBottom;

    private ActivityMainBinding(FrameLayout root) {
        this.root = root;
        this.fragmentContainerTop = root.findViewById(R.id.fragment_container_top);
        this.fragmentContainerMiddle = root.findViewById(R.id.fragment_container_middle);
        this.fragmentContainerBottom = root.findViewById(R.id.fragment_container_bottom);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not applied; the container it is
        // later added to supplies its layout params.
        View view = inflater.inflate(R.layout.activity_main, null, false);
        // The cast throws ClassCastException if the layout's root is ever changed to another view
        // type.
        return new ActivityMainBinding((FrameLayout) view);
    }
}
