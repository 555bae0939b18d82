/*
 * Subtype of ContextElement that adds no members of its own.
 */
package app.coroutines;

public interface InterceptorElement extends ContextElement {
}
