// Stand-in for media3-transformer's ExportResult.
package androidx.media3.transformer;

public final class ExportResult {
    public final long durationMs, fileSizeBytes;

    ExportResult(long durationMs, long fileSizeBytes) {
        this.durationMs = durationMs;
        this.fileSizeBytes = fileSizeBytes;
    }
}
