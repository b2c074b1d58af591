package com.prilaro.sdk.admin.currency;

import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Provides helper methods for supporting administration of Openpages Currencies ans Exchange Rates
 */
public class CurrencyHelper {
	/**
	 * Returns a list of <code>ExchangeRate</code> object representing the current exchange rate for each existing currency.
	 * @param exchangeRateOpts If only enabled rates are requested, rates of disabled currencies are left out
	 * @return List of <code>ExchangeRate</code>.
	 */
	public static List getExchangeRates(ExchangeRateOptions exchangeRateOpts){
		// When filtering is off, this list is returned as the cache gave it and no new list is
		// built.
		List rates = CurrencyCache.ExchangeRateCache.getCurrentRates();
		
		// Filtering builds a new list that keeps the cache order and drops each rate whose
		// currency is disabled in the code cache.
		if(exchangeRateOpts.getOnlyEnabled()){			
			List enabledRates = new ArrayList();
			for (int i = 0; i< rates.size(); i++){
				ExchangeRate rate = (ExchangeRate)rates.get(i);
				CurrencyId currencyId = rate.getCurrencyId() ;				
				Currency currency = CurrencyCache.CodeCache.getCurrency(currencyId);
				if (currency.getIsEnabled()){
					enabledRates.add(rate);
				}
			}
			return enabledRates;
		}
		else{
			return rates;
		}
	}
	
	/**
	 * Retrieves a list of <code>ExchangeRate</code> for a given <code>CurrencyId</code>
	 * @param currencyId Identifier of the <code>Currency</code>
	 * @return List of <code>ExchangeRate</code> or empty list.
	 */
	public static List getHistory(CurrencyId currencyId) {
		return CurrencyCache.ExchangeRateCache.getHistory(currencyId);
	}
	
	/** 
	 * Notifies the cache that a currency has changed.
	 * @param object <code>Currency</code> that has changed
	 * @param notify Notification flag passed on to the cache
	 */
	public static void refreshCache(Object object, boolean notify) {
		// The argument must be a Currency, or the cast throws ClassCastException. The code cache
		// is refreshed before the metadata bundle.
		CurrencyCache.CodeCache.refreshCache((Currency) object, notify);
		// Every change to the currency code cache is followed by a refresh of the "Currency
		// Attributes" bundle type. Do the same in any new method here that changes currencies.
		MetadataCache.updatedBundleTypeRefresh(MetadataCache.getBundleType("Currency Attributes").getBundleTypeId());
	}

	/** 
	 * Notifies the cache that the entire cache needs to be refreshed
	 */
	public static void refreshFullCodeCache(){
		CurrencyCache.CodeCache.refreshFullCache();
		MetadataCache.updatedBundleTypeRefresh(MetadataCache.getBundleType("Currency Attributes").getBundleTypeId());
	}

	/** 
	 * Notifies the cache that a change in the enable/disable state on a Currency
	 * @param currencyId The currency in question
	 * @param isEnabled The new state of the <code>Currency</code>
	 * @param notify Notification flag passed on to the cache
	 */
	public static void changeStateCurrencyCache(CurrencyId currencyId, boolean isEnabled, boolean notify){
		// The cached Currency is changed in place, and only then handed to refreshCache, so the
		// refresh sees the new enabled flag.
		Currency c = CurrencyCache.CodeCache.getCurrency(currencyId);
		c.setIsEnabled(isEnabled);
		CurrencyCache.CodeCache.refreshCache(c, notify);
		MetadataCache.updatedBundleTypeRefresh(MetadataCache.getBundleType("Currency Attributes").getBundleTypeId());
	}
	
	/** 
	 * Forces a refresh of the entire rate cache
	 * @param notify Notification flag passed on to the cache
	 */
	public static void refreshExRateCache(boolean notify){
		// Only the rate cache is refreshed. Unlike the currency code methods, no metadata bundle
		// refresh follows.
		CurrencyCache.ExchangeRateCache.refreshCache(notify);
	}
	
	/**
	 * Constructs a new <code>Currency</code>.
	 * @param currencyId Identifier for the object
	 * @param name Name for the currency
	 * @param isoCode ISO code of the currency
	 * @param symbol Currency symbol
	 * @param fractionDigits Number of fractional digits
	 * @param isBase Indicates wether the new currency is a base currency
	 * @param isEnabled Indicates whether the currency is enabled
	 * @param createdOn Date the object was created
	 * @param createdBy Actor Id of the user or application that created the <code>Currency</code>.
	 * @param modifiedOn Date the object was last modified
	 * @param modifiedBy Actor Id of the user or application that last modified the <code>Currency</code>.
	 * @return A new instance of <code>Currency</code>
	 */
	public static Currency constructCurrency(CurrencyId currencyId, String name, String isoCode, String symbol, int fractionDigits, boolean isBase, boolean isEnabled, Date createdOn, ActorId createdBy, Date modifiedOn, ActorId modifiedBy){
		return new Currency(currencyId, name, isoCode, symbol, fractionDigits, isBase, isEnabled, createdOn, createdBy, modifiedOn, modifiedBy);	
	}
	
	/**
	 * Constructs a new <code>ExchangeRate</code>.
	 * @param exchangeRateId Identifier for the object
	 * @param currencyId <code>CurrencyId</code> of the <code>Currency</code> been valued
     * @param baseCurrencyId <code>CurrencyId</code> of the base <code>Currency</code>
     * @param rate Exchange Rate Value
     * @param startDate Start date of the exchange rate
     * @param endDate End date of the exchange rate
     * @param createdBy Actor Id of the user or application creating the object
     * @return A <code>ExchangeRate</code> object.
	 */
	public static ExchangeRate constructExRate(ExchangeRateId exchangeRateId, CurrencyId currencyId, CurrencyId baseCurrencyId, double rate, Date startDate, Date endDate, ActorId createdBy){
		// The instance built here is marked read-only by the ExchangeRate constructor.
		return new ExchangeRate(exchangeRateId, currencyId, baseCurrencyId, rate, startDate, endDate, createdBy);
	}

}
