/*
 * Every kind takes the single else branch. The constrained item's leading edge sits 20 past the
 * leading edge of view, and its top and bottom equal those of view, so it spans that view's
 * height.
 */
package app.constraints

import android.view.View
import app.ui.ConstraintMaker

/**
 * Constraint blocks of the photo information page, by kind:
 * 0 the title column: 20 points from the page's leading edge, as tall as the page (its labels
 * are chained up from the bottom).
 */
class ContentHost(private val view: View, private val kind: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(make: ConstraintMaker) {
        when (kind) {
            else -> {
                make.leading.equalTo(view).offset(20)
                make.top.equalTo(view)
                make.bottom.equalTo(view)
            }
        }
    }
}
