package app.ui3;

import app.http.HttpPayload;
import app.http.HttpPayloadBuilder;

import java.util.Map;

/**
 * Turns a map of values into a payload, or writes the values into a builder.
 */
public interface ResultRenderer {
   HttpPayload toResult(Map values);

   void render(HttpPayloadBuilder builder, Map values);
}
