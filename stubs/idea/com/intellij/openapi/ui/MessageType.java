/*
 * Stand-in for IntelliJ IDEA's MessageType: the kind of a message, as a notification type.
 */
package com.intellij.openapi.ui;

import com.intellij.notification.NotificationType;

public enum MessageType {
    INFO(NotificationType.INFORMATION),
    WARNING(NotificationType.WARNING);

    private final NotificationType notificationType;

    MessageType(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public NotificationType toNotificationType() {
        return notificationType;
    }
}
