/*
 * Static helpers that post messages through one shared notification group, "coffeeCode", which is
 * shown in the tool window and logged. notify carries the progress lines used throughout
 * generation, and notifyEvent hands a notification to the event log for a given project.
 */
package cn.fenrovex.idea.plugin.generate;

import com.intellij.notification.EventLog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;

/**
 * 通知提醒工具
 */
public class CoffeeNotification {

    private static final NotificationGroup notificationGroup;

    static {
        notificationGroup = new NotificationGroup("coffeeCode", NotificationDisplayType.TOOL_WINDOW, true);
    }

    /**
     * 消息通知
     *
     * @param content 内容
     * @param messageType 消息类型
     */
    public static final void notify(String content, MessageType messageType) {

        // Any exception from creating or posting the notification is caught and its message
        // printed to standard output, so a notification failure never interrupts the caller.
        try {
            Notification notification = notificationGroup.createNotification(content, messageType);
            Notifications.Bus.notify(notification);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

    }

    /**
     * Shortcut that posts at INFO level.
     */
    public static final void notify(String content) {
        notify(content, MessageType.INFO);
    }

    // 自定义Event Log （NotificationGroup中的displayId，将展示在Event Log中）
    public static final void notifyEvent(Project project, String content) {
        // There is no exception handling here, unlike notify, so failures reach the caller.
        final Notification notification = notificationGroup.createNotification(content, NotificationType.INFORMATION);
        EventLog.toggleLog(project, notification);
    }

    // 自定义Event Log
    public static final void notifyEvent(Project project, String content, NotificationType notificationType) {
        final Notification notification = notificationGroup.createNotification(content, notificationType);
        EventLog.toggleLog(project, notification);
    }
}
