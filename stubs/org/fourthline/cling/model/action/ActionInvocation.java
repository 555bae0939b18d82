// Stand-in for Cling's ActionInvocation (UPnP/DLNA library, not served): one call of an action, its input and output values.
package org.fourthline.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

import org.fourthline.cling.model.meta.Action;

public class ActionInvocation {
    private final Action action;
    private final Map<String, Object> input = new LinkedHashMap<>();
    private final Map<String, String> output = new LinkedHashMap<>();

    public ActionInvocation(Action action) {
        if (action == null) throw new IllegalArgumentException("Action is not available on this service");
        this.action = action;
    }

    public Action getAction() { return action; }

    /** Sets the input argument of this name (value first, as the callers pass it). */
    public void addArgument(Object value, String name) { input.put(name, value); }

    public void setInput(String name, Object value) { input.put(name, value); }
    public Map<String, Object> getInput() { return input; }
    public Map<String, String> getOutputMap() { return output; }
    public String getOutput(String name) { return output.get(name); }
}
