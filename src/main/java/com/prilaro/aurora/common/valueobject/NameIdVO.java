/*
 * Pairs a name with a Long id, with equality and hashing both based on those two values.
 */
package com.prilaro.aurora.common.valueobject;

/** VO for passing back a name and an Aurora ID.
*/
public class NameIdVO extends AbstractValueObject {
    public NameIdVO() {
        // Starts with an empty name and an id of zero rather than nulls.
        this("", new Long (0L));
    }

    public NameIdVO(String name, Long id) {
        setName(name);
        setId(id);
    }
    
    public Long getId()                   { return this.id;      }
    public void setId(Long id)            { this.id = id;        }

    public String getName()           { return this.name;      }
    public void setName(String name)  { this.name = name;      }

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("Name: [").append(this.getName()).append("]\n");
        sb.append("Id: [").append(this.getId()).append("]\n");

        return sb.toString();
    }

    public boolean equals(Object o) {
        NameIdVO self = this;
        // The cast assumes a NameIdVO argument, and a null name or id on this object throws
        // NullPointerException.
        NameIdVO other = (NameIdVO)o;

        if (!self.getName().equals(other.getName())) return false;
        if (!self.getId().equals(other.getId())) return false;

        return true;
    }

    public int hashCode() {
        // The hash follows the name and id, which equals compares.
        return toString().hashCode();
    }

    /**
     * These initializers run before any constructor body, so the values set through setName and
     * setId are not overwritten by these nulls.
     */
    private String name = null;
    private Long id = null;
}
