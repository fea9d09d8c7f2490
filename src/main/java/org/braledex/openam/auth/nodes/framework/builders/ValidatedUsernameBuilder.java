package org.braledex.openam.auth.nodes.framework.builders;

import org.braledex.openam.auth.nodes.ValidatedUsernameNode;

/**
 * Validated Username Nodes Builder
 */
public class ValidatedUsernameBuilder  extends AbstractNodeBuilder implements ValidatedUsernameNode.Config {

    /**
     * Default Display Name of the Node.
     */
    public static final String DEFAULT_DISPLAY_NAME = "Platform Username";

    /**
     * Boxed Boolean, so this stays null until validateInput(...) is called, and the Config
     * accessor then returns null rather than false.
     */
    private Boolean validateInput;
    private String usernameAttribute;

    /**
     * Basic Constructor.
     */
    public ValidatedUsernameBuilder() {
        super(DEFAULT_DISPLAY_NAME, ValidatedUsernameNode.class);
    }

    /**
     * Configure whether the node will attempt to validate the input.
     *
     * @param validateInput A boolean to configure the Node Behaviour.
     * @return The Username Collector Nodes Builder.
     */
    public ValidatedUsernameBuilder validateInput(Boolean validateInput) {
        this.validateInput = validateInput;
        return this;
    }

    /**
     * Specify the attribute to use when verifying against LDAP, i.e. username, email, or employeenumber.
     *
     * @param usernameAttribute identifier used as username.
     * @return The Username Collector Nodes Builder.
     */
    public ValidatedUsernameBuilder usernameAttribute(String usernameAttribute) {
        this.usernameAttribute = usernameAttribute;
        return this;
    }

    /**
     * These overrides let the builder itself act as the node's Config, handing back whatever the
     * setters stored, including null.
     */
    @Override
    public Boolean validateInput() {
        return validateInput;
    }

    @Override
    public String usernameAttribute() {
        return usernameAttribute;
    }
}
