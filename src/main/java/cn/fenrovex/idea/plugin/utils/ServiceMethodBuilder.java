/*
 * Builds in-memory methods for a class carrying the coffee CreateMethod annotation: one for each
 * method of the class named in the annotation, with the same name, parameters and return type,
 * unless the annotated class declares a method of that name itself.
 */
package cn.fenrovex.idea.plugin.utils;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.impl.light.LightMethodBuilder;
import com.intellij.psi.impl.light.LightParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Service 方法生成器
 */
public class ServiceMethodBuilder {

    /**
     * The class carrying the annotation; it contains every generated method.
     */
    private final PsiClass serviceClass;

    /**
     * The class whose methods are copied, e.g. a dao with its mapper methods.
     */
    private final PsiClass invokeClass;

    public ServiceMethodBuilder(PsiClass serviceClass, PsiClass invokeClass) {
        this.serviceClass = serviceClass;
        this.invokeClass = invokeClass;
    }

    public <Psi extends PsiElement> List<Psi> build() {
        List<Psi> psiElements = new ArrayList<>();
        for (PsiMethod invokeMethod : invokeClass.getMethods()) {
            // Asked while the provider's recursion guard holds serviceClass, so only the class's
            // own methods are found.
            if (serviceClass.findMethodsByName(invokeMethod.getName(), false).length > 0) {
                continue;
            }
            LightMethodBuilder method = new LightMethodBuilder(serviceClass.getManager(), invokeMethod.getName())
                    .addModifier(PsiModifier.PUBLIC)
                    .setMethodReturnType(invokeMethod.getReturnType())
                    .setContainingClass(serviceClass);
            for (PsiParameter parameter : invokeMethod.getParameterList().getParameters()) {
                method.addParameter(new LightParameter(parameter.getName(), parameter.getType(), serviceClass));
            }
            psiElements.add((Psi) method);
        }
        return psiElements;
    }
}
