// Stand-in for the modelobjects framework: a ModelDescriptor whose aspects are the JavaBean
// properties of a class (found by introspection, below the stop class if one is given).
package modelobjects.framework.model;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaBeanModelDescriptor extends ModelDescriptor {

	public JavaBeanModelDescriptor(Class beanClass) throws IntrospectionException {
		this(beanClass, null, null);
	}

	public JavaBeanModelDescriptor(Class beanClass, Class stopClass) throws IntrospectionException {
		this(beanClass, stopClass, null);
	}

	public JavaBeanModelDescriptor(Class beanClass, Class stopClass, Object editTypeKey) throws IntrospectionException {
		super(beanClass, editTypeKey);
		BeanInfo info = stopClass == null ? Introspector.getBeanInfo(beanClass, Object.class)
				: Introspector.getBeanInfo(beanClass, stopClass);
		PropertyDescriptor[] properties = info.getPropertyDescriptors();
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].getReadMethod() != null && properties[i].getPropertyType() != null) {
				addModelAspectAdapter(new BeanPropertyAdapter(properties[i]));
			}
		}
	}

	private static class BeanPropertyAdapter extends ModelAspectAdapter {

		private final Method readMethod;

		private final Method writeMethod;

		BeanPropertyAdapter(PropertyDescriptor property) {
			super(ModelAspectId.forName(property.getName()), property.getPropertyType());
			this.readMethod = property.getReadMethod();
			this.writeMethod = property.getWriteMethod();
		}

		protected Object getAspectValue(Object modelObject, ModelObjectAdapter modelObjectAdapter) {
			try {
				return readMethod.invoke(modelObject, new Object[0]);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e.toString());
			} catch (InvocationTargetException e) {
				throw rethrow(e);
			}
		}

		protected void setAspectValue(Object modelObject, Object newAspectValue, ModelObjectAdapter modelObjectAdapter)
				throws PropertyVetoException {
			String name = getModelAspectId().getName();
			PropertyChangeEvent change = new PropertyChangeEvent(modelObject, name, null, newAspectValue);
			if (writeMethod == null) {
				throw new PropertyVetoException(name + " is read-only", change);
			}
			try {
				writeMethod.invoke(modelObject, new Object[] { newAspectValue });
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e.toString());
			} catch (IllegalArgumentException e) {
				throw new PropertyVetoException(name + ": " + newAspectValue, change);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof PropertyVetoException) {
					throw (PropertyVetoException) e.getCause();
				}
				throw rethrow(e);
			}
		}

		private static RuntimeException rethrow(InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				return (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			return new IllegalStateException(String.valueOf(cause));
		}
	}
}
