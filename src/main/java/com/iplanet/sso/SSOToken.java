package com.iplanet.sso;

/**
 * A single sign-on session token.
 */
public interface SSOToken {
}
