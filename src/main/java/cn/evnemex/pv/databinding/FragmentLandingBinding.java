/*
 * Inflates the landing layout and keeps its FrameLayout root with the pager found by id. Instances
 * come only from inflate, since the constructor is private.
 */
package cn.evnemex.pv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import cn.evnemex.pv.R;

/** View binding of layout/fragment_landing: the pager of the landing pages. */
public final class FragmentLandingBinding {
    private final FrameLayout root;
    public final ViewPager2 viewpager;

    private FragmentLandingBinding(FrameLayout root) {
        this.root = root;
        this.viewpager = root.findViewById(R.id.viewpager);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentLandingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then adding by hand means the root is always the inflated view,
        // never the parent. With attachToParent true, the parent must not be null.
        View view = inflater.inflate(R.layout.fragment_landing, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new FragmentLandingBinding((FrameLayout) view);
    }
}
