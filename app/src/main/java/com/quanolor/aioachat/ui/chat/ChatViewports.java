/*
 * Every static get, put and clear goes through one shared cache. get and put throw
 * NullPointerException on a null key, and put also on a null viewport, before the cache is
 * touched.
 */
package com.quanolor.aioachat.ui.chat;

/**
 * Process-wide LRU cache of chat viewports keyed by string; every entry weighs one unit.
 */
public final class ChatViewports {
    public static final int $stable = 0;

    public static final ChatViewports INSTANCE = new ChatViewports();

    private static final WeightedLruCache<String, ChatViewport> positions =
            new WeightedLruCache<>(64, 64, viewport -> weigh((ChatViewport) viewport));

    private ChatViewports() {}

    public static int weigh(ChatViewport viewport) {
        return weighBody(viewport);
    }

    private static final int weighBody(ChatViewport viewport) {
        // getClass throws on a null viewport, so a null can never be weighed.
        viewport.getClass();
        return 1;
    }

    public static void clear() { positions.clear(); }

    public static ChatViewport get(String conversationKey) {
        conversationKey.getClass();
        return positions.get(conversationKey);
    }

    public static void put(String conversationKey, ChatViewport viewport) {
        conversationKey.getClass();
        viewport.getClass();
        positions.put(conversationKey, viewport);
    }
}
