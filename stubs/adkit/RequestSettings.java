// Stand-in for Google Mobile Ads' RequestConfiguration (the name the program's ad start-up
// imports): the test device ids and the personalization state, kept as given.
package adkit;

import java.util.List;

public final class RequestSettings {
    public final List testDeviceIds;
    public final PersonalizationState personalization;

    public RequestSettings(List testDeviceIds, PersonalizationState personalization) {
        this.testDeviceIds = testDeviceIds;
        this.personalization = personalization;
    }
}
