// ErrorResponse's library internals, which the minifier merged into it and which nothing in the
// program calls: ExoPlayer's DolbyVisionConfig.parse (parseCodecConfig), a logger's request tag
// (buildLogRequest), an SDK's JSON "params" writer (writeJson, JsonWritable) and Gson's throwing
// ObjectConstructor (construct, the f_2 constructor). The program creates ErrorResponse only as
// the UPnP device's manufacturer details (DeviceDescriptor: kind 8, errorDescription). Moved here
// unchanged from ErrorResponse.java with the imports only they used; this file stays out of the
// build (see the README).
// The gson constructor now bears this class's name, the one change to them.
package app.cache;

import android.util.JsonWriter;
import com.google.gson.JsonIOException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import converters.AlbumConverters;
import app.editor2.ViewUtils;
import feedback.FeedbackUploader;
import json.JsonFields;
import json.JsonWritable;
import logging.LogConfigBuilder;
import logging.Logger2;
import com.google.android.exoplayer2.util.ParsableByteArray;
import report.DataReportClient;
import app.util.StringUtils;
import java.io.IOException;

class ErrorResponseLibraryCases implements com.google.gson.internal.ObjectConstructor, JsonWritable {
    public final int type;
    public String errorDescription;

    /**
     * Parses Dolby Vision codec config box and extracts codecs codec string out of it.
     */
    public static ErrorResponse parseCodecConfig(ParsableByteArray bitReader) {
        String codec;
        // The first two bytes are skipped, so the profile and level fields start at the third
        // byte.
        bitReader.skipBytes(2);
        int profileByte = bitReader.readUnsignedByte();
        int tmpByte = bitReader.readUnsignedByte();

        // The profile is the top seven bits of the first byte, and the level takes six bits across
        // both bytes.
        int profile = profileByte >> 1;
        // Bit 0 of the first byte becomes bit 5 of the level. Example: bytes 0x10 and 0x30 give
        // profile 8 and level 6.
        int levelNumber = (tmpByte >> 3) & 0x1f | (profileByte & 1) << 5;

        switch (profile) {
            case 4:
            case 5:
            case 7:
            case 8:
                codec = "dvhe";
                break;
            case 9:
                codec = "dvav";
                break;
            case 10:
                codec = "dav1";
                break;
            // Unlisted profiles return null, and callers must handle that.
            default:
                return null;
        }

        // Numbers below 10 get a ".0" separator so they read as two digits, e.g. profile 8 becomes
        // "dvhe.08".
        return new ErrorResponse(ViewUtils.appendPair(levelNumber,
                levelNumber < 10 ? ".0" : ".",
                StringUtils.builderOf(codec)
                        .append(profile < 10 ? ".0" : ".")
                        .append(profile)), 9);
    }

    /**
     * Initializes the Tag for a log request.
     */
    public DataReportClient buildLogRequest() {
        // The global config is copied field by field, so a per-request tag never changes the
        // shared defaults.
        DataReportClient request = new DataReportClient(15, false);
        LogConfigBuilder globalConfig = Logger2.defaultConfig;
        LogConfigBuilder config = new LogConfigBuilder();
        config.tag = "X-LOG";

        ArrayList tagsList = (ArrayList) globalConfig.tagList;
        config.tag = globalConfig.tag;
        config.level = globalConfig.level;
        config.withThread = globalConfig.withThread;
        config.withBorder = globalConfig.withBorder;
        config.uploader = (FeedbackUploader) globalConfig.uploader;
        config.converter = (AlbumConverters) globalConfig.converter;
        config.secondConverter = (AlbumConverters) globalConfig.secondConverter;
        config.secondUploader = (FeedbackUploader) globalConfig.secondUploader;
        config.thirdUploader = (FeedbackUploader) globalConfig.thirdUploader;
        config.thirdConverter = (AlbumConverters) globalConfig.thirdConverter;

        HashMap tagsMap = (HashMap) globalConfig.tagMap;
        // The tag map and tag list are copied into new collections only when the global config has
        // them.
        if (tagsMap != null) {
            config.tagMap = new HashMap<>(tagsMap);
        }
        if (tagsList != null) {
            config.tagList = new ArrayList<>(tagsList);
        }

        String importance = this.errorDescription;
        // A non-null description replaces the copied global tag.
        if (importance != null) {
            config.tag = importance;
        }
        request.config = config.build();
        request.output = Logger2.defaultOutput;
        return request;
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IOException {
        Object fields = JsonFields.instance;
        // The "params" object is always written; it stays empty when the description is null.
        jsonWriter.name("params")
                .beginObject();

        String s = this.errorDescription;
        if (s != null) {
            jsonWriter.name("error_description")
                    .value(s);
        }
        jsonWriter.endObject();
    }

    @Override
    public Object construct() {
        // This never returns a value and always throws, using the stored description as the
        // message.
        switch (type) {
            case 1:
                throw new JsonIOException(this.errorDescription);
            default:
                throw new JsonIOException(this.errorDescription);
        }
    }

    public ErrorResponseLibraryCases(com.google.gson.internal.f_2 v) {
        this.type = 4;

        this.errorDescription = v.b;
    }
}
