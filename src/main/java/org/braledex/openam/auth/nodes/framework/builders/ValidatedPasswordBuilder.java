package org.braledex.openam.auth.nodes.framework.builders;

import org.braledex.openam.auth.nodes.ValidatedPasswordNode;

/**
 * Validated Password Nodes Builder
 */
public class ValidatedPasswordBuilder extends AbstractNodeBuilder implements ValidatedPasswordNode.Config {

    /**
     * Default Display Name of the Node.
     */
    public static final String DEFAULT_DISPLAY_NAME = "Platform Password";

    /**
     * Boxed Boolean, so this stays null until validateInput(...) is called, and the Config
     * accessor then returns null rather than false.
     */
    private Boolean validateInput;
    private String passwordAttribute;

    /**
     * Basic Constructor.
     */
    public ValidatedPasswordBuilder() {
        super(DEFAULT_DISPLAY_NAME, ValidatedPasswordNode.class);
    }

    /**
     * Configure whether the node will attempt to validate the input.
     *
     * @param validateInput A boolean to configure the Node Behaviour.
     * @return The Password Collector Nodes Builder.
     */
    public ValidatedPasswordBuilder validateInput(Boolean validateInput) {
        this.validateInput = validateInput;
        return this;
    }

    /**
     * Specify the attribute to use when verifying against LDAP.
     *
     * @param passwordAttribute The attribute name of the password attribute in the datastore.
     * @return The Password Collector Nodes Builder.
     */
    public ValidatedPasswordBuilder passwordAttribute(String passwordAttribute) {
        this.passwordAttribute = passwordAttribute;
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
    public String passwordAttribute() {
        return passwordAttribute;
    }
}
