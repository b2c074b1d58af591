/*
 * Stores and reads per-actor user preferences and user configurations through a
 * PersistenceManager, passing the target actor to validateActor before writes. Preferences are
 * tied to a registry entry found under a fixed path prefix: setPreferences updates the matching
 * UserPreferences_ row or creates one when the lookup reports not-found, and getPreferences
 * returns them grouped by actor with the prefix stripped again. setUserConfigurations upserts
 * UserConfiguration_ rows matched on actor, profile, category and key, collapsing duplicates,
 * while getUserConfigurations queries rows and converts them to SDK objects. Each row created or
 * updated here records the token's actor as modifiedBy.
 */
package com.prilaro.aurora.service.admin.user;

import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.store.UserConfiguration_;
import com.prilaro.aurora.service.persistence.store.UserPreferences_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.registry.RegistryServiceManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.helper.ActorOptions;
import com.prilaro.aurora.service.security.helper.SecurityHelper;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.admin.AdminServiceHelper;
import com.prilaro.sdk.admin.UserConfiguration;
import com.prilaro.sdk.admin.registry.RegistryEntry;
import com.prilaro.sdk.admin.user.UserConfigurationOptions;
import com.prilaro.sdk.admin.user.UserPreferencesOptions;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PreferencesManager
{

    public PreferencesManager(AuroraAccessToken token)
    {
        _token = token;
    }

    public void setPreferences(ActorId actorId, Map entries)
        throws Exception
    {
        String path;
        String value;
        // The loop's update clause calls the three-argument setPreferences after each body pass,
        // so each key/value pair is written in iteration order; a failure on one pair stops the
        // remaining ones, and a non-String value throws ClassCastException at the cast.
        for(Iterator iterator = entries.keySet().iterator(); iterator.hasNext(); setPreferences(actorId, path, value))
        {
            path = (String)iterator.next();
            value = (String)entries.get(path);
        }

    }

    /**
     * Upserts one preference: resolves the registry entry for the path, then updates the actor's
     * row for that entry or creates it if none exists.
     */
    public void setPreferences(ActorId actorId, String path, String value)
        throws Exception
    {
        UserPreferences_ preferences = null;
        RegistryEntry registryEntry = null;
        try
        {
            // Only a non-blank path gets the prefix, so "/Locale" is looked up as the prefix
            // followed by "/Locale"; a blank path is looked up unchanged.
            if(StringUtil.isGood(path))
                path = "/OpenPages/User Preferences".concat(path);
            // The cached registry is tried first, and the registry service is asked only on a
            // miss.
            registryEntry = (RegistryEntry)AuroraRegistry.getEntry(path);
            if(registryEntry == null)
            {
                RegistryServiceManager serviceManager = new RegistryServiceManager(_token);
                registryEntry = serviceManager.getEntry(_token, path);
            }
            validateActor(actorId);
            HashMap hm = new HashMap();
            hm.put("actorId", actorId);
            hm.put("registryEntryId", registryEntry.getRegistryEntryId());
            // The row is found by actor and registry entry together; when getObject throws
            // PersistentObjectNotFoundException, control moves to the create branch below.
            preferences = (UserPreferences_)_pm.getObject("UserPreferences_", hm);
            preferences.setValue(value);
            preferences.setActorId(actorId);
            preferences.setModifiedBy(ObjectIdMapper.getSDKActorId(_token.getActorId()));
            _pm.updateObject(preferences);
        }
        catch(PersistentObjectNotFoundException ponfe)
        {
            HashMap hm = new HashMap();
            validateActor(actorId);
            // The stored path already carries the prefix, which formatPreferencesPath removes
            // again when reading.
            hm.put("registryEntryId", registryEntry.getRegistryEntryId());
            hm.put("path", path);
            hm.put("value", value);
            hm.put("actorId", actorId);
            hm.put("modifiedBy", ObjectIdMapper.getSDKActorId(_token.getActorId()));
            _pm.createObject("UserPreferences_", hm);
        }
        catch(PersistenceException pe)
        {
            // Other persistence failures are rethrown as Aurora exceptions through the shared
            // handler.
            PersistenceExceptionHandler.throwAuroraException(_token, pe);
        }
    }

    /**
     * Returns a sorted map from actor id to a sorted map of path to value, covering the actors
     * listed in the options.
     */
    public Map getPreferences(UserPreferencesOptions userPreferencesOption)
        throws Exception
    {
        Map preferencesInfo = new TreeMap();
        List actorIds = userPreferencesOption.getActorIds();
        Criteria c = new Criteria();
        // With an empty actor list no condition and no ordering are added, so the query runs with
        // a Criteria that has no conditions.
        int totalActorSize = actorIds.size();
        if(totalActorSize > 0)
        {
            int MAX_SIZE = 1000;
            int startingIndex = 0;
            // Ids are sent in chunks of 1000, one IN condition each; for 2500 ids the chunks are
            // 0-999, 1000-1999 and 2000-2499, a block opens before the first, "or" follows the
            // first two, and the block closes after the third. With 1000 or fewer ids a single IN
            // condition is added and no block is opened.
            do
            {
                List actorIdsSubList = actorIds.subList(startingIndex, Math.min(totalActorSize, startingIndex + 1000));
                String actorIdsString = MiscUtil.convertObjectIdListToCSV(actorIdsSubList);
                if(totalActorSize > 1000 && startingIndex == 0)
                    c.openBlock();
                c.addCondition("actorId", "in", (new StringBuilder("(")).append(actorIdsString).append(")").toString());
                if(totalActorSize > startingIndex + 1000)
                    c.addAndOrFlag("or");
                else
                if(totalActorSize > 1000)
                    c.closeBlock();
                startingIndex += 1000;
            } while(totalActorSize > startingIndex);
            c.setOrderBy("actorId");
        }
        // Each row goes into its actor's inner map; a later row with the same actor and path
        // overwrites the earlier value.
        List preferecesQuery = _pm.query("UserPreferences_", c);
        int preferencesQueryLength = preferecesQuery.size();
        for(int i = 0; i < preferencesQueryLength; i++)
        {
            UserPreferences_ userPreferences = (UserPreferences_)preferecesQuery.get(i);
            ActorId actorId = userPreferences.getActorId();
            String path = formatPreferencesPath(userPreferences.getPath());
            String value = userPreferences.getValue();
            Map userPreferencesMap = (Map)preferencesInfo.get(actorId);
            if(userPreferencesMap == null)
            {
                userPreferencesMap = new TreeMap();
                preferencesInfo.put(actorId, userPreferencesMap);
            }
            userPreferencesMap.put(path, value);
            preferencesInfo.put(actorId, userPreferencesMap);
        }

        return preferencesInfo;
    }

    /**
     * Writes a batch of configurations for one actor, validating the actor once before any item is
     * processed.
     */
    public void setUserConfigurations(ActorId actorId, List<UserConfiguration> userConfigurations)
        throws Exception
    {
        validateActor(actorId);
        Set processedKeys = new HashSet();
        UserConfiguration userConfiguration;
        for(Iterator iterator = userConfigurations.iterator(); iterator.hasNext();)
        {
            userConfiguration = (UserConfiguration)iterator.next();
            // A blank key aborts the whole call with NullArgumentException(-118); items before it
            // have already been written.
            if(!StringUtil.isGood(userConfiguration.getKey()))
                throw new NullArgumentException(-118);
            try
            {
                // Only non-blank values are stored; a blank value with an id deletes that row, and
                // a blank value without an id is skipped.
                if(StringUtil.isGood(userConfiguration.getValue()))
                {
                    // The first item with a given profile, category and key in this call is
                    // matched against stored rows; later items with the same combination skip
                    // matching and are created as additional rows.
                    String compositeKey = (new StringBuilder(String.valueOf(userConfiguration.getProfileId()))).append("::").append(userConfiguration.getCategory()).append("::").append(userConfiguration.getKey()).toString();
                    if(!processedKeys.contains(compositeKey))
                    {
                        processedKeys.add(compositeKey);
                        List configurations = new ArrayList();
                        Criteria c = new Criteria();
                        c.addCondition("actorId", "=", actorId.toString());
                        // A missing profile or category is matched with "is null", so a row
                        // without one never matches an item that has one.
                        if(userConfiguration.getProfileId() != null && StringUtil.isGood(userConfiguration.getProfileId().toString()))
                            c.addCondition("profileId", "=", userConfiguration.getProfileId().toString());
                        else
                            c.addCondition("profileId", "is", "null");
                        // Single quotes are doubled to build a SQL literal, so O'Neil becomes
                        // 'O''Neil'.
                        if(StringUtil.isGood(userConfiguration.getCategory()))
                            c.addCondition("category", "=", (new StringBuilder("'")).append(userConfiguration.getCategory().replace("'", "''")).append("'").toString());
                        else
                            c.addCondition("category", "is", "null");
                        c.addCondition("key", "=", (new StringBuilder("'")).append(userConfiguration.getKey().replace("'", "''")).append("'").toString());
                        configurations = _pm.query("UserConfiguration_", c);
                        // No match creates a row, one match is updated in place, and more than one
                        // match is deleted entirely and replaced by one new row.
                        if(configurations.isEmpty())
                            createUserConfiguration(userConfiguration, actorId);
                        else
                        if(configurations.size() == 1)
                        {
                            ((UserConfiguration_)configurations.get(0)).setValue(userConfiguration.getValue());
                            ((UserConfiguration_)configurations.get(0)).setValuePart(userConfiguration.getValuePart());
                            ((UserConfiguration_)configurations.get(0)).setActorId(actorId);
                            ((UserConfiguration_)configurations.get(0)).setModifiedBy(ObjectIdMapper.getSDKActorId(_token.getActorId()));
                            _pm.updateObject((UserConfiguration_)configurations.get(0));
                        } else
                        {
                            Iterator iterator1 = configurations.iterator();
                            do
                            {
                                if(!iterator1.hasNext())
                                    break;
                                UserConfiguration_ poConfig = (UserConfiguration_)iterator1.next();
                                _pm.deleteObject("UserConfiguration_", poConfig.getUserConfigurationId());
                            } while(true);
                            createUserConfiguration(userConfiguration, actorId);
                        }
                    } else
                    {
                        createUserConfiguration(userConfiguration, actorId);
                    }
                } else
                if(!StringUtil.isGood(userConfiguration.getValue()) && userConfiguration.getUserConfigurationId() != null)
                    _pm.deleteObject("UserConfiguration_", userConfiguration.getUserConfigurationId());
            }
            catch(PersistenceException pe)
            {
                // A persistence failure on any item is rethrown as an Aurora exception, ending the
                // batch.
                PersistenceExceptionHandler.throwAuroraException(_token, pe);
            }
        }

    }

    /**
     * Builds the create map with blank profile, category and key omitted, while value, valuePart,
     * actor and modifiedBy are always put.
     */
    private UserConfiguration_ createUserConfiguration(UserConfiguration userConfiguration, ActorId actorId)
        throws Exception
    {
        HashMap hm = new HashMap();
        if(userConfiguration.getProfileId() != null && StringUtil.isGood(userConfiguration.getProfileId().toString()))
            hm.put("profileId", userConfiguration.getProfileId());
        if(StringUtil.isGood(userConfiguration.getCategory()))
            hm.put("category", userConfiguration.getCategory());
        if(StringUtil.isGood(userConfiguration.getKey()))
            hm.put("key", userConfiguration.getKey());
        hm.put("value", userConfiguration.getValue());
        hm.put("valuePart", userConfiguration.getValuePart());
        hm.put("actorId", actorId);
        hm.put("modifiedBy", ObjectIdMapper.getSDKActorId(_token.getActorId()));
        return (UserConfiguration_)_pm.createObject("UserConfiguration_", hm);
    }

    /**
     * Returns the actor's configurations, narrowed by profile, category and key only when those
     * options are non-blank; the actor id option must be non-null because toString is called on
     * it.
     */
    public List<UserConfiguration> getUserConfigurations(UserConfigurationOptions userConfigurationOption)
        throws Exception
    {
        List<UserConfiguration> userConfigurations = new ArrayList<UserConfiguration>();
        Criteria c = new Criteria();
        c.addCondition("actorId", "=", userConfigurationOption.getActorId().toString());
        if(userConfigurationOption.getProfileId() != null && StringUtil.isGood(userConfigurationOption.getProfileId().toString()))
            c.addCondition("profileId", "=", userConfigurationOption.getProfileId().toString());
        if(StringUtil.isGood(userConfigurationOption.getCategory()))
            c.addCondition("category", "=", (new StringBuilder("'")).append(userConfigurationOption.getCategory().replace("'", "''")).append("'").toString());
        if(StringUtil.isGood(userConfigurationOption.getKey()))
            c.addCondition("key", "=", (new StringBuilder("'")).append(userConfigurationOption.getKey().replace("'", "''")).append("'").toString());
        c.setOrderBy("category");
        c.setOrderBy("key");
        List userConfigurationResultSet = _pm.query("UserConfiguration_", c);
        for(Iterator iterator = userConfigurationResultSet.iterator(); iterator.hasNext();)
        {
            UserConfiguration_ userConfigurationResult = (UserConfiguration_)iterator.next();
            // Each stored row is converted to an SDK UserConfiguration by AdminServiceHelper in
            // query order.
            userConfigurations.add(AdminServiceHelper.getUserConfiguration(userConfigurationResult));
        }

        return userConfigurations;
    }

    /**
     * Strips the prefix only when the path starts with it, so the prefix followed by "/Locale"
     * returns "/Locale" and any other path is returned unchanged.
     */
    private String formatPreferencesPath(String path)
    {
        if(path.startsWith("/OpenPages/User Preferences"))
            path = path.substring("/OpenPages/User Preferences".length(), path.length());
        return path;
    }

    /**
     * Converts the SDK actor id to its VO form and fetches the actor through SecurityHelper; the
     * returned actor is discarded, so the call is made only for its side effects.
     */
    private void validateActor(ActorId actorId)
        throws Exception
    {
        SecurityHelper secHelper = new SecurityHelper(_token, 1);
        secHelper.getActor(ObjectIdMapper.getVOActorId(actorId), new ActorOptions());
    }

    private AuroraAccessToken _token;
    private PersistenceManager _pm = new PersistenceManager(1);
}
