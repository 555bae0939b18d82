/*
 * Registration pairing a transcoder with the input class it accepts and the output class it
 * produces. All three references are final.
 */
package app.transcode;

public final class TranscoderEntry {
    public final Class inputClass;
    public final Class outputClass;
    public final Transcoder transcoder;

    public TranscoderEntry(Class cls, Class cls2, Transcoder transcoder) {
        this.inputClass = cls;
        this.outputClass = cls2;
        this.transcoder = transcoder;
    }
}
