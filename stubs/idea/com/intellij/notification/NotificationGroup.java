/*
 * Stand-in for IntelliJ IDEA's NotificationGroup: makes notifications under its display id.
 */
package com.intellij.notification;

import com.intellij.openapi.ui.MessageType;

public class NotificationGroup {

    private final String displayId;

    /**
     * Display type and log flag are ignored here, while IDEA uses them to decide how the group's
     * notifications show.
     */
    public NotificationGroup(String displayId, NotificationDisplayType displayType, boolean logByDefault) {
        this.displayId = displayId;
    }

    public Notification createNotification(String content, MessageType messageType) {
        return createNotification(content, messageType.toNotificationType());
    }

    public Notification createNotification(String content, NotificationType type) {
        return new Notification(displayId, content, type);
    }
}
