package com.prilaro.sdk.search;

import com.prilaro.aurora.util.DateUtil;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Criteria use to represent or build a query which returns a list of content type.
 */
public class ContentTypeCriteria implements Serializable {

    /**
     * Changing this makes previously serialized instances unreadable.
     */
    static final long serialVersionUID = -974467428578992378L;

    public static final String MAIN_XML_TAG = "contentTypeCriteria";

    private ContentTypeId _contentTypeId;

    private List<ContentTypeId> _parentAssociations = new ArrayList<ContentTypeId>();

    private List<Condition> _conditions = new ArrayList<Condition>();

    /**
     * 1 means AND. toXML writes any other value as "OR", and parseAndOr reads anything but "AND"
     * back as 2.
     */
    private int _andOr = 1;

    private boolean _recurseContentType = true;

    private static final Pattern LIST_ITEM = Pattern.compile("\\G((?:[^,|]|,,|\\|\\|)*),([^,|]+)(?:,([^,|]+))?(?:\\||$)");
    
    /**
     * <p> Builds and initializes a ContentTypeCriteria object with a ContentTypeId.
     * <p> The ContentTypeId sets the content type for the object in which the search is conducted
     * 
     * @param contentTypeId This is the parameter for ContentType.
     * 
     * @see com.prilaro.sdk.metadata.ContentTypeId
     */
    public ContentTypeCriteria(ContentTypeId contentTypeId) {
        _contentTypeId = contentTypeId;
    }

    /**
     * Returns the identifier for the content type that is being searched on. 
     * @return ContentTypeId
     */
    public ContentTypeId getContentTypeId() {
        return _contentTypeId;
    }

    /**
     * Returns the conditions attached to the content type.
     * 
     * @return List - List of Conditions 
     * @see com.prilaro.sdk.search.Condition
     */
    public List<Condition> getConditions() {
        return _conditions;
    }

    /**
     * Indicates which boolean operator is to be applied to the various Criteria conditions.
     * This parameter can be <i>SearchConstants.AND</i> or <i>SearchConstants.OR</i>
     * @return int  
     */
    public int getAndOr() {
        return _andOr;
    }

    /**
     * Used only when the content type is a submodule type and adds a Parent Association condition for that content type.
     * 
     * @param parentId parentId This is the ContentTypeId
     */
    public void addParentAssociation(ContentTypeId parentId) {
        _parentAssociations.add(parentId);
    }

    /**
     * Used only when the content type is a submodule type and sets a Parent Association condition for that content type.
     * 
     * @param parentIds
     */
    public void setParentAssociations(List<ContentTypeId> parentIds) {
        _parentAssociations = parentIds;
    }

    /**
     * Returns the parent association condition for that content type 
     * @return List - List of ContentTypeIds.
     */
    public List<ContentTypeId> getParentAssociations() {
        return _parentAssociations;
    }

    /**
     * Adds the specified condition( com.prilaro.sdk.search.Condition object) 
     * to the Query.
     * @param condition
     * 
     * @see com.prilaro.sdk.search.Condition
     */
    public void addCondition(Condition condition) {
        _conditions.add(condition);
    }

    /**
     * Sets a list of conditions in com.prilaro.sdk.search.Condition object.
     * @param conditions
     * 
     * @see com.prilaro.sdk.search.Condition
     */
    public void setConditions(List<Condition> conditions) {
        _conditions = conditions;
    }

    /**
     *  Indicates which boolean operator (for first-level attributes) is to be applied to the various Criteria conditions. 
     *  This parameter can be <i>SearchConstants.AND</i>
     *  
     * @param andOr This indicates which boolean operator (for first-level attributes) 
     *  is to be applied to the various Criteria conditions. 
     */
    public void setAndOr(int andOr) {
        _andOr = andOr;
    }
    
    /**
     * Sets the recusrse content type value
     * 
     * @param recurse boolean value 
     */
    public void setRecurseContentType(boolean recurse) {
        _recurseContentType = recurse;
    }

    /**
     * Returns the recurse content type value.
     * @return boolean - true if the object type is recursed content else false
     */
    public boolean getRecurseContentType() {
        return _recurseContentType;
    }

    /**
     * Copies the contents of the ContentTypeCriteria to another ContentTypeCriteria.
     */
    public Object clone() {
        // Copies the id, each parent association and each condition through cloneObject rather
        // than sharing them. _contentTypeId must not be null.
        ContentTypeCriteria criteria = new ContentTypeCriteria((ContentTypeId)_contentTypeId.cloneObject());
        criteria._andOr = _andOr;
        criteria._recurseContentType = _recurseContentType;

        for (ContentTypeId parentAssociation : _parentAssociations) {
            criteria._parentAssociations.add((ContentTypeId)parentAssociation.cloneObject());            
        }
        
        for (Condition condition : _conditions) {
            criteria.addCondition(condition.cloneObject());
        }

        return criteria;
    }

    /**
     * Returns string version of ContentTypeCriteria object.
     */
    public String toString() {
        // Parent associations and the recurse flag are left out.
        StringBuilder sb = new StringBuilder().append("ContentTypeId : ").append(_contentTypeId).append("\n").append(
                "AndOr : ").append(_andOr).append("\n");

        for (Condition condition : _conditions) {
            sb.append("Condition: ").append(condition.toString()).append("\n");
        }
        
        return sb.toString();
    }
    
    /**
     * Converts ContentTypeCriteria object to XML.
     */
    public String toXML() {
        // The content type must be known to MetadataCache, because its name is written alongside
        // the id.
        ContentType ct = MetadataCache.getContentType(_contentTypeId);

        StringBuilder sb = new StringBuilder("");
        sb.append("<" + MAIN_XML_TAG + " ") // start of contentTypeCriteria tag
         .append("contentType=\"" + ct.getName() + "\" ")
         .append("contentTypeId=\"" + this._contentTypeId + "\" ")
         .append("andOr=\"" + (_andOr == 1 ? "AND" : "OR") + "\" ")
         .append("recurse=\"" + _recurseContentType + "\" ")
         .append("parentAssociations=\"" + StringUtils.join(_parentAssociations, ',') + "\" ")
         .append(">\n");
        for (Condition c : this._conditions) {
            sb.append(toXML(c));
        }
        sb.append("</" + MAIN_XML_TAG + ">\n");

        return sb.toString();
    }

	/**
	 * Writes one condition as XML, recursing into groups. Groups use the same AND/OR mapping as
	 * the top-level tag, and label is written only when set.
	 */
	private String toXML(Condition c) {
		StringBuffer sb = new StringBuffer();
        if (c instanceof ConditionGroup) {
            ConditionGroup grp = (ConditionGroup) c;
            
            sb.append("<group ");
            sb.append("andOr=\"" + (grp.getAndOr() == 1 ? "AND" : "OR") + "\" ");
            sb.append("not=\"" + Boolean.toString(c.getNot()) + "\" ");
            if (c.getLabel() != null)
            	sb.append("label=\"" + c.getLabel() + "\" ");
            sb.append(">\n");

            for (Condition child : grp.getConditions()) {
            	sb.append(this.toXML(child));
            }

            sb.append("</group>\n");
            
        } else {
        	
            PropertyTypeId attrId = (PropertyTypeId) c.getAttribute();

            sb.append("<condition ");
            sb.append("property=\"" + MetadataCache.getPropertyTypeFullName(attrId) + "\" ");
            sb.append("propertyId=\"" + attrId.getId() + "\" ");
            // The ingroup type carries no operator. parseOperator gives it index 0 without reading
            // this attribute.
            if (c instanceof ActorInGroupCondition) { // force it to be blank
                sb.append("operator=\"" + "" + "\" ");
            } else {
                sb.append("operator=\"" + RelationalOperators.getOperatorName(c.getOperator()) + "\" ");
            }
            if (c.getLabel() != null)
                sb.append("label=\"" + c.getLabel() + "\" ");
            sb.append("not=\"" + Boolean.toString(c.getNot()) + "\" ");
            
            // Every condition element gets a CDATA section, empty for ranges. It is written
            // straight after ">" because the parser casts the element's first child to
            // CDATASection, so any text placed before it would make that cast fail.
            StringBuffer cDataValue = new StringBuffer();
            cDataValue.append("<![CDATA[");

            if (c instanceof SimpleCondition) {
                SimpleCondition sc = (SimpleCondition) c;
                sb.append("type=\"simple\" ");
                
                Object value = sc.getValue().getObjectValue();

                // A null value is written as the text "null" with dataType "null".
                if (value == null) {
                    cDataValue.append("null");
                    sb.append("dataType=\"null\" ");
                } else if (value instanceof String) {
                    cDataValue.append(value);
                    sb.append("dataType=\"" + String.class.getName() + "\" ");
                } else if (value instanceof Date) {
                    cDataValue.append(DateUtil.dateToString((Date)value));
                    sb.append("dataType=\"" + Date.class.getName() + "\" ");
                } else if (value instanceof Integer) {
                    cDataValue.append(value);
                    sb.append("dataType=\"" + Integer.class.getName() + "\" ");
                } else if (value instanceof Double || value instanceof Float) {
                    cDataValue.append(value);
                    sb.append("dataType=\"" + Double.class.getName() + "\" ");
                } else if (value instanceof Boolean) {
                    cDataValue.append(value);
                    sb.append("dataType=\"" + Boolean.class.getName() + "\" ");
                } else if (value instanceof ObjectId) {
                    cDataValue.append(((ObjectId)value).getId());
                    sb.append("dataType=\"" + ObjectId.class.getName() + "\" ");
                    sb.append("objectIdClass=\"" + value.getClass().getName() + "\" ");
                } else {
                    throw new RuntimeException("Unknown type of value: " 
                        + (value == null ? null : value.getClass().getName()));
                }

            } else if (c instanceof RangeCondition) {
                RangeCondition rc = (RangeCondition) c;
                sb.append("type=\"range\" ");
                Object lowValue = rc.getLowValue().getObjectValue();
                Object highValue = rc.getHighValue().getObjectValue();
                
                // The type is chosen from the low bound alone, and the high bound is written the
                // same way. Range dates use the time-zone-free format, matching dateForRange in
                // parseValue. Bounds go into attributes, not into the CDATA.
                if (lowValue instanceof Date) {
                	sb.append("lowValue=\"" + DateUtil.dateToStringNoTimezone((Date)lowValue) + "\" ");
                	sb.append("highValue=\"" + DateUtil.dateToStringNoTimezone((Date)highValue) + "\" ");
                    sb.append("dataType=\"" + Date.class.getName() + "\" ");

                } else if (lowValue instanceof Integer) {
                	sb.append("lowValue=\"" + lowValue + "\" ");
                	sb.append("highValue=\"" + highValue + "\" ");
                    sb.append("dataType=\"" + Integer.class.getName() + "\" ");

                } else if (lowValue instanceof Double || lowValue instanceof Float) {
                	sb.append("lowValue=\"" + lowValue + "\" ");
                	sb.append("highValue=\"" + highValue + "\" ");
                    sb.append("dataType=\"" + Double.class.getName() + "\" ");

                } else {
                	throw new RuntimeException("Unknown type of value for range: " 
                		+ (lowValue == null ? null : lowValue.getClass().getName()));
                }

            } else if (c instanceof InCondition) {
                InCondition ic = (InCondition) c;
                sb.append("type=\"in\" ");
                List inValues= ic.getValues();

                cDataValue.append(toXMLString(inValues));
                sb.append("dataType=\"" + List.class.getName() + "\" ");

            } else if (c instanceof MultiValueCondition) {
                MultiValueCondition mvc = (MultiValueCondition) c;
                sb.append("type=\"multi\" ");
                List mvValues= mvc.getValues();

                cDataValue.append(toXMLString(mvValues));
                sb.append("dataType=\"" + List.class.getName() + "\" ");

            } else if (c instanceof ActorInGroupCondition) {
                ActorInGroupCondition agc = (ActorInGroupCondition) c;
                Object value = agc.getValue().getObjectValue();
                sb.append("type=\"ingroup\" ");

                cDataValue.append(value);
                sb.append("dataType=\"" + String.class.getName() + "\" ");
            }

            cDataValue.append("]]>");
            sb.append(">").append(cDataValue).append("</condition>\n");
        }
		return sb.toString();
	}

    /**
     * Encodes a list as items joined by '|', each written as "value,type"; ObjectIds add their
     * concrete class as a third part. Example: "a", 5 gives
     * "a,java.lang.String|5,java.lang.Integer". A ',' or '|' inside a string or date value is
     * written twice. Items may be Value wrappers or plain objects, and
     * Float is tagged as Double. The list must not be empty, because substring(1) on "" throws.
     */
    private String toXMLString(List values) {
        StringBuffer sb = new StringBuffer();

        for (Object value : values) {
            if (value == null) {
                sb.append("|null,null");
                continue;
            } else if (value instanceof Value) {
                value = ((Value)value).getObjectValue();
            }

            if (value instanceof String) {
                sb.append("|" + ((String)value).replace(",", ",,").replace("|", "||") + "," + String.class.getName());
            } else if (value instanceof Date) {
                sb.append("|" + DateUtil.dateToString((Date)value).replace(",", ",,") + "," + Date.class.getName());
            } else if (value instanceof Integer) {
                sb.append("|" + value + "," + Integer.class.getName());
            } else if (value instanceof Double || value instanceof Float) {
                sb.append("|" + value + "," + Double.class.getName());
            } else if (value instanceof Boolean) {
                sb.append("|" + value + "," + Boolean.class.getName());
            } else if (value instanceof ObjectId) {
                sb.append("|" + ((ObjectId)value).getId() + "," + ObjectId.class.getName() + "," + value.getClass().getName());
            } else {
                throw new RuntimeException("Unknown type of value: " 
                    + (value == null ? null : value.getClass().getName()));
            }
        }

        // Drops the '|' written before the first item.
        return sb.toString().substring(1);
    }
    
    /**
     * Reverses toXMLString. Each item is read as the value, in which a doubled ',' or '|' stands
     * for one, then after single ',' the type and, for ObjectIds, the concrete class, up to a
     * single '|'. The result holds Value objects, not plain objects.
     */
    private static List parseListValue(String values) throws Exception {
    	List listValues = new ArrayList();

        Matcher parts = LIST_ITEM.matcher(values);
        
        while (parts.find()) {
            String value = parts.group(1).replace(",,", ",").replace("||", "|");
            if (parts.group(3) != null) {
                listValues.add(parseValue2Value(value, false, parts.group(2), parts.group(3)));
            } else {
                listValues.add(parseValue2Value(value, false, parts.group(2)));
            }
        }

    	return listValues;
    }

    /**
     * contentTypeId takes precedence over the contentType name. DOM getAttribute returns "" for a
     * missing attribute, hence the isEmpty test. A blank parentAssociations attribute leaves the
     * default empty list.
     */
    public static ContentTypeCriteria parseXML(Node node) throws Exception {
    	ContentTypeId contentTypeId = null;
    	
    	// fall back to the content type name when no contentTypeId is given
    	String ctId = ((Element) node).getAttribute("contentTypeId");
    	if (ctId == null || ctId.isEmpty()) {
    	    String ctName = ((Element) node).getAttribute("contentType");
    	    contentTypeId = MetadataCache.getContentType(ctName).getContentTypeId();
    	} else {
    	    contentTypeId = new ContentTypeId(Long.parseLong(ctId));
    	}

    	ContentTypeCriteria cta = new ContentTypeCriteria(contentTypeId);

    	cta.setConditions(parseConditionsXML(node.getChildNodes()));
    	
    	String parentAssociations = ((Element) node).getAttribute("parentAssociations"); 
    	if (StringUtils.isNotBlank(parentAssociations)) {
    		List<ContentTypeId> result = new ArrayList<ContentTypeId>();
    		for (String pId : Arrays.asList(StringUtils.split(parentAssociations, ','))) {
    			result.add(new ContentTypeId(Long.valueOf(pId).longValue()));
    		}
    		cta.setParentAssociations(result);
    	}
   		
    	return cta;
    }

    private static Condition parseGroupXML(Node node) throws Exception {
    	ConditionGroup grp = new ConditionGroup();
    	grp.setAndOr(parseAndOr(node));
    	grp.setNot(parseNot(node));

    	String label = ((Element)node).getAttribute("label");
    	if (label != null)
    		grp.setLabel(label);

    	List<Condition> conditions = parseConditionsXML(node.getChildNodes());
    	grp.setConditions(conditions);

		return grp;
	}

	/**
	 * Only the exact text "AND" gives 1; a missing or different value gives 2.
	 */
	private static int parseAndOr(Node node) throws Exception {
		int andOrFlag;
		
		String operator = ((Element) node).getAttribute("andOr");

		if (operator.equals("AND")) {
			andOrFlag = 1;
		} else {
			andOrFlag = 2;
		}
		
		return andOrFlag;
	}

    /**
     * A missing attribute comes back as "", which leaves the default false.
     */
    private static boolean parseNot(Node node) throws Exception {
    	
    	boolean not = false;
    	String notStr = ((Element) node).getAttribute("not");

    	if (notStr != null && notStr.length() > 0)
    		not= Boolean.parseBoolean(notStr);
			
    	return not;
	}

	/**
	 * Only "group" and element children are read, so whitespace text between tags is skipped.
	 * Every parsed condition gets includeNullValues set to true, whatever was written.
	 */
	private static List<Condition> parseConditionsXML(NodeList nodes) throws Exception {
		List<Condition> conditions = new ArrayList<Condition>();
		for (int i = 0; i < nodes.getLength(); i++) {
    		Node node = nodes.item(i);
    		String nodeName = node.getNodeName();
    		if (nodeName.equals("group")) {
    			conditions.add(parseGroupXML(node));
    		} else {
	    		if (node.getNodeType()==Node.ELEMENT_NODE) {
	
	        		String type = ((Element) node).getAttribute("type");
	
	        		Condition condition= null;
	        		if (type.equals("simple")) {
	        			SimpleCondition c = new SimpleCondition();
	        			c.setValue(parseValue(node, "value"));
	        			condition = c;
	        		} else if (type.equals("range")) {
	        			RangeCondition c = new RangeCondition();
	        			c.setLowValue(parseValue(node, "lowValue"));
	           			c.setHighValue(parseValue(node, "highValue"));
	        			condition = c;
	        		} else if (type.equals("in")) {
	        			InCondition c = new InCondition();
	        			CDATASection cData = (CDATASection) ((Element) node).getFirstChild();
	        			String valueStr = cData.getNodeValue();
	        			c.setValues((ArrayList)parseValue(valueStr, List.class.getName(), false));
	        			condition = c;
	        		} else if (type.equals("multi")) {
	        			MultiValueCondition c = new MultiValueCondition();
	        			CDATASection cData = (CDATASection) ((Element) node).getFirstChild();
	        			String valueStr = cData.getNodeValue();
	        			c.setValues((ArrayList)parseValue(valueStr, List.class.getName(), false));
	        			condition = c;
	        		} else if (type.equals("ingroup")) {
	        			ActorInGroupCondition c = new ActorInGroupCondition();
	        			c.setValue(parseValue(node, "value").getStringValue());
	        			condition = c;
	        		}
	        		
	        		condition.setAttribute(parsePropertyTypeId(node));
	        		condition.setOperator(parseOperator(node));
	        		condition.setNot(parseNot(node));
	        		condition.setIncludeNullValues(true);

	        		String label = ((Element)node).getAttribute("label");
	        		if (label != null)
	        			condition.setLabel(label);

	        		conditions.add(condition);
	    		}
    		}
    	}
		return conditions;
		
	}
	
	/**
	 * The numeric propertyId is preferred; the full property name is looked up only when it is
	 * absent.
	 */
	private static PropertyTypeId parsePropertyTypeId(Node node) {	
		String propertyId = ((Element) node).getAttribute("propertyId");

		// fall back to the property name when no propertyId is given
		if (propertyId != null && !propertyId.isEmpty()) {
		    return new PropertyTypeId(Long.parseLong(propertyId));
		} else {
		    String propertyName = ((Element) node).getAttribute("property");
	        return MetadataCache.getPropertyType(propertyName).getPropertyTypeId();
		}
	}

    private static int parseOperator(Node node) {
    	int operatorIndex;
    	
		String type = ((Element) node).getAttribute("type");
		if (type.equals("ingroup"))
			operatorIndex = 0;
		else {
	    	String operator = ((Element) node).getAttribute("operator");
        	
	    	operatorIndex = RelationalOperators.getOperatorIndex(operator);
		}
    	
    	return operatorIndex;
	}

    /**
     * "value" is read from the CDATA first child. Any other name, such as lowValue or highValue,
     * is read from the attribute of that name. objectIdClass is "" on conditions that hold no
     * ObjectId.
     */
    private static Value parseValue(Node node, String attrName) throws Exception {
    	String valueStr = null;
    	
    	if ("value".equals(attrName)) {
    		CDATASection cData = (CDATASection) ((Element) node).getFirstChild(); 
    		valueStr = cData.getNodeValue();
    	} else {
    		valueStr = ((Element) node).getAttribute(attrName);
    	}

    	String dataType = ((Element) node).getAttribute("dataType");
    	String objectIdType = ((Element) node).getAttribute("objectIdClass");

    	// range bounds are written without time zone
    	boolean dateForRange = "lowValue".equals(attrName) || "highValue".equals(attrName);
    	
    	return parseValue2Value(valueStr, dateForRange, dataType, objectIdType);
	}
    
    /**
     * dataType[0] is the declared type. dataType[1] is the concrete ObjectId class and is read
     * only when dataType[0] matches none of the named types. A List or "null" type leaves the
     * returned Value empty.
     */
    private static Value parseValue2Value(String valueStr, boolean dateForRange, String ...dataType) throws Exception {
        Value value = new Value();
        
        if (dataType[0].equals(String.class.getName())) {
        	value.setValue((String) parseValue(valueStr, dataType[0], false));
    	} else if (dataType[0].equals(Integer.class.getName())) {
    		value.setValue(((Integer)parseValue(valueStr, dataType[0], false)).intValue());
    	} else if (dataType[0].equals(Double.class.getName())) {
    		value.setValue(((Double)parseValue(valueStr, dataType[0], false)).doubleValue());
    	} else if (dataType[0].equals(Date.class.getName())) {
        	value.setValue((Date)parseValue(valueStr, dataType[0], dateForRange));
    	} else if (dataType[0].equals(Boolean.class.getName())) {
    		value.setValue(((Boolean)parseValue(valueStr, dataType[0], false)).booleanValue());
    	} else if (!dataType[0].equals(List.class.getName()) && !dataType[0].equals("null")){
    		value.setValue((ObjectId) parseValue(valueStr, dataType[1], false));
    	}
    	
        return value;
		
	}

	/**
	 * Turns one serialized string into an object by type name. Any name other than String,
	 * Integer, Double, Date, List or Boolean is taken as an ObjectId class to load. For Date,
	 * dateForRnage selects the time-zone-free format used by range bounds.
	 */
	private static Object parseValue(String valueStr, String dataType, boolean dateForRnage) throws Exception {
        if (dataType.equals(String.class.getName())) {
        	return valueStr;
    	} else if (dataType.equals(Integer.class.getName())) {
    		return Integer.parseInt(valueStr);
    	} else if (dataType.equals(Double.class.getName())) {
    		return Double.parseDouble(valueStr);
    	} else if (dataType.equals(Date.class.getName())) {
    		return dateForRnage ? DateUtil.stringToDateNoTimezone(valueStr) : DateUtil.stringToDate(valueStr);
    	} else if (dataType.equals(List.class.getName())) {
    		return parseListValue(valueStr);
    	} else if (dataType.equals(Boolean.class.getName())) {
    		return Boolean.parseBoolean(valueStr);
    	} else { // any other data type is the class name of an ObjectId
    		return parseObjectId(valueStr, dataType);
    	} 
        
	}

	/**
	 * The ObjectId check runs before newInstance, so a class named in the XML is instantiated only
	 * if it is an ObjectId. The class needs a public no-argument constructor, and the value must
	 * parse as a long.
	 */
	private static ObjectId parseObjectId(String value, String className) throws Exception {
		Class<?> idClass = MiscUtil.loadClass(ContentTypeCriteria.class, className);
		// only instantiate classes that really are object ids
		if (!ObjectId.class.isAssignableFrom(idClass)) {
			throw new ClassCastException(className);
		}
		ObjectId id = (ObjectId)idClass.newInstance();
		id.setId(Long.parseLong(value));
		return id;
	}
    
}
