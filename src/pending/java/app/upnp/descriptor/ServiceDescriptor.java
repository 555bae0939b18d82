package app.upnp.descriptor;

import app.oaid.OaidFetcher;

import java.net.URI;
import java.util.ArrayList;

import devices.ActionDef;
import devices.AllowedRange;
import devices.ArgumentDef;
import devices.ImageResult;
import devices.ParserContext;
import devices.StateVariableDef;
import devices.StateVariableInfo;

import org.fourthline.cling.model.ValidationException;

import types.DataType;
import types.ServiceId;
import types.ServiceType;

/**
 * A mutable descriptor filled during parsing. toService copies its lists into arrays in list
 * order.
 */
public final class ServiceDescriptor {
    public ServiceType serviceType;
    public ServiceId serviceId;
    public URI descriptorUrl;
    public URI controlUrl;
    public URI eventSubscriptionUrl;
    public ArrayList actions = new ArrayList();
    public ArrayList stateVariables = new ArrayList();

    /**
     * Builds the service with its actions and state variables from this descriptor.
     */
    public ImageResult toService(ParserContext parserContext) throws ValidationException {
        ServiceType initialServiceType = this.serviceType;
        ServiceId initialServiceId = this.serviceId;
        URI initialDescriptorUrl = this.descriptorUrl;
        URI initialControlUrl = this.controlUrl;
        URI initialEventSubscriptionUrl = this.eventSubscriptionUrl;
        ActionDef[] actionDefs = new ActionDef[this.actions.size()];
        int i = 0;
        for (ItemGroup groupActions : (ArrayList<ItemGroup>) this.actions) {
            Object actionLog = ActionDef.log;
            String actionName = groupActions.name;
            // items must be non-null. An action with no parameters gets an empty argument array.
            ArgumentDef[] defs = new ArgumentDef[groupActions.items.size()];
            int sequence = 0;
            for (Parameter param : (ArrayList<Parameter>) groupActions.items) {
                Object argumentLog = ArgumentDef.log;
                // Arguments keep the parameter list order.
                defs[sequence] = new ArgumentDef(param.key, param.value, param.type, param.required);
                sequence++;
            }
            actionDefs[i] = new ActionDef(actionName, defs);
            i++;
        }
        StateVariableDef[] variableDefs = new StateVariableDef[this.stateVariables.size()];
        int variableIndex = 0;
        for (StateVariableDescriptor stateVariable : (ArrayList<StateVariableDescriptor>) this.stateVariables) {
            Object variableLog = StateVariableDef.log;
            String name = stateVariable.name;
            Object infoLog = StateVariableInfo.log;
            DataType dataType = stateVariable.dataType;
            String defaultValue = stateVariable.defaultValue;
            ArrayList allowedValues = stateVariable.allowedValues;
            AllowedRange allowedRange = null;
            String[] values;
            // A null or empty allowed-values list becomes null, not an empty array, so "no
            // restriction" has one form.
            if (allowedValues != null && allowedValues.size() != 0) {
                ArrayList valueList = stateVariable.allowedValues;
                values = (String[]) valueList.toArray(new String[valueList.size()]);
            } else {
                values = null;
            }
            // Without a range, allowedRange stays null.
            if (stateVariable.allowedRange != null) {
                Object rangeLog = AllowedRange.log;
                // Unboxing throws NullPointerException if min, max or step is null.
                long min = stateVariable.allowedRange.min;
                long max = stateVariable.allowedRange.max;
                long step = stateVariable.allowedRange.step;
                allowedRange = new AllowedRange(min, max, step);
            }
            StateVariableInfo info = new StateVariableInfo(dataType, defaultValue, values, allowedRange);
            OaidFetcher eventing = stateVariable.eventing;
            // The eventing setting is passed through unchanged.
            variableDefs[variableIndex] = new StateVariableDef(name, info, eventing);
            variableIndex++;
        }
        return new ImageResult(
                initialServiceType,
                initialServiceId,
                initialDescriptorUrl,
                initialControlUrl,
                initialEventSubscriptionUrl,
                actionDefs,
                variableDefs);
    }
}
