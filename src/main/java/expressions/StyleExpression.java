/*
 * Turns an expression into its nested array form, with one element per argument after the
 * operator.
 */
package expressions;

/**
 * A map style expression that reads a feature property: ["get", name], the name given by its
 * literal argument.
 */
public class StyleExpression {
    public final StyleExpression[] arguments;

    public StyleExpression(StyleExpression[] arguments) {
        this.arguments = arguments;
    }

    public Object[] toArray() {
        Object[] array = new Object[arguments.length + 1];
        array[0] = "get";
        for (int i = 0; i < arguments.length; i++) {
            StyleExpression argument = arguments[i];
            // A literal argument is inlined as its bare value, and other arguments nest. A literal
            // name therefore gives ["get", name], not a nested literal array.
            array[i + 1] = argument instanceof LiteralExpression ? ((LiteralExpression) argument).literal : argument.toArray();
        }
        return array;
    }
}
