/*
 * Stand-in for the coffee library's Column annotation, written from the plugin's use of it: the
 * column an entity field maps to, its java.sql.Types type and its meaning, such as "status".
 */
package cn.fenrovex.codes.coffee.mybatisx.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.sql.Types;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    String name();

    int type() default Types.OTHER;

    String meaning() default "undefined";
}
