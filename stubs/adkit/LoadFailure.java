// Stand-in for Google Mobile Ads' LoadAdError (the name the program imports): code and message.
package adkit;

public final class LoadFailure {
    public final int code;
    public final String message;

    public LoadFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
