package org.braledex.openam.auth.trees.engine;

import com.iplanet.am.util.SystemProperties;
import com.iplanet.services.naming.ServiceListeners;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import javax.inject.Inject;

import org.braledex.openam.auth.node.api.NodeProcessException;
import org.braledex.openam.core.realms.Realm;
import org.braledex.openam.utils.collections.LeastRecentlyUsed;
import org.braledex.util.LambdaExceptionUtils;

/**
 * Contains an LRU cache of consumedState data, keyed by the realm, the tree's name and the node id.
 */
public final class ConsumedStateDataCache {
    private static final String SYSTEM_MAX_PROPS_KEY = "org.braledex.openam.trees.consumedstatedata.cache.size";
    private static final int DEFAULT_MAX_CACHE_SIZE = 15;
    /**
     * The outer map is keyed by realm and dropped per realm on change. Each inner map is an LRU
     * keyed by tree name.
     */
    private final Map<Realm, Map<String, Map<UUID, Set<String>>>> cache =
            Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * Instantiates an instance of ConsumeStateDataCache.
     *
     * @param serviceListeners The ServiceListeners instance.
     */
    @Inject
    public ConsumedStateDataCache(ServiceListeners serviceListeners) {
        // Any change to the trees service in a realm drops that realm's entries, so edited trees
        // are computed again.
        serviceListeners.forService("authenticationTreesService")
                .onRealmChange(this::invalidateCache)
                .listen();
    }

    /**
     * Returns a set of tree field names consumed by the current node and all its ancestors.
     *
     * @param tree The tree containing the node being evaluated.
     * @param nodeID The nodeId for which we want to know the consumed state data.
     * @return set of node names.
     * @throws NodeProcessException If there was a nodeprocessing error.
     */
    public Set<String> getNodeConsumedState(AuthTree tree, UUID nodeID) throws NodeProcessException {
        // The per-tree map is built once, on the first request, from the tree's entry node, and
        // later calls reuse it. A node absent from it yields an empty set.
        return cache.computeIfAbsent(tree.getRealm(), getLruMap())
                .computeIfAbsent(tree.getName(), visitNodes(tree, tree.getEntryNodeId()))
                .getOrDefault(nodeID, Collections.emptySet());
    }

    private Function<Realm, Map<String, Map<UUID, Set<String>>>> getLruMap() {
        // Each realm keeps at most the configured number of trees (default 15). The size is read
        // only when the realm's map is created.
        return k -> Collections.synchronizedMap(new LeastRecentlyUsed<>(SystemProperties.getAsInt(
                SYSTEM_MAX_PROPS_KEY, DEFAULT_MAX_CACHE_SIZE)));
    }

    private Function<String, Map<UUID, Set<String>>> visitNodes(AuthTree tree, UUID nodeID) throws NodeProcessException {
        // Wraps the checked NodeProcessException so it can pass through computeIfAbsent and reach
        // the caller.
        return LambdaExceptionUtils.rethrowFunction(k -> tree.visitNodes(nodeID,
                new AuthTreeExecutor.ConsumedStateFieldsCollector()));
    }

    private void invalidateCache(Realm realm) {
        cache.remove(realm);
    }
}
