/*
 * Stand-in for IntelliJ IDEA's EventLog: the host logs a notification by printing it to standard
 * output.
 */
package com.intellij.notification;

import com.intellij.openapi.project.Project;

public class EventLog {

    public static void toggleLog(Project project, Notification notification) {
        Notifications.Bus.notify(notification);
    }
}
