/*
 * Builds class types for the generated methods.
 */
package cn.fenrovex.idea.plugin.utils;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;

public class PsiClassUtil {

    /**
     * The type of the named class with the type arguments, e.g. "java.util.List" and User give
     * List&lt;User&gt;.
     */
    public static PsiClassType getTypeWithGenerics(Project project, String qualifiedName, PsiType... typeArguments) {
        JavaPsiFacade facade = JavaPsiFacade.getInstance(project);
        return facade.getElementFactory().createType(
                facade.findClass(qualifiedName, GlobalSearchScope.allScope(project)), typeArguments);
    }
}
