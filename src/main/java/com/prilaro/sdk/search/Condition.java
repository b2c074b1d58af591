/*
 * Contract every search condition meets: an attribute, an int operator, a label, a negation flag
 * and an include-null flag. It also requires copying through cloneObject and comparison through
 * equals(Condition), which overloads Object.equals rather than overriding it.
 */
package com.prilaro.sdk.search;

import java.io.Serializable;
import java.util.Iterator;

public interface Condition extends Cloneable, Serializable
  {
    Condition cloneObject();

    boolean equals(Condition condition);

    Object getAttribute();

    int getOperator();

    void setAttribute(Object newAttribute);

    void setOperator(int newOperator);
    
    String getLabel();

    void setLabel(String label);

    boolean getNot();

    void setNot(boolean not);
    
    String toString();

    Iterator valueIterator();
    
	void setIncludeNullValues(boolean includeNullValues);

	boolean getIncludeNullValues();

  }
