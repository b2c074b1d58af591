/*
 * Provides reflection helpers that turn a field name into bean getter and setter names. They also
 * search a class and then its superclasses for declared fields and methods. getFieldValue combines
 * these: it builds the getter name, finds a no-argument method with findMethod, invokes it, and
 * rethrows every failure as IllegalStateException.
 */
package com.prilaro.aurora.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * This class is an utility for reflection.
 * 
 */
public class ReflectionUtil
{

	/**
	 * Look up a bean property's "getter" method and return the value it yields.
	 *
	 * @param fieldName name of the field
	 * @param object bean to which the field belongs
	 *
	 * @return Object value
	 *
	 * @throws IllegalStateException if a method for the given field was not found.
	 */
	public static Object getFieldValue(String fieldName, Object object)
	{
		Object value = null;

		String getter = assembleGetterName(fieldName);
		// getDeclaredMethod treats null parameter types as an empty list, so only a no-argument
		// getter matches.
		Method method = findMethod(object.getClass(), getter, null);
		if (method == null)
		{
			throw new IllegalStateException("Unable to find method " + getter + " in class " + object.getClass().getName());
		}

		try
		{
			// Any invocation failure, including an exception thrown by the getter itself, is
			// rethrown as IllegalStateException carrying only its message.
			value = method.invoke(object, null);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e.getMessage());
		}

		return value;
	}

	/**
	 * Find the given field, if declared by the given class and/or one if its superclasses.
	 * Will return a reference to the field if successful, null if not found.
	 */
	public static Field findField(Class<?> cls, String name)
	{
		Field field = null;
		try
		{
			// Try to get field declared by cls.
			field = cls.getDeclaredField(name);
			// getDeclaredField finds fields of any access level, but only those declared directly
			// in cls, so inherited fields are found by walking up the superclass chain.
			return field;
		}
		catch (NoSuchFieldException e)
		{
			// continue
		}
		// Didn't find it in cls... search the superclass
		Class<?> superclass = cls.getSuperclass();
		// Recursion ends above Object, whose superclass is null; interfaces are never searched,
		// and a null result means no class in the chain declares the field.
		if (superclass == null)
		{
			// No superclass
			return null;
		}
		else
		{
			// Found superclass, so recursively search it
			return findField(superclass, name);
		}
	}

	/**
	 * Find the given method, if declared by the given class and/or one if its superclasses.
	 * Will return a reference to the method if successful, null if not found.
	 */
	public static Method findMethod(Class<?> cls, String name, Class<?>[] paramTypes)
	{
		Method method = null;
		try
		{
			// Look for the method declared by cls, then up the superclass chain.
			method = cls.getDeclaredMethod(name, paramTypes);
			return method; // success!
		}
		catch (NoSuchMethodException e)
		{
			// continue
		}
		// Didn't find it in cls... search the superclass
		Class<?> superclass = cls.getSuperclass();
		// The search starts at the given class, so a subclass declaration is found before an
		// overridden one in a superclass; interfaces are not searched.
		if (superclass == null)
		{
			// No superclass
			return null;
		}
		else
		{
			// Found superclass, so recursively search it
			return findMethod(superclass, name, paramTypes);
		}
	}

	/**
	 * This method constructs the name of a getter property:
	 * e.g. if 'field' is passed, will return 'getField'.
	 * If '_field' is passed, will return 'getField'.
	 *
	 * @param fieldName Name of the field
	 *
	 * @return String getter name
	 */
	public static String assembleGetterName(String fieldName)
	{
		String name = fieldName;

		// Remove a leading '_' from the field name.
		if (fieldName.startsWith("_"))
		{
			name = fieldName.substring(1);
		}

		// Example: "_name" becomes "name" and then "getName"; only the first character is
		// uppercased, so "uRL" gives "getURL". An empty string or a lone "_" makes charAt(0) throw
		// StringIndexOutOfBoundsException.
		return "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	/**
	 * This method constructs the name of a setter property:
	 * e.g. if 'field' is passed, will return 'setField'.
	 * If '_field' is passed, will return 'setField'.
	 *
	 * @param fieldName Name of the field
	 *
	 * @return String setter name
	 */
	public static String assembleSetterName(String fieldName)
	{
		String name = fieldName;

		// Remove a leading '_' from the field name.
		if (fieldName.startsWith("_"))
		{
			name = fieldName.substring(1);
		}

		// Follows the same steps as assembleGetterName with a "set" prefix, so "_count" gives
		// "setCount".
		return "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}
}
