/*
 * Checks that a tree result takes its header, description and stage from the return properties
 * map, giving null for a key that is absent or when no map is passed. It also checks that state
 * and outcome are required, and that the success node id maps to TRUE while another id maps to
 * FALSE.
 */
package org.braledex.openam.auth.trees.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class TreeResultTest {

    @Test
    void returnPropertiesGiveHeaderDescriptionAndStage() {
        TreeResult result = new TreeResult(new TreeState(), Outcome.TRUE,
                Map.of("header", "Sign in", "stage", "one"), List.of());
        assertEquals("Sign in", result.getHeader());
        assertEquals("one", result.getStage());
        assertNull(result.getDescription());
        assertNull(new TreeResult(new TreeState(), Outcome.FALSE).getHeader());
        // A null outcome or a null state fails at construction with NullPointerException, not on
        // later use.
        assertThrows(NullPointerException.class, () -> new TreeResult(new TreeState(), null));
        assertThrows(NullPointerException.class, () -> new TreeResult(null, Outcome.TRUE));
    }

    @Test
    void onlyTheSuccessIdIsATrueOutcome() {
        assertEquals(Outcome.TRUE, Outcome.getFromNodeID(Example.SUCCESS));
        assertEquals(Outcome.FALSE, Outcome.getFromNodeID(UUID.randomUUID()));
    }
}
