/*
 * find and findAll return components at once, while the two provider methods return Providers that
 * look one component or the whole set up on each get.
 */
package kl;

import java.util.Set;

import javax.inject.Provider;

/**
 * A container of components looked up by type (the role of Firebase's ComponentContainer):
 * app.payload.MiscUtils finds one component (find) or all of a type (findAll) through the
 * providers its subclasses give.
 */
public interface ServiceLookup {
    Object find(Class cls);

    Set findAll(Class cls);

    Provider getProvider(Class cls);

    Provider setOfProvider(Class cls);
}
