/*
 * Stand-in for IntelliJ IDEA's PsiMethodTreeElement: the structure view node of a method.
 */
package com.intellij.ide.structureView.impl.java;

import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.psi.PsiMethod;

public class PsiMethodTreeElement implements StructureViewTreeElement {

    private final PsiMethod method;

    public PsiMethodTreeElement(PsiMethod method, boolean inherited) {
        this.method = method;
    }

    @Override
    public PsiMethod getValue() {
        return method;
    }
}
