/*
 * Maps each HttpMethod ordinal to a switch label: POST to 1, GET to 2, and every other method to
 * 0, the array default.
 */
package app.garvito;

import app.server.HttpMethod;

public abstract class HttpMethodSwitchMap {
    public static final int[] $SwitchMap$app$server$HttpMethod;

    static {
        int[] mapping = new int[HttpMethod.values().length];
        mapping[HttpMethod.POST.ordinal()] = 1;
        mapping[HttpMethod.GET.ordinal()] = 2;
        $SwitchMap$app$server$HttpMethod = mapping;
    }
}
