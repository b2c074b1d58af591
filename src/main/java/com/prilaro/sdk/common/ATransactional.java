package com.prilaro.sdk.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The ATransactional annotation marks constructors, methods or types
 * as transactional. It is retained at runtime.
 */

@Target( { ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE })
@Retention(value=RetentionPolicy.RUNTIME)
public @interface ATransactional {

	/**
	 * Value operations can be used to represent the kind of data updates that take 
	 * place within a transaction. 
	 * By default it is represented by the value "unknown". 
	 * 
	 * @return operations representing kind of update operations happening within a transaction 
	 */
public String operations() default "unknown";
}
