/*
 * Reports the end of a media3 Transformer export. Completion sets the shared flag; both completion
 * and error then release the waiter, so it is never left waiting on an export that has ended.
 */
package livephoto

import ac.AudioExportCallback
import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import kotlin.jvm.internal.Ref

/**
 * The live video's audio conversion (SuspendWork 12): a finished export marks [converted]; either
 * way the thread waiting on [callback] goes on (with the original video when it failed).
 */
class TranscodeListener(private val converted: Ref.BooleanRef, private val callback: AudioExportCallback) : Transformer.Listener {
    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        // The flag is set before complete, so the waiter sees it once it resumes.
        converted.element = true
        callback.complete()
    }

    override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
        callback.complete()
    }
}
