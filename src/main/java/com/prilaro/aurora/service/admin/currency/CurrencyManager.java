/*
 * Administers currencies and exchange rates on behalf of one access token, turning SDK objects
 * into named PersistentObjectTasks run through a PersistenceManager and turning stored Currency_
 * and ExchangeRate_ records back into SDK objects through CurrencyHelper. Reads query or fetch
 * records directly, while every write goes through a task that carries the token. Each list method
 * simply loops over its single-item method, so a failure on one item ends the loop and the items
 * already processed are not returned. PersistenceExceptions are passed with the token to
 * PersistenceExceptionHandler.throwAuroraException.
 */
package com.prilaro.aurora.service.admin.currency;

import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.store.Currency_;
import com.prilaro.aurora.service.persistence.store.ExchangeRate_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.currency.Currency;
import com.prilaro.sdk.admin.currency.CurrencyHelper;
import com.prilaro.sdk.admin.currency.CurrencyId;
import com.prilaro.sdk.admin.currency.ExchangeRate;
import com.prilaro.sdk.admin.currency.ExchangeRateSummary;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrencyManager {
    /**
     * Passed into every task and every exception this manager creates.
     */
    private AuroraAccessToken _token;
    /**
     * One instance per manager, shared by every query, lookup and task below.
     */
    private PersistenceManager _pm = new PersistenceManager(1);

    public CurrencyManager(AuroraAccessToken token) {
        _token = token;
    }

    /**
     * Uses an empty Criteria, so every stored currency is returned, with no ordering requested.
     */
    public List getCurrencies() throws Exception {
        Criteria c = new Criteria();
        List poList = _pm.query("Currency_", c);

        List sdkList = new ArrayList();
        for(int i=0; i < poList.size(); i++) {
            Currency_ po = (Currency_)poList.get(i);
            // The store keeps the inverse flag isNotBase, so the SDK's base flag is its negation:
            // a record with isNotBase false comes back as the base currency.
            Currency sdk = CurrencyHelper.constructCurrency(
                    po.getCurrencyId(), po.getName(), po.getIsoCode(),
                    po.getSymbol(), po.getFractionDigits(), !po.getIsNotBase(), po.getIsEnabled(),
                    po.getCreatedOn(), po.getCreatedBy(), po.getModifiedOn(), po.getModifiedBy());
            sdkList.add(sdk);
        }
        return sdkList;
    }

    /**
     * Only name, ISO code, symbol and fraction digits are sent to the task; the base and enabled
     * flags and the audit fields of the result come from the record the task returns.
     */
    public Currency addCurrency(Currency currency) throws Exception {
        try {
            HashMap hm = new HashMap();
            hm.put("name", currency.getName());
            hm.put("isoCode", currency.getIsoCode());
            hm.put("symbol", currency.getSymbol());
            hm.put("fractionDigits", new Integer(currency.getFractionDigits()));

            PersistentObjectTask task = new PersistentObjectTask("addCurrencyCode", _token, "Currency_", hm);
            Currency_ po = (Currency_)_pm.executeTask("Currency_", task);
            return CurrencyHelper.constructCurrency(po.getCurrencyId(), po.getName(), po.getIsoCode(),
                    po.getSymbol(), po.getFractionDigits(), !po.getIsNotBase(), po.getIsEnabled(),
                    po.getCreatedOn(), po.getCreatedBy(), po.getModifiedOn(), po.getModifiedBy());
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(_token, pe);
            // Reached only if the handler returns without throwing; the caller then gets null.
            return null;
        }
    }

    /**
     * Results keep the order of the input list, one new currency per entry.
     */
    public List addCurrencies(List currencies) throws Exception {
        List newCurrencies = new ArrayList();
        int size = currencies.size();
        for(int i = 0; i < size; i++) {
            Currency currency = (Currency)currencies.get(i);
            Currency newCurrency = addCurrency(currency);
            newCurrencies.add(newCurrency);
        }
        return newCurrencies;
    }

    /**
     * Loads the stored record by id and copies over only the properties the SDK object reports as
     * changed. For example, if only "symbol" is in the changed map, a different name held by the
     * SDK object is ignored and the stored name stays.
     */
    public Currency updateCurrency(Currency currency) throws Exception {
        try {
            Currency_ c = (Currency_)_pm.getObject("Currency_", currency.getCurrencyId());
            Map changedProps = currency.getChangedProperties();
            if( changedProps.containsKey("name") ) {
                c.setName( currency.getName() );
            }
            if( changedProps.containsKey("isoCode") ) {
                c.setIsoCode( currency.getIsoCode() );
            }
            if( changedProps.containsKey("symbol") ) {
                c.setSymbol( currency.getSymbol() );
            }
            if( changedProps.containsKey("fractionDigits") ) {
                c.setFractionDigits( currency.getFractionDigits() );
            }

            PersistentObjectTask task = new PersistentObjectTask("modifyCurrencyCode", _token, c, false);
            _pm.executeTask("Currency_", task);
            // Reads the record again after the task, so the result shows what the store now holds
            // rather than the copy edited in memory.
            Currency_ po = (Currency_)_pm.getObject("Currency_", currency.getCurrencyId());
            return CurrencyHelper.constructCurrency(po.getCurrencyId(), po.getName(), po.getIsoCode(),
                    po.getSymbol(), po.getFractionDigits(), !po.getIsNotBase(), po.getIsEnabled(),
                    po.getCreatedOn(), po.getCreatedBy(), po.getModifiedOn(), po.getModifiedBy());
        } catch (PersistentObjectNotFoundException pe) {
            // A missing id becomes CurrencyNotFoundException with the id as its only message
            // parameter.
            throw new CurrencyNotFoundException(_token, CurrencyNotFoundException.CURRENCY_NOT_FOUND, new ArgumentList(currency.getCurrencyId()));
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(_token, pe);
            return null;
        }
    }

    public List updateCurrencies(List currencies) throws Exception {
        List updCurrencies = new ArrayList();
        int size = currencies.size();
        for(int i = 0; i < size; i++) {
            Currency currency = (Currency)currencies.get(i);
            Currency updCurrency = updateCurrency(currency);
            updCurrencies.add(updCurrency);
        }
        return updCurrencies;
    }

    /**
     * The flag selects the task name and is also placed in the map, so enabling and disabling run
     * different tasks on the same input.
     */
    public void changeCurrencyState(CurrencyId currencyId, boolean isEnabled) throws Exception {
        try {
            HashMap hm = new HashMap();
            hm.put("currencyId", currencyId);
            hm.put("isEnabled", new Boolean(isEnabled));

            String taskName = isEnabled ? "enableCurrencyCode" : "disableCurrencyCode";
            PersistentObjectTask task = new PersistentObjectTask(taskName, _token, "Currency_", hm);
            _pm.executeTask("Currency_", task);
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(_token, pe);
        }
    }

    /**
     * Stops at the first id whose change fails; ids earlier in the list have already had their
     * task run.
     */
    public void changeCurrencyState(List currencyIds, boolean isEnabled) throws Exception {
        int size = currencyIds.size();
        for(int i = 0; i < size; i++) {
            CurrencyId currencyId = (CurrencyId)currencyIds.get(i);
            changeCurrencyState(currencyId, isEnabled);
        }
    }

    /**
     * Returns every stored rate with its start and end dates; the empty Criteria applies no date
     * or currency filter.
     */
    public List getExchangeRates() throws Exception {
        Criteria c = new Criteria();
        List poList = _pm.query("ExchangeRate_", c);

        List sdkList = new ArrayList();
        for(int i=0; i < poList.size(); i++) {
            ExchangeRate_ po = (ExchangeRate_)poList.get(i);
            ExchangeRate sdk = CurrencyHelper.constructExRate(
                    po.getExchangeRateId(), po.getCurrencyId(), po.getBaseCurrencyId(),
                    po.getRate(), po.getStartDate(), po.getEndDate(), po.getCreatedBy());
            sdkList.add(sdk);
        }
        return sdkList;
    }

    /**
     * Each summary becomes its own setExchangeRate task, all inside one try, so the first failing
     * entry stops the loop.
     */
    public void setExchangeRates(List<ExchangeRateSummary> rates) throws Exception {
        try {
            for(ExchangeRateSummary rate : rates) {
                HashMap<String, Object> hm = new HashMap<String, Object>();
                hm.put("currencyId", rate.getCurrencyId());
                hm.put("rate", new Double(rate.getRate()));
                // A summary without an as-of date starts now, taken when that entry is processed.
                if( rate.getAsOfDate() == null ) {
                    hm.put("startDate", new Date());                    
                } else {
                    hm.put("startDate", rate.getAsOfDate());
                }

                PersistentObjectTask task = new PersistentObjectTask("setExchangeRate", _token, "ExchangeRate_", hm);
                _pm.executeTask("ExchangeRate_", task);
            }
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(_token, pe);
        }
    }

    public void setBaseCurrency(CurrencyId currencyId) throws Exception {
        try {
            // the base currency may only be set while no property definition of data type 5 exists
            try {
                HashMap pdhm = new HashMap();
                pdhm.put("dataType", new Integer(5));
                // Used only as an existence check; the returned record is discarded.
                _pm.getObject("PropertyDefinition_", pdhm);
                // Reached only when such a definition was found; the inner catch handles only the
                // not-found case, so this error is not swallowed there.
                throw new IllegalOperationException(-11202);
            } catch (PersistentObjectNotFoundException e) {
                // Not finding a definition is what permits the change.
                HashMap hm = new HashMap();
                hm.put("currencyId", currencyId);

                PersistentObjectTask task = new PersistentObjectTask("setBaseCurrency", _token, "Currency_", hm);
                _pm.executeTask("Currency_", task);
            }
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(_token, pe);
        }
    }
}
