// Stand-in for the account SDK's VisitPage annotation: names a screen for the page-visit tracker.
package com.platform.usercenter.tech_support.visit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VisitPage {

    /** The page's id for the tracker. */
    String pid();

    /** A description of the page. */
    String desc() default "";
}
