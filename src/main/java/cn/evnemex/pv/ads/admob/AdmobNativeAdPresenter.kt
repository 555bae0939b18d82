/*
 * Builds the on-screen view for a loaded native ad in one of two looks chosen by placement: an
 * album cell laid out in code, or a dialog inflated from a layout. createNativeAdView is the entry
 * point, and show adapts any ViewGroup by giving it a filling ConstraintLayout when it is not one
 * already. Both builders clear the old ad view, register the headline, call-to-action and media
 * views with the NativeAdView before setNativeAd, and pass the media's aspect ratio (1 when
 * missing or zero) to the optional fade action. The callback is kept only weakly, in adViewRef.
 */
package cn.evnemex.pv.ads.admob

import alert.LabelLayoutApplier
import alert2.MediaFadeAction
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.children
import app.ads.AdFormat
import app.ads.AdLoadCallback
import app.ads.AdPlacement
import app.ads.AdVendor
import app.ads.LoadedAd
import app.prefs.AppPrefs
import app.ui.ClickRouter
import app.ui.ViewAttachListener
import app.ui2.BlurView
import app.ui2.Spacing
import app.ui2.StyleHolder
import app.ui3.CroppedBitmap
import app.ui3.FloatOffset
import app.ui3.FontWeight
import app.ui3.Level2
import app.ui3.Localizer
import app.ui3.ThemeMode
import app.ui3.UiColor
import app.ui3.WeightedLabel
import app.ui3.addViewDetached
import app.ui3.ensureViewId
import app.ui3.setBackgroundTint
import app.ui3.setInvisible
import app.ui3.setSizeDp
import app.ui3.toColor
import app.ui3.wrapInHolder
import cn.evnemex.pv.R
import cn.evnemex.pv.databinding.ViewDialogAdmobBinding
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel
import cn.evnemex.pv.utilities.UIView
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import app.util.MathUtils
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

class AdmobNativeAdPresenter(
    ad: Any,
    vendor: AdVendor,
    format: AdFormat
) : LoadedAd(ad, vendor, format) {

    // 回调的弱引用
    var adViewRef: WeakReference<AdLoadCallback?>? = null
    
    /**
     * Stores the callback weakly on every call, then picks the builder by placement; any placement
     * other than AlbumCell or Dialog returns null and adds nothing to the container.
     */
    fun createNativeAdView(
        placement: AdPlacement,
        container: ConstraintLayout,
        callback: AdLoadCallback?,
        mediaFadeAction: MediaFadeAction?
    ): NativeAdView? {
        adViewRef = WeakReference(callback)
        
        return when (placement) {
            AdPlacement.AlbumCell -> {
                // AlbumCell 类型使用程序化创建的布局
                createNativeAdViewAlbumCellStyle(container, mediaFadeAction)
            }
            AdPlacement.Dialog -> {
                // Dialog 类型使用 XML 布局
                createNativeAdViewDialogStyle(container, mediaFadeAction)
            }
            else -> null
        }
    }
    
    /**
     * The ad view for a placement, as the album list asks for it; a container that is no
     * ConstraintLayout (the album cell's frame) gets one filling it, which holds the ad.
     */
    fun show(placement: AdPlacement, container: android.view.ViewGroup, callback: AdLoadCallback?, mediaFadeAction: MediaFadeAction?) =
        createNativeAdView(placement, container as? ConstraintLayout ?: ConstraintLayout(container.context).also {
            // The new ConstraintLayout is added at full size before building, so a container such
            // as the cell's frame ends up holding it; a ConstraintLayout container is used
            // directly.
            container.addView(it, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
        }, callback, mediaFadeAction)

    /**
     * AlbumCell 样式：程序化创建的 NativeAdView 布局
     */
    private fun createNativeAdViewAlbumCellStyle(
        container: ConstraintLayout,
        mediaFadeAction: MediaFadeAction?
    ): NativeAdView {
        // Boxed so AdContentUpdater shares the same flag by reference; it starts true and is set
        // true again just before the style is applied.
        val rendered = BooleanRef().apply { element = true }
        // Boxed FloatOffset starting at ZERO, handed by reference to AdLayoutListener so any value
        // it stores is seen through the same box.
        val zoomLevel = ObjectRef<FloatOffset>().apply { element = FloatOffset.ZERO }

        // Throws ClassCastException if this holder was created with anything but a NativeAd.
        val ad = this.ad as NativeAd
        
        // Removes every child of the container, so rebuilding a cell never leaves a second ad view
        // under the new one.
        container.removeAllViews()
        
        // 创建布局组件
        val nativeAdView = NativeAdView(container.context).apply {
            ensureViewId()
        }
        val root = UIView(container.context)
        val imageContainer = UIView(container.context)
        val closeButton = UIButton(container.context, ThemeMode.custom)
        val adLabel = UILabel(container.context)
        val middleLine = UIView(container.context)
        val headlineLabel = UILabel(container.context)
        val mediaView = MediaView(container.context).apply {
            ensureViewId()
        }
        val bottomContainer = UIView(container.context)
        val actionButton = UIButton(container.context, ThemeMode.custom)
        val iconImageView = UIImageView(container.context)
        val blurView: BlurView = BlurView(container.context, StyleHolder(Spacing.XXLARGE))

        // Read once and shared by the content updater and the layout updater, so both style from
        // the same settings.
        val config = AppPrefs.albumCellConfig()
        val contentUpdater = AdContentUpdater(
            container,
            rendered,
            nativeAdView,
            config,
            actionButton,
            headlineLabel,
            mediaView,
            ad,
            this,
            iconImageView,
            blurView,
            imageContainer,
            adLabel
        )

        // 创建更新器
        val updater = AdLayoutUpdater(
            config,
            container,
            iconImageView,
            blurView,
            headlineLabel,
            closeButton,
            adLabel,
            bottomContainer,
            actionButton,
            contentUpdater
        )
        
        // 设置布局监听器
        val adViewLayoutListener = AdLayoutListener(
            zoomLevel,
            nativeAdView,
            contentUpdater
        )
        // Tied to attach and detach of the ad view, so AdLayoutListener's work follows the view
        // entering and leaving a window rather than this build call.
        nativeAdView.addOnAttachStateChangeListener(ViewAttachListener(4, adViewLayoutListener))
        
        // 设置 View 关联
        nativeAdView.headlineView = headlineLabel
        // These registrations tell the SDK which views hold the ad's assets; they must come before
        // setNativeAd below.
        nativeAdView.callToActionView = actionButton
        nativeAdView.mediaView = mediaView
        
        // 设置视图内容
        (nativeAdView.headlineView as UILabel).text = ad.headline
        (nativeAdView.callToActionView as UIButton).setTitle(ad.callToAction ?: "")
        // The !! holds because mediaView was assigned just above; FIT_CENTER keeps the whole media
        // visible inside its bounds.
        nativeAdView.mediaView!!.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
        nativeAdView.mediaView!!.setMediaContent(ad.mediaContent)
        
        // AdChoices
        if (ad.adChoicesInfo != null) {
            // An AdChoicesView is attached only when the ad carries AdChoices info.
            nativeAdView.adChoicesView = AdChoicesView(nativeAdView.context)
        }
        // Binds the ad only after all asset views and the AdChoices view are set.
        nativeAdView.setNativeAd(ad)
        
        // 构建视图树
        container.addViewDetached(nativeAdView)
        // Tree: container, ad view, root; root holds the content container (icon, blur, line,
        // badge, headline, media) and the bottom container (action and close buttons). The
        // layout-param casts below throw unless these calls gave each view
        // ConstraintLayout.LayoutParams.
        nativeAdView.addViewDetached(root)
        root.addViewDetached(imageContainer)
        imageContainer.addViewDetached(iconImageView)
        imageContainer.addViewDetached(blurView)
        imageContainer.addViewDetached(middleLine)
        imageContainer.addViewDetached(adLabel)
        imageContainer.addViewDetached(headlineLabel)
        imageContainer.addViewDetached(mediaView)
        root.addViewDetached(bottomContainer)
        bottomContainer.addViewDetached(actionButton)
        bottomContainer.addViewDetached(closeButton)
        
        // ========== Image 样式设置 ==========
        iconImageView.setContentMode(Level2.LARGE)
        com.bumptech.glide.d_2.x(iconImageView).bind(MediaBindAction(mediaView, 1))
        com.bumptech.glide.d_2.x(blurView)
            .bind(ImageBindAction(0, iconImageView))
        // The blur view takes the icon image view as its source, after both were bound above.
        blurView.setBlurredView(iconImageView)

        // ========== NativeAdView 样式 ==========
        (nativeAdView.layoutParams as ConstraintLayout.LayoutParams).run {
            // -1 is ConstraintLayout's unset value: it clears all four edge links so only the
            // MATCH_PARENT size places the ad view.
            topToTop = -1
            bottomToBottom = -1
            startToStart = -1
            endToEnd = -1
            // It fills the cell: the renderer scales the fonts by its height (185 the design's).
            width = ViewGroup.LayoutParams.MATCH_PARENT; height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // ========== Root 尺寸设置 ==========
        root.setSizeDp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // ========== 内容容器样式 ==========
        (imageContainer.layoutParams as ConstraintLayout.LayoutParams).run {
            // The content container fills the cell above the bottom container (pinned to the
            // root's bottom): the headline gets what the badge and the media leave.
            bottomToTop = bottomContainer.id
            topToTop = PARENT_ID
            // Height 0 is match-constraint in ConstraintLayout: the height comes from the top and
            // bottom links, not from the content.
            width = ViewGroup.LayoutParams.MATCH_PARENT; height = 0
        }

        // ========== 关闭按钮样式 ==========
        closeButton.setImage(CroppedBitmap(R.drawable.photoeditorcancel))
        
        (closeButton.layoutParams as ConstraintLayout.LayoutParams).run {
            // Centred vertically in the bottom container and pinned to its end with a 20dp gap;
            // the start link is cleared.
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            startToStart = -1
            endToEnd = PARENT_ID
            marginStart = MathUtils.dpToPx(10)
            marginEnd = MathUtils.dpToPx(20)
        }
        (closeButton.imageView.layoutParams as ConstraintLayout.LayoutParams).run {
            // The button's icon is centred on all four sides of the button.
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
        }
        // The click handler is built with this presenter.
        closeButton.setOnClickListener(ClickRouter(5, this))
        // The close button starts hidden when the cell is built.
        closeButton.setInvisible(true)
        
        // ========== AdLabel 样式 ==========
        adLabel.apply {
            // Falls back to "AD" when no localized text is found.
            text = util.localizedWithDefault("AD", "AD")
            font = WeightedLabel(9f, FontWeight.BOLD)
            setTextColor(UiColor.WHITE)
            setGravity(Gravity.CENTER)
            // 5dp of horizontal padding and none vertically, so the badge hugs its text top and
            // bottom.
            setPadding(MathUtils.dpToPx(5), 0, MathUtils.dpToPx(5), 0)
        }

        (adLabel.layoutParams as ConstraintLayout.LayoutParams).run {
            // Only the end link is kept, 5dp in from the content container's end; top, bottom and
            // start are cleared.
            topToTop = -1
            bottomToBottom = -1
            startToStart = -1
            endToEnd = PARENT_ID
            marginEnd = MathUtils.dpToPx(5)
        }

        middleLine.apply {
            setBackgroundTint(R.color.colorAccent.toColor())
            wrapInHolder().setCornerRadius(3f)
        }
        // middleLine is bound with LabelLayoutApplier, which receives the badge label.
        com.bumptech.glide.d_2.x(middleLine).bind(LabelLayoutApplier(adLabel, 1))

        headlineLabel.apply {
            gravity = Gravity.CENTER
            // numberOfLines 0 lets the headline wrap over as many lines as its space allows.
            numberOfLines = 0
        }
        
        val mediaContent = ad.mediaContent
        // The fade action gets the root, the media view and an aspect ratio: a ratio of 1.78
        // passes through, while 0 or a null media content becomes 1, since null.takeIf returns
        // null and the elvis then supplies 1.
        mediaFadeAction?.invoke(
            root,
            nativeAdView.mediaView!!,
            mediaContent?.aspectRatio.takeIf{
                it != 0f
            } ?: 1f
        )
        rendered.element = true
        // Styling runs last, once every view is in the tree with its layout params, because the
        // updater works on those views.
        updater.applyStyle()
        
        // The returned ad view is already inside the container.
        return nativeAdView
    }
    
    /**
     * Dialog 样式：XML 布局
     */
    private fun createNativeAdViewDialogStyle(
        container: ConstraintLayout,
        mediaFadeAction: MediaFadeAction?
    ): NativeAdView {
        // Throws ClassCastException if this holder was created with anything but a NativeAd.
        val ad = this.ad as NativeAd
        
        // 清理旧视图
        val child = container.children.lastOrNull {
            // Only the last NativeAdView found directly in the container is removed; every other
            // child stays.
            it is NativeAdView
        }
        if(child != null) {
            container.removeView(child)
        }

        // 加载 XML 布局
        val binding = ViewDialogAdmobBinding.inflate(LayoutInflater.from(container.context), container, true)
        
        // 获取视图引用
        val adContentContainer = binding.adContentContainer
        val nativeAdView = binding.dialogNativeAdView
        // The !! make a layout that lacks any of these ids fail at once with NullPointerException.
        val headlineTextView = nativeAdView.findViewById<TextView>(R.id.headline_text_view)!!
        val mediaView = nativeAdView.findViewById<MediaView>(R.id.media_view)!!
        val callToActionButton = nativeAdView.findViewById<Button>(R.id.call_to_action_button)!!
        
        // 设置广告内容
        headlineTextView.text = ad.headline
        callToActionButton.text = ad.callToAction
        // CENTER_CROP fills the media area and may cut its edges, unlike the album cell's
        // FIT_CENTER.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        mediaView.setMediaContent(ad.mediaContent)
        
        // AdChoices
        if (ad.adChoicesInfo != null) {
            nativeAdView.adChoicesView = AdChoicesView(nativeAdView.context)
        }
        
        // 设置视图关联
        nativeAdView.headlineView = headlineTextView
        nativeAdView.mediaView = mediaView
        nativeAdView.callToActionView = callToActionButton
        nativeAdView.setNativeAd(ad)
        
        val mediaContent = ad.mediaContent
        // Same ratio rule as the album cell, a missing or zero ratio becoming 1; here the fade
        // acts on adContentContainer instead of the root.
        mediaFadeAction?.invoke(
            adContentContainer,
            nativeAdView.mediaView!!,
            mediaContent?.aspectRatio.takeIf{
                it != 0f
            } ?: 1f
        )
        
        // The returned ad view is already attached, since the binding was inflated into the
        // container.
        return nativeAdView
    }
}
