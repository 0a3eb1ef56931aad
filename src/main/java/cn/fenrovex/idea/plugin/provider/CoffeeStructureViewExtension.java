/*
 * Adds the generated light methods of a class to the IDE structure view. Members built with
 * LightMethodBuilder do not appear there by default, so this extension lists them itself.
 */
package cn.fenrovex.idea.plugin.provider;

import com.intellij.ide.structureView.StructureViewExtension;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.structureView.impl.java.PsiMethodTreeElement;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.light.LightMethodBuilder;

import java.util.Arrays;
import java.util.stream.Stream;

import org.jetbrains.annotations.Nullable;

public class CoffeeStructureViewExtension implements StructureViewExtension {



    @Override
    public Class<? extends PsiElement> getType() {
        // Registers for every PsiClass, not only annotated ones.
        return PsiClass.class;
    }

    @Override
    public StructureViewTreeElement[] getChildren(PsiElement parent) {
        PsiClass parentClass = (PsiClass) parent;

        // 获取所有的扩展方法
        Stream<PsiMethodTreeElement> addMethods = Arrays.stream(parentClass.getMethods())
                .filter(LightMethodBuilder.class::isInstance)
                .map(psiMethod -> new PsiMethodTreeElement(
                        psiMethod, false));

        // 转为数组
        return addMethods.toArray(StructureViewTreeElement[]::new);
    }

    @Nullable
    @Override
    public Object getCurrentEditorElement(Editor editor, PsiElement parent) {
        // Returning null means the editor caret is never mapped to one of these extra nodes.
        return null;
    }

}
