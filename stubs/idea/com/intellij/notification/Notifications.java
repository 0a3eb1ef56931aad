/*
 * Stand-in for IntelliJ IDEA's Notifications: the host shows a notification by printing it to
 * standard output.
 */
package com.intellij.notification;

public interface Notifications {

    class Bus {
        public static void notify(Notification notification) {
            System.out.println(notification);
        }
    }
}
