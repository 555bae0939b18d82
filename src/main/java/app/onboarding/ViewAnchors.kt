/*
 * Each property calls d_2.x on every read, so an anchor is never cached between reads.
 */
package app.onboarding

import android.view.View
import com.bumptech.glide.d_2

/* A view's edges as the welcome page's constraints name them (view.snp.top etc.). */
internal val View.topAnchor get() = d_2.x(this).top
internal val View.bottomAnchor get() = d_2.x(this).bottom
internal val View.leftAnchor get() = d_2.x(this).left
internal val View.rightAnchor get() = d_2.x(this).right
