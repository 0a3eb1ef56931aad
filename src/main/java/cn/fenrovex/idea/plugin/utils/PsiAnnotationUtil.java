/*
 * Reads the values written in annotations.
 */
package cn.fenrovex.idea.plugin.utils;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiReferenceExpression;

public class PsiAnnotationUtil {

    /**
     * The value written for the attribute: the constant's name for an enum constant
     * (Meaning.STATUS gives "STATUS"), the string of a literal ("status" gives "status"), and
     * defaultValue when the attribute is not written.
     */
    public static String getEnumAnnotationValue(PsiAnnotation annotation, String attribute, String defaultValue) {
        PsiAnnotationMemberValue value = annotation.findDeclaredAttributeValue(attribute);
        if (value instanceof PsiReferenceExpression) {
            return ((PsiReferenceExpression) value).getReferenceName();
        }
        if (value instanceof PsiLiteralExpression) {
            return String.valueOf(((PsiLiteralExpression) value).getValue());
        }
        return value == null ? defaultValue : value.getText();
    }
}
