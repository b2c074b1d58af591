package com.prilaro.sdk.admin.registry;

import com.prilaro.aurora.util.DateUtil;
import com.prilaro.aurora.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class Registry {
    private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2005, 2010."; //$NON-NLS-1$

    /**
     * Get a registry value by its full key path. The returned
     * <code>Preferences</code> object will be a <code>RegistryEntry</code> in
     * the Aurora implementation, but that fact is not guaranteed to remain the
     * same in the future.
     * 
     * @param keyPath
     *            The entry's full path. Non-existent entries
     *            return null. For example, "/platform/logging/* "
     * @return The Preferences object for the registry entry at the specified
     *         path or null if there is no entry at that path. A configured
     *         default value is not used.
     */
    public static final Preferences getEntry(String keyPath) {
        return RegistryCache.getEntry(keyPath);
    }

    /**
     * Get a list of the child entries for the registry entry with the given
     * path.
     * 
     * @param parentPath
     *            The parent entry's full path. For example,
     *            "/platform/logging/".
     * @return List of the children entries. null if anything goes wrong or the
     *         parent path is invalid.
     */
    public static List<RegistryEntry> getChildEntries(String parentPath) {
        // An unknown parent path returns null here, not an empty list.
        RegistryEntry entry = (RegistryEntry) RegistryCache.getEntry(parentPath);
        if (entry == null) {
            return null;
        }
        List<RegistryEntry> children = null;

        try {
            // The list is created inside the try so that a BackingStoreException yields null
            // instead of a partly filled list.
            children = new ArrayList<RegistryEntry>();
            String childList[] = entry.childrenNames();
            for (int i = 0; i < childList.length; i++) {
                String name = childList[i];
                String childPath;
                // Joining this way lets "/platform/logging/" and "/platform/logging" both give
                // "/platform/logging/debug" for child "debug".
                if (parentPath.endsWith("/")) {
                    childPath = parentPath + name;
                } else {
                    childPath = parentPath + "/" + name;
                }
                // The child is looked up in the cache by the built path. A child not cached under
                // that path adds a null element.
                RegistryEntry childEntry = (RegistryEntry) getEntry(childPath);
                children.add(childEntry);
            }
        } catch (BackingStoreException e) {
            e.printStackTrace();
            if (children != null) {
                children.clear();
                children = null;
            }
        }
        return children;
    }

    /**
     * Checks to see if a registry entry exists with the specified key path.
     * 
     * @param keyPath
     *            Registry entry's full key path
     * @return true if a registry entry exists with the specified key path;
     *         otherwise, false
     */
    public static boolean exists(String keyPath) {
        // True only for a path present in the cache; a configured default does not count.
        if (getEntry(keyPath) != null)
            return true;

        return false;
    }

    /**
     * Get a registry entry's value that is specified by path. Note that the key
     * is always the last element of the path.
     * 
     * @param keyPath
     *            The entry's full path. Non-existent entries return the
     *            default value. For example, "/platform/logging/currentLogFile".
     * @param def
     *            A default value.
     * @return The specified entry's value or the default value.
     */
    public static final String getStringValue(String keyPath, String def) {
        // The value comes back trimmed. The default is returned when the entry or its value is
        // missing.
        return RegistryCache.getEntryValue(keyPath, def);
    }

    /**
     * Get the boolean value from the given registry value. The value is looked
     * up using the same techniques as getStringValue. Note that the key is always
     * the last element.
     * 
     * @param keyPath
     *            The entry's full path: For example,
     *            "/platform/logging/debug".
     * @return The boolean value of the entry at the specified path. If the
     *         registry value is null or we get an exception we return the
     *         defautl boolean.
     */
    public static final boolean getBooleanValue(String keyPath, boolean def) {
        // The default goes in as its string form, so a missing entry converts back to def.
        return StringUtil.stringToBoolean(getStringValue(keyPath, Boolean.toString(def)), def);
    }

    /**
     * Get the integer value from a String registry value. Note that the key is
     * always the last element.
     * 
     * @param keyPath
     *            The entry's full path. For example, "/
     *            platform/logging/maxKeptLogFiles".
     * @return The integer value of the entry at the specified path. The default
     *         value is returned if the conversion fails or the entry doesn't exist.
     */
    public static final int getIntValue(String keyPath, int def) {
        try {
            // The value is already trimmed, so " 12 " parses to 12. Input such as "12.5" or
            // "3000000000", which exceeds the int range, throws NumberFormatException and returns
            // def.
            String regValue = getStringValue(keyPath, Integer.toString(def));
            return Integer.parseInt(regValue);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Get the long value from a String registry value. Note that the key is
     * always the last element.
     * 
     * @param keyPath
     *            The entry's full path. For example, "/
     *            platform/logging/maxKeptLogFiles".
     * @return The long value of the entry at the specified path. If a number
     *         format exception is thrown during the conversion then the
     *         default value will be returned.
     */
    public static final long getLongValue(String keyPath, long def) {
        try {
            // Same rule as getIntValue. For example, "9223372036854775808" overflows long and
            // returns def.
            return Long.parseLong(getStringValue(keyPath, Long.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Get the double value from a String registry value. Note that the key is
     * always the last element.
     * 
     * @param keyPath
     *            The entry's full path. For example, "/
     *            platform/logging/maxKeptLogFiles".
     * @return The double value of the entry at the specified path. If a number
     *         format exception is thrown during the conversion then the
     *         default value will be returned.
     */
    public static final double getDoubleValue(String keyPath, double def) {
        try {
            // Double.parseDouble also accepts forms like "1e3" and "NaN", so these do not fall
            // back to def.
            return Double.parseDouble(getStringValue(keyPath, Double.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Get the date that is stored in a registry as a string.
     * 
     * @param keyPath
     *            The full path of the date registry entry.
     * @param format
     *            The format the date is stored in.
     * @param def
     *            A default date to return. If NULL it will use null string
     * @return The date that was stored in a string at the given location
     *          or NULL if there is no value.
     * @see java.text.SimpleDateFormat
     */
    public static final Date getDateValue(String keyPath, String format, Date def) {
        // With no default date, defDt stays null, so a missing entry makes this method return
        // null.
        String defDt=null;
        if (def !=null)
            defDt = DateUtil.dateToString(def, format);
            
        String val = getStringValue(keyPath, defDt);
        // The value is null only when the entry or its value is missing and def was null.
        if (val == null) {
            return null;
        }
        // The stored string must use the same format as the default, because the default goes
        // through that format too.
        return DateUtil.getDate(val, format);
    }

}
