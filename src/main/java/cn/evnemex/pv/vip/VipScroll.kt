/*
 * Lays out two VipCard views in a row inside a horizontal scroller and decides which are shown and
 * how wide each is. When onLayout sees the scroller's width change, it posts updateCardLayout.
 * That method gets a count from the regular card's updateContent, then picks one of three
 * arrangements from the membership status and that count. initProduct reads and writes only the
 * regular card, while the permanent card is set to PERMANENT when it is built.
 */
package cn.evnemex.pv.vip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import cn.evnemex.pv.utilities.UIView
import com.bumptech.glide.d_2
import da.dpToPx
import da.dpToPxMargin
import da.setMarginsDp
import app.ui3.addViewDetached
import app.ui3.ensureViewId
import app.ui3.setSizeDp
import app.billing.MembershipInfo
import app.jobs.PlanStyleAction
import app.jobs.VipLevel
import app.cloud2.CloudStatusUtility

class VipScroll : UIView {
  constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
  constructor(context: Context) : super(context)

  /**
   * Scroller width from the previous layout pass. It starts at 0, so the first nonzero width
   * triggers a card relayout.
   */
  var lastWidth = 0
  val cardViewScroll: HorizontalScrollView = HorizontalScrollView(context).apply { ensureViewId() }
  val scrollContainer: LinearLayout = LinearLayout(context).apply { ensureViewId() }
  var cardView: VipCard
  var cardViewPermanent: VipCard
  init {
    addView(cardViewScroll)
    d_2.x(cardViewScroll).z(PlanStyleAction(15))
    cardViewScroll.addViewDetached(scrollContainer)
    // This 14dp side padding is the 14 * 2 that updateCardLayout subtracts, so a single card fills
    // exactly the padded area.
    scrollContainer.setPadding(dpToPx(14), 0, dpToPx(14), 0)
    scrollContainer.clipChildren = false
    scrollContainer.clipToPadding = false
    cardViewScroll.clipChildren = false
    cardViewScroll.clipToPadding = false
    this.clipChildren = false
    this.clipToPadding = false
    cardView = VipCard(context).apply {
      scrollContainer.addViewDetached(this)
    }

    cardViewPermanent = VipCard(context).apply {
      initProduct = VipLevel.PERMANENT
      scrollContainer.addViewDetached(this)
    }

    scrollContainer.setSizeDp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    cardViewScroll.isHorizontalScrollBarEnabled = false
  }
  var initProduct: VipLevel
    get() = cardView.initProduct
    set(value) {
      cardView.initProduct = value
    }

  override fun onLayout(p: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(p, l, t, r, b)
    val w = cardViewScroll.width
    if (lastWidth != w) {
      lastWidth = w
      // Posted because changing card layout params during onLayout would request another layout in
      // the middle of the current pass.
      post {
        updateCardLayout()
      }
    }
  }
  /** The regular card's state count (updateContent; 0: no membership to show), which the membership screen's header reads. */
  fun getItemCount(): Int = cardView.updateContent()

  // Shows only the regular card unless the user is a permanent member or VIP
  fun updateCardLayout(): Int {
    val cardView = cardView
    val count = cardView.updateContent()
    if (!MembershipInfo.shared.isPermanentMember && !CloudStatusUtility.isVip()) {
      // Skipped while the width is still 0, since subtracting the padding would give a negative
      // width. For example, a 360px scroller at 2x density gives 360 - 56 = 304px.
      if (cardViewScroll.width > 0) cardView.updateLayoutParams<ViewGroup.LayoutParams> {
        width = cardViewScroll.width - dpToPx(14 * 2)
        height = ViewGroup.LayoutParams.MATCH_PARENT
      }
      cardView.visibility = View.VISIBLE
      cardViewPermanent.visibility = View.GONE
      cardView.updateContent()
      cardViewPermanent.updateContent()
      return count
    }
    // A member whose regular card reports 0 sees only the permanent card, stretched to the padded
    // width.
    if (count == 0) {
      cardView.visibility = View.GONE
      if (cardViewScroll.width > 0) cardViewPermanent.updateLayoutParams<ViewGroup.LayoutParams> {
        width = cardViewScroll.width - dpToPx(14 * 2)
        height = ViewGroup.LayoutParams.MATCH_PARENT
      }
    } else {
      // Both cards get a fixed 309dp width with a 14dp gap, so the row can be wider than the
      // scroller and scroll.
      cardView.updateLayoutParams<ViewGroup.LayoutParams> {
        width = dpToPx(309)
        height = ViewGroup.LayoutParams.MATCH_PARENT
      }
      cardViewPermanent.updateLayoutParams<ViewGroup.LayoutParams> {
        width = dpToPx(309)
        height = ViewGroup.LayoutParams.MATCH_PARENT
      }
      cardViewPermanent.setMarginsDp(dpToPxMargin(14), 0, 0, 0)
      cardView.visibility = View.VISIBLE
    }
    cardViewPermanent.visibility = View.VISIBLE
    // Both cards refresh again after their size and visibility change; the returned count still
    // comes from the first call.
    cardView.updateContent()
    cardViewPermanent.updateContent()
    return count
  }

  companion object {
    const val ZERO = 0
    /** Read by PlanStyleAction as a class touch; the value is not used. */
    const val typeTag = 0
  }
}
