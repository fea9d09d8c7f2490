/*
 * Stand-in for the configuration store, a directory server in production: service configurations
 * kept in memory, per realm, service name and config name.
 */
package com.sun.identity.sm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import javax.inject.Singleton;

import org.braledex.openam.core.realms.Realm;

/**
 * Stores the attributes of service configurations, validating them and telling listeners of changes.
 */
@Singleton
public class ServiceConfigStore {

    private final Map<List<Object>, Map<String, Set<String>>> configs = new HashMap<>();
    private final Map<List<String>, ServiceAttributeValidator> validators = new HashMap<>();
    private final Map<String, List<Consumer<Realm>>> listeners = new HashMap<>();

    /** Registers the validator of a service's attribute. */
    public synchronized void addValidator(String service, String attribute, ServiceAttributeValidator validator) {
        validators.put(List.of(service, attribute), validator);
    }

    /** Registers a listener called with the realm whenever the service's config changes in it. */
    public synchronized void addListener(String service, Consumer<Realm> listener) {
        listeners.computeIfAbsent(service, s -> new ArrayList<>()).add(listener);
    }

    /** Validates and stores the config's attributes; a value that fails its validator refuses the whole write. */
    public void setAttributes(Realm realm, String service, String name, Map<String, Set<String>> attributes) {
        List<Consumer<Realm>> toCall;
        synchronized (this) {
            attributes.forEach((attribute, values) -> {
                ServiceAttributeValidator validator = validators.get(List.of(service, attribute));
                if (validator != null && !validator.validate(values)) {
                    throw new IllegalArgumentException("Invalid value of " + attribute + " in " + service);
                }
            });
            configs.put(List.of(realm, service, name), Map.copyOf(attributes));
            toCall = List.copyOf(listeners.getOrDefault(service, List.of()));
        }
        toCall.forEach(listener -> listener.accept(realm));
    }

    /** Returns the config's attributes, or null when it is not stored. */
    public synchronized Map<String, Set<String>> getAttributes(Realm realm, String service, String name) {
        return configs.get(List.of(realm, service, name));
    }

    /** Returns the names of the service's configs in the realm. */
    public synchronized Set<String> getNames(Realm realm, String service) {
        Set<String> names = new TreeSet<>();
        configs.keySet().stream()
                .filter(key -> key.get(0).equals(realm) && key.get(1).equals(service))
                .forEach(key -> names.add((String) key.get(2)));
        return names;
    }
}
