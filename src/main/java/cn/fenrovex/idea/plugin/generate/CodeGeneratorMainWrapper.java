/*
 * Non-modal dialog that hosts the generation form. The constructor builds the page list and shows
 * page 0. The create button runs the form's generate, refreshes the virtual file system and closes
 * the dialog only when generation succeeds.
 */
package cn.fenrovex.idea.plugin.generate;

import cn.fenrovex.idea.plugin.generate.forms.CodeGeneratorFormUI;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nullable;

public class CodeGeneratorMainWrapper extends DialogWrapper  {


    private CodeGeneratorFormUI codeGeneratorFormUI;

    private JPanel rootPanel = new JPanel();

    private Project project;



    private List<JPanel> containerPanelList;

    protected CodeGeneratorMainWrapper(@Nullable Project project) {
        super(project);
        setModal(false);
        // init() runs before the form exists. This still works because createCenterPanel returns
        // rootPanel, which already exists as a field and is filled by switchPage below.
        init();
        codeGeneratorFormUI = new CodeGeneratorFormUI(project);

        setTitle("code from db");
        setOKButtonText("create");
        setCancelButtonText("cancel");

        setSize(800,600);
        rootPanel.setSize(800,600);

        containerPanelList = new ArrayList<>();
        // 将需要显示的多个Form放到一个 List中
        containerPanelList.add(codeGeneratorFormUI.getRoot());

        /**
         * 默认显示第0页。
         */
        switchPage(0);


        this.project = project;
    }

    @Nullable
    @Override
    protected JComponent createCenterPanel() {


        return rootPanel;
    }

    /**
     * Replaces whatever rootPanel shows with the page at newPage; an index outside
     * containerPanelList throws IndexOutOfBoundsException, and only index 0 exists.
     */
    private void switchPage(int newPage){
        rootPanel.removeAll();

        JPanel comp = containerPanelList.get(newPage);

        rootPanel.add(comp);
        rootPanel.repaint();
        rootPanel.validate();

    }

    @Override
    protected void doOKAction() {
        if(codeGeneratorFormUI.generate()){
            // Files were written with java.io, so a synchronous refresh lets the IDE see them
            // before the dialog closes. If generate returns false, the dialog stays open.
            VirtualFileManager.getInstance().syncRefresh();
            super.doOKAction();
        }
    }
}
