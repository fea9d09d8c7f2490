package org.braledex.openam.auth.trees.engine;

import com.sun.identity.sm.ServiceConfigStore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import org.braledex.openam.auth.node.api.Node;
import org.braledex.openam.auth.node.api.NodeProcessException;
import org.braledex.openam.core.realms.Realm;

/**
 * Makes the nodes of trees from their stored configuration.
 */
public class NodeFactory {

    private static final String NODES_PACKAGE = "org.braledex.openam.auth.nodes.";

    private final ServiceConfigStore store;

    /** Creates the factory over the configuration store. */
    @Inject
    public NodeFactory(ServiceConfigStore store) {
        this.store = store;
    }

    /** Makes the node of the type from the config stored in the realm under the type and the node's id. */
    public Node createNode(String nodeType, UUID nodeId, Realm realm, AuthTree tree) throws NodeProcessException {
        Map<String, Set<String>> attributes = store.getAttributes(realm, nodeType, nodeId.toString());
        if (attributes == null) {
            throw new NodeProcessException("No config of node " + nodeId + " in realm " + realm);
        }
        try {
            // Every node has one public constructor, which takes its Config; each Config method
            // returns the attribute of its name.
            Constructor<?> constructor = Class.forName(NODES_PACKAGE + nodeType).asSubclass(Node.class)
                    .getConstructors()[0];
            Class<?> configType = constructor.getParameterTypes()[0];
            Object config = Proxy.newProxyInstance(configType.getClassLoader(), new Class<?>[] {configType},
                    (proxy, method, args) -> {
                        Set<String> values = attributes.get(method.getName());
                        String value = values == null || values.isEmpty() ? null : values.iterator().next();
                        return method.getReturnType() == Boolean.class && value != null
                                ? Boolean.valueOf(value) : value;
                    });
            return (Node) constructor.newInstance(config);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new NodeProcessException("Cannot make node of type " + nodeType, e);
        }
    }
}
