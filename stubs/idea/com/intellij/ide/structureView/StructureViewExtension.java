/*
 * Stand-in for IntelliJ IDEA's StructureViewExtension: adds children to an element of the structure view.
 */
package com.intellij.ide.structureView;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;

public interface StructureViewExtension {

    Class<? extends PsiElement> getType();

    StructureViewTreeElement[] getChildren(PsiElement parent);

    Object getCurrentEditorElement(Editor editor, PsiElement parent);
}
