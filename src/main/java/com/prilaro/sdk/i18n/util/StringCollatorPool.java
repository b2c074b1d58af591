/*
 * Pools Collator objects for one locale, using commons-pool, with a shared configuration that
 * grows the pool when it is exhausted instead of blocking the borrower.
 */
package com.prilaro.sdk.i18n.util;

import java.util.Locale;

import org.apache.commons.pool.impl.GenericObjectPool;

public class StringCollatorPool extends GenericObjectPool {

	private static GenericObjectPool.Config config = null;

	static
	{
		config = new GenericObjectPool.Config();
		config.whenExhaustedAction=GenericObjectPool.WHEN_EXHAUSTED_GROW;
	}

	public StringCollatorPool(Locale locale) {
		super(null, config);
		setFactory(StringCollatorPoolableObjectFactory.createInstance(locale));
	}


}
