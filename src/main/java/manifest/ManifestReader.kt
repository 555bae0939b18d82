/*
 * Only input whose first event is an MPD start tag is accepted; the parser then goes to
 * ExoPlayer's own MPD parsing, with baseUri as the base for relative links.
 */
package manifest

import android.net.Uri
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads a DASH manifest (MPD) from a parser that has its input, relative to the manifest's own
 * address [baseUri] (ExoPlayer's DashManifestParser does the reading).
 */
class ManifestReader(private val baseUri: String) : DashManifestParser() {
    fun parse(parser: XmlPullParser): DashManifest {
        // A different first event or root name is rejected as a malformed manifest before any
        // parsing starts.
        if (parser.next() != XmlPullParser.START_TAG || parser.name != "MPD") {
            throw ParserException.createForMalformedManifest("inputStream does not contain a valid media presentation description", null)
        }
        return parseMediaPresentationDescription(parser, Uri.parse(baseUri))
    }
}
