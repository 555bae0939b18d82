/*
 * A plain holder for one icon's MIME type, pixel size, colour depth and location.
 */
package app.upnp.descriptor;

import java.net.URI;

public final class IconInfo {
    public String mimeType;
    public int width;
    public int height;
    public int depth;
    public URI url;
}
