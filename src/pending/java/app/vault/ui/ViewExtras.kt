package app.vault.ui

import app.ui3.CroppedBitmap
import app.ui3.UiColor
import app.vault2.SqlIdentifier
import cn.evnemex.pv.utilities.UIButton
import com.google.android.gms.internal.ads.ep_2
import database.SortDescriptor

/** The colour at the given opacity (0..1). */
fun UiColor.alpha(fraction: Number): UiColor = withAlpha(fraction)

/** The button's image (shown by its image view). */
var UIButton.image: CroppedBitmap?
    get() = imageView.image
    set(value) = setImage(value)

/** Orders the request by sort descriptors (ascending flags), as SQL identifiers (descending flags). */
fun ep_2.m(order: List<SortDescriptor>) = m(order.map { SqlIdentifier(it.key, !it.ascending) })
