/*
 * Picks the side CursorUtil.neighbor steps to; any value other than north, south or east moves
 * west.
 */
package geohash;

/** A neighbour's side of a geohash cell. */
public enum Direction {
    north, south, east, west
}
