/*
 * Adds generated methods to classes that carry the coffee CreateMethod annotation. For each method
 * request on a class, getAugments creates a ServiceMethodsParse. That parser reads the class
 * literal in the annotation's value and resolves it to a class. It then passes the annotated class
 * and the resolved class to ServiceMethodBuilder. A shared recursion guard keyed by the class
 * stops nested requests for the same class from recomputing.
 */
package cn.fenrovex.idea.plugin.provider;

import cn.fenrovex.idea.plugin.constants.CoffeeClassNames;
import cn.fenrovex.idea.plugin.utils.PsiAnnotationSearchUtil;
import cn.fenrovex.idea.plugin.utils.ServiceMethodBuilder;

import com.intellij.openapi.util.RecursionGuard;
import com.intellij.openapi.util.RecursionManager;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;
import com.intellij.psi.augment.PsiAugmentProvider;
import com.intellij.psi.impl.source.PsiExtensibleClass;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CoffeeServiceAugmentProvider extends PsiAugmentProvider {

    /**
     * Shared by every provider instance. Each key is the class whose augments are being computed.
     */
    private static final RecursionGuard<PsiClass> coffeeRecursionGuard = RecursionManager.createGuard("coffee.augment.method");


    @NotNull
    @Override
    public <Psi extends PsiElement> List<Psi> getAugments(@NotNull PsiElement element, @NotNull Class<Psi> type, @Nullable String nameHint) {
        List<Psi> emptyResult = Collections.emptyList();

        if ((type == PsiClass.class || type == PsiField.class || type == PsiMethod.class) && element instanceof PsiExtensibleClass) {
            PsiClass psiClass = (PsiClass) element;
            List<Psi> computed = null;
            // Unlike the mapper provider, this does not require an interface; any class with the
            // annotation qualifies.
            if (type == PsiMethod.class) {
                computed = new ServiceMethodsParse(psiClass).compute();
            }
            return computed != null ? computed : emptyResult;
        } else {
            return emptyResult;
        }
    }

    /**
     * Holds the class being augmented. It is built once per getAugments call, and compute is its
     * only entry point.
     */
    static class ServiceMethodsParse {

        private final PsiClass psiClass;

        public ServiceMethodsParse(PsiClass psiClass) {
            this.psiClass = psiClass;
        }

        public <Psi extends PsiElement> List<Psi> compute() {
            // If the same class is already being augmented further up the stack,
            // doPreventingRecursion returns null instead of re-entering, and getAugments turns
            // that null into an empty list.
            return coffeeRecursionGuard.doPreventingRecursion(psiClass, true, this::parseServiceMethods);
        }

        private <Psi extends PsiElement> List<Psi> parseServiceMethods() {
            PsiAnnotation serviceAnnotation = PsiAnnotationSearchUtil.findAnnotation(psiClass, CoffeeClassNames.serviceAnnotation);
            if (serviceAnnotation != null) {
                PsiAnnotationMemberValue memberValue = serviceAnnotation.findAttributeValue("value");
                // Only a class literal such as Foo.class is accepted. Any other value form
                // produces no methods.
                if (memberValue instanceof PsiClassObjectAccessExpression) {
                    PsiTypeElement typeElement = ((PsiClassObjectAccessExpression) memberValue).getOperand();
                    PsiType type = typeElement.getType();
                    if (type instanceof PsiClassType) {
                        // resolve returns null when the referenced class cannot be found, e.g.
                        // while it is still being typed, and then no methods are generated.
                        PsiClass invokePsiClass = ((PsiClassType) type).resolve();
                        if (invokePsiClass != null) {
                            return new ServiceMethodBuilder(psiClass, invokePsiClass).build();
                        }
                    }
                }
            }
            // The null is mapped to an empty list by getAugments.
            return null;
        }
    }
}
