package com.prilaro.sdk.trigger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps the operations value readable through reflection on annotated types,
 * methods and constructors.
 */
@Target( { ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
/**
 * Marks a trigger with the operations it applies to.
 */
public @interface ATrigger
{
    /**
     * The operations the trigger applies to.
     * eg
     * <pre>
     *     &#064;ATrigger(operations = &quot;Login, LogOut&quot;)
     * </pre>
     *
     * @return the operation names, "unknown" by default
     */
    String operations() default "unknown";

}
