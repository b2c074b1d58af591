/*
 * Turns search Value objects into literal text for SQL, and numeric operator codes into SQL
 * operator strings. translateValue(Value) dispatches on the value's type code. The pair overload
 * builds "(low,high)" for ranges, and the list overload builds a comma list for sets. Text is
 * emitted without quotes or escaping, and types outside the handled set become an empty string.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.search.Value;
import com.prilaro.sdk.metadata.PropertyTypeConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DBConverter {

    private static String format = "MM-dd-yyyy";
    private static String dbFormat = "DD MM YYYY";
    private static SimpleDateFormat formatter = new SimpleDateFormat(format);
    
    public DBConverter() {    
    }
    
    public static String translateValue(Value value) {
        int type = value.getType();
        if (PropertyTypeConstants.STRING_TYPES.contains(type)) {
            return value.getStringValue();
        } else if (type == PropertyTypeConstants.INTEGER_TYPE) {
            return String.valueOf(value.getIntValue());
        } else if (type == PropertyTypeConstants.FLOAT_TYPE) {
            return String.valueOf(value.getFloatValue());
        } else if (type == PropertyTypeConstants.DATE_TYPE) {
            // A fresh formatter is created on every call, so concurrent callers share no formatter
            // state; the output looks like month-day-year.
            return new SimpleDateFormat(format).format(value.getDateValue());	
        } else if (type == PropertyTypeConstants.REFERENCE_TYPE) {
            // Reference values render as their numeric id.
            return String.valueOf(value.getIdValue().getId());
        } else if (type == PropertyTypeConstants.BOOLEAN_TYPE) {
            return String.valueOf(value.getBooleanValue());
        };
        // Any unhandled type code yields an empty string rather than an exception.
        return "";
    }

    public static String translateValue(Value lowValue, Value highValue) {
        String str1 = translateValue(lowValue);
        String str2 = translateValue(highValue);
        // Example: low 1 and high 5 give (1,5).
        return "(" + str1 + ","  + str2 + ")";
    }

    public static String translateValue(ArrayList values) {
        StringBuffer s = new StringBuffer();
        String str;
        s.append("(");
        for (int i = 0; i < values.size(); i++) {
           if (i > 0) {
              s.append(",");
           };
            str = translateValue((Value) values.get(i));
            s.append(str);
        };
        // An empty list returns null instead of "()", so callers must handle null. Example: values
        // 1 and 2 give (1,2).
        if (values.size() > 0) {
            s.append(")");
            return s.toString();
        };
        return null;
    }

    public static String translateOperator(int op) {
        // Codes 1 to 9 map to operators; any other code, including 0, falls back to "=".
        if (op == 1) {return "=";}
        else if(op == 2) {return "<>";}
        else if(op == 3) {return "<";}
        else if(op == 4) {return "<=";}
        else if(op == 5) {return ">";}
        else if(op == 6) {return ">=";}
        else if(op == 7) {return "like";}
        else if(op == 8) {return "between";}
        else if(op == 9) {return "in";}
        else {return "=";}
    }
}
