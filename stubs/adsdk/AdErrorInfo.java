// Stand-in for Google Mobile Ads' AdError (the name the program imports): code and message.
package adsdk;

public final class AdErrorInfo {
    public final int code;
    public final String message;

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
