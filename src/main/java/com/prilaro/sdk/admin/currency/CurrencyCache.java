/*
 * Serves currencies and exchange rates from two static nested caches, each filled in one pass from
 * the admin service given to init. CodeCache indexes currencies by id and by ISO code and keeps
 * the base currency; ExchangeRateCache keeps the current rate of each currency and every rate of
 * each currency keyed by start date. Each read first calls doRefresh, which checks the
 * CacheMonitor lock, loads if not yet loaded and rethrows a stored load error as CacheException.
 * init must run before the first read, since a load calls the service.
 */
package com.prilaro.sdk.admin.currency;

import com.prilaro.aurora.cache.AbstractCache;
import com.prilaro.aurora.cache.CacheListenerNotifier;
import com.prilaro.aurora.cache.CacheMonitor;
import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.i18n.util.I18NSorter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CurrencyCache extends AbstractCache{

	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2006, 2009.";

	static class CodeCache extends AbstractCache {

    	/**
    	 * Returns the last currency with its base flag set seen by a load or refreshCache, or null
    	 * if none has been seen.
    	 */
    	public static Currency getBase() {
        	doRefresh();
    		return base;
    	}
    
    	/**
    	 * Copies matching currencies into a map from getSortedMap keyed by id, so the list follows
    	 * that map's ordering.
    	 */
    	public static List getCurrencies(CurrencyOptions options) {
        	doRefresh();
            Map m = getSortedMap();
            for(Iterator it = currencyByIdMap.values().iterator(); it.hasNext();) {
            	Currency currency = (Currency)it.next();
				// With onlyEnabled false every currency passes; with it true, disabled currencies
				// are skipped.
				if(!options.getOnlyEnabled() || currency.getIsEnabled()) {
            		m.put(currency.getCurrencyId(), currency);
            	}
        	}
        	return new ArrayList(m.values());
        }
            
        public static Currency getCurrency(CurrencyId currencyId) {
        	// A null id returns null without touching or loading the cache.
        	if(currencyId == null) {
        		return null;
        	} else {
        		doRefresh();
        		return (Currency)currencyByIdMap.get(currencyId);
        	}
        }

        public static Currency getCurrency(String isoCode) {
        	if(isoCode == null) {
        		return null;
            } else {
            	doRefresh();
                return (Currency)currencyByCodeMap.get(isoCode);
            } 
        }

        /**
         * Patches one currency into both indexes under a forced lock instead of reloading
         * everything; listeners get event 24 with the currency only after the lock is released.
         */
        public static void refreshCache(Currency currency, boolean notify) {
            CacheMonitor cacheMonitor = CacheMonitor.getInstance(CodeCache.class.getName());
            cacheMonitor.forceLock();

            lastModified = new Date();
            
            // The base entry is replaced only when this currency is flagged base.
            if(currency.getIsBase()) {
            	base = currency;
            }

            currencyByIdMap.put(currency.getCurrencyId(), currency);
            currencyByCodeMap.put(currency.getIsoCode(), currency);
            
            cacheMonitor.release();

            if (notify) {
                CacheListenerNotifier.notify(24, currency);
            }
        }

        public static void refreshFullCache() {
        	CacheMonitor cacheMonitor = CacheMonitor.getInstance(CodeCache.class.getName());
        	cacheMonitor.forceLock(); 
            loadCache();
            cacheMonitor.release();
        }

        /**
         * checkLock runs before isLoaded is read; when the cache is not loaded, loading happens
         * only if lock() returns false, and the monitor is released after the load.
         */
        private static void doRefresh() {
            CacheMonitor cacheMonitor = CacheMonitor.getInstance(CodeCache.class.getName());
	       	cacheMonitor.checkLock();
	    	if(!isLoaded) {
	            boolean needRefresh = !cacheMonitor.lock();
		        if(needRefresh) {
			        loadCache();
                    cacheMonitor.release();
                }
			}
	 		// A failed load leaves error set, so every read throws CacheException until a later
	 		// load succeeds.
	 		if (error != null) {
	        	throw new CacheException(error);
	 		}
        }
        
        /**
         * Clears both indexes and refills them from the service list. Any Throwable sets isLoaded
         * to false and stores the error for doRefresh to rethrow, and the maps keep whatever was
         * added before the failure.
         */
        private static void loadCache() {
            try {		
		 	  // The per-class counter feeds getRefreshTimes, whose value is passed to the enter
		 	  // and exit logging.
		 	  long refreshTimes = getRefreshTimes(refreshTimesCounter);
		 	  long startTime = logEnter(CodeCache.class, refreshTimes);
			  lastModified = new Date();
			  List currencies =  service.getCurrencies();
			  currencyByIdMap.clear();
			  currencyByCodeMap.clear();
			  for(int i = 0; i<currencies.size(); i++) {
				  Currency currency = (Currency)currencies.get(i);
				  if(currency.getIsBase()) {
            		base = currency;
				  }
				  currencyByIdMap.put(currency.getCurrencyId(), currency);
				  currencyByCodeMap.put(currency.getIsoCode(), currency);
			  }
			  // isLoaded is set and the error cleared only after every currency has been indexed.
			  isLoaded = true;
			  error = null;	   
			  logExit(CodeCache.class, refreshTimes, startTime);		   
			} catch (Throwable t) {
			  isLoaded = false;
			  error = t;
			} 
        }

	static {
		// Calls getInstance for this class's monitor once, when the class is initialized.
		CacheMonitor.getInstance(CodeCache.class.getName());
        }

        private static boolean isLoaded = false;

        private static Throwable error;
            
        private static Map currencyByIdMap = getUnsortedMap();
// save Currency Id => Currency
		
		private static Map currencyByCodeMap = getUnsortedMap();
// save Currency iso coded => Currency
		
		private static Currency base;
		
		/**
		 * Counter passed to getRefreshTimes on each load.
		 */
		private static Long refreshTimesCounter = new Long(0);
		
	}

	
	static class ExchangeRateCache extends AbstractCache {

		private static boolean isLoaded = false;

		private static Throwable error;

		static {
			CacheMonitor.getInstance(ExchangeRateCache.class.getName());
		}
		
		public static ExchangeRate getCurrentRate(CurrencyId codeId) {
			if(codeId == null) {
				return null;
			} else {
				doRefresh();
				// Returns null when the currency has no rate flagged current.
				return (ExchangeRate)currentRateCache.get(codeId);
			}
		}

		/**
		 * Copies every current rate into a map from getSortedMap and returns the values in that
		 * map's order.
		 */
		public static List getCurrentRates() {
			doRefresh();
            Map m = getSortedMap();
			m.putAll(currentRateCache);
			return new ArrayList(m.values());
		}

		/**
		 * A null id gives null; a currency with no rates gives an empty list; otherwise the rates
		 * are ordered by start-date key using the strict I18NSorter comparator for the context
		 * locale.
		 */
		public static List getHistory(CurrencyId codeId) {
			if(codeId == null) {
				return null;
			}
			
			doRefresh();

			Map m = (Map)allRatesCache.get(codeId);
			if(m == null) {
				return new ArrayList();
			} else {
                Comparator comparator = I18NSorter.getStrictComparator(OpenpagesContext.getContext().getLocale(), 1);
				Map sortedMap = getSortedMap(comparator);
				sortedMap.putAll(m);
				return new ArrayList(sortedMap.values());
			} 
		}

		// Returns the first rate whose start/end range covers the given date.
		public static ExchangeRate getRateOnDate(CurrencyId codeId, Date date) {

			if(codeId == null) {
				return null;
			}
			
			doRefresh(); 

			Map m = (Map) allRatesCache.get(codeId);
			if(m == null) {
				return null;
			} else {
				// Three ways to match: start on or before the date with no end; start on or before
				// the date with an end after it; no start with an end after it. With start day 1
				// and end day 10, day 5 matches but day 10 does not, since the end is exclusive. A
				// rate with neither date never matches, and when ranges overlap the map's
				// iteration order decides which rate is returned.
				for (Iterator iterator = m.values().iterator(); iterator.hasNext();) {
					ExchangeRate rate = (ExchangeRate)iterator.next();
					if (rate.getStartDate() != null && !rate.getStartDate().after(date) && rate.getEndDate() == null)
						return rate;
					if (rate.getStartDate() != null && !rate.getStartDate().after(date) && rate.getEndDate() != null && rate.getEndDate().after(date))
						return rate;
					if (rate.getStartDate() == null && rate.getEndDate() != null && rate.getEndDate().after(date))
						return rate;
				}
				return null;
			} 
		}

		/**
		 * Always reloads every rate under a forced lock, then notifies listeners with event 25
		 * when asked.
		 */
		public static void refreshCache(boolean notify) {
	        CacheMonitor cacheMonitor = CacheMonitor.getInstance(ExchangeRateCache.class.getName());
	        cacheMonitor.forceLock();
			loadCache();
	        cacheMonitor.release();
			if(notify) {
				CacheListenerNotifier.notify(25);
			}
		}
		
		private static void doRefresh() {
	        CacheMonitor cacheMonitor = CacheMonitor.getInstance(ExchangeRateCache.class.getName());
		   	cacheMonitor.checkLock();
	    	if(!isLoaded) {
	            boolean needRefresh = !cacheMonitor.lock();
		        if(needRefresh) {
					loadCache();
		            cacheMonitor.release();
				}
			}
	 		if (error != null) {
	        	throw new CacheException(error);
	 		}
		}
	             
       private static void loadCache() {
		   try {	
		 	  long refreshTimes = getRefreshTimes(refreshTimesCounter);
		 	  long startTime = logEnter(ExchangeRateCache.class, refreshTimes);

			  lastModified = new Date();
			  List rates =  service.getExchangeRates();
			  currentRateCache.clear();
			  allRatesCache.clear();
			  for(int i = 0; i<rates.size(); i++) {
				  ExchangeRate rate = (ExchangeRate)rates.get(i);
				  // Only rates flagged current go into currentRateCache; if several are flagged
				  // for one currency, the last in the service list wins.
				  if(rate.getIsCurrent()) {
	                currentRateCache.put(rate.getCurrencyId(), rate);
				  }
				  Map rateList = (Map)allRatesCache.get(rate.getCurrencyId());
				  if(rateList == null) {
	            	rateList = getUnsortedMap();
					allRatesCache.put(rate.getCurrencyId(), rateList);
				  }
	              // Keyed by start date, so two rates of one currency with the same start date
	              // keep only the later one in the list.
	              rateList.put(rate.getStartDate(), rate);
			  }
			  isLoaded = true;
			  error = null;	   
			  logExit(ExchangeRateCache.class, refreshTimes, startTime);		   
			} catch (Throwable t) {
			  isLoaded = false;
			  error = t;
			} 
		 }
		
	   private static Map currentRateCache = getUnsortedMap(); 
// Map of Currency Id => Current Rate ExchangeRate object. 
		
		private static Map allRatesCache = getUnsortedMap(); 
// Map of Currency Id => Map: Start date => ExchangeRate object 
		private static Long refreshTimesCounter = new Long(0);
		
	}
	
	/**
	 * Only the first call stores the service; later calls return without replacing it.
	 */
	public static void init(IAdminServiceDelegate adminService) {
		if(isInitialized) {
			return;
		} else {
			service = adminService;
			isInitialized = true;
		}
    }

   	/**
   	 * The public methods below forward to the nested caches, which load on first use.
   	 */
   	public static Currency getBaseCurrency() {    	
    	return CodeCache.getBase();
    }

   	public static Currency getCurrency(CurrencyId currencyId) {    	
    	return CodeCache.getCurrency(currencyId);    	
    }
    
    public static Currency getCurrency(String isoCode) {    	
    	return CodeCache.getCurrency(isoCode);
    }
    
    public static List getCurrencies(CurrencyOptions options) {    	
    	return CodeCache.getCurrencies(options);    	
    }

    public static ExchangeRate getCurrentExchangeRate(CurrencyId currencyId) {    	
    	return ExchangeRateCache.getCurrentRate(currencyId);
    }
    
    public static ExchangeRate getExchangeRate(CurrencyId currencyId, Date date) {
    	return ExchangeRateCache.getRateOnDate(currencyId, date);
    }
    
    public static List getCurrentExchangeRates() {
    	return ExchangeRateCache.getCurrentRates();
    }

    private static boolean isInitialized = false;
    private static IAdminServiceDelegate service;

 
}
