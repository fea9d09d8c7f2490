/*
 * Tests the node validator on sets of JSON strings, each a map from node id to node. A node needs
 * a display name, a type and a connections map. x and y are accepted as extra keys but other keys
 * are not. Unparsable text fails, and so does a set of two values even when each would pass alone.
 */
package org.braledex.openam.auth.nodes.framework.validators;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

class NodeValueValidatorTest {

    private static final String VALID = "\"displayName\": \"A\", \"nodeType\": \"B\", \"connections\": {\"true\": \"c\"}";

    private final NodeValueValidator validator = new NodeValueValidator();

    /**
     * Wraps the node's fields under the single node id n1, in a one-value set.
     */
    private boolean valid(String node) {
        return validator.validate(Set.of("{\"n1\": {" + node + "}}"));
    }

    @Test
    void wellFormedNodesPass() {
        assertTrue(valid(VALID + ", \"x\": 10, \"y\": 20"));
        assertTrue(validator.validate(Set.of("{}")));
    }

    @Test
    void malformedNodesFail() {
        assertFalse(valid(VALID + ", \"colour\": \"red\""));
        assertFalse(valid("\"displayName\": \"A\", \"nodeType\": \"B\", \"connections\": \"c\""));
        assertFalse(valid("\"nodeType\": \"B\", \"connections\": {}"));
        assertFalse(validator.validate(Set.of("{not json")));
        assertFalse(validator.validate(Set.of("{}", "{ }")));
    }
}
