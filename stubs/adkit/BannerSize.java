// Stand-in for Google Mobile Ads' AdSize (the name the program's banner loader imports): a banner's
// width and height in dp; the loader marks an adaptive size.
package adkit;

public final class BannerSize {
    public static final BannerSize BANNER = new BannerSize(320, 50), ADAPTIVE = new BannerSize(-3, -4),
            INVALID = new BannerSize(0, 0);
    public final int width, height;
    public boolean adaptive;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
