package cn.evnemex.pv.welcome

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView

import cn.evnemex.pv.PVApplication
import cn.evnemex.pv.R

// Re-spans every link in the view's text so it is drawn without underline in the URL color.
fun styleUrlSpans(view: TextView) {
    // Copies the text into a SpannableString so spans can be added even when the view's text isn't
    // spannable.
    val text = SpannableString(view.text)
    text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
        val href = span.url
        object : URLSpan(href) {
            override fun updateDrawState(ds: TextPaint) {
                // Runs after the base styling so the underline and color set below override the
                // defaults.
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = PVApplication.appContext().getColor(R.color.colorUrl)
            }
        }.let {
            // The new span takes the original span's exact range and keeps its URL.
            text.setSpan(it, text.getSpanStart(span), text.getSpanEnd(span), 0)
        }
    }
    // Reassigning is needed, because changes to the copy do not reach the view.
    view.text = text
}
