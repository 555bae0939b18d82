/*
 * Empty abstract base type that declares no fields or methods.
 */
package app.payload;

public abstract class PayloadBase {
}
