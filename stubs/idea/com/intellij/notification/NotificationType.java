/*
 * Stand-in for IntelliJ IDEA's NotificationType.
 */
package com.intellij.notification;

public enum NotificationType {
    INFORMATION, WARNING
}
