/* Stand-in for the maker's HTTP library: JSON parsing, done by Jackson. */
package org.braledex.http.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JSON parsing into maps, lists, strings, numbers, booleans and null.
 */
public final class Json {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private Json() {
    }

    /** Parses the JSON text; text that is not JSON throws IOException. */
    public static Object readJson(String json) throws IOException {
        return MAPPER.readValue(json, Object.class);
    }
}
