package com.prilaro.aurora.service.transformation;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.TransformerId;

import java.io.Serializable;

/**
 * Value object for one registry rule: the transformer's fields plus an optional template ID, built
 * by RegistryManager.getTransformer.
 */
public class TransformerDescriptor implements Serializable, Cloneable {
  static final String componentName = "Transformer Descriptor";
  static EventLogger logger = EventLogger.getInstance(TransformerDescriptor.class.getName(), componentName);

  private TransformerId transformerId;

  private String name;

  private String description;

  private String className;

  private BundleDefId bundleDefId;

  private ResourceId templateId;

  public TransformerDescriptor(TransformerId transformerId, String name, String description, String className,
    BundleDefId bundleDefId, ResourceId templateId) {
    super();
    this.transformerId = transformerId;
    this.name = name;
    this.description = description;
    this.className = className;
    this.bundleDefId = bundleDefId;
    this.templateId = templateId;
  }

  /**
   * Returns the transformer is associated with the rule
   * @return transformer's ID
   */
  public TransformerId getTransformerId() {
    return transformerId;
  }

  /**
   * Returns the transformer's name
   * @return name 
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the transformer's description
   * @return description 
   */
  public String getDescription() {
    return description;
  }

  /**
   * Returns the transformer's class name
   * @return class name 
   */
  public String getClassName() {
    return className;
  }

  /**
   * Returns the transformer's bundle definition ID
   * @return bundle definition id
   */
  public BundleDefId getBundleDefId() {
    return bundleDefId;
  }

  /**
   * Returns the transformer rule's template ID (null if it doesn't have a template)
   * @return templateId (can be null)
   */
  public ResourceId getTemplateId() {
    return templateId;
  }

  /**
   * Sets the transformer's ID
   * @param transformerId
   */
  public void setTransformerId(TransformerId transformerId) {
    this.transformerId = transformerId;
  }

  /**
   * Sets the transformer's name
   * @param name
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Sets the transformer's description
   * @param description
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Sets the transformer's class name
   * @param className
   */
  public void setClassName(String className) {
    this.className = className;
  }

  /**
   * Sets the bundle definition ID
   * @param bundleDefId
   */
  public void setBundleDefId(BundleDefId bundleDefId) {
    this.bundleDefId = bundleDefId;
  }

  /**
   * Sets the transformer rule's template ID (null if it doesn't have a template)
   * @param templateId (can be null)
   */
  public void setTemplateId(ResourceId templateId) {
    this.templateId = templateId;
  }

  /**
   * Returns true if the two objects have the same value
   * @param other The object to compare to. Must be another TransformerDescriptor object 
   * @return result. True if the objects have the same value
   */
  public boolean equals(Object other) {
    // A null argument is never equal; otherwise all six fields are compared by value.
    if (other == null) {
      return false;
    }
    
    TransformerDescriptor otherObj = (TransformerDescriptor)other;
    
    if (transformerId.equals(otherObj.transformerId)
    &&  name.equals(otherObj.name)
    &&  description.equals(otherObj.description)
    &&  className.equals(otherObj.className)
    &&  bundleDefId.equals(otherObj.bundleDefId)
    &&  (templateId == null ? otherObj.templateId == null : templateId.equals(otherObj.templateId))) {
      return true;
    }
    return false;
  }

  /**
   * Shallow copy, so the ID objects are shared with the original. Logs and returns null if cloning
   * fails.
   */
  public TransformerDescriptor cloneObject() {
    TransformerDescriptor result = null;
    try {
      result = (TransformerDescriptor) super.clone();
    }
    catch (CloneNotSupportedException e) {
      logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e );
    }
    return result;
  } 
 
  /**
   * Derived from toString, which renders the same six fields that equals compares.
   */
  public int hashCode() {
    return toString().hashCode();
  }
  
  /**
   * Each field goes on its own line behind a leading newline, so the output starts with a newline.
   * A null field prints as "NULL".
   */
  public String toString() {
    StringBuffer s = new StringBuffer();
    s.append("\nTransformer ID: " + (transformerId != null ? transformerId.toString() : "NULL"));
    s.append("\nName: " + (name != null ? name.toString() : "NULL"));
    s.append("\nDescription: " + (description != null ? description.toString() : "NULL"));
    s.append("\nClass Name: " + (className != null ? className.toString() : "NULL"));
    s.append("\nBundle Definition ID: " + (bundleDefId != null ? bundleDefId.toString() : "NULL"));
    s.append("\nTemplate ID: " + (templateId != null ? templateId.toString() : "NULL"));
    return s.toString();
  }
}
