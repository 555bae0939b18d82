/*
 * A mutable description of one UPnP service, converted by toService into a Cling RemoteService.
 * Each ItemGroup in actions becomes an Action whose Parameter items become ActionArguments in list
 * order. Each StateVariableDescriptor becomes a StateVariable with type details, optional allowed
 * values, an optional range and eventing details. The service type, id and three URIs pass through
 * unchanged.
 */
package app.upnp.descriptor;

import org.fourthline.cling.model.meta.StateVariableEventDetails;

import java.net.URI;
import java.util.ArrayList;

import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.StateVariableAllowedValueRange;
import org.fourthline.cling.model.meta.ActionArgument;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.StateVariable;
import org.fourthline.cling.model.meta.StateVariableTypeDetails;

import org.fourthline.cling.model.ValidationException;

import org.fourthline.cling.model.types.Datatype;
import org.fourthline.cling.model.types.ServiceId;
import org.fourthline.cling.model.types.ServiceType;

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
    public RemoteService toService(Device prototype) throws ValidationException {
        ServiceType initialServiceType = this.serviceType;
        ServiceId initialServiceId = this.serviceId;
        URI initialDescriptorUrl = this.descriptorUrl;
        URI initialControlUrl = this.controlUrl;
        URI initialEventSubscriptionUrl = this.eventSubscriptionUrl;
        // Arrays are sized from the lists before the loops and filled in list order.
        Action[] actionDefs = new Action[this.actions.size()];
        int i = 0;
        for (ItemGroup groupActions : (ArrayList<ItemGroup>) this.actions) {
            Object actionLog = Action.log;
            String actionName = groupActions.name;
            // A null items list fails here; an empty one gives an action with no arguments.
            ActionArgument[] defs = new ActionArgument[groupActions.items.size()];
            int sequence = 0;
            for (Parameter param : (ArrayList<Parameter>) groupActions.items) {
                Object argumentLog = ActionArgument.log;
                // Each Parameter's four fields map, by position, onto the ActionArgument
                // constructor.
                defs[sequence] = new ActionArgument(param.key, param.value, param.type, param.required);
                sequence++;
            }
            actionDefs[i] = new Action(actionName, defs);
            i++;
        }
        StateVariable[] variableDefs = new StateVariable[this.stateVariables.size()];
        int variableIndex = 0;
        for (StateVariableDescriptor stateVariable : (ArrayList<StateVariableDescriptor>) this.stateVariables) {
            Object variableLog = StateVariable.log;
            String name = stateVariable.name;
            Object infoLog = StateVariableTypeDetails.log;
            Datatype dataType = stateVariable.dataType;
            String defaultValue = stateVariable.defaultValue;
            ArrayList allowedValues = stateVariable.allowedValues;
            StateVariableAllowedValueRange allowedRange = null;
            String[] values;
            // A null or empty allowed-values list gives null rather than an empty array; for
            // example ["A", "B"] becomes a two-element array.
            if (allowedValues != null && allowedValues.size() != 0) {
                ArrayList valueList = stateVariable.allowedValues;
                values = (String[]) valueList.toArray(new String[valueList.size()]);
            } else {
                values = null;
            }
            // A range is built only when allowedRange is set. Its min, max and step are unboxed to
            // long, so all three must be non-null in that case.
            if (stateVariable.allowedRange != null) {
                Object rangeLog = StateVariableAllowedValueRange.log;
                long min = stateVariable.allowedRange.min;
                long max = stateVariable.allowedRange.max;
                long step = stateVariable.allowedRange.step;
                allowedRange = new StateVariableAllowedValueRange(min, max, step);
            }
            // Data type, default, allowed values and range form the type details, which are then
            // paired with the name and eventing details.
            StateVariableTypeDetails info = new StateVariableTypeDetails(dataType, defaultValue, values, allowedRange);
            StateVariableEventDetails eventing = stateVariable.eventing;
            variableDefs[variableIndex] = new StateVariable(name, info, eventing);
            variableIndex++;
        }
        return new RemoteService(
                initialServiceType,
                initialServiceId,
                initialDescriptorUrl,
                initialControlUrl,
                initialEventSubscriptionUrl,
                actionDefs,
                variableDefs);
    }
}
