package org.braledex.am.cts.api.tokens;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.Map;

/**
 * A token of the core token store: its id, type, expiry and attributes by field.
 */
public class Token {

    private final String tokenId;
    private final TokenType type;
    private final Map<CoreTokenField, Object> attributes = new EnumMap<>(CoreTokenField.class);
    private Calendar expiryTimestamp;

    /** Creates a token of the id and type. */
    public Token(String tokenId, TokenType type) {
        this.tokenId = tokenId;
        this.type = type;
    }

    /** Returns the token's id. */
    public String getTokenId() {
        return tokenId;
    }

    /** Returns the token's type. */
    public TokenType getType() {
        return type;
    }

    /** Returns when the token expires. */
    public Calendar getExpiryTimestamp() {
        return expiryTimestamp;
    }

    /** Sets when the token expires. */
    public void setExpiryTimestamp(Calendar expiryTimestamp) {
        this.expiryTimestamp = expiryTimestamp;
    }

    /** Returns the attribute in the field. */
    public Object getAttribute(CoreTokenField field) {
        return attributes.get(field);
    }

    /** Sets the attribute in the field. */
    public void setAttribute(CoreTokenField field, Object value) {
        attributes.put(field, value);
    }
}
