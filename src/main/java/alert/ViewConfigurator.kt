/*
 * Runs one of eight behaviours chosen by kind, using the captured context and value. Kinds 0, 1,
 * 3, 6 and 7 treat the argument as a ConstraintMaker and use value as an offset, inset or size.
 * Kinds 4 and 5 treat it as a clicked View and run a menu action, and kind 2 forwards to a
 * Divider. The context is cast to a different type in each branch, so it must match the kind
 * chosen or invoke throws ClassCastException. A kind outside 0 to 7 does nothing.
 */
package alert

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.gesture.AssetPreviewFragment
import app.model2.AddTagViewController
import app.ui.ConstraintMaker
import app.ui.Divider
import app.ui.SystemUiFragment
import app.ui.ViewConstraint
import app.ui2.AssetGridFragment
import app.ui2.ToolbarFragment
import app.util.MathUtils
import app.vault.ui.PhotoSearchFragment

class ViewConfigurator(val context: Any?, val value: Int, val kind: Int) : (Any?) -> Unit {
    /**
     * Takes value first and the SystemUiFragment second, then reorders them into the primary
     * constructor.
     */
    constructor(value: Int, context: SystemUiFragment, kind: Int) : this(context as Any?, value, kind)

    override fun invoke(make: Any?) {
        when (kind) {
            0 -> {
                with (make as ConstraintMaker) {
                    // Kind 0 needs an AlertController context. The top is pinned to its
                    // container's safe area guide and the height is fixed at 1 dp.
                    top.equalTo((context as AlertController).containerView.safeAreaLayoutGuide)
                    left.equalToSuperview().offset(value)
                    right.equalToSuperview().offset(value)
                    height.equalTo(MathUtils.dp(1))
                }
            }

            1 -> {
                val layout = context as ConstraintLayout
                with (make as ConstraintMaker) {
                    val constraint = bottom
                    val bottom = com.bumptech.glide.d_2.x(layout).b as ViewConstraint
                    // The offset is negated, so the view's bottom is set value above the other view's top.
                    constraint.equalTo(bottom).offset(-value)
                    left.equalToSuperview().offset(value)
                    right.equalToSuperview().inset(value)
                    height.equalTo(-2)
                }
            }

            2 -> {
                (context as Divider).invoke(make as Int, value)
            }

            3 -> with (make as ConstraintMaker) {
                val previewFragment = context as AssetPreviewFragment
                val safe = previewFragment.contentView2.safeAreaLayoutGuide
                // The width may not exceed the preview's safe area, it is centred on that area,
                // and value sets the height directly.
                width.lessThanOrEqualTo(safe)
                centerX.equalToCenterOf(safe)
                top.equalToSuperview()
                height.equalTo(value)
            }

            4 -> {
                val presentingAlbum = context as PhotoSearchFragment
                val sender = make as View
                // The tag is written and then read back as an index into menuItems, so value must
                // be a valid index or the lookup throws.
                sender.tag = value
                (presentingAlbum.menuItems[sender.tag as Int].action as (Any?) -> Any?)(sender)
            }

            5 -> {
                val thisRef = context as AssetGridFragment
                val sender = make as View
                sender.tag = value
                // Same as kind 4, but it indexes the grid fragment's moreMenuItems.
                thisRef.moreMenuItems[sender.tag as Int].action(sender)
            }

            6 -> {
                val toolbarFragment = context as ToolbarFragment
                with(make as ConstraintMaker) {
                    bottom.equalToSuperview()
                    left.equalToSuperview()
                    right.equalToSuperview()
                    width.equalTo(-1)
                    // value is added to actionBarSize before the conversion, so both are in the
                    // same unit. For example, 56 + 8 is passed as 64.
                    height.equalTo(MathUtils.dpToPixels(toolbarFragment.actionBarSize + value))
                }
            }

            7 -> {
                val addTagViewController = context as AddTagViewController
                with(make as ConstraintMaker) {
                    val constraint = top
                    val view = addTagViewController.collectionView
                    // The offset is negated, so the top sits value above the collection view's
                    // constrained edge.
                    constraint.equalTo(view).offset(-value)
                    left.equalToSuperview()
                    right.equalToSuperview()
                    height.equalTo(addTagViewController.cellSize)
                }
            }
        }
    }
}
