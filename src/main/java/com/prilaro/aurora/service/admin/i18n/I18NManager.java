/*
 * Manages localisation data: locales, key categories, keys, external, error and object strings,
 * and their audit log, all stored through a PersistenceManager. Read methods query store records
 * (class names ending in an underscore) and convert them to SDK objects through the static
 * translators or I18NHelper. Write methods for keys and strings end in updateAndOrAuditString_,
 * which builds an I18NAuditTask stamped with the caller's token and runs it on the store. Two
 * static tables, filled once and only read afterwards, decide which SDK attributes are
 * translatable and which update task handles each store attribute.
 */
package com.prilaro.aurora.service.admin.i18n;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.service.admin.AdminServiceException;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.common.sdkhelper.I18NStringTranslator;
import com.prilaro.aurora.service.common.sdkhelper.LocaleTranslator;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.I18NAuditTask;
import com.prilaro.aurora.service.persistence.filter.I18NAuditTrailFilter;
import com.prilaro.aurora.service.persistence.filter.I18NTask;
import com.prilaro.aurora.service.persistence.store.I18NAssetTypeString_;
import com.prilaro.aurora.service.persistence.store.I18NAuditLog_;
import com.prilaro.aurora.service.persistence.store.I18NEnumValString_;
import com.prilaro.aurora.service.persistence.store.I18NErrorString_;
import com.prilaro.aurora.service.persistence.store.I18NExternalString_;
import com.prilaro.aurora.service.persistence.store.I18NKeyCategory_;
import com.prilaro.aurora.service.persistence.store.I18NKey_;
import com.prilaro.aurora.service.persistence.store.I18NLocale_;
import com.prilaro.aurora.service.persistence.store.I18NObjectProfileViewString_;
import com.prilaro.aurora.service.persistence.store.I18NObjectString_;
import com.prilaro.aurora.service.persistence.store.I18NPropertyDefString_;
import com.prilaro.aurora.service.persistence.store.I18NQueryDefinitionString_;
import com.prilaro.aurora.service.persistence.store.I18NSectionString_;
import com.prilaro.aurora.service.persistence.store.I18NString_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.objectprofile.ProfileSectionId;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.AbstractI18NString;
import com.prilaro.sdk.i18n.I18NApplicationString;
import com.prilaro.sdk.i18n.I18NAuditLogOptions;
import com.prilaro.sdk.i18n.I18NContentTypeString;
import com.prilaro.sdk.i18n.I18NEnumValString;
import com.prilaro.sdk.i18n.I18NErrorString;
import com.prilaro.sdk.i18n.I18NHelper;
import com.prilaro.sdk.i18n.I18NObjectProfileViewString;
import com.prilaro.sdk.i18n.I18NObjectString;
import com.prilaro.sdk.i18n.I18NOptions;
import com.prilaro.sdk.i18n.I18NPropertyTypeString;
import com.prilaro.sdk.i18n.I18NQueryDefinitionString;
import com.prilaro.sdk.i18n.I18NSectionString;
import com.prilaro.sdk.i18n.I18NString;
import com.prilaro.sdk.i18n.I18NStringKey;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.i18n.OpenpagesLocale;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.EnumValId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each instance is bound to one caller token and its own PersistenceManager. The static
 * translators and tables are shared by every instance.
 */
public class I18NManager
{
    /**
     * Supplies the actor id, display name, remote address and host, and vendor-mode flag that are
     * written into every audit task.
     */
    private AuroraAccessToken token;
	/**
	 * All store reads, creates, updates and task executions go through this manager, which the
	 * constructor creates.
	 */
	private PersistenceManager pm;
    /**
     * Converts locale store records to OpenpagesLocale objects and back. Shared by all instances.
     */
    private static LocaleTranslator localeTranslator;
	private static I18NStringTranslator stringTranslator;
    /**
     * Keys have the form "update.<store class name>.<store attribute>" and values are store task
     * names. updateString_ builds the key from the loaded record's runtime class, so a record
     * class that is not listed here yields a null task name.
     */
    private static Map stringProcMappings;
    /**
     * Entries have the form "<SDK class name>.<SDK attribute>". updateString_ skips any changed
     * property whose entry is not in this list.
     */
    private static List translatableAttributes;
    /**
     * At or above this many name filters, getKeys drops the filters entirely and returns every
     * key, keeping only the ignore-disabled option.
     */
    private static final int MAX_NAME_FILTER_KEYS = 1000;
    /**
     * Between 101 and 999 name filters, getKeys splits the names into recursive calls of at most
     * this many names each.
     */
    private static final int MAX_NAME_FILTER_KEYS_PER_QUERY = 100;

	static {
		localeTranslator = new LocaleTranslator();
		stringTranslator = new I18NStringTranslator();
        stringProcMappings = new HashMap();
        translatableAttributes = new ArrayList();
        // The translatable attributes are listed under their SDK class names, because
        // updateString_ matches them against the SDK string's class and its changed-property
        // names.
        translatableAttributes.add(I18NApplicationString.class.getName() + "." + "translatedString");
        translatableAttributes.add(I18NErrorString.class.getName() + "." + "translatedString");
        translatableAttributes.add(I18NContentTypeString.class.getName() + "." + "singularLabel");
        translatableAttributes.add(I18NContentTypeString.class.getName() + "." + "pluralLabel");
        translatableAttributes.add(I18NPropertyTypeString.class.getName() + "." + "singularLabel");
        translatableAttributes.add(I18NPropertyTypeString.class.getName() + "." + "pluralLabel");
        translatableAttributes.add(I18NEnumValString.class.getName() + "." + "label");
        translatableAttributes.add(I18NQueryDefinitionString.class.getName() + "." + "name");
        translatableAttributes.add(I18NSectionString.class.getName() + "." + "name");
        translatableAttributes.add(I18NObjectProfileViewString.class.getName() + "." + "name");
        translatableAttributes.add(I18NObjectProfileViewString.class.getName() + "." + "guidance");

        // The task names are keyed under store class names and store attribute names, because
        // updateString_ builds the lookup key after mapping the SDK attribute to its store
        // attribute.
        stringProcMappings.put("update." + I18NExternalString_.class.getName() + "."
                        + "translatedString",
                        "modifyI18NExtString");
        stringProcMappings.put("update." + I18NErrorString_.class.getName() + "."
                        + "translatedString",
                        "modifyI18NErrorString");
        stringProcMappings.put("update." + I18NAssetTypeString_.class.getName() + "."
                        + "singularString",
                        "modifyI18NATStringSingular");
        stringProcMappings.put("update." + I18NAssetTypeString_.class.getName() + "."
                        + "pluralString",
                        "modifyI18NATStringPlural");
        stringProcMappings.put("update." + I18NPropertyDefString_.class.getName() + "."
                        + "singularString",
                        "modifyI18NPDStringSingular");
        stringProcMappings.put("update." + I18NPropertyDefString_.class.getName() + "."
                        + "pluralString",
                        "modifyI18NPDStringPlural");
        stringProcMappings.put("update." + I18NEnumValString_.class.getName() + "."
                        + "name",
                        "modifyI18NEVStringName");
        stringProcMappings.put("update." + I18NQueryDefinitionString_.class.getName() + "."
                        + "name",
                        "modifyI18NQDNameString");
        stringProcMappings.put("update." + I18NSectionString_.class.getName() + "."
                        + "name",
                        "modifyI18NSectionString");
        stringProcMappings.put("update." + I18NObjectProfileViewString_.class.getName() + "."
                        + "name",
                        "modifyI18NViewString");
        stringProcMappings.put("update." + I18NObjectProfileViewString_.class.getName() + "."
                        + "guidance",
                        "modifyI18NViewGuidanceString");
    }

	public I18NManager(AuroraAccessToken token)
	{
	   // Each manager gets its own persistence manager, so nothing here is shared between
	   // instances except the static tables.
	   pm = new PersistenceManager(1);
		this.token = token;
	}
	
	
	/**
	 * Null options or ignoreDisabled false return every locale. Each store record is translated to
	 * an OpenpagesLocale in query order.
	 */
	public List getLocales(I18NOptions options) throws AdminServiceException
	{
		try
		{
		    Criteria c = new Criteria();
		    if (options != null) {
		        if (options.getIgnoreDisabled()) {
		            // The value is passed as a quoted SQL-style literal, so the condition compares
		            // against the stored 'Y' flag.
		            c.addCondition("isEnabled", "=", "'Y'");
		        }
		    }
			ArrayList poList = pm.query("I18NLocale_", c);
			ArrayList sdkList = new ArrayList();
			for (int i=0; i < poList.size(); i++) 
			{
				I18NLocale_ poObj = (I18NLocale_)poList.get(i);
				OpenpagesLocale sdkObj = (OpenpagesLocale)localeTranslator.translate2SDK(poObj);
				sdkList.add(sdkObj);
			}
			return sdkList;
		} 
		catch (Exception e)
		{
			// Every failure, including a translation error, is wrapped so that callers only see
			// AdminServiceException.
			throw new AdminServiceException("getLocales error:", e);
		}
	}
	
		
	/**
	 * Looks up a single locale by its id. A missing record becomes ObjectNotFoundException; every
	 * other failure becomes AdminServiceException.
	 */
	public OpenpagesLocale getLocale(LocaleId localeId) throws ObjectNotFoundException, AdminServiceException
	{
		try
		{ 
			I18NLocale_ poObj = (I18NLocale_)pm.getObject("I18NLocale_", localeId);
			return (OpenpagesLocale)localeTranslator.translate2SDK(poObj);
		} 
		catch (PersistentObjectNotFoundException ponfe)
		{
			throw new ObjectNotFoundException();
		} 
		catch (Exception e)
		{
			throw new AdminServiceException("getLocale error:", e);
		}
	}
	
	
	/**
	 * Upserts locales matched by ISO language plus territory code. Any failure stops the loop and
	 * is wrapped, and locales already processed stay written. A null list fails inside the try and
	 * is wrapped as well.
	 */
	public void putLocales(List locales) throws AdminServiceException
	{
		try
		{
			//Check for existence
			for (int i=0; i < locales.size(); i++)
			{
				OpenpagesLocale sdkLocale = (OpenpagesLocale)locales.get(i);
				String isoLang = sdkLocale.getIsoLanguageCode();
				String isoTerr = sdkLocale.getIsoTerritoryCode();
                // The Java locale string is taken before any lookup so that, if a new record is
                // created, its ISO locale code can be compared with it.
                String isoCode = sdkLocale.getJavaLocale().toString();
				try
				{
					//Update the existing locale
					HashMap hm = new HashMap();
					hm.put("isoLanguageCode", isoLang);
					hm.put("isoTerritoryCode", isoTerr);
					// Found means update. A PersistentObjectNotFoundException here is the signal
					// to create a new locale in the catch block below.
					I18NLocale_ poLocale = (I18NLocale_)pm.getObject("I18NLocale_", hm);
                    localeTranslator.updatePO(poLocale, sdkLocale);
                    // The modifier is stamped after updatePO, so this actor overrides any
                    // modifiedBy value the translator may have copied.
                    poLocale.setModifiedBy(ObjectIdMapper.getSDKActorId(token.getActorId()));
					pm.updateObject(poLocale);						
				} 
				catch (PersistentObjectNotFoundException ponfe)
				{
					//add new locale
					List l = this.localeTranslator.translate2POMap(sdkLocale);
					if (l.size() > 0)
 					{
						HashMap hm = (HashMap)l.get(0);
						// isEnabled and modifiedBy are set explicitly on top of whatever the
						// translator put in the map.
						hm.put("isEnabled", new Boolean(sdkLocale.getIsEnabled()));
						hm.put("modifiedBy", ObjectIdMapper.getSDKActorId(token.getActorId()));
						I18NLocale_ newLocale = (I18NLocale_)pm.createObject("I18NLocale_", hm);
                        // The setDefaultLocale task runs only when the created record's ISO locale
                        // code equals the SDK locale's Java locale string, for example "en_US"
                        // against "en_US".
                        if (isoCode.equals(newLocale.getIsoLocaleCode())) {
                            // set new locale as default
                            I18NTask setTask = new I18NTask("setDefaultLocale", newLocale.getLocaleId());
                            pm.executeTask("I18NLocale_", setTask, false);
                        }

							//Populate new locale
							I18NAuditTask auditTask = new I18NAuditTask("populateNewLoacle");
							auditTask.setI18NRecordId(newLocale.getLocaleId());
							auditTask.setModifiedByVendor(true);
							// Auditing is turned off and modifiedByVendor is set to true for this
							// initial population, whatever the registry auditing setting says.
							auditTask.setIsAuditEnabled(false);
							auditTask.setRemoteAddress(token.getRemoteAddress());
							auditTask.setRemoteHost(token.getRemoteHost());
							auditTask.setModifiedDate(newLocale.getModifyDate());
							auditTask.setModifiedBy(ObjectIdMapper.getSDKActorId(token.getActorId()));
							auditTask.setModifiedByName(token.getName());
							auditTask.setI18NModified(false);
							pm.executeTask("I18NLocale_", auditTask);
						 
					 }
					
				}
			}
		} 
		catch (Exception e)
		{
			throw new AdminServiceException("putLocales error:", e);
		}
	}

    /**
     * If the configured default locale has no record, getDefaultLocaleId logs a warning and
     * rethrows. That not-found case is swallowed here, so setup simply does nothing.
     */
    public void setupDefaultLocale() throws AdminServiceException {
        try{
            I18NTask task = new I18NTask("setDefaultLocale", getDefaultLocaleId());
            pm.executeTask("I18NLocale_", task, false);
        } catch (PersistentObjectNotFoundException e) {
            // don't throw exception 
        }
        catch (Exception e) {
            throw new AdminServiceException("setupDefaultLocale error:", e);
        }
    }

	public LocaleId getDefaultLocaleId() throws Exception{
		// Reads the default locale code from the registry, falling back to "en_US" when no value
		// is set.
		String defaultLocale = AuroraRegistry.getStringValue("/OpenPages/Platform/Globalization/Default Locale", "en_US");
        try{
		HashMap hm = new HashMap();
		hm.put("isoLocaleCode", defaultLocale);
		// The lookup is by ISO locale code, so the registry value must match a stored code
		// exactly, for example "en_US" and not "en-US".
		I18NLocale_ locale = (I18NLocale_)pm.getObject("I18NLocale_", hm);
		return locale.getLocaleId();
        }
        catch(PersistentObjectNotFoundException e){
            LoggerFactory.getLogger().warn("Default locale \"" + defaultLocale + "\" not found.");
            throw e;
        }

	}
		
	/**
	 * Returns every category with no filtering. Each category is built with the current time, not
	 * a stored date.
	 */
	public List getKeyCategories() throws AdminServiceException
	{
		try
		{
			ArrayList poList = pm.query("I18NKeyCategory_", new Criteria());
			ArrayList sdkList = new ArrayList();
			for (int i=0; i < poList.size(); i++)
			{
				I18NKeyCategory_ cat = (I18NKeyCategory_)poList.get(i);
				sdkList.add( 
					I18NHelper.getCategory(
						cat.getCategoryId(),
						new Date(),
						cat.getName(),
						cat.getDescription()));
			}
			return sdkList;
		} 
		catch (Exception e)
		{
			throw new AdminServiceException("getKeyCategories error:", e);
		}
	}
	
	
	/**
	 * A null options object, or null name filters, skip both size checks and the query runs with
	 * whatever other conditions apply.
	 */
	public List getKeys(I18NOptions options) throws AdminServiceException
	{
        if (options != null && options.getNameFilters() != null) {
            // With 1000 or more names the options are replaced, so the query returns all keys and
            // applies only ignoreDisabled.
            if (options.getNameFilters().size() >= MAX_NAME_FILTER_KEYS) {
                boolean origIgnoreDisabledValue = options.getIgnoreDisabled();
                options = new I18NOptions();
                options.setIgnoreDisabled(origIgnoreDisabledValue);
            }
            else if (options.getNameFilters().size() > MAX_NAME_FILTER_KEYS_PER_QUERY) {
                ArrayList combinedList = new ArrayList();
                List<String> names = new ArrayList(options.getNameFilters());
                while (names.size() > 0) {
                    int chunkSize = Math.min(names.size(), MAX_NAME_FILTER_KEYS_PER_QUERY);
                    I18NOptions subOptions = new I18NOptions();
                    subOptions.setIgnoreDisabled(options.getIgnoreDisabled());
                    subOptions.setNameFilters(new HashSet(names.subList(0, chunkSize)));
                    combinedList.addAll(getKeys(subOptions));
                    // subList gives a view of the remaining names. The loop ends when that view is
                    // empty.
                    names = names.subList(chunkSize, names.size());
                }
                return combinedList;
            }
        }
		try
		{
		    Criteria c = new Criteria();
		    if (options != null) {
		        if (options.getIgnoreDisabled()) {
		            c.addCondition("isEnabled", "=", "'Y'");
		        }
                // An empty filter set adds no condition, so an empty set behaves like no filter at
                // all.
                if ((options.getNameFilters() != null) && (options.getNameFilters().size() > 0)) {
                    StringBuilder buf = new StringBuilder("(");
                    for (String name : options.getNameFilters()) {
                        // escape quotes so the name stays a literal
                        buf.append("'").append(String.valueOf(name).replace("'", "''")).append("',");
                    }
                    // Replaces the trailing comma with the closing parenthesis. For example, names
                    // a and b' produce ('a','b'').
                    buf.replace(buf.length()-1, buf.length(), ")");
                    c.addCondition("name", "in", buf.toString());
                }
		    }
		    // Results are ordered by name. Each key record is converted with all of its stored
		    // fields, including the vendor and override flags.
		    c.setOrderBy("name");
			ArrayList poList = pm.query("I18NKey_", c);
			ArrayList sdkList = new ArrayList();
			for (int i=0; i < poList.size(); i++)
			{
				I18NKey_ k = (I18NKey_)poList.get(i);
				sdkList.add( 
					I18NHelper.getKey(
						k.getKeyId(),
						k.getName(),
						k.getCategoryId(),
						k.getDescription(),
						k.getKeyValue(),
						k.getIsEnabled(),
						k.getIsSuppliedByVendor(),
						k.getIsOverriddenByUser(),
						k.getModifiedDate(),
						k.getModifiedBy()));
			}
			return sdkList;
		} 
		catch (Exception e)
		{
			throw new AdminServiceException("getKeyCategories error:", e);
		}
	}


	/**
	 * Upserts keys matched by name plus category id. Any failure other than not-found stops the
	 * loop and is wrapped, and earlier keys stay written.
	 */
	public void putKeys(List keys) throws ObjectNotFoundException, AdminServiceException
	{
		try
		{
			// The auditing flag is read once per call, defaults to true, and is passed to every
			// task this call runs.
			boolean isAuditEnabled = AuroraRegistry.getBooleanValue("/OpenPages/Platform/Globalization/Auditing Enabled", true);
			for (int i=0; i < keys.size(); i++)
			{
				I18NStringKey key = (I18NStringKey)keys.get(i);
				try
				{
					HashMap khm = new HashMap();
					khm.put("name", key.getName());
					khm.put("categoryId", key.getCategoryId());
					I18NKey_ k = (I18NKey_)pm.getObject("I18NKey_", khm);
                    String oldKeyValue = k.getKeyValue();
                    // The update runs only when the SDK key reports changed properties and its
                    // value differs from the stored one. Null to value and value to null both
                    // count as a difference; null to null does not.
                    if(key.getChangedProperties().size() > 0 && ((oldKeyValue != null && !oldKeyValue.equals(key.getKeyValue())) ||
                                                                  (oldKeyValue == null && key.getKeyValue() != null))){
                        
						// The stored override and vendor flags are passed rather than the SDK
						// key's. A null or blank new value is stored as the placeholder string by
						// updateAndOrAuditString_.
						updateAndOrAuditString_("I18NKey_", "modifyI18NKeyValue",
								k.getKeyId(), key.getKeyValue(), oldKeyValue,
								k.getModifiedDate(), true,
								k.getIsOverriddenByUser(), k.getIsSuppliedByVendor(), isAuditEnabled);
					}
				}
				catch (PersistentObjectNotFoundException ponfe2)
				{
					HashMap khm = new HashMap();
					khm.put("name", key.getName());
					khm.put("description", key.getDescription());
					khm.put("keyValue", key.getKeyValue());
					khm.put("isEnabled", new Boolean(key.getIsEnabled()));
					khm.put("categoryId", key.getCategoryId());
					khm.put("modifiedBy", ObjectIdMapper.getSDKActorId(token.getActorId()));
					khm.put("isSuppliedByVendor", new Boolean(key.getIsSuppliedByVendor()));
					khm.put("isOverriddenByUser", new Boolean(key.getIsOverriddenByUser()));

					// A new key is created directly from the SDK values, so creation bypasses the
					// audit task path used for updates.
					I18NKey_ k = (I18NKey_)pm.createObject("I18NKey_", khm);

					// The add task runs only when auditing is enabled. It passes no value, so the
					// placeholder is sent as the new value with a null old value.
					if(isAuditEnabled)
						addOrRemoveAuditString_("I18NKey_", "addI18NKey",
								k.getKeyId(), k.getModifiedDate(),
								false, key.getIsSuppliedByVendor(), isAuditEnabled);
                }
			}
		} 
		catch (Exception e)
		{
			throw new AdminServiceException("putKeys error:", e);
		}
	}
	/*
	 * This method returns the external strings matching the given options
	 */

	public List getExtStrings(I18NOptions options) throws AdminServiceException
	{
		try
		{
            // Without update strings (a null list) the query returns every external string that
            // matches the locale options. With update strings it filters by their translation ids
            // in batches.
            List<AbstractI18NString> strIds = null;
            if (options != null && options.getUpdateStrings() != null) {
                strIds = options.getUpdateStrings();
            }
            List sdkList = new ArrayList();
            List poList = retrieveObjectStrings("I18NExternalString_", "translationId", options, strIds);
            for (int i=0; i < poList.size(); i++) 
			{
				I18NExternalString_ po = (I18NExternalString_)poList.get(i);
                sdkList.add(stringTranslator.translate2SDK(po));
			}
			return sdkList;
		} 
		catch (Exception e)
		{
			throw new AdminServiceException("getExtStrings error:", e);
		}
	}


	/**
	 * Works like retrieveObjectStrings with no id list: it filters on the optional locale id and
	 * enabled flag, and orders the results by locale id.
	 */
	public List getErrorStrings(I18NOptions options) throws AdminServiceException
	{
		try
		{
		    Criteria c = new Criteria();
            if (options != null) {
                if (options.getLocaleId() != null) {
                    // The locale id is inserted as a raw number with no quotes, unlike the quoted
                    // 'Y' flag.
                    c.addCondition("localeId", "=", String.valueOf(options.getLocaleId().getId()));
                }
                if (options.getIgnoreDisabled()) {
                    c.addCondition("localeIsEnabled", "=", "'Y'");
                }
            }
            c.setOrderBy("localeId");
		    ArrayList poList = pm.query("I18NErrorString_", c);
			ArrayList sdkList = new ArrayList();
		 	for (int i=0; i < poList.size(); i++) 
		 	{
				 I18NErrorString_ po = (I18NErrorString_)poList.get(i);
                 sdkList.add(stringTranslator.translate2SDK(po));
			}
		 	return sdkList;		 		
		} 
		catch (Exception e)
		{
			throw new AdminServiceException("getErrorStrings error:", e);
		}
	}


    /**
     * Shared query helper. It adds the locale conditions once, then either runs one query or runs
     * one query per batch of ids, each on a clone, so the batches do not pile up in-clauses on the
     * same Criteria.
     */
    private List retrieveObjectStrings(String poName, String poColumn, I18NOptions options, List strings) throws Exception{
        Criteria c = new Criteria();
        if (options != null) {
            if (options.getLocaleId() != null) {
                c.addCondition("localeId", "=", String.valueOf(options.getLocaleId().getId()));
            }
            if (options.getIgnoreDisabled()) {
                c.addCondition("localeIsEnabled", "=", "'Y'");
            }
        }
        c.setOrderBy("localeId");
		
		// A null list means no id filtering. A non-null empty list adds no in-clause, so it runs
		// one query with only the locale conditions and then stops because 0 >= 0.
		if(strings == null)
            return pm.query(poName, c);
		else{
		    List poList = new ArrayList();
            boolean loop = true;
            int listIdx = 0;
            while (loop) {
                // Cloning keeps the base conditions and adds only this batch's in-clause. Reusing
                // c would combine every batch's in-clause into a single query.
                Criteria cClone = c.cloneObject();
                listIdx = this.buildStringIdInClauseCondition(strings, poColumn, listIdx, cClone);
                poList.addAll(pm.query(poName, cClone));
                // listIdx comes back one past the last id used, so the loop stops once every id
                // has been placed in a batch.
                if (listIdx >= strings.size()) {
                    loop = false;
                }
            }
            return poList;
		}
    }

    /**
     * Gets object strings by owning object id instead of by translation id. Ids are grouped by the
     * simple name of their runtime class, and each recognised group is queried on the objectId
     * column of its store.
     */
    private List getObjectStringsByObjectId(I18NOptions options) throws Exception {
        List<ObjectId> objIds = options.getUpdateStrings();
        
        // Map of <ObjectId implementation class, List<ObjectId>>
        Map<String, List<ObjectId>> objIdMap = new HashMap();
        // The caller has checked only the first element. Every element is cast to ObjectId here,
        // so the list must hold only object ids.
        for( ObjectId objId : objIds ) {
            String idType = objId.getClass().getSimpleName();
            List<ObjectId> objIdList = objIdMap.get(idType);
            if( objIdList == null ) {
                objIdList = new ArrayList();
                objIdMap.put(idType, objIdList);
            }
            objIdList.add(objId);
        }

        // retrieve the i18n objects that match the specified object ids
        List sdkList = new ArrayList();
        List<I18NObjectString_> poList = new ArrayList();
        // ContentTypeId and AssetTypeId both map to the asset type store. PropertyTypeId and
        // PropertyDefId, further down, both map to the property definition store.
        if( objIdMap.get(ContentTypeId.class.getSimpleName()) != null )
            poList.addAll(retrieveObjectStrings("I18NAssetTypeString_", 
                "objectId", options, objIdMap.get(ContentTypeId.class.getSimpleName())
            ));
        if( objIdMap.get(AssetTypeId.class.getSimpleName()) != null )
            poList.addAll(retrieveObjectStrings("I18NAssetTypeString_", 
                "objectId", options, objIdMap.get(AssetTypeId.class.getSimpleName())
            ));
        if( objIdMap.get(PropertyTypeId.class.getSimpleName()) != null )
            poList.addAll(retrieveObjectStrings("I18NPropertyDefString_", 
                "objectId", options, objIdMap.get(PropertyTypeId.class.getSimpleName())
            ));
        if( objIdMap.get(PropertyDefId.class.getSimpleName()) != null )
            poList.addAll(retrieveObjectStrings("I18NPropertyDefString_", 
                "objectId", options, objIdMap.get(PropertyDefId.class.getSimpleName())
            ));
        if( objIdMap.get(QueryDefinitionId.class.getSimpleName()) != null )
            poList.addAll(retrieveObjectStrings("I18NQueryDefinitionString_", 
                "objectId", options, objIdMap.get(QueryDefinitionId.class.getSimpleName())
            ));
        if( objIdMap.get(EnumValId.class.getSimpleName()) != null )
            poList.addAll(retrieveObjectStrings("I18NEnumValString_", 
                "objectId", options, objIdMap.get(EnumValId.class.getSimpleName())
            ));
        if( objIdMap.get(ProfileSectionId.class.getSimpleName()) != null )
            poList.addAll(retrieveObjectStrings("I18NSectionString_", 
                "objectId", options, objIdMap.get(ProfileSectionId.class.getSimpleName())
            ));
        // Ids whose class matches none of the eight names checked here are silently left out of
        // the result.
        if( objIdMap.get(ProfileViewId.class.getSimpleName()) != null )
            poList.addAll(retrieveObjectStrings("I18NObjectProfileViewString_", 
                "objectId", options, objIdMap.get(ProfileViewId.class.getSimpleName())
            ));
            
        // translate the i18n objects to SDK objects
        for (int i=0; i < poList.size(); i++) {
            // Records from all stores are converted in the order the groups were queried, not in
            // the order of the input ids.
            I18NObjectString_ po = poList.get(i);
            sdkList.add(stringTranslator.translate2SDK(po));
        }
    
        return sdkList;
    }

    /**
     * Covers only the six object-string stores, not external or error strings. With no update
     * strings it returns every row from all six, subject to the locale options.
     */
    public List getObjectStrings(I18NOptions options) throws AdminServiceException
	{
		try
		{
            Map<String, List<AbstractI18NString>> stringMap = null;
            if (options != null && options.getUpdateStrings() != null && options.getUpdateStrings().size() > 0) {
                // Only the first element decides the mode, so the update-string list must hold
                // either all ObjectId values or all AbstractI18NString values.
                if (options.getUpdateStrings().get(0) instanceof ObjectId) {
                    // get object strings by object ID instead of string ID
                    return getObjectStringsByObjectId(options);
                }
                List<AbstractI18NString> strings = options.getUpdateStrings();
                stringMap = new HashMap();
                // Grouping is by exact simple class name, so only strings whose runtime class is
                // one of the six checked types below are fetched.
                for (AbstractI18NString string : strings) {
                    String idType = string.getClass().getSimpleName();
                    List<AbstractI18NString> stringList = stringMap.get(idType);
                    if (stringList == null) {
                        stringList = new ArrayList();
                        stringMap.put(idType, stringList);
                    }
                    stringList.add(string);
                }
            }
            List sdkList = new ArrayList();
            List<I18NObjectString_> poList = new ArrayList();
            // With a null map every store is queried with a null id list, which means unfiltered.
            // Otherwise only stores with a matching group are queried, filtered by translation id.
            if (stringMap == null || stringMap.get(I18NContentTypeString.class.getSimpleName()) != null) {
                poList.addAll(retrieveObjectStrings("I18NAssetTypeString_", 
                    "translationId", options, stringMap == null ? null : stringMap.get(I18NContentTypeString.class.getSimpleName())
                ));
            }
            if (stringMap == null || stringMap.get(I18NPropertyTypeString.class.getSimpleName()) != null) {
                poList.addAll(retrieveObjectStrings("I18NPropertyDefString_", 
                    "translationId", options, stringMap == null ? null : stringMap.get(I18NPropertyTypeString.class.getSimpleName())
                ));
            }
                
            if (stringMap == null || stringMap.get(I18NQueryDefinitionString.class.getSimpleName()) != null) {
                poList.addAll(retrieveObjectStrings("I18NQueryDefinitionString_",
                    "translationId", options, stringMap == null ? null : stringMap.get(I18NQueryDefinitionString.class.getSimpleName())
                ));
            }
                
            if (stringMap == null || stringMap.get(I18NEnumValString.class.getSimpleName()) != null) {
                poList.addAll(retrieveObjectStrings("I18NEnumValString_", 
                    "translationId", options, stringMap == null ? null : stringMap.get(I18NEnumValString.class.getSimpleName())
                ));
            }
                
            if (stringMap == null || stringMap.get(I18NSectionString.class.getSimpleName()) != null) {
                poList.addAll(retrieveObjectStrings("I18NSectionString_", 
                    "translationId", options, stringMap == null ? null : stringMap.get(I18NSectionString.class.getSimpleName())
                ));
            }
            
            if (stringMap == null || stringMap.get(I18NObjectProfileViewString.class.getSimpleName()) != null) {
                poList.addAll(retrieveObjectStrings("I18NObjectProfileViewString_", 
                    "translationId", options, stringMap == null ? null : stringMap.get(I18NObjectProfileViewString.class.getSimpleName())
                ));
            }
            // Records are converted in store order: asset type, property definition, query
            // definition, enum value, section, then view.
            for (int i=0; i < poList.size(); i++) 
		 	{
                I18NObjectString_ po = poList.get(i);
                sdkList.add(stringTranslator.translate2SDK(po));
			}
			return sdkList;
		} 
		catch (Exception e)
		{
			throw new AdminServiceException("getObjectStrings error:", e);
		}
	}

	/**
	 * Appends ids starting at listIdx into one in-clause and returns the next index to use. It
	 * breaks after any nonzero index divisible by 500. For example, with 1200 ids the first batch
	 * covers 0 to 500 (501 ids) and returns 501, the second covers 501 to 1000 and returns 1001,
	 * and the third covers 1001 to 1199 and returns 1200.
	 */
	private int buildStringIdInClauseCondition(List objIds, String column, int listIdx, Criteria c){
		// A null or empty list adds no condition and returns listIdx unchanged.
		if (objIds !=null && objIds.size() >0){
            StringBuffer inClause = new StringBuffer();
            for (; listIdx < objIds.size(); listIdx++) {
                Object obj = objIds.get(listIdx);
				// The column name picks the id source: translationId reads it from the SDK string,
				// and any other column treats the element as an ObjectId and uses its id.
				if(column.equals("translationId"))
                    obj = ((AbstractI18NString)obj).getTranslationId();
				else
					obj = ((ObjectId)obj).getId();
                if (inClause.length() == 0) {
                    inClause.append(obj);
                } else {
                    inClause.append(", " + obj);
                }
                // The index is moved past the id just added before breaking, so the next batch
                // does not repeat it.
                if (listIdx != 0 && listIdx % 500 == 0) {
                    // limit the number of IDs in one 'in' clause
                    listIdx++;
                    break;
                }
            }
            // Ids are joined with ", " and inserted unquoted.
            c.addCondition(column, "in", "(" + inClause.toString() + ")");
		}
        return listIdx;
	}

	/**
	 * Updates each SDK string in order. Strings before a failure stay updated. A missing store
	 * record becomes ObjectNotFoundException(200), and any other failure becomes
	 * AdminServiceException.
	 */
	public void updateStrings(List strings) throws ObjectNotFoundException, AdminServiceException
	{
		try
		{
			boolean isAuditEnabled = AuroraRegistry.getBooleanValue("/OpenPages/Platform/Globalization/Auditing Enabled", true);
            List keys = new ArrayList();
			for (int i=0; i < strings.size(); i++)
			{
                I18NString s = (I18NString)strings.get(i);
                if(s instanceof I18NApplicationString){
                    // A null or empty application string is replaced on the SDK object itself with
                    // the placeholder, before its changed properties are read in updateString_.
                    if(((I18NApplicationString)s).getTranslatedString() == null || ((I18NApplicationString)s).getTranslatedString().length() == 0)
                        ((I18NApplicationString)s).setTranslatedString("_$_ Empty String - DO NOT TRANSLATE _$_");
                }

				// Only changed translatable attributes are written, so a string with no recorded
				// changes leads to no store call beyond the lookup.
				updateString_(s, isAuditEnabled);

				if( s instanceof I18NObjectString ) {
					ObjectId key = ((I18NObjectString)s).getI18NObjectId();
                    keys.add(key);
				}
			}
		}
		catch (PersistentObjectNotFoundException ponf)
		{
			throw new ObjectNotFoundException(200);
		}
		catch (Exception e)
		{
			throw new AdminServiceException("updateStrings error:", e);
		}
	}

	/**
	 * Collects audit entries between the two dates for the requested type. Options must not be
	 * null, because getType is called on them straight away.
	 */
	public List getAuditLog(Date startDate, Date endDate, I18NAuditLogOptions options) throws AdminServiceException {
		try {
			List logs = new ArrayList();
			String categories = "";
			// Categories matter only for types 0 and 1. With no category id they become a
			// comma-separated list of every category id, for example "1,2,3".
			if(options.getType() == 0 || options.getType() == 1) {
				if (options.getCategoryId() == null) {
					ArrayList cats = pm.query("I18NKeyCategory_", new Criteria());
					for (int i = 0; i < cats.size(); i++) {
						I18NKeyCategory_ kc = (I18NKeyCategory_)cats.get(i);
						if (i > 0)
							categories += ",";
						categories += kc.getCategoryId().getId();
					}
				}
				else {
					categories = String.valueOf(options.getCategoryId().getId());
				}
			}
			// The same filter object is reused for each type query. Only its type changes between
			// the 3, 4 and 5 queries.
			I18NAuditTrailFilter filter = new I18NAuditTrailFilter(startDate, endDate, options.getSource());

            List poList = new ArrayList();
			// Type 0 runs the type 1, 3, 4 and 5 queries in turn, and any type other than 0, 1,
			// 3, 4 or 5 returns an empty list.
			if(options.getType() == 0 || options.getType() == 1) {
				filter.setType(1);
				filter.setCategories(categories);   
				poList.addAll(pm.queryFiltered("I18NAuditLog_", filter));
			}
			if(options.getType() == 0 || options.getType() == 3) {
				filter.setType(3);
				poList.addAll(pm.queryFiltered("I18NAuditLog_", filter));
			}
			if(options.getType() == 0 || options.getType() == 4) {
				filter.setType(4);
				poList.addAll(pm.queryFiltered("I18NAuditLog_", filter));
			}
			if(options.getType() == 0 || options.getType() == 5) {
				filter.setType(5);
				poList.addAll(pm.queryFiltered("I18NAuditLog_", filter));
			}

            for (int i=0; i < poList.size(); i++) 
		 	{
				I18NAuditLog_ log = (I18NAuditLog_)poList.get(i);		
                // Each log record is turned into an SDK audit entry with all of its fields, in the
                // order the type queries ran.
                logs.add(I18NHelper.getAuditLog(
                        log.getRecordId(),
                        log.getType(),
                        log.getKey(),
                        log.getRemoteAddress(),
                        log.getRemoteHost(),
                        log.getOldValue(),
                        log.getNewValue(),
                        log.getModifiedDate(),
                        log.getModifiedBy(),
                        log.getModifiedByName(),
                        log.getModifiedByVendor()));
		    } 	
		    return logs;
        }
		catch (Exception e)
		{
			throw new AdminServiceException("getAuditLog error:", e);
		}
	}


	/**
	 * Returns true if any task ran. For a new section (isUpdate false) the add task always runs
	 * first, because the placeholder differs from a null old value, so the result is then always
	 * true.
	 */
	public boolean populateSectionString(ProfileSectionId sectionId,
        Map<LocaleId, String> localizedNames, boolean isSuppliedByVendor, boolean isUpdate) throws Exception {
        boolean isAuditEnabled = AuroraRegistry.getBooleanValue("/OpenPages/Platform/Globalization/Auditing Enabled", true);
		boolean updated = false;
		if (!isUpdate) {
			// populate the default string
			updated = addOrRemoveAuditString_("I18NSectionString_",
				"addI18NSectionString",
				sectionId, new Date(), false, isSuppliedByVendor, isAuditEnabled);
		}
		// The update call is placed before "|| updated" so that short-circuiting never skips it
		// when an earlier step already returned true.
		updated = updateStrings_(sectionId, "I18NSectionString_",
				"name", "modifyI18NSectionString", localizedNames, isSuppliedByVendor) || updated;
		return updated;
	}
	
	// Called to remove the string for specified section id.
	public void deleteSectionString(ProfileSectionId sectionId) throws Exception {
		// The remove task always runs, because the null new value becomes the placeholder and the
		// null old value differs from it. It is marked as modified and not vendor-supplied.
		boolean isAuditEnabled = AuroraRegistry.getBooleanValue("/OpenPages/Platform/Globalization/Auditing Enabled", true);
		addOrRemoveAuditString_("I18NSectionString_", "removeI18NSectionString",
				sectionId, new Date(), true, false, isAuditEnabled);
	}

	/**
	 * Works like populateSectionString, with a second, separate update pass for guidance. Each map
	 * is applied in full, even when the earlier steps already reported changes.
	 */
	public boolean populateObjectProfileViewString(ProfileViewId viewId,
        Map<LocaleId, String> localizedNames, Map<LocaleId, String> localizedGuidances,
        boolean isSuppliedByVendor, boolean isUpdate) throws Exception {
        boolean isAuditEnabled = AuroraRegistry.getBooleanValue("/OpenPages/Platform/Globalization/Auditing Enabled", true);
        boolean updated = false;
        if (!isUpdate) {
            // populate the default string
			updated = addOrRemoveAuditString_("I18NObjectProfileViewString_",
				"addI18NViewString",
				viewId, new Date(), false, isSuppliedByVendor, isAuditEnabled);
        }
		// Each pass looks up the record by locale id and view id, so every locale in the maps must
		// already have a record, for example one created by the add task above.
		updated = updateStrings_(viewId, "I18NObjectProfileViewString_",
				"name", "modifyI18NViewString", localizedNames, isSuppliedByVendor) || updated;
		// Guidance uses its own task name and store attribute, so a name change and a guidance
		// change for the same locale run as two separate tasks.
		updated = updateStrings_(viewId, "I18NObjectProfileViewString_",
				"guidance", "modifyI18NViewGuidanceString", localizedGuidances, isSuppliedByVendor) || updated;
        return updated;
    }

    // Called to remove the string for specified view id.
	public void deleteObjectProfileViewString(ProfileViewId viewId) throws Exception {
		// The view's strings are removed through the same always-executing task path as sections,
		// recorded as a modification.
		boolean isAuditEnabled = AuroraRegistry.getBooleanValue("/OpenPages/Platform/Globalization/Auditing Enabled", true);
		addOrRemoveAuditString_("I18NObjectProfileViewString_", "removeI18NViewString",
				viewId, new Date(), true, false, isAuditEnabled);
	}


	/* For populating the default string for the specified query definition id */
	public void populateQueryDefinitionString(QueryDefinitionId definitionId,
			boolean isSuppliedByVendor) throws Exception
	{
		boolean isAuditEnabled = AuroraRegistry.getBooleanValue("/OpenPages/Platform/Globalization/Auditing Enabled", true);
		// Runs the add task for the definition's default string, dated now, marked not modified,
		// and attributed to vendor or user according to the token's vendor mode.
		addOrRemoveAuditString_("I18NQueryDefinitionString_", "addI18NQDNameString",
			definitionId, new Date(), false, isSuppliedByVendor, isAuditEnabled);
	}

	/* For removing the string for specified query definition id. */
	public void deleteQueryDefinitionString(QueryDefinitionId definitionId) throws Exception
	{
		boolean isAuditEnabled = AuroraRegistry.getBooleanValue("/OpenPages/Platform/Globalization/Auditing Enabled", true);
		// Removal is recorded as a modification and passes false for vendor-supplied, whatever the
		// original string was.
		addOrRemoveAuditString_("I18NQueryDefinitionString_", "removeI18NQDNameString",
			definitionId, new Date(), true, false, isAuditEnabled);
	}

	/* For populating the default string for the specified enum value id */
	protected void populateEnumValString(EnumValId enumValId, boolean isSuppliedByVendor) throws Exception
	{
		boolean isAuditEnabled = AuroraRegistry.getBooleanValue("/OpenPages/Platform/Globalization/Auditing Enabled", true);
		// Same add path as the other populate methods. The returned flag is ignored here.
		addOrRemoveAuditString_("I18NEnumValString_", "addI18NEVString",
			enumValId, new Date(), false, isSuppliedByVendor, isAuditEnabled);
    }

	/* For removing the enum value strings for specified enum value id. */
	protected void deleteEnumValStrings(EnumValId enumValId) throws Exception
	{
		boolean isAuditEnabled = AuroraRegistry.getBooleanValue("/OpenPages/Platform/Globalization/Auditing Enabled", true);
		// The task name here is "deleteI18NEVString", while the other removals use names starting
		// with "remove".
		addOrRemoveAuditString_("I18NEnumValString_", "deleteI18NEVString",
			enumValId, new Date(), true, false, isAuditEnabled);
	}

	/* Update the translated values for the strings identified by poClassName, poAttribute and objectId by looking at 
	input in localizedNames map. 
	*/
	private boolean updateStrings_(ObjectId objectId, String poClassName, String poAttribute,
			String poTask, Map<LocaleId, String> localizedNames,
			boolean isSuppliedByVendor) throws Exception {
		// Reads the auditing flag from the registry itself instead of taking it from the caller.
		boolean isAuditEnabled = AuroraRegistry.getBooleanValue("/OpenPages/Platform/Globalization/Auditing Enabled", true);
		boolean updated = false;
        // A null name for a locale is skipped. A locale without a stored record throws from
        // getObject and stops the loop.
        Set<LocaleId> localeIds = localizedNames.keySet();
        for (LocaleId localeId : localeIds) {
            String localizedName = localizedNames.get(localeId);
            HashMap params = new HashMap();
            params.put("localeId", localeId);
            params.put("objectId", objectId);
            // Records are looked up by locale id plus owning object id. The attribute map supplies
            // the current value to compare against and to log as the old value.
            I18NString_ po = (I18NString_)pm.getObject(poClassName, params);
            HashMap attMap = po.getAttributeMap();
            String oldVal = (String)(attMap.get(poAttribute));
            if(localizedName != null && !localizedName.equals(oldVal))
            {
                // The modifier is marked as a user unless the token is in vendor mode. updated
                // holds the result of the most recent update call only.
                updated = updateAndOrAuditString_(poClassName, poTask,
                        po.getTranslationId(), localizedName, oldVal,
                        new Date(), true, !token.getInVendorMode(),
                        isSuppliedByVendor, isAuditEnabled);
            }
        }
		return updated;
	}

	/* Updates the stored string from the changed translatable attributes of the sdk string.
	This is called from updateStrings
	*/

	private void updateString_(I18NString string, boolean isAuditEnabled) throws Exception
	{	
		// Any string that is none of the listed types is treated as an external string. This
		// includes application strings.
		String poName = "I18NExternalString_";
		if( string instanceof I18NErrorString )
			poName = "I18NErrorString_";
		else if( string instanceof I18NContentTypeString )
			poName = "I18NAssetTypeString_";
		else if( string instanceof I18NPropertyTypeString )
			poName = "I18NPropertyDefString_";
		else if( string instanceof I18NQueryDefinitionString )
			poName = "I18NQueryDefinitionString_";
		else if( string instanceof I18NEnumValString )
			poName = "I18NEnumValString_";
		else if( string instanceof I18NSectionString )
			poName = "I18NSectionString_";
		else if( string instanceof I18NObjectProfileViewString )
			poName = "I18NObjectProfileViewString_";

		// The translator builds the lookup criteria from the SDK string. A missing record throws
		// PersistentObjectNotFoundException, which updateStrings reports as not found.
		HashMap hmQueryMap = stringTranslator.constructQueryMap((AbstractObject)string);
		I18NString_ po = (I18NString_)pm.getObject(poName, hmQueryMap);

		HashMap poAttributes = po.getAttributeMap();
		HashMap changedAttributes = ((AbstractObject)string).getChangedProperties();
		Iterator it = changedAttributes.keySet().iterator();
		while (it.hasNext()) {
			String sdkAttrName = (String)it.next();
            // The check uses the runtime class name of the SDK string, for example I18NErrorString
            // plus ".translatedString", so it has to match an entry in translatableAttributes
            // exactly.
            if (!translatableAttributes.contains(string.getClass().getName() + "." + sdkAttrName)) {
                // skip attributes which are not translatable
                continue;
            }

			String newVal = (String)changedAttributes.get(sdkAttrName);
			String poAttrName = stringTranslator.mapPOAttribute(string.getClass(), sdkAttrName);
            String oldVal = (String)poAttributes.get(poAttrName);
            // Unchanged values, including null against null, are skipped before any task is built.
            if ((newVal != null && newVal.equals(oldVal))
                    || (newVal == null && oldVal == null)) {
                continue;
            }

            // For an error string whose attribute maps to translatedString, this key resolves to
            // the "modifyI18NErrorString" task.
            String taskNameKey = "update." + po.getClass().getName() + "."
                        + poAttrName;
            String taskName = (String)stringProcMappings.get(taskNameKey);
			ObjectId recordId = po.getTranslationId();
			// The SDK string's own override and vendor flags are passed through. Each changed
			// attribute becomes a separate task call.
			updateAndOrAuditString_(poName, taskName, recordId,
					newVal, oldVal, new Date(), true,
					string.getIsOverriddenByUser(), string.getIsSuppliedByVendor(), isAuditEnabled);
        }
    }


	/* This is called from populate and delete strings without a change in the string value. 
	*/
	private boolean addOrRemoveAuditString_(String poName, String taskName,
            ObjectId i18nRecordId, Date modifiedDate, boolean isModified,
            boolean isSuppliedByVendor, boolean isAuditEnabled) throws Exception {
        // The new and old values are both null, so the placeholder always differs from the old
        // value. As a result the task always runs and this always returns true.
        return updateAndOrAuditString_(poName, taskName, i18nRecordId, null, null, modifiedDate, isModified,
                !token.getInVendorMode(), isSuppliedByVendor, isAuditEnabled); 
    }

	/**
	 * Single write path for keys and strings. It normalises the new value, and only when that
	 * differs from the old value does it run a named audit task that carries both values and the
	 * caller's details.
	 */
	private boolean updateAndOrAuditString_(String poName, String taskName, ObjectId i18nRecordId, 
					String newValue, String oldValue, Date modifiedDate, boolean isModified, boolean isModifiedByUser, boolean isSuppliedByVendor,
					boolean isAuditEnabled) throws Exception {
        boolean updated = false;
        // Trimming comes first, so "  Hi " compared with a stored "Hi" counts as no change and
        // returns false. The old value is not trimmed.
        newValue = newValue != null ? newValue.trim():newValue;
        // Null, empty or whitespace-only input is stored as the placeholder string. Sending an
        // empty value twice therefore runs the task only once, because the second time the
        // placeholder equals the old value.
        if(newValue == null || newValue.length() == 0)
            newValue = "_$_ Empty String - DO NOT TRANSLATE _$_";
        if(!newValue.equals(oldValue)){
            I18NAuditTask auditTask = new I18NAuditTask(taskName);
            auditTask.setI18NRecordId(i18nRecordId);
            auditTask.setNewValue(newValue);
            auditTask.setOldValue(oldValue);
            // The vendor flag is the opposite of the user flag passed in. Callers pass
            // !token.getInVendorMode() or the stored override flag.
            auditTask.setModifiedByVendor(!isModifiedByUser);
            auditTask.setSuppliedByVendor(isSuppliedByVendor);
            auditTask.setIsAuditEnabled(isAuditEnabled);
            auditTask.setRemoteAddress(token.getRemoteAddress());
            auditTask.setRemoteHost(token.getRemoteHost());
            auditTask.setModifiedDate(modifiedDate);
            auditTask.setModifiedBy(ObjectIdMapper.getSDKActorId(token.getActorId()));
            auditTask.setModifiedByName(token.getName());
            auditTask.setI18NModified(isModified);
            // The store task named by taskName performs the actual write. Auditing inside the task
            // is controlled by the flag set above.
            pm.executeTask(poName, auditTask);
            updated = true;
        }
        return updated;
    }

}
