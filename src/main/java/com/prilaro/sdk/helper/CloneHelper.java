/*
 * Static overloads return a copy of a value already typed as the input, so callers need no cast.
 * Each overload returns null for null input.
 */
package com.prilaro.sdk.helper;

import com.prilaro.sdk.common.ObjectId;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

/*****************************************************************************
 *  Implements the logic to clone objects
 ****************************************************************************/
/**
 * This class provides clone methods for non-primitive types, consequently eliminating the need for casting the cloned return object 
 */
public class CloneHelper {

    /**
     * Delegates to ObjectId.cloneObject and casts the result back to ObjectId.
     */
    public static ObjectId cloneObject(ObjectId value) throws java.lang.CloneNotSupportedException {
        if (value == null) { return null; }
        return (ObjectId)value.cloneObject();
    }
    
    public static Boolean cloneObject(java.lang.Boolean value) throws java.lang.CloneNotSupportedException {
        if (value == null) { return null; }
        // Boolean, String, Integer and Double copies are built with their constructors, so the
        // result is a new instance with an equal value.
        return new Boolean(value.booleanValue());
    }

    public static String cloneObject(java.lang.String value) throws java.lang.CloneNotSupportedException {
        if (value == null) { return null; }
       return new String(value);
    }
   
    public static java.util.ArrayList cloneObject(java.util.ArrayList value) throws java.lang.CloneNotSupportedException {
        if (value == null) { return null; }
        // ArrayList.clone is shallow: the list is new but its elements are shared with the
        // original.
        return (ArrayList)value.clone();
    }
    
    public static java.util.TreeMap cloneObject(java.util.TreeMap value) throws java.lang.CloneNotSupportedException {
        if (value == null) { return null; }
        // TreeMap.clone is shallow too: the keys and values are shared and the comparator is kept.
        return (TreeMap)value.clone();
    }
    
    public static java.util.Date cloneObject(java.util.Date value) throws java.lang.CloneNotSupportedException {
        if (value == null) { return null; }
        // Date.clone copies the time, so a later setTime on either object leaves the other
        // unchanged.
        return (Date)value.clone();
    }
    
    public static Integer cloneObject(Integer value) throws java.lang.CloneNotSupportedException {
        if (value == null) { return null; }
        return new Integer(value.intValue());
    }

    public static Double cloneObject(Double value) throws java.lang.CloneNotSupportedException {
        if (value == null) { return null; }
        return new Double(value.doubleValue());
    }
    
}
