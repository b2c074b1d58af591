/*
 * Holds one currency record and maps it to and from the property maps used by the persistence
 * layer. initializeProps reads a row map in which ids are BigDecimal, the base flag is an Integer
 * and the enabled flag is a String. serializeProps builds a map in that same storage form from the
 * fields, and the static translateProps builds one from a caller's typed map. equals, hashCode and
 * toString cover all eleven fields, so a new field needs a key constant, entries in the three map
 * methods and a place in equals and toString.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.currency.CurrencyId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
This class represents a currency stored in the database.
*/
public class Currency_ extends PersistentObject {
    
    /** Currency ID */
    public static final String CURRENCY_ID = "currencyId";
    
    /** Currency Name */
    public static final String NAME = "name";

    /** ISO code */
    public static final String ISO_CODE = "isoCode";
   
    /** symbol of the currency */
    public static final String SYMBOL = "symbol";

    /** Digits after fraction */
    public static final String FRACTION_DIGITS = "fractionDigits";

    /** If it is currency other than base currency */
    public static final String IS_NOT_BASE = "isNotBase";
 
    /** If the currency is enabled */
    public static final String IS_ENABLED = "isEnabled";

    /** Timestamps */
    public static final String CREATED_DATE  = "createdOn";
    /**
     * Together with CREATED_DATE and MODIFIED_DATE, these keys carry audit data: the dates travel
     * as Date objects and the actor ids as BigDecimal.
     */
    public static final String CREATED_BY    = "createdBy";
    public static final String MODIFIED_DATE = "modifiedOn";
    public static final String MODIFIED_BY   = "modifiedBy";

    /** attributes for the class */
    private CurrencyId currencyId = null;
    private String name = null;
    private String isoCode = null;
    private String symbol = null;
    /**
     * fractionDigits, isNotBase and isEnabled are primitives. They start at 0 and false, a missing
     * map entry leaves them at that value, and serializeProps always writes them.
     */
    private int fractionDigits;
    private boolean isNotBase;
    private boolean isEnabled;
    private Date createdOn;
    private ActorId createdBy = null;
    private Date modifiedOn;
    private ActorId modifiedBy = null;

    public Currency_() {
        super();
    }
    
    public CurrencyId getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId (CurrencyId newCurrencyId){
        currencyId = newCurrencyId;
    }
    public String getName() {
        return name;
    }

    public void setName (String newName ) {
        name = newName;
    }
    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode (String newIsoCode ) {
        isoCode = newIsoCode;
    }

    
    public String getSymbol() {
        return symbol;
    }

    public void setSymbol (String newSymbol ) {
    	symbol = newSymbol;
    }

    
    public void setFractionDigits (int newFractionDigits ) {
        fractionDigits = newFractionDigits;
    }

    
    public int getFractionDigits() {
        return fractionDigits;
    }

    public boolean getIsNotBase() {
        return isNotBase;
    }

    public void setIsNotBase (boolean newIsNotBase ) {
    	isNotBase = newIsNotBase;
    }

    public boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled (boolean newIsEnabled ) {
    	isEnabled = newIsEnabled;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn (Date newCreatedOn ) {
    	createdOn = newCreatedOn;
    }

    public ActorId getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy (ActorId newCreatedBy ) {
    	createdBy = newCreatedBy;
    }

    public Date getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn (Date newModifiedOn ) {
    	modifiedOn = newModifiedOn;
    }

    public ActorId getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy (ActorId newModifiedBy ) {
    	modifiedBy = newModifiedBy;
    }

    /**
     * Fills fields from a row map. An empty map changes nothing, and a key that is absent or null
     * keeps the current value. The two flags use different storage forms: IS_NOT_BASE must be an
     * Integer decoded by TypeConverter.integerToBoolean, and IS_ENABLED must be a String decoded
     * by TypeConverter.stringToBoolean. A value of another type throws ClassCastException.
     */
    public void initializeProps(HashMap props){
        
        if (props.isEmpty()) {
            return;
        }
        
        if (props.get(CURRENCY_ID) != null)
        {
            this.currencyId = new CurrencyId(TypeConverter.bigDecimalToLong((BigDecimal)
                                                props.get(CURRENCY_ID)));
        }
        if (props.get(NAME) != null)
        {
            this.name = (String)props.get(NAME);
        }
        if (props.get(ISO_CODE) != null)
        {
            this.isoCode = (String)props.get(ISO_CODE);
        }
        if (props.get(SYMBOL) != null)
        {
        	this.symbol = (String)props.get(SYMBOL);
        }
        if (props.get(FRACTION_DIGITS) != null)
        {
        	// FRACTION_DIGITS must be an Integer, which is unboxed into the primitive field.
        	this.fractionDigits = (Integer)props.get(FRACTION_DIGITS);
        }
        if (props.get(IS_NOT_BASE) != null) {
        	this.isNotBase = TypeConverter.integerToBoolean((Integer)props.get(IS_NOT_BASE));
        }
        if (props.get(IS_ENABLED) != null) {
            this.isEnabled = TypeConverter.stringToBoolean((String)props.get(IS_ENABLED));
        }
        if (props.get(CREATED_DATE) != null) {
            this.createdOn = (Date)props.get(CREATED_DATE);
        }
        if (props.get(CREATED_BY) != null) {
            // Actor ids arrive as BigDecimal and are narrowed to a long before being wrapped in
            // ActorId.
            this.createdBy =  new ActorId(
                TypeConverter.bigDecimalToLong((BigDecimal)(props.get(CREATED_BY))));
        }
        if (props.get(MODIFIED_DATE) != null) {
            this.modifiedOn = (Date)props.get(MODIFIED_DATE);
        }
        if (props.get(MODIFIED_BY) != null) {
            this.modifiedBy =  new ActorId(
        		TypeConverter.bigDecimalToLong((BigDecimal)(props.get(MODIFIED_BY))));
        }
        
        return;
    }
    
    /**
     * Builds a map in the storage form initializeProps reads. name, isoCode, symbol and both dates
     * are put even when null, so those keys are always present. currencyId and the two actor ids
     * are left out when null.
     */
    public HashMap serializeProps(){
        HashMap props = new HashMap();
        if (currencyId != null) {
            props.put(CURRENCY_ID, TypeConverter.idToBigDecimal(currencyId));
        }
        props.put(NAME, name);
        props.put(ISO_CODE, isoCode);
       
        props.put(SYMBOL, symbol);

    	props.put(FRACTION_DIGITS,new Integer(fractionDigits));

        // The flags are encoded in the forms initializeProps decodes: isNotBase through
        // booleanToInteger to match the Integer it reads, and isEnabled through booleanToYNString
        // to match the String it reads.
        props.put(IS_NOT_BASE, TypeConverter.booleanToInteger(new Boolean(isNotBase)));
        
        props.put(IS_ENABLED, TypeConverter.booleanToYNString(isEnabled));

        props.put(CREATED_DATE, createdOn);

        if(createdBy != null){
            props.put(CREATED_BY, TypeConverter.idToBigDecimal(createdBy));
        }
        props.put(MODIFIED_DATE, modifiedOn);

        if(modifiedBy != null){
            props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
        }

        return props;
    }

    /**
     * Converts a caller's map into storage form, covering only the keys it contains. Strings,
     * FRACTION_DIGITS and the dates pass through unchanged. Ids must be CurrencyId or ActorId and
     * become BigDecimal. Both flags must be Boolean objects, so IS_ENABLED mapped to Boolean.TRUE
     * comes out through the same booleanToYNString encoding that serializeProps uses for
     * isEnabled.
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();
        
        if(source.containsKey(CURRENCY_ID)) {
            dest.put(CURRENCY_ID, TypeConverter.idToBigDecimal((CurrencyId)source.get(CURRENCY_ID)));
        }
        if(source.containsKey(NAME)) {
            dest.put(NAME, source.get(NAME));
        }
        if(source.containsKey(ISO_CODE)) {
            dest.put(ISO_CODE, source.get(ISO_CODE));
        }
        if(source.containsKey(SYMBOL)) {
            dest.put(SYMBOL, source.get(SYMBOL));
        }
        if(source.containsKey(FRACTION_DIGITS)) {
            dest.put(FRACTION_DIGITS, source.get(FRACTION_DIGITS));
        }
        if(source.containsKey(IS_NOT_BASE)) {
            dest.put(IS_NOT_BASE, TypeConverter.booleanToInteger((Boolean) source.get(IS_NOT_BASE)));
        }
        if(source.containsKey(IS_ENABLED)) {
            dest.put(IS_ENABLED, TypeConverter.booleanToYNString((Boolean)source.get(IS_ENABLED)));
        }
        if (source.containsKey(CREATED_DATE)) {
            dest.put(CREATED_DATE, source.get(CREATED_DATE));
        }
        if(source.containsKey(CREATED_BY)) {
            dest.put(CREATED_BY, TypeConverter.idToBigDecimal((ActorId)source.get(CREATED_BY)));
        }
        if (source.containsKey(MODIFIED_DATE)) {
            dest.put(MODIFIED_DATE, source.get(MODIFIED_DATE));
        }
        if(source.containsKey(MODIFIED_BY)) {
            dest.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId)source.get(MODIFIED_BY)));
        }
        
        return dest;
        
    }
    
    /**
     * Get the name of the id field.
     * 
     * @return the name of the id field.
     */
    public static String getId() {
        // currencyId is the property that identifies a currency record.
        return CURRENCY_ID;
    }
    
    /**
     * Get the name of the id class.
     * 
     * @return the name of the id class.
     */
    public static String getIdClass() {
        // Matches the type of the currencyId field that getId names.
        return "CurrencyId";
    }
    /**
     * Return the object as an object id.
     * 
     * @return the object as an object id.
     */
    public ObjectId getIdObject() {
        return new CurrencyId();
    }

    /**
     * Compares the eleven fields in turn, reference fields through MiscUtil.safeEquals and
     * primitives with !=. It answers false at the first difference, or when the argument is not a
     * Currency_.
     */
    public boolean equals (Object other) {
        
        if (!(other instanceof Currency_)) {
            return false;
        } else {
            Currency_ otherObj = (Currency_) other;
            if (!MiscUtil.safeEquals(currencyId, otherObj.currencyId)) {
                return false;
            } else if (!MiscUtil.safeEquals(name, otherObj.name)) {
                return false;
            } else if (!MiscUtil.safeEquals(isoCode, otherObj.isoCode)) {
                return false;
            } else if (!MiscUtil.safeEquals(symbol, otherObj.symbol)) {
                return false;
            } else if (fractionDigits != otherObj.fractionDigits) {
                return false;
            } else if (isNotBase != otherObj.isNotBase) {
            	return false;
            } else if ( isEnabled != otherObj.isEnabled) {
            	return false;
            } else if ( !MiscUtil.safeEquals(createdOn, otherObj.createdOn) ) {
                return false;
            } else if ( !MiscUtil.safeEquals(createdBy, otherObj.createdBy) ) {
                return false;        
            } else if ( !MiscUtil.safeEquals(modifiedOn, otherObj.modifiedOn) ) {
                return false;
            } else if ( !MiscUtil.safeEquals(modifiedBy, otherObj.modifiedBy) ) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Hashes the toString text, which lists every field that equals compares, so changing
     * toString's layout changes all hash codes.
     */
    public int hashCode() {
        return this.toString().hashCode();
    }

    public String toString() {
        String result;
    
        // Prints one line per field, each ending in a newline. Dates use Date.toString, and null
        // references print as the word null.
        result =  "CurrencyId : " + (currencyId != null ? currencyId.toString() : "null")
            + "\n" 
            + "Name : " + (name != null ? name.toString() : "null")
            + "\n" 
            + "IsoCode : " + (isoCode != null ? isoCode.toString() : "null")
            + "\n" 
            + "Symbol : " + (symbol != null ? symbol.toString() : "null")
            + "\n" 
            + "Fraction Digits : " + fractionDigits
            + "\n"
            + "IsNotBase : " + String.valueOf(isNotBase)
            + "\n"
            + "IsEnabled : " + String.valueOf(isEnabled)
            + "\n"
            + "CreatedOn : " + (createdOn != null ? createdOn.toString() : "null")
            + "\n"
            + "CreatedBy : " + (createdBy != null ? createdBy.toString() : "null")
            + "\n"
            + "ModifiedOn : " + (modifiedOn != null ? modifiedOn.toString() : "null")
            + "\n"
            + "ModifiedBy : " + (modifiedBy != null ? modifiedBy.toString() : "null")
            + "\n";
        return result;
    }
}
