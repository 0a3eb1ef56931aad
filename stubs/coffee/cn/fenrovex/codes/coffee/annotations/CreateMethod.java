/*
 * Stand-in for the coffee library's CreateMethod annotation, written from the plugin's use of it: a
 * class that carries it has the methods of the class named in value.
 */
package cn.fenrovex.codes.coffee.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreateMethod {

    Class<?> value();
}
