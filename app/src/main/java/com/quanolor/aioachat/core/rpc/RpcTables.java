/*
 * Names the core's tables as compile-time string constants; each is a single camelCase word with
 * no dot.
 */
package com.quanolor.aioachat.core.rpc;

/**
 * The names of the core's data tables.
 */
public final class RpcTables {
    public static final String CONVERSATION = "conversation";

    public static final String MESSAGE = "message";

    public static final String CONTACT = "contact";

    /**
     * Two-word names join in camelCase, so GROUP_MEMBER maps to groupMember rather than
     * group_member.
     */
    public static final String GROUP_MEMBER = "groupMember";

    public static final String FAVORITE = "favorite";

    public static final String MOMENT_POST = "momentPost";

    public static final String MOMENT_ACTIVITY = "momentActivity";

    public static final String PROFILE_ASSET = "profileAsset";

    public static final String DEVICE_NAME = "deviceName";

    public static final String SYNC_ITEM = "syncItem";

    public static final String ATTACHMENT = "attachment";

    /**
     * The only instance, because the constructor is private.
     */
    public static final RpcTables INSTANCE = new RpcTables();

    private RpcTables() {}
}
