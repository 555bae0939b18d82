/*
 * One shared charset constant, so every reader decodes text the same way; the class cannot be
 * instantiated.
 */
package encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset the media tag readers decode text fields with (UTF-8). */
public final class TextEncodings {
    public static final Charset stringCharset = StandardCharsets.UTF_8;

    private TextEncodings() {
    }
}
