/*
 * Process-wide notification state lives in two volatile static fields: the registered coordinator
 * and the id of the conversation on screen. Marking a conversation visible also asks the
 * coordinator, if any, to cancel that conversation's notifications. clearCoordinator unregisters
 * only the instance it is given, so a late call from an old coordinator leaves a newer one in
 * place.
 */
package com.quanolor.aioachat.notifications;

import java.util.Objects;

public final class NotificationPolicy {
    private static volatile AioaNotificationCoordinator coordinator;
    private static volatile String visibleConversation;
    public static final NotificationPolicy INSTANCE = new NotificationPolicy();
    public static final int $stable = 0;

    private NotificationPolicy() {
    }

    public static boolean isConversationVisible(String conversationId) {
        return Objects.equals(visibleConversation, conversationId);
    }

    public static void clearCoordinator(AioaNotificationCoordinator aioaNotificationCoordinator) {
        if (coordinator == aioaNotificationCoordinator) {
            coordinator = null;
        }
    }

    public static void setCoordinator(AioaNotificationCoordinator aioaNotificationCoordinator) {
        coordinator = aioaNotificationCoordinator;
    }

    public static void setVisibleConversation(String conversationId) {
        visibleConversation = conversationId;
        if (conversationId != null) {
            // Reads the field once, so a concurrent clearCoordinator cannot null it between the
            // check and the call.
            AioaNotificationCoordinator current = coordinator;
            if (current != null) {
                current.cancelConversation(conversationId);
            }
        }
    }
}
