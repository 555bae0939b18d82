/*
 * Gives a view the frame under the search field: its top sits below the bottom edge taken from
 * fragment.textField, and its other edges meet the superview. The two public constructors differ
 * only in argument order, and that order picks the gap. Fragment first gives 8 dp; content first
 * sets emptyView and gives 40 dp, each converted to pixels.
 */
package app.vault.ui

import app.ui.ConstraintMaker
import app.ui2.ViewHolderRecord
import app.util.MathUtils
import com.bumptech.glide.d_2

/**
 * Places the search screen's result views in its content view: the results grid (fragment first)
 * and the empty view (content view first) fill the space under the search field.
 */
class SearchLayoutConstraints private constructor(
    val fragment: PhotoSearchFragment,
    val content: ViewHolderRecord,
    val emptyView: Boolean,
) : (ConstraintMaker) -> Unit {
    constructor(fragment: PhotoSearchFragment, content: ViewHolderRecord) : this(fragment, content, false)
    constructor(content: ViewHolderRecord, fragment: PhotoSearchFragment) : this(fragment, content, true)

    override fun invoke(make: ConstraintMaker) {
        make.top.equalTo(d_2.x(fragment.textField).bottom).offset(MathUtils.dpToPx(if (emptyView) 40.0f else 8.0f))
        make.left.equalToSuperview()
        make.right.equalToSuperview()
        make.bottom.equalToSuperview()
    }
}
