/*
 * get returns Object, so only the caller fixes its type.
 */
package inject;

/** Hands out an instance on each get() (a provider in the dependency wiring). */
public interface InstanceProvider {
    Object get();
}
