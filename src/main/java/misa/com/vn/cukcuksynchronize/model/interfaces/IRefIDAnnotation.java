/*
 * A runtime-visible field annotation whose isRefID flag defaults to true, so annotating a field
 * alone sets it.
 */
package misa.com.vn.cukcuksynchronize.model.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface IRefIDAnnotation {
    boolean isRefID() default true;
}
