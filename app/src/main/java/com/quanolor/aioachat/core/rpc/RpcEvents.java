/*
 * Gathers the pushed event names as compile-time string constants. Most are dotted prefix.action
 * strings, but CHANGED, TYPING and ERROR have no dot.
 */
package com.quanolor.aioachat.core.rpc;

/**
 * The names of the events the core pushes.
 */
public final class RpcEvents {

    public static final String CHANGED = "changed";

    public static final String MESSAGE_ACCEPTED = "message.accepted";

    public static final String MESSAGE_RECEIVED = "message.received";

    public static final String CALL_SIGNAL = "call.signal";

    public static final String SESSION_REVOKED = "session.revoked";

    public static final String CONN_STATE = "conn.state";

    public static final String IDENTITY_CHANGED = "identity.changed";

    /**
     * The part after the dot is camelCase, so the constant name does not spell the string: it is
     * upgradeRequired, not upgrade_required.
     */
    public static final String CLIENT_UPGRADE_REQUIRED = "client.upgradeRequired";

    public static final String GHOST_REJECTED = "ghost.rejected";

    public static final String TYPING = "typing";

    public static final String UPDATE_PROGRESS = "update.progress";

    public static final String ERROR = "error";

    public static final RpcEvents INSTANCE = new RpcEvents();

    private RpcEvents() {}
}
