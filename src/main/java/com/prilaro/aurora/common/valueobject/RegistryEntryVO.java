package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.RegistryEntryId;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 * The system registry summary value object
 * </p>
 * 
 */
public class RegistryEntryVO extends AbstractValueObject {
    /**
     * Key names for this entry's fields, in the same style as the property keys used by the other
     * value objects.
     */
    public static final String ENTRY_ID = "entryid";
    public static final String NAME = "name";
    public static final String VALUE = "value";
    public static final String PATH = "path";
    public static final String ATTRIBUTES = "attributes";

    private String name;
    private String value;
    private RegistryEntryId parentRegistryId;
    private String path;
    /**
     * Maps an attribute name to its child RegistryEntryVO. Every lookup below casts the stored
     * value to that type.
     */
    private Hashtable attributes = new Hashtable();
    private boolean retrieved;

    /**
     * These three tables hold pending changes made at this level only. They are keyed by the
     * child's path, not its name, and the get methods below also collect them from every child.
     */
    private Hashtable newAttributes = new Hashtable();
    private Hashtable updAttributes = new Hashtable();
    private Hashtable delAttributes = new Hashtable();

    /**
     * Creates a new instance of the RegistryEntryVO class
     * 
     */
    public RegistryEntryVO() {
    }

    /**
     * Creates a new instance of the RegistryEntryVO class
     * 
     * @param entryId
     *            The registry entry identifier
     * @param name
     *            The registry attribute name
     * @param parentRegistryId
     *            The registry parent entry identifer
     * @param path
     *            The registry attribute path
     * @param value
     *            The registry attribute value
     * @param attributes
     *            The registry entry attributes
     * @param retrieved
     *            Indicates if the entry is retrieved from the database
     */
    public RegistryEntryVO(RegistryEntryId entryId, String name, RegistryEntryId parentRegistryId,
            String path, String value, Hashtable attributes, boolean retrieved) {
        // Both dates are set to the moment of construction.
        super(entryId, new Date(), new Date());

        this.name = name;
        this.parentRegistryId = parentRegistryId;
        this.path = path;
        this.value = value;

        // A null table is replaced with an empty one so that enumeration never meets null. A
        // non-null table is kept as given and shared with the caller.
        if (attributes == null) {
            this.attributes = new Hashtable();
        } else {
            this.attributes = attributes;
        }

        this.retrieved = retrieved;
    }

    /**
     * Gets the registry entry identifier
     * 
     * @return The registry entry identifier
     */
    public RegistryEntryId getRegistryEntryId() {
        return (RegistryEntryId) this.objectId;
    }

    /**
     * Gets the registry attribute name
     * 
     * @return The registry attribute name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the registry entry parent identifier
     * 
     * @return The registry entry parent identifier
     */
    public RegistryEntryId getParentRegistryId() {
        return parentRegistryId;
    }

    /**
     * Gets the registry entry path
     * 
     * @return The registry entry path
     */
    public String getPath() {
        // A root entry has no parent, so its path is always derived from its name and the stored
        // path is ignored. For example, name "config" gives "/config".
        if (parentRegistryId == null) {
            return "/" + name;
        } else {
            return path;
        }
    }

    /**
     * Gets the registry entry value
     * 
     * @return The registry entry value
     */
    public String getValue() {
        return value;
    }

    /**
     * Gets the registry entry attributes
     * 
     * @return The registry entry attributes
     */
    public Hashtable getAttributes() {
        return attributes;
    }

    /**
     * Gets the registry attributes names
     * 
     * @return The registry attributes names
     */
    public ArrayList getAttributeNames() {
        ArrayList names = new ArrayList();
        Enumeration attributeKeys = this.attributes.keys();

        while (attributeKeys.hasMoreElements()) {
            names.add(attributeKeys.nextElement());
        }

        return names;
    }

    /**
     * Gets the registry attribute value by its name
     * 
     * @return The registry attribute value
     */
    public String getAttribute(String attrName) {
        // The name must be present. An absent name gives a null entry, and getValue then throws a
        // NullPointerException.
        RegistryEntryVO entry = (RegistryEntryVO) attributes.get(attrName);
        return entry.getValue();
    }

    /**
     * Gets the registry attribute in the form of a registry entry
     * 
     * @param attrName
     *            The registry attribute name
     * @return The registry entry
     */
    public RegistryEntryVO getEntry(String attrName) {
        return (RegistryEntryVO) attributes.get(attrName);
    }

    /**
     * Puts a value for a specified attribute
     * 
     * @param attrName
     *            The registry attribute name
     * @param attrValue
     *            The registry attribute value
     */
    public void putAttribute(String attrName, String attrValue) {
        // The new child has no id and is not marked retrieved, so putEntry records it as new or
        // updated. Its path is built from the stored path field; String.valueOf turns a null path
        // into "null". For example, "/a" and "b" give "/a/b".
        this.putEntry(new RegistryEntryVO(null, attrName, (RegistryEntryId) this.objectId, new StringBuilder(
                String.valueOf(path)).append("/").append(attrName).toString(), attrValue, new Hashtable(), false));
    }

    /**
     * Puts a registry sub-entry
     * 
     * @param re
     *            The registry entry
     */
    public void putEntry(RegistryEntryVO re) {
        // The entry is rebuilt under this parent with a recomputed path. Its attribute table is
        // shared, but its own pending-change tables start empty.
        RegistryEntryVO entry = new RegistryEntryVO(re.getRegistryEntryId(), re.getName(),
                (RegistryEntryId) this.objectId,
                new StringBuilder(String.valueOf(getPath())).append("/").append(re.getName()).toString(),
                re.getValue(), re.getAttributes(), re.retrieved);

        String attrName = entry.getName();
        // Only entries not retrieved from the database are tracked. A name already present counts
        // as an update, otherwise as new. A repeated put at the same path overwrites the earlier
        // pending record.
        if (!re.retrieved) {
            if (attributes.containsKey(attrName)) {
                updAttributes.put(entry.getPath(), entry);
            } else {
                newAttributes.put(entry.getPath(), entry);
            }
        }

        // Replaces any existing child with the same name.
        attributes.put(attrName, entry);
    }

    /**
     * Removes a registry entry
     * 
     * @param attrName
     *            The registry attribute name
     */
    public RegistryEntryVO remove(String attrName) {
        // An absent name returns null and records nothing. A removed child is no longer visited
        // when children are collected.
        RegistryEntryVO entry = (RegistryEntryVO) this.attributes.remove(attrName);
        if (entry != null && newAttributes.remove(entry.getPath()) == null) {
            delAttributes.put(entry.getPath(), entry);
        }

        return entry;
    }

    /**
     * Gets new registry entries
     * 
     * @return The new registry entries
     */
    public ArrayList getNew() {
        // This level's entries come first, then each child's entries, recursively. Order within a
        // level follows Hashtable enumeration, not insertion.
        ArrayList al = new ArrayList();

        Enumeration paths = newAttributes.keys();
        while (paths.hasMoreElements()) {
            String attrPath = (String) paths.nextElement();
            RegistryEntryVO entry = (RegistryEntryVO) newAttributes.get(attrPath);
            al.add(entry);
        }

        Enumeration names = attributes.keys();
        while (names.hasMoreElements()) {
            String attrName = (String) names.nextElement();

            RegistryEntryVO entry = (RegistryEntryVO) attributes.get(attrName);
            ArrayList cal = entry.getNew();
            for (int i = 0; i < cal.size(); i++) {
                al.add(cal.get(i));
            }
        }

        return al;
    }

    /**
     * Gets updated registry entries
     * 
     * @return The updated registry entries
     */
    public ArrayList getUpdated() {
        // Collected the same way as getNew: this level first, then each child recursively.
        ArrayList al = new ArrayList();
        Enumeration paths = updAttributes.keys();
        while (paths.hasMoreElements()) {
            String attrPath = (String) paths.nextElement();
            RegistryEntryVO entry = (RegistryEntryVO) updAttributes.get(attrPath);
            al.add(entry);
        }

        Enumeration names = attributes.keys();
        int k = 0;
        while (names.hasMoreElements()) {
            String attrName = (String) names.nextElement();

            RegistryEntryVO entry = (RegistryEntryVO) attributes.get(attrName);

            ArrayList cal = entry.getUpdated();

            for (int i = 0; i < cal.size(); i++) {
                al.add(cal.get(i));
            }
        }

        return al;
    }

    /**
     * Gets deleted registry entries
     * 
     * @return The deleted registry entries
     */
    public ArrayList getRemoved() {
        // Collected the same way as getNew. Deletions in a child that was itself removed are not
        // reached.
        ArrayList al = new ArrayList();
        Enumeration paths = delAttributes.keys();

        while (paths.hasMoreElements()) {
            String attrPath = (String) paths.nextElement();
            RegistryEntryVO entry = (RegistryEntryVO) delAttributes.get(attrPath);
            al.add(entry);
        }

        Enumeration names = attributes.keys();
        while (names.hasMoreElements()) {
            String attrName = (String) names.nextElement();

            RegistryEntryVO entry = (RegistryEntryVO) attributes.get(attrName);

            ArrayList cal = entry.getRemoved();

            for (int i = 0; i < cal.size(); i++) {
                al.add(cal.get(i));
            }
        }

        return al;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * 
     * @param object
     *            the reference object with which to compare.
     * @return <code>true</code> if this object is the same as the obj
     *         argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object object) {
        // Equality is left to AbstractValueObject.
        return super.equals(object);
    }

    @Override
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("Name : " + ((name != null) ? name : "NULL"));
        s.append("\nPath : " + ((path != null) ? path : "NULL"));
        s.append("\nValue : " + ((value != null) ? value : "NULL"));

        s.append("\nAttributes: ");
        Enumeration names = attributes.keys();

        while (names.hasMoreElements()) {
            String attrName = (String) names.nextElement();

            RegistryEntryVO entry = (RegistryEntryVO) attributes.get(attrName);
            // Only direct children are listed, by value. Deeper levels are not printed.
            s.append("\n" + attrName + " = " + entry.getValue());
        }

        return s.toString();
    }

    public RegistryEntryVO cloneObject() {
        RegistryEntryVO result = null;
        // Only cloneHelper is applied. None of this class's tables are copied here.
        result = (RegistryEntryVO) super.cloneHelper();
        return result;
    }
}
