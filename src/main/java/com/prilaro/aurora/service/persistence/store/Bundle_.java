/*
 * Holds one bundle record (its list, definition and version ids, its name and a map of named
 * property values) and applies field-level access to those values through a pipe-separated access
 * vector. The vector's third segment is a mask with one character per column, and ProfileUtil
 * supplies each property's 1-based column position: 'U' grants update, while 'R' or 'U' grants
 * read. applyFLS keeps running until it first succeeds; it fills propertiesAccess and clears
 * unreadable values. getProperties, serialization, equals, toString and cloning all pass through
 * it. Rows arrive through initializeProps, which masks each property as it is added, and leave
 * through serializeProps, translateProps and toXML as maps keyed by the public constants, with ids
 * held as BigDecimal.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.BundleListId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.repository.profile.ProfileUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.ResourceId;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.logging.Log;

public class Bundle_ extends PersistentObject
{

	/**
	 * Keys shared by initializeProps, serializeProps, translateProps and toXML; in row maps the
	 * three id keys hold BigDecimal values.
	 */
	public static final String BUNDLE_LIST_ID = "bundleListId";
	public static final String BUNDLE_DEF_ID = "bundleDefId";
	public static final String BUNDLE_NAME = "bundleName";
	public static final String VERSION_ID = "versionId";
	public static final String PROPERTIES = "properties";
	
	/**
	 * Key under which a row map can carry a replacement access vector string.
	 */
	public static final String FLS_ACCESS_VECTOR = "flsAccessVector";

	/**
	 * A vector counts as ready only when splitting on '|' yields at least three segments.
	 * String.split drops trailing empty strings, so "7|42|" yields two segments and counts as no
	 * mask, which makes every check below grant full access.
	 */
	private boolean isFlsMaskReady(){
		if(flsAccessVector == null || flsAccessVector.length() == 0 
				|| flsAccessVector.split("\\|").length <= 2){
			return false;
		}
		return true;
	}
	public String getFlsAccessVector() {
		return flsAccessVector;
	}
	public void setFlsAccessVector(String flsAccessVector) {
		this.flsAccessVector = flsAccessVector;
	}
	
	

	/**
	 * Builds the vector as resourceId|assetTypeId|mask, where a null mask becomes empty and so
	 * counts as no mask, then applies it to the current properties. setupFLS later parses the
	 * asset type segment with Long.parseLong, so it must render as a plain number.
	 */
	public void setFlsAccessVector(ResourceId resourceId, AssetTypeId assetTypeId, String bundleFLSAccessVector) {
		flsAccessVector = resourceId +"|"
						+ assetTypeId +"|"
						+ ((bundleFLSAccessVector == null)?"":bundleFLSAccessVector);
		applyFLS();
	}
	
	/**
	 * Returns null for a name never loaded through initializeProps; otherwise returns whether that
	 * row carried a non-null decrypted value, whatever the access.
	 */
	public Boolean hasPersistedValue(String propName){
		return persistedValue.get(propName);
	}

	/**
	 * Returns the 0/1/2 code stored by applyFLS or initializeProps, or null for an unknown name.
	 */
	public Integer getAccessMask(String property){
		return propertiesAccess.get(property);
	}
	/**
	 * Uses the caller's ordinal cache instead of ordinalNumbers, so it works before setupFLS has
	 * run; with no mask it allows the write. Example: with vector "7|42|RU", ordinal 1 reads 'R'
	 * and the write is refused, while ordinal 2 reads 'U' and it is allowed. A property missing
	 * from the cache fails when its null entry is unboxed.
	 */
	public boolean canWriteProperty(String property, Map<String, Integer> ordinalNumberCache){
		if(isFlsMaskReady() == false)
			return true;
		boolean result = false;		
		int RTColumnPosition = ordinalNumberCache.get(property).intValue();
		if(flsAccessVector.split("\\|")[2].charAt(RTColumnPosition - 1) == 'U'){
			return true;
		}		
		return result;
	}
	
	
	/**
	 * Loads the property-to-column map once, keyed by the asset type parsed from the second
	 * segment and by the current bundleDefId, so bundleDefId must be set before the first check
	 * that reaches here. Later calls reuse the cached map even if the vector changes.
	 */
	private void setupFLS() {
		//retrieve ordinalnumbers
		if(flsApplied == true || isFlsMaskReady() == false){
			return;
		}
		if(ordinalNumbers == null){
			String[] parts = flsAccessVector.split("\\|");			
			AssetTypeId assetTypeId = new AssetTypeId(Long.parseLong(parts[1])); 
			ordinalNumbers = ProfileUtil.getRTColumnOrdinalNumbers(assetTypeId,bundleDefId);		
		}
	}
	
	/**
	 * Walks every name the column map knows. A readable and writable name gets 2, a read-only name
	 * gets 1, and otherwise its stored value is cleared and it gets 0. Properties on the object
	 * but absent from the map keep their values and are reported through logFLSVectorGap. On any
	 * failure flsApplied is reset so the next call retries, and the cause is rethrown unchecked.
	 */
	public void applyFLS(){
		if(flsApplied == true || isFlsMaskReady() == false){
			return;
		}
		setupFLS();
		String[] parts = flsAccessVector.split("\\|");
		try{
		char[] fls = parts[2].toCharArray();
		Set<String> propertiesDelta = new HashSet<String>(properties.keySet());
		Iterator<String> names = ordinalNumbers.keySet().iterator();		
		while(names.hasNext()){
			String name = names.next();
			if(hasFLSRead(fls, name)){
				if(hasFLSWrite(fls, name)){
					propertiesAccess.put(name,new Integer(2));					
				}else{
					propertiesAccess.put(name,new Integer(1));				
				}
			}else{
				// Only existing non-null values are overwritten, so a column the bundle never held
				// is not added as a key.
				if(properties.get(name)!=null)
					properties.put(name, null);
				propertiesAccess.put(name,new Integer(0));
			}
			propertiesDelta.remove(name);			
		}
		if(propertiesDelta.size() > 0){
			logFLSVectorGap(propertiesDelta.toString());
		}
		flsApplied = true;
		}catch(Exception ex){
			flsApplied = false;
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Uses the same 2/1/0 scale as propertiesAccess, computed from the mask for one name; with no
	 * mask every property gets 2. Example: with mask "UR" and the name at ordinal 2, the character
	 * is 'R', so the result is 1.
	 */
	private Integer getFLSAcessRight(String propertyName){
		if(isFlsMaskReady() == false)
			return  new Integer(2);
		setupFLS();
		String[] parts = flsAccessVector.split("\\|");
		char[] fls = parts[2].toCharArray();
		if(hasFLSWrite(fls, propertyName)){
			return  new Integer(2);
		}
		
		if(hasFLSRead(fls, propertyName)){
			return  new Integer(1);
		}
		
		return  new Integer(0);
	}
	
	/**
	 * Reads the mask character at the name's 1-based ordinal. A name missing from ordinalNumbers,
	 * or an ordinal past the end of the mask, surfaces as a RuntimeException rather than false.
	 */
	public boolean hasFLSRead(char[] fls, String name){
		try{
			int RTColumnPosition = ordinalNumbers.get(name).intValue();
			char accessRight = fls[RTColumnPosition - 1];			
			if(accessRight == 'R' || accessRight == 'U') return true;
			return false;
		}catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Treats a missing mask as full access; otherwise it loads the ordinals before delegating to
	 * the array form.
	 */
	public boolean hasFLSWrite(String propertyName){
		try{
			if(isFlsMaskReady() == false)
				return true;
			setupFLS();
			String[] parts = flsAccessVector.split("\\|");
			char[] fls = parts[2].toCharArray();
			return hasFLSWrite(fls,propertyName);			
		}catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Only 'U' counts as write; 'R' and every other character deny it.
	 */
	public boolean hasFLSWrite(char[] fls, String property){		
		try{
			int RTColumnPosition = ordinalNumbers.get(property).intValue();
			char accessRight = fls[RTColumnPosition - 1];		
			if(accessRight == 'U') return true;
			return false;
			
		}catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Logs the uncovered names together with the vector, the ordinals and the identifying ids, so
	 * the mismatch can be traced to one bundle.
	 */
	private void logFLSVectorGap(String propertyNames){
		Log log = LoggerFactory.getLogger(getClass().getCanonicalName());				
		 
		 log.warn(MessageFormat.format("Failed to check FLS permission for properties : {0}. " +
		 		"There is a gap between list of fields on this object instance and " +
		 		"the reporting schema.\n flsAccessVector : {1}," +
		 		"\n ordinalNumbers : {2},\n BundleListId : {3},\n" +
		 		" BundleDefId : {4},\n BundleName : {5},\n VersionId : {6}",propertyNames,
		 				flsAccessVector,ordinalNumbers,bundleListId,bundleDefId,bundleName,versionId
		));
		
	}
	
	/**
	 * These stay null until a setter or initializeProps fills them; initializeProps updates
	 * existing id objects in place.
	 */
	private BundleListId bundleListId;
	private BundleDefId bundleDefId;
	private String bundleName;
	private VersionId versionId;
	/**
	 * Property values by name; once FLS has been applied, unreadable ones are null.
	 */
	private HashMap<String,Object> properties;
	private Map<String,Integer> propertiesAccess;//0 none, 1-read, 2-update
	/**
	 * Format is resourceId|assetTypeId|mask; the default constructor starts it empty, meaning no
	 * mask.
	 */
	private String flsAccessVector;
	/**
	 * Set once applyFLS completes, so masking is not repeated on every getProperties call.
	 */
	private boolean flsApplied = false;
	private Map<String,Boolean> persistedValue;
	/**
	 * Maps each property name to its 1-based column position in the mask; stays null until
	 * setupFLS runs with a ready vector.
	 */
	private Map<String, Integer> ordinalNumbers;


	/**
	 * Leaves FLS unset, so every access check grants full rights until a vector with a mask is
	 * set.
	 */
	public Bundle_(){
		bundleListId = null;
		bundleDefId = null;
		versionId = null;
		properties = new HashMap<String,Object>();
		propertiesAccess = new HashMap<String,Integer>();
		persistedValue = new HashMap<String,Boolean>();
		flsAccessVector = "";
	}
	
	/** overloaded constructor - takes two parameters **/
	public Bundle_(BundleDefId bundleDefId,String bundleFLSAccessVector){
		bundleListId = null;
		this.bundleDefId = bundleDefId;
		versionId = null;
		properties = new HashMap<String,Object>();
		propertiesAccess = new HashMap<String,Integer>();
		persistedValue = new HashMap<String,Boolean>();
		flsAccessVector = bundleFLSAccessVector;
		// Runs while properties is still empty, so it only fills propertiesAccess for every column
		// and marks FLS as applied. Values that later arrive through initializeProps are masked
		// one by one there, since applyFLS will not run again.
		applyFLS();
	}

	public BundleListId getBundleListId(){
		return bundleListId;
	}

	public void setBundleListId(BundleListId newBundleListId){
		bundleListId = newBundleListId;
	}

	public BundleDefId getBundleDefId(){
		return bundleDefId;
	}

	public void setBundleDefId(BundleDefId newBundleDefId){
		bundleDefId = newBundleDefId;
	}

	public String getBundleName(){
		return bundleName;
	}

	public void setBundleName(String newBundleName){
		bundleName = newBundleName;
	}

	public VersionId getVersionId(){
		return versionId;
	}

	public void setVersionId(VersionId newVersionId){
		versionId = newVersionId;
	}

	/**
	 * Applies FLS before returning, so callers see masked values; the live map is returned, not a
	 * copy.
	 */
	public HashMap<String,Object> getProperties(){
		applyFLS();
		return properties;
	}

	public void setProperties(HashMap<String,Object> newProperties){
		properties = newProperties;
	}
	
	/**
	 * Fills the bundle from one row map whose ids are BigDecimal; an empty map is ignored. Each
	 * row can carry a single property under "propertyName" and "decryptedValue", so a bundle with
	 * several properties is built by repeated calls.
	 */
	public void initializeProps(HashMap props) {
		if (props.isEmpty()) return;
		
		if (props.get(BUNDLE_LIST_ID) != null) {
			if (bundleListId == null) bundleListId = new BundleListId();
			bundleListId.setId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(BUNDLE_LIST_ID)));
		}
		
		if (props.get(BUNDLE_DEF_ID) != null) {
			if (bundleDefId == null) bundleDefId = new BundleDefId();
			bundleDefId.setId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(BUNDLE_DEF_ID)));
		}
		
		if (props.get(BUNDLE_NAME) != null) {
			bundleName = (String)props.get(BUNDLE_NAME);
		}
		
		if (props.get(VERSION_ID) != null) {
			if (versionId == null) versionId = new VersionId();
			versionId.setId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(VERSION_ID)));
		}
		
		// Keeps the value only if the current mask grants at least read, and records the access
		// code either way. Example: with no mask the code is 2 and the decrypted value is stored
		// as is.
		if (props.get("propertyName") != null) {
			String pName = (String)props.get("propertyName");
			Integer access = getFLSAcessRight(pName);
			if(access.intValue() != 0){
				properties.put(pName, props.get("decryptedValue"));
			}else{
				properties.put(pName, null);
			}			
			propertiesAccess.put(pName, access);
			// Records whether the row held a value regardless of the access outcome, so a hidden
			// value still shows as persisted.
			if(props.get("decryptedValue") != null){
				persistedValue.put(pName, true);
			}else{
				persistedValue.put(pName, false);
			}
		}
		// Taken after the property above, so a vector arriving in this row governs only later
		// rows.
		if(props.get(FLS_ACCESS_VECTOR)!=null){
			this.flsAccessVector = (String)props.get(FLS_ACCESS_VECTOR);
		}
	}

	/**
	 * Produces the map form with BigDecimal ids and a list of per-property maps. bundleName and
	 * the access vector are not written, and the properties key is omitted when there are none.
	 */
	public HashMap serializeProps() {
		HashMap props = new HashMap();
		if (bundleListId != null) props.put(BUNDLE_LIST_ID, TypeConverter.idToBigDecimal(bundleListId));
		if (bundleDefId != null) props.put(BUNDLE_DEF_ID, TypeConverter.idToBigDecimal(bundleDefId));
		if (versionId != null) props.put(VERSION_ID, TypeConverter.idToBigDecimal(versionId));
		ArrayList proplist = getPropertyHashMaps();
		if (proplist != null && proplist.size() > 0) {
			props.put(PROPERTIES, proplist);
		}
		return props;
	}

	/**
	 * Each entry holds the property name, its value as a string and the owning bundleListId;
	 * values come through getProperties and so are already masked.
	 */
	private ArrayList getPropertyHashMaps(){
		
		ArrayList hashMaps = new ArrayList();
		
		Object[] keys = getProperties().keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			HashMap hm = new HashMap();
			hm.put("propertyName", keys[i]);
			Object propValue = getProperties().get(keys[i]);
			String strPropValue = getStringPropValue(propValue);			
			hm.put("value", strPropValue);
			hm.put(BUNDLE_LIST_ID,TypeConverter.idToBigDecimal(bundleListId));
			hashMaps.add(hm);
		}

		return hashMaps;
	}
	
	/**
	 * Numbers and dates use toString, and ObjectId values use their numeric id. Null stays null;
	 * any other type must already be a String, or the cast throws ClassCastException.
	 */
	private String getStringPropValue(Object propValue){
		String strPropValue = null;
		if(propValue instanceof Integer || propValue instanceof Float 
				|| propValue instanceof Double || propValue instanceof Date){			
			strPropValue = ( propValue).toString();

		}else if( propValue instanceof com.prilaro.sdk.common.ObjectId ){
			com.prilaro.sdk.common.ObjectId objId =( com.prilaro.sdk.common.ObjectId)propValue;			
			strPropValue = String.valueOf(objId.getId());
		}else{
			strPropValue = (String)propValue;
		}
		return strPropValue;
	}

	/**
	 * Converts a map holding id objects into the row form with BigDecimal ids, copying the name
	 * and the vector unchanged and delegating each property map to Property_.translateProps. A key
	 * is handled whenever it is present, even with a null value.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		if (source.containsKey(BUNDLE_LIST_ID)) {
			dest.put(BUNDLE_LIST_ID, TypeConverter.idToBigDecimal((BundleListId)source.get(BUNDLE_LIST_ID)));
		}
		if (source.containsKey(BUNDLE_DEF_ID)) {
			dest.put(BUNDLE_DEF_ID, TypeConverter.idToBigDecimal((BundleDefId)source.get(BUNDLE_DEF_ID)));
		}
		if (source.containsKey(VERSION_ID)) {
			dest.put(VERSION_ID, TypeConverter.idToBigDecimal((VersionId)source.get(VERSION_ID)));
		}
		if (source.containsKey(BUNDLE_NAME)) {
			dest.put(BUNDLE_NAME, (String)source.get(BUNDLE_NAME));
		}
		if (source.containsKey(PROPERTIES)) {
			dest.put(PROPERTIES, translateProperties(source));
		}
		if (source.containsKey(FLS_ACCESS_VECTOR)) {
			dest.put(FLS_ACCESS_VECTOR, (String)source.get(FLS_ACCESS_VECTOR));
		}
		
		return dest;
	}

	@SuppressWarnings("unchecked")
	private static ArrayList translateProperties(HashMap source){
		// Expects the properties entry to be a list of maps; one Property_ instance is reused for
		// every element.
		ArrayList destProperties = new ArrayList();
		ArrayList properties = (ArrayList)source.get(PROPERTIES);
		Property_ property_ =  new Property_();
		for(int i=0;i < properties.size();i++){
			HashMap hm = property_.translateProps((HashMap)properties.get(i));
			destProperties.add(hm);
		}

		return destProperties;
	}

	public static String getId() {
		return BUNDLE_LIST_ID;
	}

	public static String getIdClass() {
		return "BundleListId";
	}

	/**
	 * Returns a new empty BundleListId, not this bundle's id.
	 */
	public ObjectId getIdObject() {
		return new BundleListId();
	}

	/**
	 * Writes the three ids from a row map as long values, empty when absent, then writes each
	 * property through Property_.toXML inside a PROPERTIES element; the name and the vector are
	 * not included. Example: a bundleListId of BigDecimal 15 is written as 15.
	 */
	public static String toXML(HashMap source) {
		StringBuffer sb = new StringBuffer();
		sb.append("<BUNDLE>\n");

		addStartTag(sb, BUNDLE_LIST_ID);
		if (source.get(BUNDLE_LIST_ID) == null) {
			sb.append("");
		} else {
			sb.append(String.valueOf(((BigDecimal)source.get(BUNDLE_LIST_ID)).longValue()));
		}
		addEndTag(sb, BUNDLE_LIST_ID);
		sb.append("\n");

		addStartTag(sb, BUNDLE_DEF_ID);
		if (source.get(BUNDLE_DEF_ID) == null) {
			sb.append("");
		} else {
			sb.append(String.valueOf(((BigDecimal)source.get(BUNDLE_DEF_ID)).longValue()));
		}
		addEndTag(sb, BUNDLE_DEF_ID);
		sb.append("\n");

		addStartTag(sb, VERSION_ID);
		if (source.get(VERSION_ID) == null) {
			sb.append("");
		} else {
			sb.append(String.valueOf(((BigDecimal)source.get(VERSION_ID)).longValue()));
		}
		addEndTag(sb, VERSION_ID);
		sb.append("\n");

		sb.append("<PROPERTIES>\n");

		Property_ _property =  new Property_();

		if (source.get(PROPERTIES) != null) {
			Iterator it = ((ArrayList)source.get(PROPERTIES)).iterator();
			while (it.hasNext()) {
				HashMap hm = (HashMap)it.next();
				sb.append(_property.toXML(hm));
			}
		}
		sb.append("</PROPERTIES>\n");
		sb.append("</BUNDLE>\n");

		return sb.toString();
	}
	
	@Override
	public boolean equals(Object other){
		// Compares ids, name and the masked property values; access codes, persisted flags and the
		// vector are ignored.
		if(!(other instanceof Bundle_))
			return false;		
		
		Bundle_ otherObj = (Bundle_)other;
		// An unset field equals only an unset field.
		if(Objects.equals(bundleListId, otherObj.bundleListId) 
				&& Objects.equals(bundleDefId, otherObj.bundleDefId) 
					&& Objects.equals(versionId, otherObj.versionId)
						&& Objects.equals(bundleName, otherObj.bundleName)
							&& getProperties().equals(otherObj.getProperties())){
			return true;
		}		
		
		return false;
	}
		
	/**
	 * The copy gets its own id objects and its own properties map, but the values inside that map
	 * are shared. The access, persisted and ordinal maps are left as super.clone set them.
	 */
	public Bundle_ cloneObject() {
		Bundle_ result = null;
		try {
			// On CloneNotSupportedException this returns null. An unset id stays null.
			result = (Bundle_) super.clone();

			// Clone all the IDs.
			result.bundleListId = this.bundleListId == null ? null : (BundleListId) this.bundleListId.cloneObject();
			result.bundleDefId = this.bundleDefId == null ? null : (BundleDefId) this.bundleDefId.cloneObject();
			result.versionId = this.versionId == null ? null : (VersionId) this.versionId.cloneObject();

			// Shallow clone the properties map.
			result.properties = (HashMap<String,Object>)getProperties().clone();

			// There is no clone method for bundleName since it is a String.
		} catch (CloneNotSupportedException e) {

		}

		return result;
	}
	
	/**
	 * Method returned hash code for this Bundle
	 */
	public int hashCode()
	{
		// Hash is based on toString so that it covers the property values compared by equals
		return this.toString().hashCode();
	}
	/**
	 * Calls getProperties, so printing a bundle can apply FLS, and it throws if the mask and the
	 * ordinals disagree.
	 */
	public String toString(){
		
		StringBuilder sb = new StringBuilder("BundleListId : { ");
		sb.append(this.bundleListId != null ? this.bundleListId.toString() : "null");
		sb.append(" } ");
		sb.append(" BundleDefId : { ");
		sb.append(this.bundleDefId != null ? this.bundleDefId.toString() : "null");
		sb.append(" } ");
		sb.append(" BundleName : ");
		sb.append(this.bundleName);
		sb.append(" VersionId : { ");
		sb.append(this.versionId != null ? this.versionId.toString(): "null");
		sb.append(" } ");
		sb.append(" Properties : { ");
		sb.append(this.getProperties().toString());
		sb.append(" } ");
		String result = sb.toString();
		sb = null;
		return result;
	}
	
}
