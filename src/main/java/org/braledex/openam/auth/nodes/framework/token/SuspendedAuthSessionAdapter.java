/*
 * Converts suspended authentication sessions to and from CTS tokens so they can be persisted.
 * toToken derives the token id from the session id through the id generator, sets the token expiry
 * from the session's millisecond time and stores the auth id in a generic string field. fromToken
 * checks the token type and then rebuilds the session from the token id, that field and the expiry
 * in milliseconds.
 */
package org.braledex.openam.auth.nodes.framework.token;

import com.google.inject.Inject;

import java.util.concurrent.TimeUnit;

import org.braledex.am.cts.adapters.TokenAdapter;
import org.braledex.am.cts.api.tokens.CoreTokenField;
import org.braledex.am.cts.api.tokens.Token;
import org.braledex.am.cts.api.tokens.TokenFactory;
import org.braledex.am.cts.api.tokens.TokenIdGenerator;
import org.braledex.am.cts.api.tokens.TokenType;
import org.braledex.openam.utils.TimeUtils;

/**
 * Adapts {@link SuspendedAuthSession} instances to {@link Token} instances and vice versa.
 *
 * @see TokenAdapter
 */
class SuspendedAuthSessionAdapter implements TokenAdapter<SuspendedAuthSession> {

    /**
     * toToken and fromToken must both use this generic string slot so that the auth id written is
     * the one read back.
     */
    private static final CoreTokenField FIELD_AUTH_ID = CoreTokenField.STRING_FOUR;

    private final TokenIdGenerator tokenIdFactory;
    private final TokenFactory tokenFactory;

    /**
     * Constructs a new {@code SuspendedAuthSessionAdapter} instance.
     *
     * @param tokenIdFactory Must not be {@code null}.
     * @param tokenFactory  Must not be {@code null}.
     */
    @Inject
    SuspendedAuthSessionAdapter(TokenIdGenerator tokenIdFactory,
                                TokenFactory tokenFactory) {
        this.tokenIdFactory = tokenIdFactory;
        this.tokenFactory = tokenFactory;
    }

    @Override
    public Token toToken(SuspendedAuthSession session) {

        // fromToken takes the session id from token.getTokenId(), so a round trip keeps the
        // original id only if the generator returns it unchanged.
        String tokenId = tokenIdFactory.generateTokenId(session.getId());
        Token token = tokenFactory.create(tokenId, TokenType.SUSPENDED_AUTHENTICATION_SESSION);
        token.setExpiryTimestamp(
                TimeUtils.fromUnixTime(session.getExpirationTime(), TimeUnit.MILLISECONDS));
        token.setAttribute(FIELD_AUTH_ID, session.getAuthId());

        return token;
    }

    @Override
    public SuspendedAuthSession fromToken(Token token) {

        // Rejects tokens of any other type so that a different kind of CTS token is never read as
        // a session. The session constructor then also rejects a null auth id or a negative
        // expiry.
        if (!token.getType().equals(TokenType.SUSPENDED_AUTHENTICATION_SESSION)) {
            throw new IllegalStateException("Attempted to deserialise token of type "
                    + token.getType() + " as SUSPENDED AUTHENTICATION");
        }

        return new SuspendedAuthSession(
                token.getTokenId(),
                (String) token.getAttribute(FIELD_AUTH_ID),
                token.getExpiryTimestamp().getTimeInMillis());
    }

}
