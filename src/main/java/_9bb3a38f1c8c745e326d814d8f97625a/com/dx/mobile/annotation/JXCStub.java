/*
 * Marker annotation with no members, kept at runtime for reflection and allowed only on methods.
 */
package _9bb3a38f1c8c745e326d814d8f97625a.com.dx.mobile.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JXCStub {
}
