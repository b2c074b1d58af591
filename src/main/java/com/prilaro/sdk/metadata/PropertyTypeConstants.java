package com.prilaro.sdk.metadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/******************************************************************************
* This interface declares constants for data type values for calling
* other SDK services.
*******************************************************************************/
public interface PropertyTypeConstants {

   /**
    * No constant here has the value 9, so these codes are not a contiguous range and cannot be
    * used as array indexes.
    */
   public static final int INTEGER_TYPE = 1;
   public static final int FLOAT_TYPE = 2;
   public static final int STRING_TYPE = 3;
   public static final int DATE_TYPE = 4;
   public static final int CURRENCY_TYPE = 5;
   public static final int BOOLEAN_TYPE = 6;
   public static final int ENUM_TYPE = 7;
   public static final int REFERENCE_TYPE = 8;
   public static final int REPORT_TYPE = 10;
   public static final int LONG_STRING_TYPE = 11;
   public static final int CLASSIFIER_TYPE = 12;

   // This List holds all type IDs for properties of string-like types.
   public static final List<Integer> STRING_TYPES = new ArrayList(Arrays.asList(STRING_TYPE, REPORT_TYPE,
                                                                                LONG_STRING_TYPE, CLASSIFIER_TYPE));

}
