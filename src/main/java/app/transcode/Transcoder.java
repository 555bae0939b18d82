/*
 * Converts one decoded resource into another under the given options. Implementations are paired
 * with classes in TranscoderRegistry.
 */
package app.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface Transcoder {
    Resource transform(Resource resource, Options encodeOptions);
}
