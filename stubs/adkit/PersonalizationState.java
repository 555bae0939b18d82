// Stand-in for Google Mobile Ads' RequestConfiguration publisher-privacy setting (the name the
// program's ad start-up imports); there is no ad network, so it is only carried along.
package adkit;

public enum PersonalizationState {
    DEFAULT
}
