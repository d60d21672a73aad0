/*
 * Method annotation with two string arrays of header keys, kept at runtime so it can be read
 * through reflection.
 */
package app.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HeaderRewrite {

    String[] formHeaderKey() default {""};

    String[] toReplacedHeaderKey() default {""};
}
