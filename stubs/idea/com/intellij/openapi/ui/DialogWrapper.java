/*
 * Stand-in for IntelliJ IDEA's DialogWrapper: a Swing dialog with the center panel and an OK and a
 * cancel button. OK runs doOKAction, which closes it; cancel closes it.
 */
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public abstract class DialogWrapper {

    private final JDialog dialog = new JDialog((Frame) null);
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");

    /**
     * The dialog starts non-modal here, unlike IDEA's DialogWrapper, which is modal unless
     * setModal(false) is called, so show() returns at once.
     */
    protected DialogWrapper(Project project) {
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        okButton.addActionListener(e -> doOKAction());
        cancelButton.addActionListener(e -> dialog.dispose());
    }

    protected void init() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        dialog.add(createCenterPanel(), BorderLayout.CENTER);
        dialog.add(buttons, BorderLayout.SOUTH);
    }

    protected abstract JComponent createCenterPanel();

    public void setModal(boolean modal) {
        dialog.setModal(modal);
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setOKButtonText(String text) {
        okButton.setText(text);
    }

    public void setCancelButtonText(String text) {
        cancelButton.setText(text);
    }

    public void setSize(int width, int height) {
        dialog.setSize(width, height);
    }

    public void show() {
        dialog.setVisible(true);
    }

    protected void doOKAction() {
        dialog.dispose();
    }
}
