/* Stand-in for the maker's JOSE library: the claims of a JWT. */
package org.braledex.json.jose.jwt;

import java.util.Map;

import org.braledex.json.JsonValue;

/**
 * The claims of a JWT, as a JSON object.
 */
public final class JwtClaimsSet {

    private final Map<String, Object> claims;

    /** Creates the claims set from a map of claims. */
    public JwtClaimsSet(Map<String, Object> claims) {
        this.claims = claims;
    }

    /** Returns the claims as a JSON value. */
    public JsonValue toJsonValue() {
        return JsonValue.json(claims);
    }
}
