/*
 * Builds startup components once per process from manifest-style metadata. discoverAndInitialize
 * keeps each metadata key whose value equals the androidx_startup string and that names an
 * Initializer class, then passes every discovered class to initializeComponent. That method
 * creates dependencies first, depth-first, and records each created value in
 * initializedComponents. It uses a per-run set of classes under construction to detect cycles.
 */
package app.startup2;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;
import androidx.startup.Initializer;

import app.cloud.CloudCompat;

import cn.evnemex.pv.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/** Discovers the components named in the startup metadata and initializes them together with their dependencies. */
public final class AppInitializer {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile AppInitializer sInstance;
    public static final Object LOCK = new Object();


    public final Context appContext;

    /**
     * Grows across calls, and every class in it is visited on each call, with already-created ones
     * skipped.
     */
    public final HashSet discoveredClasses;

    public final HashMap initializedComponents;

    /**
     * Only the first caller's context is used; later ones are ignored once the instance exists.
     */
    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public AppInitializer(Context context) {
        appContext = context.getApplicationContext();
        discoveredClasses = new HashSet();
        initializedComponents = new HashMap();
    }

    public final void discoverAndInitialize(Bundle metadata) {
        String uuid = appContext.getString(R.string.androidx_startup);
        // Null metadata does nothing.
        if (metadata != null) {
            try {
                HashSet initializing = new HashSet();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    String value = metadata.getString(key, null);
                    // check required metadata (marker)
                    if (Objects.equals(value, uuid)) {
                        // An unknown class name ends the run with a StartupException, and a class
                        // that is not an Initializer is skipped.
                        Class<?> cls = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            discoveredClasses.add(cls);
                        }
                    }
                }
                Iterator iterator = discoveredClasses.iterator();
                while (iterator.hasNext()) {
                    Class clazzType = (Class) iterator.next();
                    initializeComponent(clazzType, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * A cycle A → B → A fails when B asks for A, which is still in the set. Since that recursive
     * call sits inside the try below, the IllegalStateException reaches callers wrapped in a
     * StartupException.
     */
    public final void initializeComponent(Class component, HashSet initializing) {
        HashMap initialized = initializedComponents;
        boolean traceEnabled = CloudCompat.isTraceEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            if (!initializing.contains(component)) {
                if (!initialized.containsKey(component)) {
                    initializing.add(component);
                    try {
                        // Needs an accessible no-argument constructor, and any failure here or in
                        // create is rethrown as StartupException.
                        Object obj = component.getDeclaredConstructor(null).newInstance(null);
                        Initializer componentOfType = (Initializer) obj ;
                        List dependencies = componentOfType.dependencies();
                        if (!dependencies.isEmpty()) {
                            Iterator iterator = dependencies.iterator();
                            while (iterator.hasNext()) {
                                Class dependency = (Class) iterator.next();
                                if (!initialized.containsKey(dependency)) {
                                    initializeComponent(dependency, initializing);
                                }
                            }
                        }
                        obj = componentOfType.create(appContext);
                        // Leaves the in-progress set only on success, then the result is cached so
                        // later requests skip it.
                        initializing.remove(component);
                        initialized.put(component, obj);
                    } catch (Throwable e) {
                        throw new StartupException(e);
                    }
                } else {
                    initialized.get(component);
                }
            } else {
                String componentTxt = "Cannot initialize " + component.getName() + ". Cycle detected.";
                throw new IllegalStateException(componentTxt);
            }
        } finally {
            Trace.endSection();
        }
    }
}
