// Stand-in for Google Mobile Ads' client utilities (the name the program's banner loader imports); the
// loader reads the screen size itself, so only the shared instance is taken.
package adutil;

public final class AdUtils {
    public static final AdUtils shared = new AdUtils();
}
