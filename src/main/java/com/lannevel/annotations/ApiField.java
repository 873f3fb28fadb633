package com.lannevel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to identify the fields to add with keyName to the parameters
 * @param keyName : name of the key to be added to the parameters when adding the field to the list.
 * 		Can pass a function name in the functionName param, which will be called on the field
 * 		to get the value corresponding to it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiField
{
	public abstract String keyName();
	/**
	 * Defaults to false, so values are not trimmed unless asked.
	 */
	public abstract boolean trim() default false;
	/**
	 * An empty string, the default, means no function is named.
	 */
	public abstract String functionName() default "";
	/**
	 * Defaults to false.
	 */
	public abstract boolean recursive() default false;
}
