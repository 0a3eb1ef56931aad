/*
 * Adds generated data-access methods to interfaces marked with the coffee Mapper annotation. The
 * IDE calls getAugments for each class and member kind; only method requests on interfaces go
 * further. The annotation's value gives the entity type, and its methods and excludes attributes
 * decide which method names survive. DaoMapperMethodBuilder then builds the methods from that
 * entity type and list of names. Every other request gets an empty list.
 */
package cn.fenrovex.idea.plugin.provider;

import cn.fenrovex.idea.plugin.constants.CoffeeClassNames;
import cn.fenrovex.idea.plugin.utils.DaoMapperMethodBuilder;
import cn.fenrovex.idea.plugin.utils.PsiAnnotationSearchUtil;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.augment.PsiAugmentProvider;
import com.intellij.psi.impl.source.PsiExtensibleClass;
import com.intellij.psi.impl.source.PsiImmediateClassType;
import com.intellij.psi.impl.source.tree.java.PsiClassObjectAccessExpressionImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CoffeeMapperAugmentProvider extends PsiAugmentProvider {

    @NotNull
    @Override
    public <Psi extends PsiElement> List<Psi> getAugments(@NotNull PsiElement element, @NotNull Class<Psi> type, @Nullable String nameHint) {
        List<Psi> emptyResult = Collections.emptyList();

        // Class and field requests also pass this check, but only PsiMethod requests on interfaces
        // can ever produce results below.
        if ((type == PsiClass.class || type == PsiField.class || type == PsiMethod.class) && element instanceof PsiExtensibleClass) {
            PsiClass psiClass = (PsiClass) element;
            List<Psi> computed = null;
            // Both conditions must hold, so a class carrying the Mapper annotation, or a method
            // request on an unannotated interface, still falls through to the empty result.
            if (psiClass.isInterface() && type == PsiMethod.class) {
                PsiAnnotation mapperAnnotation = PsiAnnotationSearchUtil.findAnnotation(psiClass, CoffeeClassNames.mapperAnnotation);
                if (mapperAnnotation != null) {
                    PsiAnnotationMemberValue entityMemberValue = mapperAnnotation.findAttributeValue("value");
                    List<String> methods = getMethods(mapperAnnotation);
                    // The value attribute is read as a class literal; its generic argument becomes
                    // the entity type used for every generated parameter and return type.
                    PsiType psiType = getEntityType(entityMemberValue);
                    if (psiType != null) {
                        computed = new DaoMapperMethodBuilder(psiClass, psiType,methods).build();
                    }
                }
            }
            // computed stays null when no Mapper annotation or no class literal value was found, so
            // the caller always gets a non-null list.
            return computed != null ? computed : emptyResult;
        } else {
            return emptyResult;
        }
    }

    /**
     * 获取 Method列表
     * @param mapperAnnotation
     * @return
     */
    private List<String> getMethods(PsiAnnotation mapperAnnotation) {
        // methods
        PsiAnnotationMemberValue methodsMemberValue = mapperAnnotation.findAttributeValue("methods");
        List<String> methods = getMethodsFromMemberValue(methodsMemberValue);
        // An absent or empty methods attribute means every method in CoffeeClassNames.ALL_METHODS;
        // a copy is made so the removeAll below never touches that shared list.
        if (methods.isEmpty()) {
            methods = new ArrayList<>(CoffeeClassNames.ALL_METHODS);
        }

        PsiAnnotationMemberValue methodsExcludes = mapperAnnotation.findAttributeValue("excludes");
        List<String> excludes = getMethodsFromMemberValue(methodsExcludes);
        // removeAll drops every occurrence of each excluded name, so an exclude also cancels a
        // name that appeared twice in methods.
        methods.removeAll(excludes);
        return methods;
    }

    /**
     * Keeps the part after the last dot of each element of an array value, or of a single value,
     * whose trimmed text contains a dot, e.g. "Methods.insert" becomes "insert". Braces, commas and
     * whitespace have no dot and are skipped, and a null member value yields an empty list.
     */
    private List<String> getMethodsFromMemberValue(PsiAnnotationMemberValue memberValue) {
        List<String> methods = new ArrayList<>();
        if (memberValue != null) {
            PsiElement[] children = memberValue instanceof PsiArrayInitializerMemberValue
                    ? memberValue.getChildren() : new PsiElement[]{memberValue};
            for (PsiElement child : children) {
                String content = StringUtils.trim(child.getText());
                if (StringUtils.contains(content, '.')) {
                    methods.add(StringUtils.substringAfterLast(content, "."));
                }
            }
        }
        return methods;
    }

    private PsiType getEntityType(PsiAnnotationMemberValue entityMemberValue) {
        // A missing value, or one that is not a class literal (e.g. while it is typed), gives none.
        if (!(entityMemberValue instanceof PsiClassObjectAccessExpressionImpl)) {
            return null;
        }
        // For a literal like Foo.class the expression type is Class<Foo>, so parameter 0 of that
        // type is Foo.
        PsiType psiType = ((PsiClassObjectAccessExpressionImpl) entityMemberValue).getType();
        // 获取泛型
        return ((PsiImmediateClassType)psiType).getParameters()[0];
    }
}
