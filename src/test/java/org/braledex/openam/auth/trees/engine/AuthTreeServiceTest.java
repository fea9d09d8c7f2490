package org.braledex.openam.auth.trees.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.inject.Injector;
import com.sun.identity.sm.ServiceConfigStore;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Shows that a config write refused by the validator on the tree's nodes leaves the stored tree
 * unchanged.
 */
class AuthTreeServiceTest {

    @Test
    void treeWithInvalidNodesIsNotSaved() throws Exception {
        Injector injector = Example.injector();
        ServiceConfigStore store = injector.getInstance(ServiceConfigStore.class);
        AuthTreeService service = injector.getInstance(AuthTreeService.class);
        Example.storeLoginTree(store, Example.ROOT);

        // The replacement node has no displayName and no connections, so the nodes validator
        // rejects it, and ServiceConfigStore throws before it stores anything or calls listeners.
        assertThrows(IllegalArgumentException.class, () -> store.setAttributes(Example.ROOT,
                "authenticationTreesService", "Login", Map.of("entryNodeId", Set.of(Example.DECISION.toString()),
                        "nodes", Set.of("{\"" + Example.DECISION + "\": {\"nodeType\": \"ValidatedUsernameNode\"}}"))));
        // Reading the tree back still gives four nodes, with the decision node's false outcome
        // still leading to the username node, as first stored.
        AuthTree tree = service.getAllTrees(Example.ROOT).get(0);
        assertEquals(4, tree.getNodeIds().size());
        assertEquals(Example.USERNAME, tree.getNextNodeId(Example.DECISION, "false"));
    }
}
