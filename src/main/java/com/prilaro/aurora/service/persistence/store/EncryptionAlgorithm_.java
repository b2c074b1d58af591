/*
 * Holds one encryption algorithm record, made of an id, a name, two text settings, two booleans
 * and three ints, and converts it to and from a property map. initializeProps reads the id as
 * BigDecimal, the booleans as strings through TypeConverter.stringToBoolean, and the ints as
 * Integer objects. serializeProps writes those same forms back. The static translateProps turns a
 * caller's map with a typed id and Boolean values into that stored form. equals compares all nine
 * fields, and hashCode hashes toString, which prints the same nine.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.EncryptionAlgorithmId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

public class EncryptionAlgorithm_ extends PersistentObject {

    /**
     * Map keys shared by initializeProps, serializeProps and translateProps.
     */
    public static final String ALGORITHM_ID = "algorithmId";
    public static final String ALGORITHM_NAME = "name";
    public static final String JAVA_ALGORITHM = "javaalgorithm";
    public static final String JAVA_PARAMS = "javaparams";
    public static final String IV = "iv";
    public static final String DB_VALUE = "dbvalue";
    public static final String KEY_SIZE = "keysize";
    public static final String IV_SIZE = "ivsize";
    public static final String FLAG_IS_ENABLED = "flagisenabled";

    private EncryptionAlgorithmId algorithmId = null;
    private  String name = null;
    private String javaalgorithm = null;
    private String javaparams = null;
    /**
     * The two booleans start false and the three ints start at 0, so serializeProps writes those
     * defaults for any value never set.
     */
    private boolean iv = false;
    private int dbvalue;
    private int keysize;
    private int ivsize;
    private boolean flagisenabled = false;
    
    public EncryptionAlgorithm_() {
        super();
    }

    public EncryptionAlgorithmId getAlgorithmId() {
        return algorithmId;
    }

    public void setEncryptionAlgorithmId(EncryptionAlgorithmId newAlgorithmId) {
       algorithmId = newAlgorithmId;
    }

    public String getName() {
        return name;
    }

    public String getJavaalgorithm() {
        return javaalgorithm;
    }

    public void setJavaalgorithm(String javaalgorithm) {
        this.javaalgorithm = javaalgorithm;
    }

    public String getJavaparams() {
        return javaparams;
    }

    public void setJavaparams(String javaparams) {
        this.javaparams = javaparams;
    }

    public boolean getIv() {
        return iv;
    }

    public void setIv(boolean iv) {
        this.iv = iv;
    }

    public int getDbvalue() {
        return dbvalue;
    }

    public void setDbvalue(int dbvalue) {
        this.dbvalue = dbvalue;
    }

    public int getKeysize() {
        return keysize;
    }

    public void setKeysize(int keysize) {
        this.keysize = keysize;
    }

    public int getIvsize() {
        return ivsize;
    }

    public void setIvsize(int ivsize) {
        this.ivsize = ivsize;
    }
 
    public boolean isFlagisenabled() {
        return flagisenabled;
    }

    public void setFlagisenabled(boolean flagisenabled) {
        this.flagisenabled = flagisenabled;
    }
 
    /**
     * A field keeps its current value when its key is absent or null, and an empty map returns at
     * once.
     */
    public void initializeProps(HashMap props) {
        if(props.isEmpty()){
            return;
        }
        if(props.get(ALGORITHM_ID) != null){
            this.algorithmId = new EncryptionAlgorithmId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ALGORITHM_ID)));
        }

        if(props.get(ALGORITHM_NAME) != null) {
            this.name = (String)props.get(ALGORITHM_NAME);
        }

        if(props.get(JAVA_ALGORITHM) != null) {
            this.javaalgorithm = (String)props.get(JAVA_ALGORITHM);
        }
        
        if(props.get(JAVA_PARAMS) != null) {
            this.javaparams = (String)props.get(JAVA_PARAMS);
        }

        // Booleans arrive as strings and go through TypeConverter.stringToBoolean, the counterpart
        // of the booleanToYNString calls used when writing; a value that is not a String throws
        // ClassCastException.
        if(props.get(IV) != null) {
            this.iv = TypeConverter.stringToBoolean((String)props.get(IV));
        }
        if(props.get(FLAG_IS_ENABLED) != null) {
            this.flagisenabled = TypeConverter.stringToBoolean((String)props.get(FLAG_IS_ENABLED));
        }

        // Ints are expected as Integer objects, and another type throws ClassCastException.
        if(props.get(DB_VALUE) != null) {
            this.dbvalue = ((Integer)props.get(DB_VALUE)).intValue();
        }

        if(props.get(KEY_SIZE) != null) {
            this.keysize = ((Integer)props.get(KEY_SIZE)).intValue();
        }

        if(props.get(IV_SIZE) != null) {
            this.ivsize = ((Integer)props.get(IV_SIZE)).intValue();
        }
    }

    /**
     * Every key except the id is always written, null values included; initializeProps skips those
     * null entries, so reading the map back leaves such fields unchanged.
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();

        if(this.algorithmId != null) {
            props.put(ALGORITHM_ID, TypeConverter.idToBigDecimal(this.algorithmId));
        }
        props.put(ALGORITHM_NAME,this.name);
        props.put(JAVA_ALGORITHM,this.javaalgorithm);
        props.put(JAVA_PARAMS,this.javaparams);
        // Booleans are written as strings through TypeConverter.booleanToYNString, the form
        // initializeProps expects.
        props.put(IV, TypeConverter.booleanToYNString(this.iv));
        // Each int is boxed with new Integer, so a field never set is written as 0.
        props.put(DB_VALUE, new Integer(this.dbvalue));
        props.put(KEY_SIZE, new Integer(this.keysize));
        props.put(IV_SIZE, new Integer(this.ivsize));
        props.put(FLAG_IS_ENABLED, TypeConverter.booleanToYNString(this.flagisenabled));

        return props;
    }

    /**
     * Converts the id with idToBigDecimal and the two booleans from Boolean to strings with
     * booleanToYNString. The remaining listed keys are copied unchanged, and any key not listed
     * here is dropped.
     */
    public static HashMap translateProps(HashMap source)
    {
        HashMap dest = new HashMap();

        if (source.containsKey(ALGORITHM_ID))
        {
            dest.put(ALGORITHM_ID, TypeConverter.idToBigDecimal((EncryptionAlgorithmId) source.get(ALGORITHM_ID)));
        }
        if (source.containsKey(ALGORITHM_NAME))
        {
            dest.put(ALGORITHM_NAME, source.get(ALGORITHM_NAME));
        }
        if(source.containsKey(JAVA_ALGORITHM)) {
            dest.put(JAVA_ALGORITHM, source.get(JAVA_ALGORITHM));
        }
        if(source.containsKey(JAVA_PARAMS)) {
            dest.put(JAVA_PARAMS, source.get(JAVA_PARAMS));
        }
        if(source.containsKey(IV)) {
            // Requires a Boolean value; a value already in string form throws ClassCastException
            // here.
            dest.put(IV, TypeConverter.booleanToYNString((Boolean)source.get(IV)));
        }
        if(source.containsKey(DB_VALUE)) {
            dest.put(DB_VALUE, (Integer)source.get(DB_VALUE));
        }
        if(source.containsKey(KEY_SIZE)) {
            dest.put(KEY_SIZE, (Integer)source.get(KEY_SIZE));
        }
        if(source.containsKey(IV_SIZE)) {
            dest.put(IV_SIZE, (Integer)source.get(IV_SIZE));
        }
        if(source.containsKey(FLAG_IS_ENABLED)) {
            dest.put(FLAG_IS_ENABLED, TypeConverter.booleanToYNString((Boolean)source.get(FLAG_IS_ENABLED)));
        }

        return dest;
    }

    /**
     * The id's property name, which is also its map key.
     */
    public static String getId()
    {
        return ALGORITHM_ID;
    }

    public static String getIdClass()
    {
        return ALGORITHM_ID;
    }

    /**
     * A new EncryptionAlgorithmId from its no-argument constructor, not this object's id.
     */
    public ObjectId getIdObject()
    {
        return new EncryptionAlgorithmId();
    }

    /**
     * Checks the id and name first, then the remaining fields. Ints and booleans compare by value.
     * An argument of another type is not equal.
     */
    public boolean equals(Object other)
    {

        if(!(other instanceof EncryptionAlgorithm_)) {
            return false;
        }

        EncryptionAlgorithm_ otherObj = (EncryptionAlgorithm_) other;

        // The other seven fields are tested only when both the id and the name match.
        if ((this.algorithmId == null ? otherObj.algorithmId == null : this.algorithmId.equals(otherObj.algorithmId)) &&
            (this.name == null ? otherObj.name == null : this.name.equals(otherObj.name)) ){

            if((this.javaalgorithm == null ? otherObj.javaalgorithm == null : this.javaalgorithm.equals(otherObj.javaalgorithm)) &&
               (this.javaparams == null ? otherObj.javaparams == null : this.javaparams.equals(otherObj.javaparams)) &&
               this.iv == otherObj.iv &&
               this.dbvalue == otherObj.dbvalue &&
               this.keysize == otherObj.keysize &&
               this.ivsize == otherObj.ivsize &&
               this.flagisenabled == otherObj.flagisenabled           ){
            return true;
            }
         }
        return false;
    }

    public int hashCode()
    {
        // toString includes all nine fields that equals compares, so a change to any of them
        // changes the hash.
        return toString().hashCode();
    }

    public String toString()
    {
       // Each field goes on its own line, nulls print as null, and ints and booleans print by
       // value.
       String result = "AlgorithmId : " +   (this.algorithmId != null?this.algorithmId.toString():"null") +  "\n" +
                       "Name : "        +   (this.name != null? this.name.toString():"null") +  "\n" +
                       "Javaalgorithm"  +   (this.javaalgorithm != null? this.javaalgorithm.toString() : "null")  + "\n" +
                       "Javaparams : "     +   (this.javaparams != null? this.javaparams.toString():"null") + "\n" +
                       "Iv : " +    this.iv + "\n" +
                       "DBValue : " +  this.dbvalue  + "\n" +

                       "KeySize : " +   this.keysize + "\n" +
                       "IVSize : " + this.ivsize + "\n" +
                        "Isenabled : " + this.flagisenabled+ "\n" ;

        return result;
    }
}
