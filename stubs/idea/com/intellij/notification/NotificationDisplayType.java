/*
 * Stand-in for IntelliJ IDEA's NotificationDisplayType.
 */
package com.intellij.notification;

public enum NotificationDisplayType {
    TOOL_WINDOW
}
