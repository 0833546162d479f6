/*
 * Holds error-code strings as compile-time constants, which Java copies into each class that reads
 * them, so changing a value here takes effect only once those classes are rebuilt.
 */
package com.quanolor.aioachat.core.rpc;

/**
 * The error codes carried in an RPC error's `code` field.
 */
public final class RpcErrorCodes {

    public static final String UNAUTHORIZED = "unauthorized";

    public static final String BAD_REQUEST = "bad_request";

    public static final String CONFLICT = "conflict";

    public static final String UPDATE_INVALID = "update_invalid";

    public static final String GONE = "gone";

    public static final String NO_IDENTITY = "no_identity";

    public static final String DEVICE_REVOKED = "device_revoked";

    public static final String LAST_DEVICE = "last_device";

    public static final String RATE_LIMITED = "rate_limited";

    public static final String TLS = "tls";

    public static final String NETWORK = "network";

    public static final String INTERNAL = "internal";

    public static final String NOT_FOUND = "not_found";

    /**
     * The sole instance, since the constructor below is private and every field is static.
     */
    public static final RpcErrorCodes INSTANCE = new RpcErrorCodes();

    private RpcErrorCodes() {}
}
