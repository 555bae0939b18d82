/*
 * Defines two operations on the same map of values: one builds an OkHttp request body, and the
 * other writes the values into an HttpUrl builder.
 */
package app.ui3;

import okhttp3.RequestBody;
import okhttp3.HttpUrl.Builder;

import java.util.Map;

public interface ResultRenderer {
   RequestBody toResult(Map values);

   void render(Builder builder, Map values);
}
