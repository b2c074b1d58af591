package com.prilaro.sdk.repository;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.helper.CloneHelper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.search.ContentTypeCriteria;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <strong>Class Description:</strong>
 * <p>
 * Options for a hierarchical resource search. It supports using multiple
 * <code>ContentTypeCriteria</code> objects
 * </p><p>
 * @see ContentTypeCriteria
 * @see AbstractResourceListOptions
 */
public class HierFindResourceOptions extends AbstractResourceListOptions {
    /**
     * Criteria are kept in two structures that must stay in step. _criteriaList holds them in
     * insertion order. _criteriaIndex maps each content type id to that criteria's position in the
     * list. At most one criteria exists per content type id.
     */
    private static final long serialVersionUID = 7382089163277419351L;

    private List<ContentTypeCriteria> _criteriaList = new ArrayList<ContentTypeCriteria>();

    private Map<ContentTypeId, Integer> _criteriaIndex = new HashMap<ContentTypeId, Integer>();

    private ContentTypeId _returnType;

    private ContentTypeId _scopeType;

    private SetId setId;

    private int _level = 999999999;

    private boolean _isLevelExplicit = true;

    private boolean _honorPrimaryAssociation = false;
    
    private ResourceId[] _scopeResourceIds;
    
    private boolean _isTopDown = true;
    
    private String _logicExpression = null;
    
    private boolean _indirectAssociation = false;

    /**
     * Default constructor.
     */
    public HierFindResourceOptions() {
        setId = new SetId(1);
    }

    /**
     * Gets the ContentTypeCriteria list.
     *
     * @return ContentTypeCriteria list.
     * @see com.prilaro.sdk.search.ContentTypeCriteria
     */
    public List<ContentTypeCriteria> getCriteriaList() {
        // This returns the live list. Criteria added to it directly are not recorded in
        // _criteriaIndex, so getCriteria and the duplicate check will not see them. Use
        // addCriteria or setCriteria instead.
        return _criteriaList;
    }

    /**
     * Gets the ContentTypeCriteria for a given Content Type id.
     * @param contentTypeId The corresponding Content Type Id.
     * @return The Content Type Criteria for a specified Content Type Id or null if it does not exist.
     */
    public ContentTypeCriteria getCriteria(ContentTypeId contentTypeId) {
    	// Returns null when no criteria was added for this content type id.
    	if(_criteriaIndex.containsKey(contentTypeId)) {
    		 int index = _criteriaIndex.get(contentTypeId);    		
    		 return _criteriaList.get(index);
    	}
    	return null;
    }

    /**
     * Adds a ContentTypeCriteria to the existing list.
     * @param criteria A content type criteria to add.
     * @see #setCriteria(ContentTypeCriteria)
     */
    public void addCriteria(ContentTypeCriteria criteria) {
        // A null criteria is ignored silently and nothing changes.
        if(criteria == null) return;

    	// A second criteria for the same content type id is rejected with error -127, which
    	// carries that id. The list and index stay unchanged.
    	if(_criteriaIndex.containsKey(criteria.getContentTypeId())) {
    		throw new InvalidArgumentException(
                    InvalidArgumentException.INVALID_ATTRIBUTE, 
                    new ArgumentList(criteria.getContentTypeId()));
    	}
    	
        _criteriaList.add(criteria);
        // The index is recorded after the add, so size()-1 is the new element's position. For
        // example, the third criteria gets index 2.
        _criteriaIndex.put(criteria.getContentTypeId(), _criteriaList.size()-1);
        // The first criteria added becomes the return type unless one was already set. Later
        // additions never change it.
        if(_returnType == null && _criteriaList.size() == 1) {
            _returnType = criteria.getContentTypeId();
        }
    }
    
    /**
     * Sets a Content Type Criteria object for a given Content Type id.
     * If the criteria do not exists it gets added to the existing criteria collection.
     * @param criteria The Content Type Criteria to set.
     * @see #addCriteria(ContentTypeCriteria)
     */
	public void setCriteria(ContentTypeCriteria criteria) {
		if(criteria == null) return;
		
		// An existing entry is replaced at the same position. The positions of all other entries,
		// and so the index, stay valid.
		Integer index = _criteriaIndex.get(criteria.getContentTypeId());
		if(index != null && index > -1) {
			_criteriaList.set(index, criteria);
		} else {
			_criteriaList.add(criteria);
			_criteriaIndex.put(criteria.getContentTypeId(), _criteriaList.size()-1);
		}
        // The return type is defaulted only when this criteria is the sole entry and none is set
        // yet.
        if(_returnType == null && _criteriaList.size() == 1) {
            _returnType = criteria.getContentTypeId();
        }		
	}

    /**
     * Return type is the content type of resource to retrieve. It is the ContentTypeId of one of the ContentTypeCriteria in the
     * criteriaList. If not set, the first ContentTypeCriteria's ContentTypeId will be used as returnType.
     * @return The returnType.
     */
    public ContentTypeId getReturnType() {
        return _returnType;
    }

    /**
     * 	ReturnType is the content type of resource to retrieve. It is the ContentTypeId of one of the ContentTypeCriteria in the
     * criteriaList.
     * @param contentTypeId The ContentTypeId to set.
     */
    public void setReturnType(ContentTypeId contentTypeId) {
        _returnType = contentTypeId;
    }

    /**
     * Get the scope type for the hier find call.
     *
     * @return the scope type for the hier find call.
     * @see #setScopeType
     */
    public ContentTypeId getScopeType() {
        return _scopeType;
    }

    /**
     * Set the scope type for the hier find call. This type can be a parent type or a child type.
     *
     * @param contentTypeId the id of a parent or child content type.
     * @see #getScopeType
     */
    public void setScopeType(ContentTypeId contentTypeId) {
        this._scopeType = contentTypeId;
    }

    /**
     * Gets the set id representing the root resource set to be used as a starting point for the search. Defaulted to 1 by constructor.
     * @return The set id representing the root resource set to be used as a starting point for the search.
     */
    public SetId getSetId() {
        return setId;
    }
    
    /**
     * Sets the set id representing the root resource set to be used as a starting point for the search.
     * @param setId The set id to set.
     */
    public void setSetId(SetId setId) {
        this.setId = setId;
    }
    
    /**
     * Gets a hierarchy level to stop the search at. Defaulted to 999999999.
     * @return The level.
     */
    public int getLevel() {
        return _level;
    }

    /**
     * Sets a hierarchy level to stop the search at. Defaulted to 999999999.
     * @param level The level to set. 
     */
    public void setLevel(int level) {
        this._level = level;
    }
    
    /**
     * Gets a flag indicating wheter a hierarchy level was explictly set.
     * @return The flag indicating wheter an hierarchy level was explictly set.
     */
    public boolean getIsLevelExplicit() {
        return _isLevelExplicit;
    }

    /**
     * Sets a flag indicating wheter a hierarchy level was explictly set.
     * @param isLevelExplicit The flag indicating wheter an hierarchy level was explictly set.
     */
    public void setIsLevelExplicit(boolean isLevelExplicit) {
        this._isLevelExplicit = isLevelExplicit;
    }
    
    /**
     * Gets a flag indicating whether the primary association option is honored during a search.
     * @return The flag indicating whether the primary association option is honored during a search.
     */
    public boolean getHonorPrimaryAssociation(){
        return _honorPrimaryAssociation;
    }
    
    /**
     * Sets a flag indicating whether the primary association option is honored during a search.
     * @param honorPrimaryAssociation The flag indicating whether the primary association option is honored during a search.
     */
    public void setHonorPrimaryAssociation(boolean honorPrimaryAssociation){
        _honorPrimaryAssociation = honorPrimaryAssociation;
    }

    /**
     * Sets the roots of the scope to search within.
     * @param scopeResourceIds The roots of the scope to search within.
     */
    public void setScopeResourceIds(ResourceId... scopeResourceIds) {
        // The given array itself is stored. Calling with no arguments stores an empty array, and
        // getScopeResourceId then returns null.
        this._scopeResourceIds = scopeResourceIds;
    }
        
    /**
     * Sets the root of the scope to search within.
     * @param scopeResourceId The root of the scope to search within.
     */
    public void setScopeResourceId(ResourceId scopeResourceId) {
    	if(scopeResourceId != null) {
            this._scopeResourceIds = new ResourceId[] {scopeResourceId};
    	} else {
            this._scopeResourceIds = null;
    	}
    }

    /**
     * Gets the first resource id for which to search within.
     * @return The first resource id for which to search within, or null if none is set.
     */
    public ResourceId getScopeResourceId() {
        // A null array and an empty array both give null.
        if(this._scopeResourceIds != null && 
           this._scopeResourceIds.length > 0) {
            return this._scopeResourceIds[0];
        }
        return null;
    }

    /**
     * Gets the ResourceIds for which to search within.
     * @return The ResourceIds for which to search within.
     */
    public ResourceId[] getScopeResourceIds() {
        return _scopeResourceIds;
    }

    /**
     * Flag indicating if search should go from the scope down (TRUE)
     * or up (FALSE). Defaulted to true.
     * @param isTopDown The flag indicating if search should go from the scope down.
     */
    public void setIsTopDown(boolean isTopDown) {
        this._isTopDown = isTopDown;
    }

    /**
     * Flag indicating if search should go from the scope down (TRUE)
     * or up (FALSE).
     * @return The flag indicating if search should go from the scope down.
     */    
    public boolean getIsTopDown() {
        return this._isTopDown;
    }

    /**
     * Return whether indirect Associations are used during the search
     * @return True if indirect associations are used otherwise false
     */
    public boolean isIndirectAssociation() {
    	return _indirectAssociation;
    }
    
    /**
     * Include indirect associations during the search
     * @param isIndirectAssociation True if indirect associations should be included, otherwise false
     */
    public void setIndirectAssociation(boolean isIndirectAssociation) {
    	this._indirectAssociation = isIndirectAssociation;    	
    }
    
    /**
     * Sets the logic Expression. Defaulted to null.
     * @param expression the Logic Expression to set
     */
    public void setExpression(String expression) {
        this._logicExpression = expression;
    }
    
    /**
     * Gets the logic Expression.
     * @return The Logic Expression.
     */    
    public String getExpression() {
        return this._logicExpression;
    }

	public Object clone() {		
        // Each criteria is cloned and added through addCriteria, which also fills the clone's
        // index with matching positions.
        HierFindResourceOptions options = (HierFindResourceOptions) super.clone();

        for (ContentTypeCriteria ctc : _criteriaList) {
            ContentTypeCriteria ctcCloned = (ContentTypeCriteria)ctc.clone();
            options.addCriteria(ctcCloned);
        }

    	try {
    		 options._scopeType = (ContentTypeId) CloneHelper.cloneObject(_scopeType);
    		 options._level = _level;
    		 options._isLevelExplicit = _isLevelExplicit;
    		 options._honorPrimaryAssociation = _honorPrimaryAssociation;
    		 options._isTopDown = _isTopDown;
    		 // This runs after the addCriteria loop, so the original return type overwrites any
    		 // default that addCriteria set from the first criteria.
    		 options._returnType = (ContentTypeId) CloneHelper.cloneObject(_returnType);
    		 options._logicExpression = _logicExpression;
    		 options.setId = (SetId) CloneHelper.cloneObject(setId);
    		
    		// Each id is cloned into a new array, so the clone shares neither the array nor its
    		// elements with this object.
    		if (_scopeResourceIds != null) {
    			List<ResourceId> resourceIds = new ArrayList<ResourceId>();
				for (ResourceId rId: _scopeResourceIds) {
    				resourceIds.add((ResourceId) CloneHelper.cloneObject(rId));
    			}
    			options._scopeResourceIds = resourceIds.toArray(new ResourceId[resourceIds.size()]);
    		}
    		
    		options._indirectAssociation = _indirectAssociation;
    		
    	} catch (CloneNotSupportedException ex) {}
    	    	
        return options;
	}

	public String toString() {
        // Beyond the superclass text, only the indirect flag and each criteria are listed.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("Indirect Associations: ").append(_indirectAssociation).append("\n");
        for (ContentTypeCriteria contentTypeCriteria : _criteriaList) {
            sb.append(contentTypeCriteria.toString()).append("\n");
        }
		return sb.toString();
	}

	/**
	 * _returnType must be non-null here, or getId throws NullPointerException. Only the return
	 * type, expression, the two association flags and the criteria are written. Scope, level,
	 * direction and set id are not. Example: <returnType type="5" expression=""
	 * honorPrimaryAssociation="false"/> followed by each criteria's XML.
	 */
	protected String getXMLRepresentation() {
		StringBuilder xml = new StringBuilder();
		// The indirect attribute is written only when true. On load, a missing attribute parses as
		// false. A null expression is written as an empty string and reads back as "", not null.
		xml.append("<returnType")
		   .append(" type=\"").append(_returnType.getId()).append("\"")
		   .append(" expression=\"").append((_logicExpression == null) ? "" : escapeXml(_logicExpression)).append("\"")
		   .append(" honorPrimaryAssociation=\"").append(_honorPrimaryAssociation).append("\"")
		   .append(_indirectAssociation ? " indirect=\"true\"" : "")
		   .append("/>");

		for (ContentTypeCriteria c : _criteriaList) {
			xml.append(c.toXML());
		}
        return xml.toString();
	}

	/**
	 * Escapes a value for use inside a double-quoted XML attribute.
	 */
	private static String escapeXml(String value) {
		// & is replaced first, so the & in entities added by the later replacements is not escaped
		// again. Example: a<"b"&c becomes a&lt;&quot;b&quot;&amp;c.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public void loadFromXML(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Documents with a DOCTYPE declaration are refused. The parse error surfaces as a
			// RuntimeException.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setIgnoringComments(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));

			Element root = document.getDocumentElement();
			
			// This takes the first returnType element anywhere under the root. If none exists, the
			// cast value is null and the next line throws, which is wrapped below.
			Element returnTypeNode = (Element) root.getElementsByTagName("returnType").item(0);
			// The type attribute must parse as a long.
			_returnType = new ContentTypeId(Long.parseLong(returnTypeNode.getAttribute("type")));
			_logicExpression = returnTypeNode.getAttribute("expression");
			_indirectAssociation = Boolean.parseBoolean(returnTypeNode.getAttribute("indirect"));
			_honorPrimaryAssociation = Boolean.parseBoolean(returnTypeNode.getAttribute("honorPrimaryAssociation"));

			// Loaded criteria replace the existing ones rather than merge with them. The return
			// type is already set above, so addCriteria will not default it.
			_criteriaList.clear();
			_criteriaIndex.clear();
			
			NodeList ctaList = root.getElementsByTagName("contentTypeCriteria");
			for (int i = 0; i < ctaList.getLength(); i++) {
				Node node = ctaList.item(i);
				// addCriteria rejects repeated content type ids, so a document that repeats one
				// fails with a RuntimeException.
				addCriteria(ContentTypeCriteria.parseXML(node));
			}
		} catch (Exception e) {
			// Every parse or conversion failure is rethrown unchecked with the cause attached.
			throw new RuntimeException(e);
		}						
	}
}
