/*
 * Menu action that posts a start notice and opens the code-generation dialog for the event's
 * project; generation itself runs from that dialog's create button.
 */
package cn.fenrovex.idea.plugin.generate;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

public class CodeGeneratorMainAction extends AnAction {
    @Override
    public void actionPerformed(AnActionEvent e) {
        CoffeeNotification.notify("code generate from db starting");

        // 使用一个Dialog显示
        CodeGeneratorMainWrapper codeGeneratorMainWrapper = new CodeGeneratorMainWrapper(e.getProject());
        codeGeneratorMainWrapper.show();
    }
}
