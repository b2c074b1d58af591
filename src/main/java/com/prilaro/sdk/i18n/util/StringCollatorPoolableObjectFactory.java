/*
 * Makes Collator instances for one locale so a pool can hold them. createInstance keeps one
 * factory per locale in a static map, so every pool for the same locale reuses that factory.
 */
package com.prilaro.sdk.i18n.util;

import java.text.Collator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.commons.pool.PoolableObjectFactory;

public class StringCollatorPoolableObjectFactory extends BasePoolableObjectFactory {

	private Locale _locale = null;
	private final static Map _factories = new HashMap();


	private StringCollatorPoolableObjectFactory(Locale locale){
		this._locale = locale;
	}

	public Object makeObject() {
		// Collator.getInstance returns a new instance on each call, so every pooled object can be
		// configured on its own.
		return Collator.getInstance(_locale);
	}

	public static PoolableObjectFactory createInstance(Locale locale){
		PoolableObjectFactory factory = (PoolableObjectFactory)_factories.get(locale);

		if(factory == null)
		{
			factory = new StringCollatorPoolableObjectFactory(locale);
			synchronized (_factories)
			{
				_factories.put(locale, factory);
			}
		}

		return factory;
	}

}
