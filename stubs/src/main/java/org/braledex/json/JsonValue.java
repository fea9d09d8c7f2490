/* Stand-in for the maker's JSON library: a parsed JSON value of maps, lists, strings, numbers, booleans and null. */
package org.braledex.json;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * A JSON value wrapping the plain Java object it was parsed into.
 */
public final class JsonValue {

    private final Object object;

    private JsonValue(Object object) {
        this.object = object;
    }

    /** Wraps the object. */
    public static JsonValue json(Object object) {
        return new JsonValue(object);
    }

    /** Returns the keys of a map, or an empty set for any other value. */
    public Set<String> keys() {
        return isMap() ? asMap().keySet() : Collections.emptySet();
    }

    /** Returns the member under the key; a missing key, or a value that is no map, gives a value holding null. */
    public JsonValue get(String key) {
        return json(isMap() ? asMap().get(key) : null);
    }

    /** Whether the value is not null. */
    public boolean isNotNull() {
        return object != null;
    }

    /** Whether the value is a string. */
    public boolean isString() {
        return object instanceof String;
    }

    /** Whether the value is a map. */
    public boolean isMap() {
        return object instanceof Map;
    }

    /** Returns the value as a map. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> asMap() {
        return (Map<String, Object>) object;
    }

    /** Returns the value as a string. */
    public String asString() {
        return (String) object;
    }
}
