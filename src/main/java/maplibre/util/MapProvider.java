/*
 * Lists the map tile providers the utilities can be set to.
 */
package maplibre.util;

public enum MapProvider {
  Mapbox, MapTiler, MapLibre
}
