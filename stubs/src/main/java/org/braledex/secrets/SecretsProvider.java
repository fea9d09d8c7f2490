/*
 * Stand-in for the maker's secrets library and for the realm's configured secret store: one active
 * key per secret label, set by its caller.
 */
package org.braledex.secrets;

import java.security.Key;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.braledex.util.Promise;

/**
 * Hands out the active secret of a purpose, from the keys stored under its label.
 */
public class SecretsProvider {

    private final Map<String, Key> activeKeys = new ConcurrentHashMap<>();

    /** Stores the active key of the label. */
    public void setActiveKey(String label, Key key) {
        activeKeys.put(label, key);
    }

    /** Returns the active secret of the purpose, or a promise failed with NoSuchSecretException. */
    public <T> Promise<T, NoSuchSecretException> getActiveSecret(Purpose<T> purpose) {
        Key key = activeKeys.get(purpose.getLabel());
        if (key == null) {
            return new Promise<>(null, new NoSuchSecretException(purpose.getLabel()));
        }
        try {
            return new Promise<>(purpose.type.getConstructor(Key.class).newInstance(key), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Secrets cannot be of type " + purpose.type, e);
        }
    }
}
