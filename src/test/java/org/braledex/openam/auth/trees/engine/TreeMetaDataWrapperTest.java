/*
 * Checks the highest auth level reachable from a node through one of its outcomes, in the root
 * realm's Login tree. An outcome that reaches success gives that level, and one that cannot reach
 * success gives empty. An outcome the node does not have throws NodeProcessException.
 */
package org.braledex.openam.auth.trees.engine;

import static org.braledex.openam.auth.trees.engine.Example.DECISION;
import static org.braledex.openam.auth.trees.engine.Example.ROOT;
import static org.braledex.openam.auth.trees.engine.Example.USERNAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Injector;
import com.sun.identity.sm.ServiceConfigStore;

import java.util.Map;
import java.util.Optional;

import org.braledex.openam.auth.node.api.NodeProcessException;
import org.braledex.openam.auth.node.api.TreeMetaData;
import org.junit.jupiter.api.Test;

class TreeMetaDataWrapperTest {

    private final Injector injector = Example.injector();
    private final ServiceConfigStore store = injector.getInstance(ServiceConfigStore.class);

    private TreeMetaData metaData() {
        return TreeMetaDataWrapper.wrap(injector.getInstance(AuthTreeService.class).getAllTrees(ROOT).get(0));
    }

    @Test
    void maxAuthLevelBehindAnOutcome() throws Exception {
        Example.storeLoginTree(store, ROOT);
        TreeMetaData metaData = metaData();

        assertEquals(Optional.of(0), metaData.getMaxAuthLevel(DECISION, "false"));
        // Empty, as no success node is reachable through the username node's false outcome.
        assertEquals(Optional.empty(), metaData.getMaxAuthLevel(USERNAME, "false"));
        assertThrows(NodeProcessException.class, () -> metaData.getMaxAuthLevel(DECISION, "maybe"));
    }

    @Test
    void loopThatNeverReachesSuccessIsEmpty() throws Exception {
        Example.storeLoginTree(store, ROOT);
        // The username node's true outcome leads back to the decision node, whose only outcome
        // leads to the username node. The walk must stop at this loop rather than recurse forever,
        // and since success is out of reach it gives empty.
        Example.saveTree(store, ROOT, "Login", ImmutableMap.of(
                DECISION, Example.node("PersistentCookieDecisionNode", Map.of("false", USERNAME)),
                USERNAME, Example.node("ValidatedUsernameNode", Map.of("true", DECISION, "false", Example.FAILURE))));

        assertEquals(Optional.empty(), metaData().getMaxAuthLevel(USERNAME, "true"));
    }
}
