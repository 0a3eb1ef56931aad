/*
 * Stand-in for IntelliJ IDEA's AnAction: a menu action the host runs with an event.
 */
package com.intellij.openapi.actionSystem;

public abstract class AnAction {

    public abstract void actionPerformed(AnActionEvent e);
}
