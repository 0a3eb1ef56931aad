/*
 * Stand-in for the coffee library's Mapper annotation, written from the plugin's use of it: marks a
 * MyBatis dao interface with its entity class and the data-access methods it has.
 */
package cn.fenrovex.codes.coffee.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mapper {

    /**
     * The entity class.
     */
    Class<?> value();

    /**
     * The methods to have; none means all.
     */
    Methods[] methods() default {};

    /**
     * The methods to leave out.
     */
    Methods[] excludes() default {};
}
