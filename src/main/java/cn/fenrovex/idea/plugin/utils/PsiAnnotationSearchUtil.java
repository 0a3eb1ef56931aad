/*
 * Finds an annotation on a class by its fully qualified name.
 */
package cn.fenrovex.idea.plugin.utils;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;

import org.jetbrains.annotations.Nullable;

public class PsiAnnotationSearchUtil {

    /**
     * The annotation of the class whose type has that qualified name, or null when it has none.
     */
    @Nullable
    public static PsiAnnotation findAnnotation(PsiClass psiClass, String qualifiedName) {
        return psiClass.getAnnotation(qualifiedName);
    }
}
