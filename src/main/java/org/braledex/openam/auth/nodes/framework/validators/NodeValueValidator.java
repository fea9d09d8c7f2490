package org.braledex.openam.auth.nodes.framework.validators;

import com.sun.identity.sm.ServiceAttributeValidator;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import org.braledex.http.util.Json;
import org.braledex.json.JsonValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service attribute validator that verifies the data structure of a node.
 */
public class NodeValueValidator implements ServiceAttributeValidator {

    private final Logger logger = LoggerFactory.getLogger("frRest");

    // The following are keys expected in a Node JSON Object
    private static final String DISPLAY_NAME = "displayName";
    private static final String NODE_TYPE = "nodeType";
    private static final String CONNECTIONS = "connections";
    private static final String X_POSITION = "x";
    private static final String Y_POSITION = "y";

    /**
     * The attribute must hold exactly one value: a JSON object mapping node IDs to node objects.
     * An empty set or several values fail. An empty object passes, since there are no nodes to
     * check.
     */
    @Override
    public boolean validate(Set<String> values) {
        // Only accept a single value
        if (values.size() != 1) {
            return false;
        }
        String value = values.iterator().next();
        try {
            // Ensure that the data for the node can be parsed as a JSON object
            JsonValue nodesAsJson = JsonValue.json(Json.readJson(value));
            if (!nodesAsJson.isMap()) {
                return false;
            }
            for (String id : nodesAsJson.keys()) {
                // Validate internal fields inside each node
                if (!isNodeValid(nodesAsJson.get(id))) {
                    return false;
                }
            }
        } catch (IOException e) {
            logger.warn("Failed to parse nodes attribute as valid json");
            return false;
        }
        return true;
    }

    /**
     * For example, {"displayName":"A","nodeType":"B","connections":{},"x":10,"y":20} passes. An
     * extra key, or connections given as a string, fails. x and y are allowed but neither required
     * nor type-checked.
     */
    private boolean isNodeValid(JsonValue nodeData) {
        // Use predicates to validate the JSON contents of a node
        return JsonAttributePredicates.validateNode(
                        // A node inside a node_graph must be a map of keys to values
                        JsonAttributePredicates.isMap(),
                        // Must only contain the expected keys
                        JsonAttributePredicates.keysAreOnly(DISPLAY_NAME, NODE_TYPE, CONNECTIONS, X_POSITION, Y_POSITION),
                        // 'displayName' must not be null and must be mapped to a string
                        JsonAttributePredicates.field(DISPLAY_NAME, JsonAttributePredicates.isNotNull(),
                                JsonAttributePredicates.isString()),
                        // 'nodeType' must not be null and must be mapped to a string
                        JsonAttributePredicates.field(NODE_TYPE, JsonAttributePredicates.isNotNull(),
                                JsonAttributePredicates.isString()),
                        // 'connections' must not be null and must be mapped to a map
                        JsonAttributePredicates.field(CONNECTIONS, JsonAttributePredicates.isNotNull(),
                                JsonAttributePredicates.isMap())
                ).test(nodeData);
    }

    static final class JsonAttributePredicates {

        private JsonAttributePredicates() {
        }

        public static Predicate<JsonValue> validateNode(Predicate<JsonValue>... predicates) {
            // allMatch stops at the first failing predicate, so isMap being first keeps the later
            // checks away from non-map nodes. An empty predicate list accepts everything.
            return jsonValue -> Arrays.stream(predicates).allMatch(p -> p.test(jsonValue));
        }

        public static Predicate<JsonValue> field(String name, Predicate<JsonValue>... predicates) {
            // The predicates see the named member, not the node. A missing key gives a null value,
            // which isNotNull rejects.
            return jsonValue -> Arrays.stream(predicates).allMatch(p -> p.test(jsonValue.get(name)));
        }

        public static Predicate<JsonValue> isNotNull() {
            return JsonValue::isNotNull;
        }

        public static Predicate<JsonValue> isString() {
            return JsonValue::isString;
        }

        public static Predicate<JsonValue> isMap() {
            return JsonValue::isMap;
        }

        public static Predicate<JsonValue> keysAreOnly(String... keys) {
            return jsonValue -> {
                // Remove all the specified keys from a copy of the json value's keys
                Set<String> otherKeys = new HashSet<>(jsonValue.keys());
                otherKeys.removeAll(Arrays.asList(keys));
                // If we have removed all the keys, then only the specified keys are present
                return otherKeys.isEmpty();
            };
        }

    }

}
