/*
 * Exposes the developer test cities under a second name and holds no data of its own.
 */
package app.places;

import app.settings.Landmarks;
import app.settings.TestCity;
import java.util.List;

/** The cities of the developer test data (the same places as Landmarks). */
public final class CityData {
    /**
     * Refers to the same list object Landmarks.landmarks holds when this class loads, so changes
     * to that list show here too.
     */
    public static final List<TestCity> cities = Landmarks.landmarks;

    private CityData() {}
}
