/*
 * Stand-in for the coffee library's Id annotation, written from the plugin's use of it: marks the
 * primary key field of an entity.
 */
package cn.fenrovex.codes.coffee.mybatisx.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
