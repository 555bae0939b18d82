package app.transcode;

import mb.EncodeOptions;

import ob.ResourceRef;

/**
 * Converts one resource reference into another, given encode options.
 */
public interface Transcoder {
    ResourceRef transform(ResourceRef resource, EncodeOptions encodeOptions);
}
