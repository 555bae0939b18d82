/*
 * Shows one purchasable plan as a selectable card with a name label and a price label inside an
 * inflated layout. Assigning productId picks the localized name, using a No Auto wording when the
 * purchase channel is not AliWei, then queries PurchaseManager and launches a main-thread routine
 * with the matching product or a no-match routine. mselected switches between two backgrounds and
 * margin sets, and disable switches the label colors between disabled and normal.
 */
package cn.evnemex.pv.vip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import billing.PurchaseManager
import billing.VIPProduct
import cn.evnemex.pv.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.ui3.Localizer
import app.ui3.UiColor
import app.ui3.setTextColor
import utilities.dp

class VIPPlanButton: ConstraintLayout {

    var backView: ConstraintLayout? = null
    var innerView: CardView? = null
    var label: TextView? = null
    var priceLabel: TextView? = null
    var p_isCurrentPlan: Boolean = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The layout is inflated without attaching and then added to fill this view, so the
        // lookups below search that inflated tree.
        val view = LayoutInflater.from(context).inflate(R.layout.view_vip_plan_button, this, false)
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        mselected = false
        label = view.findViewById(R.id.label)
        priceLabel = view.findViewById(R.id.priceLabel)
        backView = view.findViewById(R.id.backView)
        innerView = view.findViewById(R.id.innerView)
    }

    fun setCurrentPlan(currentPlan: Boolean) {
        p_isCurrentPlan = currentPlan
    }

    /**
     * Selection is shown through backView: selected removes all margins and uses the first
     * background, unselected insets it by 4dp on each side and uses the second.
     */
    var mselected:Boolean = false
    set(value) {
        if (value) {
            backView?.let {bv->
                val params = bv.layoutParams as LayoutParams
                params.leftMargin = 0
                params.topMargin = 0
                params.rightMargin = 0
                params.bottomMargin = 0
                bv.layoutParams = params
                bv.setBackgroundResource(R.drawable.background_vip_plan_button1)
            }
        } else {
            backView?.let {bv->
                val params = bv.layoutParams as LayoutParams
                params.leftMargin = 4.dp
                params.topMargin = 4.dp
                params.rightMargin = 4.dp
                params.bottomMargin = 4.dp
                bv.layoutParams = params
                bv.setBackgroundResource(R.drawable.background_vip_plan_button2)
            }
        }
        field = value
    }

    var disable:Boolean
    get() {
        // No separate flag is kept; the state is read back from the label's default text color, so
        // it is true exactly when that color equals the disabled color.
        return label?.textColors!!.defaultColor == UiColor.disabledTextColor().value
    }
    set(value) {
        if (value) {
            label?.setTextColor(UiColor.disabledTextColor())
            priceLabel?.setTextColor(UiColor.disabledTextColor())
        } else {
            label?.setTextColor(UiColor.labelTextColor())
            priceLabel?.setTextColor(UiColor.priceTextColor())
        }
    }

    /**
     * Setting this rebuilds the label text and starts a fresh price lookup; ids matching no listed
     * VIPProduct, including the empty string, fall through to the free trial text.
     */
    var productId:String = ""
    set(value) {
        field = value
        if (productId == VIPProduct.super20GYearly.productId) {
            // Only the AliWei channel gets the plain name; any other channel value gets the No
            // Auto variant of the same key.
            if ("AliWei" == PurchaseManager.channel) {
                // Any <b> and </b> tags in the Super strings are stripped, matched
                // case-sensitively, before the text is set.
                label?.text = Localizer.localized("Super 20G Yearly").replace("<b>","",false).replace("</b>","",false)
            } else {
                label?.text = Localizer.localized("Super 20G Yearly No Auto").replace("<b>","",false).replace("</b>","",false)
            }
        } else if (productId == VIPProduct.super100GYearly.productId) {
            if ("AliWei" == PurchaseManager.channel) {
                label?.text = Localizer.localized("Super 100G Yearly").replace("<b>","",false).replace("</b>","",false)
            } else {
                label?.text = Localizer.localized("Super 100G Yearly No Auto").replace("<b>","",false).replace("</b>","",false)
            }
        } else if (productId == VIPProduct.cloud20GYearly.productId) {
            if ("AliWei" == PurchaseManager.channel) {
                label?.text = Localizer.localized("Cloud 20G Yearly")
            } else {
                label?.text = Localizer.localized("Cloud 20G Yearly No Auto")
            }
        } else if (productId == VIPProduct.cloud100GYearly.productId) {
            if ("AliWei" == PurchaseManager.channel) {
                label?.text = Localizer.localized("Cloud 100G Yearly")
            } else {
                label?.text = Localizer.localized("Cloud 100G Yearly No Auto")
            }
        } else if (productId == VIPProduct.proMonthly.productId) {
            if ("AliWei" == PurchaseManager.channel) {
                label?.text = Localizer.localized("Pro Monthly")
            } else {
                label?.text = Localizer.localized("Pro Monthly No Auto")
            }
        } else if (productId == VIPProduct.proYearly.productId) {
            if ("AliWei" == PurchaseManager.channel) {
                label?.text = Localizer.localized("Pro Yearly")
            } else {
                label?.text = Localizer.localized("Pro Yearly No Auto")
            }
        } else if (productId == VIPProduct.proPermanent.productId) {
            // The permanent plan has one wording for all channels.
            label?.text = Localizer.localized("Pro Permanent")
        } else {

            label?.text = "${Localizer.localized("Auto Cloud Backup")} ${Localizer.localized("Free Trial")}\n" +"${Localizer.localized("(500M/15Days)")}"
        }
        // Each new id resets the colors to enabled and shows a placeholder price until the query
        // answers.
        disable = false
        priceLabel?.text = Localizer.localized("Fetching price ...")
        // An empty id skips the query, so the placeholder price stays.
        if (this.productId!="") {
            if ("AliWei" == PurchaseManager.channel) {
                // AliWei lists products through querySkuDetails and matches on sku; other channels
                // use queryProducts and match on productId.
                PurchaseManager.shared.querySkuDetails { products ->
                    var supported = false
                    for (it in products) {
                        if (it.sku == this.productId) {
                            // Each matching entry launches its own routine on MainScope, and the
                            // no-match routine runs only when nothing matched, including an empty
                            // list.
                            MainScope().launch(block = SkuPurchaseRoutine(this, it))
                            supported = true
                        }
                    }
                    if (!supported) {
                        MainScope().launch(block = SkuNoMatchRoutine(this))
                    }
                }
            } else {
                PurchaseManager.shared.queryProducts { products ->
                    var supported = false
                    for (it in products) {
                        if (it.productId == this.productId) {
                            MainScope().launch(block = PurchaseRoutine(this, it))
                            supported = true
                        }
                    }
                    if (!supported) {
                        MainScope().launch(block = NoMatchRoutine(this))
                    }
                }
            }
        }
    }

    /**
     * True only for the four Super and Cloud yearly ids; the Pro monthly, yearly and permanent ids
     * do not count.
     */
    internal fun isSubscriptionProduct():Boolean {
        return productId == VIPProduct.super20GYearly.productId || productId == VIPProduct.super100GYearly.productId || productId == VIPProduct.cloud20GYearly.productId || productId == VIPProduct.cloud100GYearly.productId
    }
}
