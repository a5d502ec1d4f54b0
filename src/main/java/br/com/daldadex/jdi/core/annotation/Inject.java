package br.com.daldadex.jdi.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  This annotation should be used to mark a field to be filled with a registered Service
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Documented
public @interface Inject {

	/**
	 * @return name of the registered service to inject; when empty, the field type's simple name is used
	 */
	String name() default "";
}
