package com.prilaro.aurora.service.persistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * queryRecord:<br>
 * Record search parameters for the AbstactSearchTemplate.
 * Carries a list of conditions and an AND OR flag
 * 
 **/
public class Criteria implements Cloneable {

    /**
     * The default join operator is AND. Operators are stored in the where clause in upper case.
     */
    private final static String DEFAULT_ANDORFLAG = "and".toUpperCase();
    /**
     * Block markers are stored as Integers in whereClause: 1 renders as "( " and 0 as ") ".
     */
    private final static int BLOCK_OPEN = 1;
    private final static int BLOCK_CLOSE = 0;
    private ArrayList conditions = null;
    private String andOrFlag = Criteria.DEFAULT_ANDORFLAG;
    private ArrayList orderBy = null;
    private HashMap ascDscFlag = null;
    /**
     * whereClause holds operator strings, raw strings, conditions and block markers in insertion
     * order, and getWhereClause renders them in that order. conditions holds only the Condition
     * objects.
     */
    private ArrayList whereClause;


    public Criteria() {
        conditions = new ArrayList();
        orderBy = new ArrayList();
        ascDscFlag = new HashMap();
        whereClause = new ArrayList();
    }
    
    /**
     * Constructor
     * @param attributeName
     * @param operator
     * @param value
     */
    public Criteria(String attributeName, String operator, String value) {
    	this();
        addCondition(attributeName, operator, value);        
    }

  /**
   * Add a new Condition to the Record.
   * @param logicalCondition
   */ 
    public void addCondition(Condition logicalCondition) {
        // An operator is inserted before the condition only when one is needed; see
        // checkForAndOr_.
        checkForAndOr_(andOrFlag);       
        setCondition_(logicalCondition);
    }
    
    /**
     * Add a new Condition to the Record built from individual fields. 
   * Default case is NOT case-sensitive
     * @param attributeName what attribute to search on
     * @param operator
     * @param value
     */
    public void addCondition(String attributeName, String operator, String value) {
      addCondition(attributeName, operator, value, false);
    } 
    
    /**
     * Add a new Condition to the Record built from individual fields. 
     * @param attributeName what attribute to search on
     * @param operator
     * @param value
     * @param isCaseSensitive
     */
    public void addCondition(String attributeName, String operator, String value, boolean isCaseSensitive) {
      checkForAndOr_(andOrFlag); 
      
      Condition logicalCondition = new Condition(attributeName, operator, value, isCaseSensitive);      
      setCondition_(logicalCondition);
    }    
    
    /**
     * Condition with the AndorFlag as parameter. 
     * Default case is NOT case-sensitive.
     * @param andor
     * @param attributeName
     * @param operator
     * @param value
     */
    public void addCondition(String andor, String attributeName, 
                             String operator, String value) {
      addCondition(andor, attributeName, operator, value, false);
    }
    
    /**
     * Condition with the AndorFlag as parameter. 
     * @param andor
     * @param attributeName
     * @param operator
     * @param value
     * @param isCaseSensitive
     */
      public void addCondition(String andor, String attributeName, 
                           String operator, String value, boolean isCaseSensitive) {
        // andor is used only if an operator is needed at this point; it does not change the
        // default flag.
        checkForAndOr_(andor);
        
        Condition logicalCondition = new Condition(attributeName, operator, value, isCaseSensitive);                  
        setCondition_(logicalCondition);
      }
  
    /**
     * Set all conditions to this record.
     */
    public void setConditions(ArrayList newConditions) {
        // Each condition is joined with the current default operator.
        for (int i = 0; i < newConditions.size(); i++) {
            addCondition((Condition)newConditions.get(i));
        }
    }

    /**
     * Get all conditions
     */
    public ArrayList getConditions() {
        return conditions;
    }

    /**
     * Set AND OR flag. Operator joining all conditions together.
     */
    public void setAndOrFlag(String newAndOrFlag) {
        // Applies only to entries added afterwards; operators already in the clause keep their
        // value.
        andOrFlag = newAndOrFlag.toUpperCase();
    }

    /**
     * get AND OR flag.
     */
    public String getAndOrFlag() {
        return andOrFlag;
    }
    
  /**
   * Add an AND OR opereator.
   * (For use when building a more detailed query)
   * @param newAndOrFlag
   */ 
    public void addAndOrFlag(String newAndOrFlag) {
        // The operator is appended unconditionally, so the next condition or block gets no
        // automatic operator.
        setANDOR_(newAndOrFlag);
    }  
    
    /**
     * Set attributes to sort by.
     * Default order by is ascending.
     */
    public void setOrderBy(String newOrderBy) {
        orderBy.add(newOrderBy);
        // Adding the same attribute twice lists it twice, but only the last direction is kept.
        ascDscFlag.put(newOrderBy, "asc");
    }

    /**
     * Add one order by clause.
     */
    public void setOrderBy(String newOrderBy, String newAscDscFlag) {
        orderBy.add(newOrderBy);
        ascDscFlag.put(newOrderBy, newAscDscFlag);
    }

  /**
   * get the Order By string 
   */
    public ArrayList getOrderBy() {
        return orderBy;
    }

    /**
     * get HashMap of order by flag
     */
    public HashMap getAscDscFlag() {
        return ascDscFlag;
    }



  /**
   * Open a block of nested parantheses.
   */  
  public void openBlock()
  {    
    // An open block is joined to the previous entry like a condition. The first condition inside
    // the block gets no operator.
    checkForAndOr_(andOrFlag); 
    whereClause.add(new Integer(BLOCK_OPEN));
    lastOperation = OPEN_BLOCK;
  }
  
  /**
   * Close a block of nested parantheses
   * Note: The system will not verify for correct usage! 
   */ 
  public void closeBlock()
  {
    whereClause.add(new Integer(BLOCK_CLOSE));
    lastOperation = CLOSE_BLOCK;
  }
  
  /**
   * Add a string to the where clause
   */
  public void appendString(String str)
  {
    // Raw text is appended without an operator and does not change lastOperation.
    whereClause.add(str);
  }


    /**
     * Get the where clause for this SterilizedRecord.
     * Note: this fuction is for extensibility of the system to run searches against an RDBMS.
     */
    public String getWhereClause(ObjectTableMap otm) {
        // Example: the entries [a, "AND", 1, b, "OR", c, 0] with order by a render as "<a> AND (
        // <b> OR <c> )  order by <colA> asc".
        String s = "";
        
        // build operators
        for (int i = 0; i < whereClause.size(); i++)
        {
          Object o = whereClause.get(i);
          if(o instanceof String) {
            s = s + (String) o + " ";
          }
          else if (o instanceof Condition) 
          {
            Condition c = (Condition) o;
            String attrName = c.getAttributeName();
            // Every condition attribute needs a column map in otm, because its type is read here.
            // A STRING column makes the condition a string search.
            String colName = otm.getColumnNameByAttribute(attrName);
            
            //see if this is a string search
            String colType = otm.getColumnMapByAttributeName(attrName).getColumnType();
            
            s = s + c.getConditionString(colName, colType.equals("STRING")) + " ";
          }
          else if(o instanceof Integer) 
          {
            int i1 = ((Integer)o).intValue();
            s = s + ((i1 == BLOCK_OPEN) ? "( " : ") ");
          }
        } // for
    
        // build order by clause
        for (int i = 0; i < orderBy.size(); i++) {
            String colRef = (String)orderBy.get(i);
          // ascDscFlag is keyed by attribute name, not by column name.
          ColumnMap colMap = otm.getColumnMapByAttributeName(colRef);
            String colName = colMap.getColumn();           
            String ascDsc = (String)ascDscFlag.get(colRef);
            if ( i == 0 ) {
                s += " order by ";
            } else {
                s += ", ";
            }
            s += colName + " " + ascDsc;
        }
        
        return s;
    }

    /**
     * Clear this StrilizedRecord of all of it's conditions.
     */
    public void clear() {
        // conditions is cleared in place, so a list obtained earlier from getConditions is emptied
        // too. The other collections are replaced.
        conditions.clear();
        andOrFlag = DEFAULT_ANDORFLAG;
        orderBy = new ArrayList();
        ascDscFlag = new HashMap();
        whereClause = new ArrayList();
    }

    /**
     * String representation of this StrilizedRecord.
     */
    public String toString() {
        String s = "";
        
        // build operators
        for (int i = 0; i < whereClause.size(); i++)
        {
          Object o = whereClause.get(i);
          if(o instanceof String) {
            s = s + " " + (String) o + "\n";
          }
          else if (o instanceof Condition) 
          {
            s = s + ((Condition) o).toString();
          }
          else if(o instanceof Integer) 
          {
            int i1 = ((Integer)o).intValue();
            s = s + ((i1 == BLOCK_OPEN) ? "(" : ")");
          }
        } // for
    
        // build order by clause
        for (int i = 0; i < orderBy.size(); i++) {
            String columnRef = (String)orderBy.get(i);
            String ascDsc = (String)ascDscFlag.get(columnRef);
            if ( i == 0 ) {
                s += " \norder by ";
            } else {
                s += ", ";
            }
            s += columnRef + " " + ascDsc;
        }

        return s;
    }

    /**
     * Each collection is copied into a new one, so adding to the clone leaves this instance
     * unchanged. The Condition objects themselves are shared.
     */
    public Criteria cloneObject() {
        Criteria result = null;
        try {
            result = (Criteria)super.clone();
            
            result.conditions = new ArrayList();
            for (int i = 0; i < this.conditions.size(); i ++) {
              result.conditions.add(this.conditions.get(i));
            }
            
            result.orderBy = new ArrayList();
            for (int i = 0; i < this.orderBy.size(); i ++) {
              result.orderBy.add(this.orderBy.get(i));
            }
            
            result.ascDscFlag = new HashMap();
            Iterator it = this.ascDscFlag.keySet().iterator();
            while(it.hasNext()) {
              Object k = it.next();
              result.ascDscFlag.put(k, this.ascDscFlag.get(k));
            }
            
            result.whereClause = new ArrayList();
            for (int i = 0; i < this.whereClause.size(); i ++) {
              result.whereClause.add(this.whereClause.get(i));
            }
            
        } catch (CloneNotSupportedException e) { }
        
        return result;
    }
    
    private final static int AND_OR = 1;
    private final static int CONDITION = 2;
    private final static int OPEN_BLOCK = 3;
    private final static int CLOSE_BLOCK = 4;
    
    private int lastOperation = 0;
    
    private void setANDOR_(String andor)
    {
      whereClause.add(andor.toUpperCase());
      lastOperation = AND_OR;
    }
    
    private void setCondition_(Condition c)
    {
      conditions.add(c);
      whereClause.add(c);      
      lastOperation = CONDITION;
    }
    
    private void checkForAndOr_(String andOr)
    {      
      if (whereClause.size() > 0)
      {
        // An operator goes only between entries: never first, and never right after an operator or
        // an opening parenthesis.
        if(lastOperation != AND_OR && lastOperation != OPEN_BLOCK )
        {
          setANDOR_(andOr);
        }
      }
    }
}
