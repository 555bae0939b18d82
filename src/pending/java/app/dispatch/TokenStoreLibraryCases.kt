// TokenStore's library pieces that nothing in the program creates: the only creator of
// app.dispatch.TokenStore is cn/DataMatrixReader (`TokenStore(13)`, the Data Matrix decoder, which
// builds kind 6, its Reed-Solomon step). These members are Play services' sign-in loader and
// telemetry reporter, CoordinatorLayout's window-insets listener and ExoPlayer's DASH manifest
// parser, merged into TokenStore by the minifier. They are moved here unchanged from
// TokenStore.kt; nothing creates them, and this file stays out of the build (see the README).

package app.dispatch

import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import api.BaseClient
import api.Payload
import clients.ApiClients
import com.google.android.exoplayer2.ParserException
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.internal.ads.cf_2
import androidx.core.util.ObjectsCompat
import completion.TaskSource
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
import androidx.core.view.WindowInsetsCompat
import insets.ViewInsets
import java.io.IOException
import androidx.loader.content.Loader
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import manifest.ManifestReader
import org.xmlpull.v1.XmlPullParser
import parsing.DataStream
import report.ReportingClient
import service.ServiceClient
import service.ServiceProxy
import signin.SignInTask
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.loader.app.LoaderManager.LoaderCallbacks
import parsing.StreamParser
import remote.ClientCall

private class TokenStoreLibraryCases(var kind: Int, var target: Any?) :
    LoaderCallbacks,
    OnApplyWindowInsetsListener,
    ClientCall,
    StreamParser {
    override fun accept(client: Any?, taskSource: Any?) {
        val baseClient: BaseClient = client as ServiceClient
        val source = taskSource as TaskSource
        val proxy: cf_2 = baseClient.service() as ServiceProxy
        val payload = target as Payload?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.c)
        if (payload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            payload.writeToParcel(parcel, 0)
        }
        try {
            proxy.b.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        source.setResult(null)
    }

    override fun createLoader(id: Int, bundle: Bundle?): Loader {
        return SignInTask(target as SignInHubActivity, ApiClients.all())
    }

    override fun onLoaded(loader: Loader, data: Any?) {
        val activity = target as SignInHubActivity
        activity.setResult(activity.d, activity.e)
        activity.finish()
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val impl = insets.impl
        val layout = target as CoordinatorLayout
        if (!ObjectsCompat.equals(layout.n, insets)) {
            layout.n = insets
            val topInset = insets.topInset()
            val hasTopInset = topInset > 0
            layout.o = hasTopInset
            layout.setWillNotDraw(!(hasTopInset || layout.background != null))
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    if (ViewInsets.fitsSystemWindows(child) &&
                        (child.layoutParams as LayoutParams).behavior != null && impl.isConsumed()
                    ) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    override fun onReset(loader: Loader) {}

    @Throws(IOException::class)
    override fun parse(uri: Uri, stream: DataStream): Any {
        try {
            val parser: XmlPullParser = (target as XmlPullParserFactory).newPullParser()
            parser.setInput(stream, null)
            return ManifestReader(uri.toString()).parse(parser) as DashManifest
        } catch (e: XmlPullParserException) {
            throw ParserException.createForMalformedManifest(null, e)
        }
    }

    override fun p(code: Int, startTime: Long, message: String?) {
        val elapsed = System.currentTimeMillis() - startTime
        (target as ReportingClient).reporter.logError(code, elapsed, null, null, message)
    }

    override fun w(code: Int, startTime: Long) {
        val elapsed = System.currentTimeMillis() - startTime
        (target as ReportingClient).reporter.logEvent(code, elapsed)
    }
}
