package com.prilaro.sdk.security;

import com.prilaro.aurora.common.valueobject.NamespaceVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.util.Date;

/**
 * SDK view of a namespace that keeps its own fields and a NamespaceVO side by side. Each setter
 * writes both, so the two stay in step only through the setters.
 */
public class Namespace extends AbstractObject {

	
	/**
	 * Query parameter for a Namespace name (startsWith)
	 */
	final public static String NAME = "name";
	
	/**
	 * Query parameter for a Namespace JAAS Login Module name (startsWith)
	 */
	final public static String JAAS_LOGIN_MODULE = "jaasLoginModule";

	/**
	 * Query parameter for a Namespace description (startsWith)
	 */	
	final public static String DESCRIPTION = "description";
	
	/**
	 * Query parameter for a Namespace jaas config
	 */
	final public static String JAAS_CONFIG = "jaasConfig";

	private String name;
	private String description;
	private String jaasLoginModule;
	private JAASConfig jaasConfig;		 
	/**
	 * This is replaced by the given value object when the object is built from a NamespaceVO.
	 * Otherwise it is a fresh empty one that only the setters fill.
	 */
	protected NamespaceVO namespaceVO = new NamespaceVO();

    /**
     * Constructor with no arguments
     */
	public Namespace() {
		super();
	}

	
	/**
	 * Constructor that sets the inner value object
	 * @param namespaceVO
	 */
	Namespace(NamespaceVO namespaceVO) {
		// The VO id is mapped to an SDK NamespaceId, each VO field is copied into the SDK fields,
		// and the VO's JAAS config is wrapped in a new JAASConfig.
		this(ObjectIdMapper.getSDKNamespaceId(namespaceVO.getNamespaceId()), namespaceVO.getModifyDate(), namespaceVO.getRetrieveDate(),
				 namespaceVO.getName(), namespaceVO.getDescription(),
				 namespaceVO.getJaasLoginModule(), new JAASConfig(namespaceVO.getJaasConfig()));
		// This must follow this(...). The delegated constructor runs the field initializer, so
		// this assignment replaces that empty VO with the one passed in.
		this.namespaceVO = namespaceVO;
	}
		
    /**
     * Constructor
     * <p>
     * An object created this way is never intended to be persisted, but rather to pass to a
     * Namespace save operation to create the Namespace in the system.
     * 
     * @param name the Namespace name
     * @param description the description
     * @param jaasLoginModule the JAAS login module
     * @param jaasConfig the Jaas Configuration
     */
	public Namespace(String name, String description, 
					 String jaasLoginModule, JAASConfig jaasConfig) {
		super();
		
		this.name = name;
		this.description = description;
		this.jaasLoginModule = jaasLoginModule;
		this.jaasConfig = jaasConfig;
	}

	/**
	 * Package-private constructor specifying Namespace object with initial values.
	 * <p>
	 * @param Id    the Namespace Id
	 * @param lastModifyDate  the last modification date for this object
	 * @param retrieveDate the retrieve date for this object
	 * @param name the Namespace name
	 * @param description the description
	 * @param jaasLoginModule the JAAS login module
	 * @param jaasConfig the Jaas Configuration
	 */
	Namespace(NamespaceId Id, Date lastModifyDate, Date retrieveDate, 
	           String name, String description, String jaasLoginModule, 
			   JAASConfig jaasConfig) {
		// getNamespaceId later casts this id back, so it must be a NamespaceId.
		super(Id, lastModifyDate, retrieveDate);
		
		this.name = name;
		this.description = description;
		this.jaasLoginModule = jaasLoginModule;
		this.jaasConfig = jaasConfig;
	}	

	/** 
	 * Returns the Id of this Namespace.
	 * <p>
	 * @return the Id (NamespaceId) of this Namespace.
	 */
	public NamespaceId getNamespaceId() {
		// Relies on objectId holding a NamespaceId, as the package constructor passes.
		return (NamespaceId)this.objectId;
	}
	
	/**
	 * Returns the name of this Namespace.
	 * <p>
	 * @return the name of this Namespace.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Sets the name of this Namespace.
	 * <p>
	 * @param name the name of this Namespace.
	 */
	public void setName(String name) {
		this.namespaceVO.setName(name);
		// Runs before the field is reassigned, so propertyChanged receives the old name alongside
		// the new one.
		propertyChanged(NAME, this.name, name);
		this.name = name;
	}
	
	/**
	 * Returns the jaasLoginModule of this Namespace.
	 * <p>
	 * @return the jaasLoginModule of this Namespace.
	 */
	public String getJaasLoginModule() {
		return this.jaasLoginModule;
	}
	
	/**
	 * Sets the jaasLoginModule of this Namespace.
	 * <p>
	 * @param jaasLoginModule of this Namespace.
	 */
	public void setJaasLoginModule(String jaasLoginModule) {
		this.namespaceVO.setJaasLoginModule(jaasLoginModule);
		propertyChanged(JAAS_LOGIN_MODULE, this.jaasLoginModule, 
                         jaasLoginModule);
		this.jaasLoginModule = jaasLoginModule;
	}
	
	/**
	 * Returns the description of this Namespace.
	 * <p>
	 * @return the description of this Namespace.
	 */
	public String getDescription() {
		return this.description;
	}
	
	/**
	 * Sets the description of this Namespace.
	 * <p>
	 * @param description of this Namespace.
	 */
	public void setDescription(String description) {
		this.namespaceVO.setDescription(description);
		propertyChanged(DESCRIPTION, this.description, description);
		this.description = description;
	}
	
	/**
	 * Returns the JAAS Config
	 * <p>
	 * @return the JAAS configuration of this Namespace
	 */
	public JAASConfig getJaasConfig() {
		return this.jaasConfig;
	}

	/** 
	 * Sets the jaas config
	 * <p>
	 * @param jaasConfig the jaas config
	 */
	public void setJaasConfig(JAASConfig jaasConfig) {
		// A null argument throws here, before propertyChanged or the field change.
		this.namespaceVO.setJaasConfig(jaasConfig.getJAASConfigVO());
		propertyChanged(JAAS_CONFIG, this.jaasConfig, jaasConfig);
		this.jaasConfig = jaasConfig;
	}
	
	/**
	 * Returns the value object associated with this object
	 * @return NamespaceVO
	 */
	NamespaceVO getNamespaceVO() {
		return this.namespaceVO;
	}
	
	/**
	 * Returns true if this object is the same as the object argument.
	 * @param object the object to be compared with this one
	 * @return true if this object is the same as the object argument.
	 */
    @Override
    public boolean equals(Object object) {
    	// Equality is whatever AbstractObject defines; no Namespace field takes part.
    	return super.equals(object);
    }

	/**
	 * Returns a string representation of this Namespace object. 
	 */
	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();		
		s.append(super.toString());
        // Null fields print as the word NULL.
        s.append("\nName : " + ((name != null) ? name : "NULL"));
        s.append("\nDescription : " + ((description != null) ? description : "NULL"));
        s.append("\nJaas Login Module : " + ((jaasLoginModule != null) ? jaasLoginModule : "NULL"));
        s.append("\nJaas Config : " + ((jaasConfig != null) ? jaasConfig.toString() : "NULL"));
		return s.toString();
	}

}
