package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the types and members that the platform libraries offer to the rest of the program.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ApiMarker {
}
