package com.sun.identity.sm;

import java.util.Set;

/**
 * Validates the values of a service attribute before they are stored.
 */
public interface ServiceAttributeValidator {

    /** Whether the attribute's values may be stored. */
    boolean validate(Set<String> values);
}
