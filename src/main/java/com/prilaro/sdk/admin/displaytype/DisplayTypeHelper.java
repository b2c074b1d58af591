/*
 * Builds concrete display type objects by reflection and reads their parameters back out.
 * constructDisplayType loads the class named by typeClassName and calls its (DisplayTypeId, Date,
 * Map) constructor. getParamMap returns a display type's parameter map through the package-private
 * getParams.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.admin.DisplayTypeId;

import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.Map;

/**
 * This is the Helper class used to build Display Type objects for various
 * purposes.
 * 
 */
public class DisplayTypeHelper {

	public static final AbstractDisplayType constructDisplayType(
			DisplayTypeId displayTypeId, Date lastModifiedDate,
			String typeClassName, Map params) {
		AbstractDisplayType bo = null;

		try {
			Class clazz = MiscUtil.loadClass(DisplayTypeHelper.class,
					typeClassName);

			Class[] params_class = { DisplayTypeId.class, Date.class, Map.class };
			Object[] param_values = { displayTypeId, lastModifiedDate, params };
			// getDeclaredConstructor finds the package-private three-argument constructors the
			// subclasses declare, which a public-only lookup would miss.
			Constructor constr = clazz.getDeclaredConstructor(params_class);

			bo = (AbstractDisplayType) constr.newInstance(param_values);
		} catch (Exception e) {
			// Any failure is logged and leaves bo null, so callers must check for null. Failures
			// include a missing class, a missing constructor, a constructor that throws, or a
			// class that is not an AbstractDisplayType.
			LoggerFactory.getLogger().error("Conversion error:", e);
		}

		return bo;
	}
	
    public static final Map getParamMap(AbstractDisplayType impl) {
    	return impl.getParams();
    }
}
