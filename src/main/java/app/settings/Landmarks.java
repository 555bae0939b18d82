/*
 * Holds a fixed, ordered list of test places for the seeding jobs; the private constructor keeps
 * the class from being instantiated.
 */
package app.settings;

import java.util.Arrays;
import java.util.List;

/**
 * Places the developer seeding jobs put their test photos at (public landmarks with their
 * coordinates); the first one is the "first TestCity".
 */
public final class Landmarks {
    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws. Each entry ends
     * in its two coordinates, which are negative for south and west, as with Sydney -33.8568 and
     * San Francisco -122.4783. Index 0 is the entry the seeding treats as first.
     */
    public static final List<TestCity> landmarks = Arrays.asList(
            new TestCity("Eiffel Tower", "Champ de Mars", "7th arrondissement", "Paris", "Île-de-France", "France", 48.8584, 2.2945),
            new TestCity("Statue of Liberty", "Liberty Island", "Manhattan", "New York", "New York", "United States", 40.6892, -74.0445),
            new TestCity("Big Ben", "Westminster", "Westminster", "London", "England", "United Kingdom", 51.5007, -0.1246),
            new TestCity("Colosseum", "Parco del Colosseo", "Celio", "Rome", "Lazio", "Italy", 41.8902, 12.4922),
            new TestCity("Sydney Opera House", "Bennelong Point", "Sydney CBD", "Sydney", "New South Wales", "Australia", -33.8568, 151.2153),
            new TestCity("Tokyo Tower", "Shiba Park", "Minato", "Tokyo", "Tokyo", "Japan", 35.6586, 139.7454),
            new TestCity("Golden Gate Bridge", "Golden Gate", "Presidio", "San Francisco", "California", "United States", 37.8199, -122.4783),
            new TestCity("Forbidden City", "Palace Museum", "Dongcheng", "Beijing", "Beijing", "China", 39.9163, 116.3972));

    private Landmarks() {}
}
