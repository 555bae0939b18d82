/*
 * Fields that are passed in this order to an ActionArgument: key, value, direction and flag.
 */
package app.upnp.descriptor;

import org.fourthline.cling.model.meta.ActionArgument.Direction;

public final class Parameter {
    public String key;
    public String value;
    public Direction type;
    public boolean required;
}
