/*
 * Overrides initialize so the map is set up with a config built here, whose only source is a
 * MapStyleSource bound to the fragment, in place of the config the caller passed. The handler,
 * callback and list go to the base class unchanged.
 */
package app.cast;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import mapconfig.MapConfigBuilder;

import maps.MapStyleSource;

import mapsource.MapConfig;
import mapsource.MapSource;
import mapsource.MapSourceHolder;

import mapview.BaseMapViewFactory;
import mapview.MapViewCallback;

public final class MapViewFactory extends BaseMapViewFactory {
    public final VideoPlayerFragment fragment;

    public MapViewFactory(Context context, VideoPlayerFragment videoPlayerFragment) {
        super(context);
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final void initialize(Context context, MapConfig mapConfig, Handler handler, MapViewCallback mapViewCallback, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        MapConfigBuilder mapConfigBuilder = new MapConfigBuilder();
        // A one-element MapSourceHolder array is typed as MapSource[], a cast Java array
        // covariance allows.
        MapSource[] mapSources = (MapSource[]) new MapSourceHolder[]{new MapSourceHolder(new MapStyleSource(this.fragment))};
        mapConfigBuilder.sources = new com.dropbox.core.http.HttpRequestor.Uploader(mapSources);
        super.initialize(context, new MapConfig(mapConfigBuilder), handler, mapViewCallback, arrayList);
    }
}
