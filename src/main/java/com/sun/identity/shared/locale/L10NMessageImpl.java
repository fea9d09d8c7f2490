package com.sun.identity.shared.locale;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * An exception whose message can come from a resource bundle.
 */
public class L10NMessageImpl extends Exception {

    /** Creates the exception with the message. */
    public L10NMessageImpl(String message) {
        super(message);
    }

    /** Creates the exception with the message and cause. */
    public L10NMessageImpl(String message, Throwable cause) {
        super(message, cause);
    }

    /** Creates the exception with the message under the error code in the bundle, formatted with the arguments. */
    public L10NMessageImpl(String rbName, String errorCode, Object[] args) {
        super(MessageFormat.format(ResourceBundle.getBundle(rbName).getString(errorCode), args));
    }
}
