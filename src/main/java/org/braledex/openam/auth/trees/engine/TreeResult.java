package org.braledex.openam.auth.trees.engine;

import java.util.List;
import java.util.Map;

import javax.security.auth.callback.Callback;

import org.braledex.openam.auth.node.api.SuspensionHandler;
import org.braledex.util.Reject;

/**
 * The result of a tree completing its auth phase.
 */
public final class TreeResult {

    /**
     * The state object representing the state of the tree.
     */
    public final TreeState treeState;

    /**
     * The outcome for this tree.
     */
    public final Outcome outcome;

    /**
     * A map of return properties.
     */
    public final Map<String, Object> returnProperties;

    /**
     * The callbacks collected for this state.
     */
    public final List<Callback> callbacks;

    /**
     * The optional SuspensionHandler handling the suspended state, if our outcome is suspended.
     */
    public final SuspensionHandler suspensionHandler;

    /**
     * Constructor with minimal arguments.
     *
     * @param treeState - the state object representing the state of the tree
     * @param outcome   - the outcome for this tree
     */
    public TreeResult(TreeState treeState, Outcome outcome) {
        // returnProperties, callbacks and suspensionHandler stay null, and the getters below allow
        // for a null map.
        this(treeState, outcome, null, null, null);
    }

    /**
     * Constructor with no suspension handler.
     *
     * @param treeState        The state object representing the state of the tree.
     * @param outcome          The outcome for this tree.
     * @param returnProperties A map of return properties.
     * @param callbacks        The callbacks collected for this state.
     */
    public TreeResult(TreeState treeState, Outcome outcome, Map<String, Object> returnProperties,
            List<Callback> callbacks) {
        this(treeState, outcome, returnProperties, callbacks, null);
    }

    /**
     * Full constructor.
     *
     * @param treeState        The state object representing the state of the tree.
     * @param outcome          The outcome for this tree.
     * @param returnProperties A map of return properties.
     * @param callbacks        The callbacks collected for this state.
     * @param suspensionHandler Handler for the suspended state.
     */
    public TreeResult(TreeState treeState, Outcome outcome, Map<String, Object> returnProperties,
            List<Callback> callbacks, SuspensionHandler suspensionHandler) {
        // Only the state and the outcome are required; the other three fields may be null.
        Reject.ifNull(treeState, outcome);
        this.treeState = treeState;
        this.outcome = outcome;
        // The map and the list are stored as given, not copied, so later changes by the caller
        // show through.
        this.returnProperties = returnProperties;
        this.callbacks = callbacks;
        // The handler is not checked against the outcome, so it can be set when the outcome is not
        // SUSPENDED.
        this.suspensionHandler = suspensionHandler;
    }

    /**
     * Get the header from the <code>ReturnProperties</code> map.
     * @return - the header or null if missing
     */
    public String getHeader() {
        // A missing map or key gives null. A value that is not a String under "header" throws
        // ClassCastException.
        return (returnProperties != null && returnProperties.containsKey("header"))
                ? (String) returnProperties.get("header") : null;
    }

    /**
     * Get the description from the <code>ReturnProperties</code> map.
     * @return - the description or null if missing
     */
    public String getDescription() {
        // Same rules as getHeader, for the "description" key.
        return (returnProperties != null && returnProperties.containsKey("description"))
                ? (String) returnProperties.get("description") : null;
    }

    /**
     * Get the stage from the <code>ReturnProperties</code> map.
     * @return - the stage or null if missing
     */
    public String getStage() {
        // Same rules as getHeader, for the "stage" key.
        return (returnProperties != null && returnProperties.containsKey("stage"))
                ? (String) returnProperties.get("stage") : null;
    }
}
