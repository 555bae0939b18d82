/*
 * Creates a view for a PhotoInfoFragment from that fragment's context: kind 0 gives a plain View
 * with a generated id, kind 1 a UIImageView, and any other kind a UILabel.
 */
package albumview;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import app.ui3.ViewExtensions;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentViewFactory implements Function0 {
	public final int kind;
	public final PhotoInfoFragment owner;

	public FragmentViewFactory(PhotoInfoFragment owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	/**
	 * requireContext throws IllegalStateException while the owner fragment is not attached, so
	 * invoke must run only while it is attached.
	 */
	@Override
	public final Object invoke() {
		Fragment owner = this.owner;
		switch (this.kind) {
			case 0: {
				Context context = owner.requireContext();
				View view = new View(context);
				ViewExtensions.generateId(view);
				return view;
			}
			case 1: {
				Context context = owner.requireContext();
				Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
				return new UIImageView(context);
			}
			default: {
				Context context = owner.requireContext();
				Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
				return new UILabel(context);
			}
		}
	}
}
