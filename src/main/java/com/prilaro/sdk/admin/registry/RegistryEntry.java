package com.prilaro.sdk.admin.registry;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.common.OperationNotSupportedException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.NodeChangeListener;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

/**
 * Represents a single entry in the registry.
 * Registry entries are referenced by 'path' using the
 * path separator '/'.  Each entry has an associated
 * 'description' and/or 'value' and also optionally encapsulates
 * any number of child entries.  Standard get/set operations
 * for simple data types and binary data are also available.
 */
public class RegistryEntry extends Preferences implements Serializable
{

    private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2005, 2010.";

    /**
     * Changing this value makes previously serialized entries unreadable.
     */
    private static final long serialVersionUID = 1402725757464410614L;
    
    /** Path separator */
    public static final String SEPARATOR = "/"; //$NON-NLS-1$
    /**
     * Upper bound for leaf values, checked both in the public constructor and in put.
     */
    protected static final int MAX_VALUE_LENGTH = 4000;
    /**
     * The constant for registry entry id of ROOT. 
     */
    public static final int ROOT_REGISTRY_ENTRY_ID = 0;
    /**
     * Name and key checks pass this as the character limit and MAXIMUM_KEY_BYTE as the byte limit;
     * the error arguments report 252.
     */
    private final int MAXIMUM_KEY_LENGTH = 252;
    private final int MAXIMUM_KEY_BYTE = 252;
    /**
     * Null for entries built with the public constructor; only the package constructor assigns it.
     */
    private RegistryEntryId registryEntryId;

    /**
     * parent 
     */
    protected RegistryEntry parentEntry;
    /**
     * path 
     */
    protected String path;
    /**
     * name 
     */
    protected String name;
    /**
     * description 
     */
    protected String description;
    /**
     * value 
     */
    protected String value;
    /**
     * child entries 
     */
    protected Map<LeafKey, RegistryEntry> childEntries = new HashMap<LeafKey, RegistryEntry> ();
    /**
     * is hidden 
     */
    protected boolean isHidden = false;
    /**
     * is encrypted 
     */
    protected boolean isEncrypted = false;
    /**
     * is protected 
     */
    protected boolean isProtected = false;
    /**
     * Set by the package constructor and overwritten for each child by nodesAsPathValues.
     */
    private RegistryEntryId parentRegistryEntryId;

    /**
     * Constructor for RegistryEntry.
     */
    @SuppressWarnings("unused")
    private RegistryEntry()
    {
        // Used by clone, which fills in the fields itself and so bypasses the null and length
        // checks of the public constructor.
        super();
    }

    /**
     * Standard constructor for RegistryEntry
     * @param registryEntryId the registry entry id
     * @param parentEntry parent entry
     * @param path path
     * @param name name
     * @param description description
     * @param value value
     * @param childEntries child entries
     * @param isHidden is hidden
     * @param isEncrypted is encrypted
     * @param isProtected is protected
     * @param parentRegistryEntryId of parent entry
     */
    RegistryEntry(
        RegistryEntryId registryEntryId,
        RegistryEntry parentEntry,
        String path,
        String name,
        String description,
        String value,
        Map childEntries,
        boolean isHidden,
        boolean isEncrypted,
        boolean isProtected,
        RegistryEntryId parentRegistryEntryId)
    {
        // The public constructor's null and length checks run first, so an invalid path, name or
        // value fails before any cloning.
        this(path, name, description, value);
        if (parentEntry != null)
        {
            // The parent is held as a clone whose child map is then emptied, so this entry does
            // not share the caller's parent object and the copy carries no siblings.
            this.parentEntry = (RegistryEntry) parentEntry.clone();
            this.parentEntry.childEntries.clear();
        }
        this.registryEntryId = registryEntryId;
        this.isHidden = isHidden;
        this.isEncrypted = isEncrypted;
        this.isProtected = isProtected;
        // childEntries must not be null. Children are re-keyed by their own name and value; the
        // incoming map's keys are ignored.
        Iterator it = childEntries.values().iterator();
        while (it.hasNext())
        {
            RegistryEntry re = (RegistryEntry) it.next();
            LeafKey lk = new LeafKey(re.name(), re.getValue(null));
            this.childEntries.put(lk, re);
        }        
        this.parentRegistryEntryId = parentRegistryEntryId;
    }

    /**
     * Creates a new entity with the specified parameters.
     * 
     * @param path  The path of this instance, cannot be <code>null</code>
     * @param name  The name of this instance, cannot be <code>null</code>
     * @param description The description of this instance (optional)
     * @param value The leaf value for this instance (optional)
     * @throws NullArgumentException if 'path' or 'name' is null.
     * @throws InvalidArgumentException if 'name' or 'value' exceeds its maximum length.
     */
    public RegistryEntry(
        String path,
        String name,
        String description,
        String value)
    {
        // -119 marks a null path and -118 a null name; node and put use the same codes.
        if (path == null)
        {
            throw new NullArgumentException(-119);
        }
        if (name == null)
        {
            throw new NullArgumentException(-118);
        }
        // An empty name passes, since the lower bound is 0.
        if (!ValidationUtil.isValidLength(
            name, 0, MAXIMUM_KEY_LENGTH, MAXIMUM_KEY_BYTE))
        {
            ArgumentList args = new ArgumentList(
                new Object[] {"key", new Integer(MAXIMUM_KEY_LENGTH)});
            throw new InvalidArgumentException(
                -117, args);
        }
        // A null value is allowed and means the entry has no leaf value.
        if (value != null && !ValidationUtil.isValidLength(value, MAX_VALUE_LENGTH)) 
        {
            // The arguments are the value's character length, its encoded length and the limit, in
            // that order.
            ArgumentList content = new ArgumentList(
                new Object[]{
                    new Integer(value.length()),
                    new Integer(ValidationUtil.getEncodedStringLength(value)),
                    new Integer(MAX_VALUE_LENGTH)
                });
            throw new InvalidArgumentException(-222, content);
        }
        this.path = path;
        this.name = name;
        this.description = description;
        this.value = value;
    }

    /**
     * Get the unique ID for the registry entry.
     * The user should never attempt to modify this ID -- it should only
     * be used to identify the data entry.
     * @return a <code>RegistryEntryId</code>
     */
    public RegistryEntryId getRegistryEntryId()
    {
        return registryEntryId;
    }

    /**
     * Get the summary object representing this registry entry.
     * <blockquote>
     * <p>It does not include
     * any child entries.  To access child entries, navigate through
     * the object model using the <code>node()</code> method.</p>
     * </blockquote>
     * @return a <code>RegistryEntrySummary</code> instance
     */
    public RegistryEntrySummary getSummary()
    {
        // Child entries are not included; callers reach them through node or nodes.
        RegistryEntrySummary res =
            new RegistryEntrySummary(
                registryEntryId,
                path,
                name,
                description,
                value,
                new Boolean(isHidden),
                new Boolean(isEncrypted),
                new Boolean(isProtected));
        return res;
    }
    
    /**
     * Clear method is not supported.
     *
     * @throws BackingStoreException
     */
    public void clear() throws BackingStoreException
    {
        // Every backing-store and listener operation of Preferences throws
        // OperationNotSupportedException here; remove throws UnsupportedOperationException
        // instead.
        throw new OperationNotSupportedException();
    }
    
    /**
     * Flush method is not supported.
     *
     * @throws BackingStoreException
     */
    public void flush() throws BackingStoreException
    {
        throw new OperationNotSupportedException();
    }
    
    /**
     * RemoveNode method is not supported.
     * @throws BackingStoreException
     */
    public void removeNode() throws BackingStoreException
    {
        throw new OperationNotSupportedException();
    }

    /**
     * Sync method is not supported.
     * @throws BackingStoreException
     */
    public void sync() throws BackingStoreException
    {
        throw new OperationNotSupportedException();
    }

    /**
     * Unsupported operation.
     * @return boolean
     */
    public boolean isUserNode()
    {
        throw new OperationNotSupportedException();
    }
    
    /**
     * Unsupported operation.
     * @param os output stream
     * @throws IOException The io exception
     * @throws BackingStoreException The backingStore exception
     */
    public void exportNode(OutputStream os)
        throws IOException, BackingStoreException
    {
        throw new OperationNotSupportedException();
    }
    
    /**
     * Unsupported operation.
     * @param os output stream
     * @throws IOException The io exception
     * @throws BackingStoreException The backingStore exception
     */
    public void exportSubtree(OutputStream os)
        throws IOException, BackingStoreException
    {
        throw new OperationNotSupportedException();
    }

    /**
     * Get the full path of this registry entry.
     * @return a <code>java.lang.String</code>
     */
    public String absolutePath()
    {
        return path;
    }

    /**
     * Get the 'simple' name of the registry entry.  This corresponds
     * to the last element of the path for simplicity.
     * For example, the full path name:
     * <p>
     * <blockquote><pre>
     * /some/parent/child
     * </pre></blockquote>
     * </p>
     * 'child' would be returned as the name for the entry identified by this path.
     * @return a <code>java.lang.String</code>
     */
    public String name()
    {
        return name;
    }

    /**
     * Get the description of this registry entry.
     * This may or may not return a non-null value depending on whether
     * the entry was created with a description.
     * @return a <code>java.lang.String</code>
     */
    public String getDescription()
    {
        return description;
    }
    
    /**
     * Set the description for the Entry.
     * @param description the String description
     */
    void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Get the simple names of all children of this entry.
     * @return an Array of <code>String</code> instances
     * @throws BackingStoreException
     */
    public String[] childrenNames() throws BackingStoreException
    {
        // Names come out in LeafKey order: children without a value first, then those with one,
        // each group by name. Children a="1", b (no value), c="2" give [b, a, c].
        Map m = getSortedChildren();
        String[] names = new String[m.size()];
        int i = 0;
        Iterator it = m.keySet().iterator();
        while (it.hasNext())
        {
            LeafKey lk = (LeafKey)it.next();
            names[i] = lk.name;
            i++;
        }
        
        return names;
    }
    
    /**
     * Get the set of key names available in this node.
     * @return an Array of <code>String</code> instances
     * @throws BackingStoreException
     */
    public String[] keys() throws BackingStoreException
    {
        String[] keySet = childrenNames();
        ArrayList al = new ArrayList();
        for (int i = 0; i < keySet.length; i++)
        {
            // Only children with a non-null value count as keys; value-less children are nodes
            // only.
            if (get(keySet[i], null) != null)
            {
                al.add(keySet[i]);
            }
        }
        return (String[]) al.toArray(new String[al.size()]);
    }

    /**
     * Get the parent Preferences node of this node.
     * @return a <code>java.util.prefs.Preferences</code>
     */
    public Preferences parent()
    {
        // Null for entries without a parent; otherwise the copy made at construction.
        return parentEntry;
    }

    /**
     * Get the descendant <code>RegistryEntry</code> identified by the
     * provided path, relative to this node.  A leading separator is
     * ignored.  If no such node exists, null is returned.
     * This node is returned if the path is the separator and this
     * node's name is the separator as well.
     * @param pathName the path
     * @return a <code>java.util.prefs.Preferences</code>
     * @throws NullArgumentException if the path of this instance is null
     */
    public Preferences node(String pathName)
    {
        if (path == null)
        {
            throw new NullArgumentException(-119);
        }
        // Only an entry whose own name is "/" answers "/" with itself; elsewhere "/" reduces to
        // the empty name and looks up a child named "".
        if (pathName.equals(SEPARATOR) &&
            pathName.equals(name))
        {
            return this;
        }

        String keyPath = new String(pathName);
        if (keyPath.startsWith(SEPARATOR))
        {
            keyPath = keyPath.substring(1);
        }

        // Walks one segment per call: "a/b/c" looks up child "a" and then calls node("/b/c") on
        // it, whose leading separator is stripped again. Returns null as soon as a segment is
        // missing.
        int npos = keyPath.indexOf(SEPARATOR);
        if (npos < 0)
        {
            // getKey builds a key with a null value; the lookup still finds a child with any value
            // because LeafKey equality and hashing depend on the name only.
            return childEntries.get(getKey(keyPath));
        } else
        {
            String keyName = keyPath.substring(0, npos);
            Preferences node = childEntries.get(getKey(keyName));
            if (node != null)
            {
                return node.node(keyPath.substring(npos));
            }
            return node;
        }
    }

    /**
     * Get all of the direct child nodes for this entry.  An empty list
     * will be returned if there are no child nodes.
     * 
     * @return a <code>java.util.List</code> instance if node(s) under this node exists
     */
    public List nodes()
    {
        ArrayList al = new ArrayList();
        // A new list in childrenNames order; changing it does not change this entry.
        al.addAll(getSortedChildren().values());
        return al;
    }

    /**
     * Determine if a specific relative path identifies a valid
     * node in relation to this node.
     * @param pathName the path
     * @return <code>boolean</code> value indicating whether or not the node exists
     * 
     * @throws BackingStoreException
     */
    public boolean nodeExists(String pathName) throws BackingStoreException
    {
        if (node(pathName) != null)
            return true;
        return false;
    }

    /**
     * Get the current value associated with this entry.
     * If there is no current value, the provided default
     * value will be returned
     * @param def The default value
     * @return a <code>java.lang.String</code>
     */
    public String getValue(String def)
    {
        // def is returned only when no value is set; an empty string value is returned as is.
        if (value == null)
        {
            return def;
        }
        return value;
    }

    /**
     * Set the string (leaf) value of this node.
     * @param value the value of the entry
     */
    void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Determine if this entry is flagged as 'hidden'.
     * @return true if is hidden
     */
    public boolean getIsHidden()
    {
        return isHidden;
    }

    /**
     * Determine if this entry is flagged as 'encrypted'.
     * @return true if is encrypted
     */
    public boolean getIsEncrypted()
    {
        return isEncrypted;
    }

    /**
     * Determine if the entry is flagged as 'protected'.
     * @return true if is protected
     */
    public boolean getIsProtected()
    {
        return isProtected;
    }

    /**
     * Get the full path of this entry.
     * @return the path
     */
    public String getPath()
    {
        return path;
    }

    /**
     * Get the ID of the parent of this entry.
     * @return a <code>RegistryEntryId</code> instance
     */
    public RegistryEntryId getParentRegistryEntryId()
    {
        return parentRegistryEntryId;
    }

    /**
     * @return Returns the childEntries.
     */
    public Collection<RegistryEntry> getChildEntries()
    {
        // This is the child map's own values view, not a copy.
        return childEntries.values();
    }

    /**
     * Get the String value for a given key associated with this node.
     * @param key a key name
     * @param def default value to be returned if a value for the specified key 
     * 		  is not available
     * @return a <code>java.lang.String</code>
     */
    public String get(String key, String def)
    {
        // The key may be a relative path; the value of the descendant it names is returned.
        RegistryEntry rn = (RegistryEntry) node(key);
        if (rn != null)
        {
            return rn.getValue(def);
        }
        return def;
    }

    /**
     * Put the String value for a given key.
     * The key must not be the empty string.
     * Value string may be null.
     * @param key the key
     * @param value the value
     */
    public void put(String key, String value)
    {
        // The key doubles as the description, and new entries get no id and all flags false.
        put(null, key, key, value, false, false, false);
    }

    /**
     * Put the String value for a given key.
     * Value string may be null.
     * @param registryEntryId The registry entry id
     * @param key The key
     * @param description The description
     * @param value The value
     * @param isHidden flag for whether this is hidden
     * @param isEncrypted flag indicating whether this is encrypted
     * @param isProtected flag indicating whether this is protected
     */
    void put(
        RegistryEntryId registryEntryId,
        String key,
        String description,
        String value,
        boolean isHidden,
        boolean isEncrypted,
        boolean isProtected)
    {
        if (key == null)
        {
            throw new NullArgumentException(-118);
        }
        // The key is checked as a whole, separators included, against the name limits.
        if (!ValidationUtil.isValidLength(
            key, 0, MAXIMUM_KEY_LENGTH, MAXIMUM_KEY_BYTE))
        {
            ArgumentList args = new ArgumentList(
                new Object[] {"key", new Integer(MAXIMUM_KEY_LENGTH)});
            throw new InvalidArgumentException(
                -117, args);
        }
        if ((value != null) & !ValidationUtil.isValidLength(value, MAX_VALUE_LENGTH))
        {
            ArgumentList content = new ArgumentList(
                new Object[]{
                    new Integer(value.length()),
                    new Integer(ValidationUtil.getEncodedStringLength(value)),
                    new Integer(MAX_VALUE_LENGTH)
                });
            throw new InvalidArgumentException(-222, content);
        }

        // An existing child keeps its id, description and flags; only its value changes.
        RegistryEntry rn = (RegistryEntry) node(key);
        if (rn != null)
        {
            rn.setValue(value);
        } else
        {
            // The root "/" contributes nothing to the child path, giving "/key"; "/a" with key "b"
            // gives "/a/b". The new child records this entry's id as its parent id.
            rn = new RegistryEntry(
                registryEntryId,
                this,
                    new StringBuilder(path.equals(SEPARATOR) ? "" : path).
                                    append(SEPARATOR).
                                    append(key).toString(),
                key,
                description, 
                value,
                new TreeMap(),
                isHidden,
                isEncrypted,
                isProtected,
                this.registryEntryId);
            // Only a newly created child is added; an existing entry stays under its current key.
            childEntries.put(new LeafKey(key, value), rn);
        }
    }

    /**
     * Remove operation is not supported.
     */
    public void remove(String key)
    {
        //We do not provide this functionality, so...
        throw new UnsupportedOperationException("remove operation not implemented");
    }

    /**
     * Get the double value associated with the given key.
     * @param key The key for the double value 
     * @param def The default value
     * @return a <code>double</code> value
     */
    public double getDouble(String key, double def)
    {
        String v = get(key, null);
        if (v == null)
        {
            return def;
        }
        try
        {
            // Missing and unparsable values both fall back to def; the other numeric getters
            // behave the same way.
            return Double.parseDouble(v);
        } catch (NumberFormatException nfe)
        {
            return def;
        }
    }

    /** {@inheritDoc} */
    public void putDouble(String key, double value)
    {
        put(key, Double.toString(value));
    }

    /** {@inheritDoc} */
    public float getFloat(String key, float def)
    {
        String v = get(key, null);
        if (v == null)
        {
            return def;
        }
        try
        {
            return Float.parseFloat(v);
        } catch (NumberFormatException nfe)
        {
            return def;
        }
    }

    /** {@inheritDoc} */
    public void putFloat(String key, float value)
    {
        put(key, Float.toString(value));
    }

    /** {@inheritDoc} */
    public int getInt(String key, int def)
    {
        String v = get(key, null);
        if (v == null)
        {
            return def;
        }
        try
        {
            return Integer.parseInt(v);
        } catch (NumberFormatException nfe)
        {
            return def;
        }
    }

    /** {@inheritDoc} */
    public void putInt(String key, int value)
    {
        put(key, Integer.toString(value));
    }

    /** {@inheritDoc} */
    public long getLong(String key, long def)
    {
        String v = get(key, null);
        if (v == null)
        {
            return def;
        }
        try
        {
            return Long.parseLong(v);
        } catch (NumberFormatException nfe)
        {
            return def;
        }
    }

    /** {@inheritDoc} */
    public void putLong(String key, long value)
    {
        put(key, Long.toString(value));
    }

    /** {@inheritDoc} */
    public boolean getBoolean(String key, boolean def)
    {
        // A missing key maps to "" and then to def. Other text is true only if it reads "true"
        // ignoring case, so "yes" gives false rather than def.
        String v = new String(get(key, ""));
        if (StringUtil.isEmpty(v)) {
            return def;
        }
        return Boolean.valueOf(v.toLowerCase()).booleanValue();
    }

    /** {@inheritDoc} */
    public void putBoolean(String key, boolean value)
    {
        put(key, Boolean.toString(value));
    }

    /** {@inheritDoc} */
    public byte[] getByteArray(String key, byte[] def)
    {
        String v = get(key, null);
        if (v == null)
        {
            return def;
        }
        try
        {
            // Returns the UTF-8 bytes of the stored string, matching putByteArray; the platform
            // default applies only if UTF-8 is unavailable.
            return v.getBytes("UTF-8"); //$NON-NLS-1$
        } catch (UnsupportedEncodingException use)
        {
            return v.getBytes();
        }
    }

    /** {@inheritDoc} */
    public void putByteArray(String key, byte[] value)
    {
        try
        {
            // The bytes are stored as UTF-8 text, so byte sequences that are not valid UTF-8 come
            // back changed.
            put(key, new String(value, "UTF-8")); //$NON-NLS-1$
        } catch (UnsupportedEncodingException use)
        {
            put(key, new String(value));
        }
    }

    /**
     * Get this node and all of its descendants, keyed by their full path.
     * The map is sorted by path.
     * @return a <code>java.util.Map</code> instance
     */
    public Map nodesAsPathValues()
    {
        return nodesAsPathValues(null);
    }

    /**
     * When given a map, it also collects every visited entry by its id.
     */
    Map<String, RegistryEntry> nodesAsPathValues(Map<RegistryEntryId, RegistryEntry> rtnRegEntryByIdMap)
    {
        Map<String, RegistryEntry> map = new TreeMap<String, RegistryEntry>();
        if (rtnRegEntryByIdMap != null)
            rtnRegEntryByIdMap.put(getRegistryEntryId(), this);
        // The TreeMap sorts by path, so a parent's path precedes those of its descendants.
        map.put(path, this);
        if (childEntries == null || childEntries.size() == 0)
        {
            return map;
        }
        Iterator it = childEntries.keySet().iterator();
        while (it.hasNext())
        {
            LeafKey entryKey = (LeafKey)it.next();
            RegistryEntry child = childEntries.get(entryKey);
            // Side effect: each descendant's parentRegistryEntryId is reset to its parent's id
            // during the walk.
            child.parentRegistryEntryId = registryEntryId;
            Map<String, RegistryEntry> cmap = child.nodesAsPathValues(rtnRegEntryByIdMap);
            // If two entries share a path, the one merged last wins.
            map.putAll(cmap);
        }
        
        return map;
    }

    /**
     * Unsupported operation.
     * @param ncl The NodeChangeListener
     */
    public void addNodeChangeListener(NodeChangeListener ncl)
    {
        throw new OperationNotSupportedException();
    }

    /**
     * Unsupported operation.
     * @param ncl The NodeChangeListener
     */
    public void removeNodeChangeListener(NodeChangeListener ncl)
    {
        throw new OperationNotSupportedException();
    }

    /**
     * Unsupported operation.
     * @param pcl contains the PreferenceChangeListener
     */
    public void addPreferenceChangeListener(
        PreferenceChangeListener pcl)
    {
        throw new OperationNotSupportedException();
    }

    /**
     * Unsupported operation.
     * @param pcl contains the PreferenceChangeListener
     */
    public void removePreferenceChangeListener(
        PreferenceChangeListener pcl)
    {
        throw new OperationNotSupportedException();
    }

    /**
     * Get a short text naming this node by its path.
     * @return a <code>java.lang.String</code> instance
     */
    public String toString()
    {
        return "Node: " + path;
    }

    /**
     * Copies the name, path and value of this instance, and clones
     * its parent and child entries.
     * 
     * @return A copy of this instance.
     */
    public Object clone()
    {
        // The copy keeps the name, path, value and the recursively cloned parent and children; the
        // description, ids and the hidden, encrypted and protected flags stay at their defaults.
        RegistryEntry cloned = new RegistryEntry();
        cloned.name = new String(name);
        if (parentEntry != null)
        {
            cloned.parentEntry = (RegistryEntry)parentEntry.clone();
        }
        if (path != null)
        {
            cloned.path = new String(path);
        }
        if (value != null)
        {
            cloned.value = new String(value);
        }
        // The copy's children are held in a HashMap, as for entries built by the constructors.
        cloned.childEntries = new HashMap<LeafKey, RegistryEntry>();
        Iterator it = childEntries.values().iterator();
        while (it.hasNext())
        {
            RegistryEntry rn = (RegistryEntry)it.next();
            cloned.childEntries.put(new LeafKey(rn.name(), rn.getValue(null)), 
                (RegistryEntry)rn.clone());
        }
        
        return cloned;
    }

    /**
     * Copies into a TreeMap so callers get LeafKey order without reordering the child map itself.
     */
    private Map getSortedChildren()
    {
        Map m = new TreeMap();
        m.putAll(childEntries);
        return m;
    }

    void addChildEntry(RegistryEntry childEntry)
    {
        // Keyed by name, so an existing child with the same name is replaced.
        childEntries.put(new LeafKey(childEntry.name, childEntry.value), childEntry);
    }
    
    void removeChildEntry(RegistryEntry childEntityToRemove)
    {
        // Matches by name; the value placed in the key does not affect a HashMap lookup.
        childEntries.remove(new LeafKey(childEntityToRemove.name, childEntityToRemove.value));
    }
    
    /**
     * Key for the child map. Equality and hashing use the name only, while ordering also looks at
     * whether a value is present.
     */
    private class LeafKey implements Serializable, Comparable
    {
        private String name;
        private String value;
                
        public LeafKey(String name, String value)
        {
            this.name = name;
            this.value = value; //leafs are not necessary have a value;            
        }
        
        /** {@inheritDoc} */
        public int compareTo(Object o)
        {
            // A null argument sorts after every key.
            if (o == null)
            {
                return -1;
            }
            LeafKey other = (LeafKey)o;
            
            int x = this.name.compareTo(other.name);
            
            // Keys without a value sort before keys with one; within either group only the name
            // decides, and the value's text is never compared.
            if ((this.value == null) && (other.value == null))
            {
                return x;
            }
            else
            {
                if ((this.value == null) && (other.value != null))
                {
                    return -1;
                }
                else 
                {
                    if ((this.value != null) && (other.value == null))
                    {
                        return 1;
                    }
                    else //both leafs has values
                    {
                        return x;
                    }
                }
            }
        }
        
        /** {@inheritDoc} */
        public int hashCode()
        {
            // Only the name is hashed, so keys with the same name collide whatever their values.
            int hash = 23;
            hash = HashCodeUtil.hash(hash, this.name);
            return hash;
        }
        
        /** {@inheritDoc} */
        public boolean equals(Object o)
        {
            if (o == null)
            {
                return false;
            }
            // Two keys are equal when their names are equal; the value plays no part.
            if (o instanceof LeafKey && this.name.equals(((LeafKey) o).name))
            {
                return true;
            }
            return false;
        }
    }
    
    private LeafKey getKey(String name)
    {
        //leafkeys are built from compositions of name+value, and since
        //we are looking for a child entry by its name, then we just get
        //instead a new leafkey with value null.
        return new LeafKey(name, null);
    }
}
