package com.prilaro.sdk.admin.user;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.security.ActorId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helper class to manage user preferences when user context is used.
 * UserPreferences should be loaded once per user session so we can reuse it.
 */
public class UserPreferences implements Serializable {
    private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2007, 2009.";

    /** Explicitly define the serialVersionUID to protect from changing implementation */
    static final long serialVersionUID = 4520742219981587028L;

    private ActorId actorId;
    /**
     * Keyed by preference path. load() may swap in the map returned by the server, so this starts
     * as a fallback for actors with no stored preferences.
     */
    private Map entries = new HashMap();
    UserPreferencesOptions options;
    private OpenpagesSession opSession;

    /**
     * This method initializes this object and loads the preferences
     * of the given actor.
     * @param opSession Context session
     * @param actorId Actor Id
     */
    public void init(OpenpagesSession opSession, ActorId actorId) {
        this.opSession = opSession;
        this.actorId = actorId;
        // Must run after actorId is assigned, because getOptions reads this.actorId, and before
        // load, which sends these options.
        this.options = getOptions();
        // Replaces entries, so anything put into the map before init is lost.
        this.load();
    }

    /**
     * Get the preferences stored by this context in a map.
     *
     * @return Map
     */
    public Map getEntries() {
        // Returns the live map, not a copy. Changes made through it affect later lookups in this
        // object.
        return entries;
    }

    /**
     * Updates the existing entry with values from the map.
     *
     * @param updatedEntries - New entry to overwrite existing entries
     */
    public void updateEntries(Map updatedEntries) {
        // Keys in updatedEntries overwrite existing ones, and keys not in it are kept. Nothing is
        // written back to the server.
        this.entries.putAll(updatedEntries);
    }

    /**
     * Update single Entry with given value.
     * entry should form in the form
     *  /applicationname/groupname/prefname
     *
     * @param path - Path/key to locate the preference
     * @param value to update the preference with
     */
    public void updateEntry(String path, String value) {
        entries.put(path, value);
    }

    // Load entries from admin server and store in a map
    private void load() {
        try {
             // The request names only this actor. The result maps ActorId to that actor's
             // preference map.
             Map userPreferencesMap = this.opSession.getAdminService().getUserPreferences(options);
             Iterator itr = userPreferencesMap.keySet().iterator();
             while (itr.hasNext()) {
                 ActorId aId = (ActorId)itr.next();
                 // Ids are compared by numeric value, so a different ActorId instance with the
                 // same id still matches. If no key matches, entries keeps its previous map.
                 if (this.actorId.getId() == aId.getId()) {
                     entries =(Map)userPreferencesMap.get(aId);
                 }
             }

        } catch (Exception ex) {
            // Any failure, including a null session, service or actorId, leaves an empty map. The
            // getters then fall back to registry values instead of throwing.
            entries = new HashMap();
            LoggerFactory.getLogger().error("Unable to get entries", ex);
        }
    }

    /**
     * Builds options that ask for the preferences of this single actor only.
     */
    private UserPreferencesOptions getOptions() {
        UserPreferencesOptions options = new UserPreferencesOptions();

        List actorIds = new ArrayList();
        actorIds.add(this.actorId);

        options.setActorIds(actorIds);

        return options;
    }

    /**
     * Get a string value for the given key from current context preferences.
     * If no usable value is stored there, the value is looked up in the
     * registry under the user preferences root, falling back to the
     * supplied defaultValue.
     *
     * @param key          the key whose value you want
     * @param defaultValue the default value to be used if no value is found
     * @return String -- The value of key,  or defaultValue if no value was found.
     */
    public String getStringValue(String key, String defaultValue) {
        // A non-String value stored under key, for example through updateEntries, throws
        // ClassCastException here.
        String value = (String) entries.get(key);

        // An absent key, or a value that StringUtil.isGood rejects, falls through to the registry
        // lookup.
        if (!StringUtil.isGood(value)) {
            // The registry path is the root plus the key: "/app/group/pref" becomes
            // "/OpenPages/User Preferences/app/group/pref". Keys therefore start with "/" and must
            // not be null here.
            key = "/OpenPages/User Preferences".concat(key);
            value = Registry.getStringValue(key, defaultValue);
        }
        return value;
    }

    /**
     * Get the string value for the given key from
     * the current context's preferences, or from the registry
     * if the preferences hold no usable value.
     *
     * @param key        the key whose value you want
     *
     * @return String -- the value of key
     */
    public final String getStringValue(String key) {
        // The registry lookup gets null as its default.
        return getStringValue(key, null);
    }

    /**
     * Gets the Boolean Value from current context preferences.
     *
     * @param key          preference key item
     * @param defaultValue value to return when item specified by key can't be found
     * @return boolean  - Appropriate preference value
     */
    public boolean getBooleanValue(String key, boolean defaultValue) {
        // The default is turned into "true" or "false" so it travels the same string path as a
        // stored value.
        return StringUtil.stringToBoolean(getStringValue(key, Boolean.toString(defaultValue)));
    }

    /**
     * Get a date value for the given key from
     * current context preferences, interpreted
     * using the given format.
     *
     * @param key          the key whose value you want
     * @param format       the format in which the date must be interpreted
     * @param defaultValue value to return when specified preference item can't be found
     * @return Date value of key, or defaultValue if no value was found
     */
    public Date getDateValue(String key, String format, Date defaultValue) {
        String defValueString = null;

        if (key != null) {
            // The default is formatted with the same format used for parsing below, so a fallback
            // round-trips through DateUtil.getDate.
            defValueString = DateUtil.dateToString(defaultValue, format);
        }

        String val = getStringValue(key, defValueString);

        // Reached when nothing is stored and no default string was built.
        if (val == null) {
            return null;
        }

        return DateUtil.getDate(val, format);
    }

    /**
     * Get integer value from the current context preferences.
     *
     * @param key          the preference key item
     * @param defaultValue value to return when specified preference item can't be found
     * @return int  - value as integer
     * @throws NumberFormatException if the value is not a valid integer
     */
    public int getIntValue(String key, int defaultValue) {
        // Only a missing value falls back to the default. Stored text that is not an integer, such
        // as "abc", throws NumberFormatException.
        return Integer.parseInt(getStringValue(key, Integer.toString(defaultValue)));
    }

    /**
     * Get double value from the current context preferences.
     *
     * @param key          the preference key item
     * @param defaultValue value to return when specified preference item can't be found
     * @return double value of key, or default value
     * @throws NumberFormatException if the value is not a valid double
     */
    public double getDoubleValue(String key, double defaultValue) {
        // As with getIntValue, unparsable stored text throws NumberFormatException instead of
        // returning the default.
        return Double.parseDouble(getStringValue(key, Double.toString(defaultValue)));
    }

    /**
     * Get long value from the current context preferences.
     *
     * @param key          the preference key item
     * @param defaultValue value to return when specified preference item can't be found
     * @return long value of key, or default value
     * @throws NumberFormatException if the value is not a valid long
     */
    public long getLongValue(String key, long defaultValue) {
        // As with getIntValue, unparsable stored text throws NumberFormatException instead of
        // returning the default.
        return Long.parseLong(getStringValue(key, Long.toString(defaultValue)));
    }

    /**
     * Get a date value for the given key from
     * current context preferences.
     *
     * @param key          the key whose value you want
     * @param defaultValue value to return when object at specified key
     *                     can't be found
     * @return Date object referenced by key, or defaultValue
     */
    public Date getDateValue(String key, Date defaultValue) {
        String defValueString = null;
        if (key != null) {
            // With no format given, DateUtil's own format is used both to write the default and to
            // parse the value.
            defValueString = DateUtil.dateToString(defaultValue);
        }
        String val = getStringValue(key, defValueString);

        if (val == null) {
            return null;
        }

        return DateUtil.getDate(val);
    }

}
