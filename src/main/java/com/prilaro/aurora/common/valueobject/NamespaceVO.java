/*
 * Holds a namespace's settings as a value object. The argument constructor stores all four fields,
 * and each setter reports the old and new value through propertyChanged under its constant before
 * it assigns the field. equals and hashCode are passed to the superclass, so this class adds no
 * field comparison of its own. toString appends each field after the superclass text.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.NamespaceId;

import java.util.Date;

/**
 * A namespace with its name, description, JAAS login module name and JAAS configuration. The
 * constants are property names passed to propertyChanged.
 */
public class NamespaceVO extends AbstractValueObject {
    public static final String NAME         = "name";
    public static final String JAAS_LOGIN_MODULE  = "jaasLoginModule";
    public static final String DESCRIPTION    = "description";
    public static final String JAAS_CONFIG = "jaasConfig";
    
    private String name;
    private String description;
    private String jaasLoginModule;
    private JAASConfigVO jaasConfig;

    public NamespaceVO() {
    }

    public NamespaceVO(
        NamespaceId namespaceId, 
        String name,
        String description,
        String jaasLoginModule,
        JAASConfigVO jaasConfig
    ) {
        // Both superclass dates are set to the moment of construction.
        super(namespaceId, new Date(), new Date());
        this.name = name;
        this.description = description;
        this.jaasLoginModule = jaasLoginModule;
        this.jaasConfig = jaasConfig;
    }
    
    public NamespaceId getNamespaceId() {
        // Reads the inherited objectId field and casts it to NamespaceId; an id of any other type
        // throws ClassCastException.
        return (NamespaceId) objectId;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        // The old value comes from the field before the assignment, so propertyChanged sees the
        // pair of old and new values. Null is accepted and stored without a check.
        propertyChanged(NAME, this.name, name);
        this.name  = name;
    }
    
    public String getJaasLoginModule() {
        return jaasLoginModule;
    }
    
    public void setJaasLoginModule(String jaasLoginModule) {
        propertyChanged(JAAS_LOGIN_MODULE, this.jaasLoginModule, jaasLoginModule);
        this.jaasLoginModule  = jaasLoginModule;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        propertyChanged(DESCRIPTION, this.description, description);
        this.description  = description;
    }
    
    public JAASConfigVO getJaasConfig() {
        return jaasConfig;
    }
    
    public void setJaasConfig(JAASConfigVO jaasConfig) {
        // The whole JAASConfigVO reference is replaced and reported; a change made inside the held
        // config object does not pass through this setter.
        propertyChanged(JAAS_CONFIG, this.jaasConfig, jaasConfig);
        this.jaasConfig  = jaasConfig;
    }
    
    public boolean equals(Object object) {
        // Equality and hashCode are left to the superclass.
        return super.equals(object);
    }
    
    public int hashCode() {
        return super.hashCode();
    }
    
    public String toString() {
        StringBuffer s = new StringBuffer(); 
        s.append(super.toString()); 
        // Null fields print as "NULL".
        s.append("\nName : " + (name != null ? name : "NULL")); 
        s.append("\nDescription : " + (description != null ? description : "NULL"));
        s.append("\nJaas Login Module : " + (jaasLoginModule != null ? jaasLoginModule : "NULL"));
        // The config is printed through its own toString, which is nested inside this text.
        s.append("\nJaas Config : " + (jaasConfig != null ? jaasConfig.toString() : "NULL"));
        return s.toString();
    }
}
