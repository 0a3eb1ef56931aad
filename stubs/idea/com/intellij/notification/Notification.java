/*
 * Stand-in for IntelliJ IDEA's Notification: a message of a group, shown by the host as one line.
 */
package com.intellij.notification;

public class Notification {

    private final String groupId;
    private final String content;
    private final NotificationType type;

    public Notification(String groupId, String content, NotificationType type) {
        this.groupId = groupId;
        this.content = content;
        this.type = type;
    }

    @Override
    public String toString() {
        return String.format("[%s] %s: %s", groupId, type, content);
    }
}
