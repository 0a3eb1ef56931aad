/*
 * Builds in-memory method declarations for a mapper interface from its entity type. build checks
 * each supported name in the requested list and creates a LightMethodBuilder method for each one
 * it finds. The entity class is looked up by its canonical name. Its @Id field gives the key type,
 * and the Column field whose meaning is "status" gives the status type. Methods that need a type
 * the entity lacks are left out.
 */
package cn.fenrovex.idea.plugin.utils;

import cn.fenrovex.idea.plugin.constants.CoffeeClassNames;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.light.LightMethodBuilder;
import com.intellij.psi.impl.light.LightParameter;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Mapper Dao(数据库操作) 方法生成器
 *
 * 此类不做PSI判断
 */
public class DaoMapperMethodBuilder {

    /**
     * The interface being augmented. It supplies the project, the PSI manager, and the containing
     * class of every generated method.
     */
    private final PsiClass daoClass;

    /**
     * The entity type from the Mapper annotation. It is used as a parameter type, a return type,
     * or a List element type.
     */
    private final PsiType entityType;

    /**
     * Method names to generate. Only the nine names tested in build have any effect.
     */
    private final List<String> methods;

    public DaoMapperMethodBuilder(PsiClass daoClass, PsiType entityType, List<String> methods) {
        this.daoClass = daoClass;
        this.entityType = entityType;
        this.methods = methods;
    }

    /**
     * Returns methods in a fixed order, not in the order of the list. For example, a list of get,
     * insert and getStatus gives insert, then get, then getStatus, with getStatus only if the
     * entity has a status column.
     */
    public <Psi extends PsiElement> List<Psi> build() {
        // 解析泛型实体定义
        PsiType idType = getIdType();
        List<Psi> psiElements = new ArrayList<>();

        // Without an @Id field nothing is generated, not even insert and update, which do not use
        // the id type.
        if (idType != null) {
            if (methods.contains(CoffeeClassNames.METHOD_INSERT)) {
                addToResult(psiElements, createInsertMethod());
            }
            if (methods.contains(CoffeeClassNames.METHOD_INSERT_BATCH)) {
                addToResult(psiElements, createInsertBatchMethod());
            }
            if (methods.contains(CoffeeClassNames.METHOD_UPDATE)) {
                addToResult(psiElements, createUpdateMethod());
            }
            if (methods.contains(CoffeeClassNames.METHOD_UPDATE_STATUS)) {
                addToResult(psiElements, createUpdateStatusMethod());
            }
            if (methods.contains(CoffeeClassNames.METHOD_UPDATE_STATUS_BATCH)) {
                addToResult(psiElements, createUpdateStatusBatchMethod());
            }
            if (methods.contains(CoffeeClassNames.METHOD_GET)) {
                addToResult(psiElements, createGetMethod());
            }
            if (methods.contains(CoffeeClassNames.METHOD_GET_STATUS)) {
                addToResult(psiElements, createGetStatusMethod());
            }
            if (methods.contains(CoffeeClassNames.METHOD_DELETE)) {
                addToResult(psiElements, createDeleteMethod());
            }
            if (methods.contains(CoffeeClassNames.METHOD_DELETE_BATCH)) {
                addToResult(psiElements, createDeleteBatchMethod());
            }
        }
        return psiElements;
    }

    private <Psi extends PsiElement> void addToResult(List<Psi> psiElements, PsiMethod method) {
        if (method != null) {
            // The unchecked cast is how a PsiMethod fits the caller's generic list. Callers only
            // ask for PsiMethod here, so the elements match.
            psiElements.add((Psi) method);
        }
    }

    private PsiMethod createInsertBatchMethod() {
        Project project = daoClass.getProject();
        // Wraps the entity in java.util.List, e.g. List<User> for a User entity.
        PsiClassType listType = PsiClassUtil.getTypeWithGenerics(project, "java.util.List", entityType);
        LightMethodBuilder method = new LightMethodBuilder(daoClass.getManager(), CoffeeClassNames.METHOD_INSERT_BATCH)
                .addParameter(new LightParameter("entities", listType, daoClass))
                .addModifier(PsiModifier.PUBLIC)
                .setMethodReturnType(PsiType.INT)
                .setContainingClass(daoClass);
        return method;
    }

    private PsiMethod createFindEntitiesMethod() {
        Project project = daoClass.getProject();
        PsiClassType resultType = PsiClassUtil.getTypeWithGenerics(project, "com.github.pagehelper.Page", entityType);
        LightMethodBuilder method = new LightMethodBuilder(daoClass.getManager(), "findEntities")
                .addParameter(new LightParameter("entity", entityType, daoClass))
                .addModifier(PsiModifier.PUBLIC)
                .setMethodReturnType(resultType)
                .setContainingClass(daoClass);
        return method;
    }

    private PsiMethod createDeleteMethod() {
        PsiType idType = getIdType();
        // Each builder re-resolves the id type itself, so the method returns null on its own if
        // there is no @Id field.
        if (idType != null) {
            LightMethodBuilder method = new LightMethodBuilder(daoClass.getManager(), CoffeeClassNames.METHOD_DELETE)
                    .addParameter(new LightParameter("id", idType, daoClass))
                    .addModifier(PsiModifier.PUBLIC)
                    .setMethodReturnType(PsiType.INT)
                    .setContainingClass(daoClass);
            return method;
        }
        return null;
    }

    private PsiMethod createDeleteBatchMethod() {
        Project project = daoClass.getProject();
        PsiType idType = getIdType();
        if (idType != null) {
            // Here the List wraps the id type, not the entity, e.g. List<Long> when the @Id field
            // is a Long.
            PsiClassType listType = PsiClassUtil.getTypeWithGenerics(project, "java.util.List", idType);
            LightMethodBuilder method = new LightMethodBuilder(daoClass.getManager(), CoffeeClassNames.METHOD_DELETE_BATCH)
                    .addParameter(new LightParameter("ids", listType, daoClass))
                    .addModifier(PsiModifier.PUBLIC)
                    .setMethodReturnType(PsiType.INT)
                    .setContainingClass(daoClass);
            return method;
        }

        return null;
    }

    private PsiMethod createUpdateStatusMethod() {
        PsiType idType = getIdType();
        PsiType statusType = getStatusType();

        // Needs both the id and a status column; if either is missing, updateStatus is skipped
        // while the other methods still appear.
        if (statusType != null && idType != null) {
            LightMethodBuilder method = new LightMethodBuilder(daoClass.getManager(), CoffeeClassNames.METHOD_UPDATE_STATUS)
                    .addParameter(new LightParameter("id", idType, daoClass))
                    .addParameter(new LightParameter("status", statusType, daoClass))
                    .addModifier(PsiModifier.PUBLIC)
                    .setMethodReturnType(PsiType.INT)
                    .setContainingClass(daoClass);
            return method;
        }
        return null;
    }

    private PsiMethod createUpdateStatusBatchMethod() {
        Project project = daoClass.getProject();
        PsiType idType = getIdType();
        PsiType statusType = getStatusType();
        if (statusType != null && idType != null) {
            // Takes a List of ids and one shared status value.
            PsiClassType listType = PsiClassUtil.getTypeWithGenerics(project, "java.util.List", idType);
            LightMethodBuilder method = new LightMethodBuilder(daoClass.getManager(), CoffeeClassNames.METHOD_UPDATE_STATUS_BATCH)
                .addParameter(new LightParameter("ids", listType, daoClass))
                .addParameter(new LightParameter("status", statusType, daoClass))
                .addModifier(PsiModifier.PUBLIC)
                .setMethodReturnType(PsiType.INT)
                .setContainingClass(daoClass);
            return method;
        }
        return null;
    }

    /**
     * Finds the entity class by canonical name in all project and library scope. getAllFields
     * includes inherited fields, and the first field carrying the Id annotation wins. It returns
     * null when the class cannot be found or no field has the annotation.
     */
    private PsiType getIdType() {
        Project project = daoClass.getProject();
        PsiClass typeClass = JavaPsiFacade.getInstance(daoClass.getProject()).findClass(entityType.getCanonicalText(), GlobalSearchScope.allScope(project));
        if (typeClass != null) {
            PsiField[] psiFields = typeClass.getAllFields();
            for (PsiField psiField : psiFields) {
                if (psiField.hasAnnotation(CoffeeClassNames.idAnnotation)) {
                    return psiField.getType();
                }
            }
        }
        return null;
    }

    private PsiType getStatusType() {
        Project project = daoClass.getProject();
        // Looks the entity up the same way as getIdType, so both run the full class search on
        // every call.
        PsiClass typeClass = JavaPsiFacade.getInstance(daoClass.getProject()).findClass(entityType.getCanonicalText(), GlobalSearchScope.allScope(project));
        if (typeClass != null) {
            PsiField[] psiFields = typeClass.getAllFields();
            for (PsiField psiField : psiFields) {
                // Column(name = "status", type = Types.TINYINT, meaning = "status")
                PsiAnnotation columnAnnotation = psiField.getAnnotation(CoffeeClassNames.columnAnnotation);
                if (columnAnnotation != null) {
                    // A Column without a meaning attribute reads as "undefined", which can never
                    // match "status".
                    String meaningValue = PsiAnnotationUtil.getEnumAnnotationValue(columnAnnotation, "meaning", "undefined");
                    // The match ignores case, so a meaning of "STATUS" also counts. The first
                    // matching field in getAllFields order decides the type.
                    if (StringUtils.equalsIgnoreCase(meaningValue, "status")) {
                        return psiField.getType();
                    }
                }
            }
        }
        return null;
    }

    @NotNull
    private PsiMethod createInsertMethod() {
        // Needs only the entity type, so it is built whenever build passes its id check.
        LightMethodBuilder method = new LightMethodBuilder(daoClass.getManager(), CoffeeClassNames.METHOD_INSERT)
                .addParameter(new LightParameter("entity", entityType, daoClass))
                .addModifier(PsiModifier.PUBLIC)
                .setMethodReturnType(PsiType.INT)
                .setContainingClass(daoClass);
        return method;
    }


    @NotNull
    private PsiMethod createUpdateMethod() {
        LightMethodBuilder method = new LightMethodBuilder(daoClass.getManager(), CoffeeClassNames.METHOD_UPDATE)
                .addParameter(new LightParameter("entity", entityType, daoClass))
                .addModifier(PsiModifier.PUBLIC)
                .setMethodReturnType(PsiType.INT)
                .setContainingClass(daoClass);
        return method;
    }


    @NotNull
    private PsiMethod createGetMethod() {
        PsiType idType = getIdType();
        if (idType != null) {
            // Takes the id type and returns the whole entity, e.g. User get(Long id).
            LightMethodBuilder method = new LightMethodBuilder(daoClass.getManager(), CoffeeClassNames.METHOD_GET)
                    .addParameter(new LightParameter("id", idType, daoClass))
                    .addModifier(PsiModifier.PUBLIC)
                    .setMethodReturnType(entityType)
                    .setContainingClass(daoClass);
            return method;
        }
        return null;
    }

    private PsiMethod createGetStatusMethod() {
        PsiType idType = getIdType();
        PsiType statusType = getStatusType();
        if (statusType != null && idType != null) {
            // Returns the type of the status field itself, e.g. Short for a TINYINT column mapped
            // that way.
            LightMethodBuilder method = new LightMethodBuilder(daoClass.getManager(), CoffeeClassNames.METHOD_GET_STATUS)
                    .addParameter(new LightParameter("id", idType, daoClass))
                    .addModifier(PsiModifier.PUBLIC)
                    .setMethodReturnType(statusType)
                    .setContainingClass(daoClass);
            return method;
        }
        return null;
    }
}
