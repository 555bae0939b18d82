// Stand-in for Google Mobile Ads' AdRequest.Builder as the program makes it (the int is the
// builder's kind; 15 is an ad request).
package adkit;

public final class RequestBuilder extends request.RequestBuilderBase {
    public final int kind;

    public RequestBuilder(int kind) {
        this.kind = kind;
    }
}
