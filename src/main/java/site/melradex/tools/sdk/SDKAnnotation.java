package site.melradex.tools.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an implementation and names the accessor class (packageName + "." + sdkName) through
 * which callers reach it as interClasses, by the static interInstanceMethodNames.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SDKAnnotation {
    String sdkName();

    String packageName();

    Class<?>[] interClasses();

    String[] interInstanceMethodNames() default {"getInstance"};
}
