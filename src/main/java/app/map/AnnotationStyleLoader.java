/*
 * Rebuilds the map's photo annotations from AnnotationMapView.annotations when a style is
 * available. Each run creates the GeoJSON source and the symbol layer only if they are missing. It
 * then draws one icon bitmap per annotation, adds it to the style under an id made from the item's
 * title, and replaces every feature in the source with one point per annotation carrying that id.
 * The layer's icon-image is built from the same property name the features store the id under, so
 * each point shows its own icon.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.UiColor;

import cn.evnemex.pv.R;

import expressions.LiteralExpression;
import expressions.StyleExpression;

import geo.Coordinate;

import java.util.ArrayList;
import java.util.Iterator;

import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.Style.OnStyleLoaded;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.types.Formatted;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.Point;

import properties.StyleProperty;

import threading.ThreadGuard;

import app.util.MathUtils;

public final class AnnotationStyleLoader implements OnStyleLoaded {
    public final AnnotationMapView view;

    public AnnotationStyleLoader(AnnotationMapView annotationMapView) {
        this.view = annotationMapView;
    }

    public final void a(Style style) {
        String str;
        // Only a missing source is created, empty at first; later runs reuse the one returned here
        // and only swap its features at the end.
        if (((GeoJsonSource) style.e()) == null) {
            FeatureCollection fromFeatures = FeatureCollection.fromFeatures(new ArrayList());
            GeoJsonSource geoJsonSource = new GeoJsonSource();
            geoJsonSource.checkThread();
            geoJsonSource.initialize("photo_annotation_source", null);
            geoJsonSource.a(fromFeatures);
            style.c(geoJsonSource);
        }
        // The layer reads from the source above. Icon overlap and placement checks are switched
        // off so icons that collide still all show.
        if (style.d() == null) {
            SymbolLayer symbolLayer = new SymbolLayer();
            ThreadGuard.checkThread("Mbgl-Layer");
            symbolLayer.initialize("photo_annotation_layer", "photo_annotation_source");
            LiteralExpression literalExpression = new LiteralExpression();
            // A quoted literal is stored without its surrounding quotes
            if ('\"' == "photo_annotation_icon_id".charAt(0) && '\"' == "photo_annotation_icon_id".charAt(23)) {
                str = "hoto_annotation_icon_i";
            } else {
                str = "photo_annotation_icon_id";
            }
            literalExpression.literal = str;
            StyleExpression styleExpression = new StyleExpression(new StyleExpression[]{literalExpression});
            StyleProperty iconImage = new StyleProperty("icon-image", styleExpression);
            Boolean bool = Boolean.TRUE;
            StyleProperty[] styleProperties = {iconImage, new StyleProperty("icon-allow-overlap", bool), new StyleProperty("icon-ignore-placement", bool)};
            if (!symbolLayer.a) {
                ThreadGuard.checkThread("Mbgl-Layer");
                // Three is the length of styleProperties. Expressions and formatted values are
                // turned into arrays before going to the native setter.
                for (int i = 0; i < 3; i++) {
                    StyleProperty styleProperty = styleProperties[i];
                    Object value = styleProperty.value;
                    if (value instanceof StyleExpression) {
                        value = ((StyleExpression) value).toArray();
                    } else if (value instanceof Formatted) {
                        value = ((Formatted) value).toArray();
                    }
                    symbolLayer.nativeSetLayoutProperty(styleProperty.name, value);
                }
            }
            style.b(symbolLayer);
        }
        ArrayList<Feature> arrayList = new ArrayList<>();
        Iterator it = this.view.annotations.iterator();
        while (it.hasNext()) {
            MapAnnotationItem mapAnnotationItem = (MapAnnotationItem) it.next();
            // Two items with equal titles get the same icon id.
            String str3 = "photo_annotation_".concat(mapAnnotationItem.title);
            // Each icon is 80x90 dp. The photo is inset 6 dp on the sides and bottom and 13 dp at
            // the top, so the 26 dp badge drawn later overlaps its top-right corner.
            int dpToPxInt = MathUtils.dpToPxInt(80);
            int dpToPxInt2 = MathUtils.dpToPxInt(90);
            Bitmap createBitmap = Bitmap.createBitmap(dpToPxInt, dpToPxInt2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            float dpToPx = MathUtils.dpToPx(6.0f);
            float dpToPx2 = MathUtils.dpToPx(13.0f);
            float dpToPx3 = MathUtils.dpToPx(6.0f);
            float f = (float) dpToPxInt;
            RectF rectF = new RectF(dpToPx, dpToPx2, f - dpToPx, ((float) dpToPxInt2) - dpToPx3);
            float dpToPx4 = MathUtils.dpToPx(8.0f);
            Paint paint = new Paint(1);
            CroppedBitmap croppedBitmap = mapAnnotationItem.image;
            Bitmap image = null;
            // The image is the CroppedBitmap's bitmap. When that is null and mode is nonzero, mode
            // is decoded as a drawable resource id. With neither, a placeholder-colored rounded
            // rectangle is drawn instead.
            if (croppedBitmap != null) {
                image = croppedBitmap.bitmap;
                if (image == null && croppedBitmap.mode != 0) {
                    image = BitmapFactory.decodeResource(this.view.getResources(), croppedBitmap.mode);
                }
            }
            if (image != null) {
                // The rounded clip is restored in finally, so it can't cut off the badge drawn
                // next even if drawing throws.
                int save = canvas.save();
                try {
                    Path path = new Path();
                    path.addRoundRect(rectF, dpToPx4, dpToPx4, Path.Direction.CW);
                    canvas.clipPath(path);
                    AnnotationMapView.drawCenterCropped(canvas, image, rectF, paint);
                } finally {
                    canvas.restoreToCount(save);
                }
            } else {
                paint.setColor(UiColor.placeholder.resolve());
                canvas.drawRoundRect(rectF, dpToPx4, dpToPx4, paint);
            }
            String label = String.valueOf(mapAnnotationItem.index);
            Paint paint2 = new Paint(1);
            paint2.setColor(UiColor.label.resolve());
            paint2.setTextSize(MathUtils.dpToPx(17.0f));
            float measureText = paint2.measureText(label);
            float dpToPx5 = MathUtils.dpToPx(26.0f);
            // The badge is 26 dp tall and as wide as the text plus 5 dp on each side, but never
            // narrower than 26 dp. Example: a 10 dp label gives max(26, 20) = 26, a circle with
            // the 13 dp radius; a 30 dp label gives a 40 dp pill at the icon's top-right.
            float max = Math.max(dpToPx5, measureText + (MathUtils.dpToPx(5.0f) * 2.0f));
            RectF rectF3 = new RectF(f - max, 0.0f, f, dpToPx5);
            Paint paint3 = new Paint(1);
            paint3.setColor(Localizer.color(R.color.colorAccent).resolve());
            float dpToPx6 = MathUtils.dpToPx(13.0f);
            canvas.drawRoundRect(rectF3, dpToPx6, dpToPx6, paint3);
            Paint.FontMetrics fontMetrics = paint2.getFontMetrics();
            // Centers the text horizontally. For the baseline, ascent is negative, so top +
            // (height - ascent - descent) / 2 puts the glyphs' middle at the badge's middle.
            float f3 = rectF3.left + ((max - measureText) / 2.0f);
            float f4 = rectF3.top + (((dpToPx5 - fontMetrics.ascent) - fontMetrics.descent) / 2.0f);
            canvas.drawText(label, f3, f4, paint2);
            style.a(str3, createBitmap);
            Coordinate coordinate = mapAnnotationItem.callback;
            // fromLngLat takes longitude first.
            Feature fromGeometry = Feature.fromGeometry(Point.fromLngLat(coordinate.longitude, coordinate.latitude));
            fromGeometry.addStringProperty("photo_annotation_icon_id", str3);
            fromGeometry.addStringProperty("photo_annotation_geohash", mapAnnotationItem.title);
            arrayList.add(fromGeometry);
        }
        // The whole collection is replaced, so removed annotations disappear and an empty list
        // clears the layer.
        GeoJsonSource source = (GeoJsonSource) style.e();
        if (source != null) {
            source.a(FeatureCollection.fromFeatures(arrayList));
        }
    }
}
