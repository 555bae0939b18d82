/*
 * Serialises as the pair "literal" and value. StyleExpression inlines a literal argument's value
 * instead of calling this.
 */
package expressions;

/** A literal value inside a style expression. */
public class LiteralExpression extends StyleExpression {
    public Object literal;

    public LiteralExpression() {
        super(new StyleExpression[0]);
    }

    @Override
    public Object[] toArray() {
        return new Object[]{"literal", literal};
    }
}
