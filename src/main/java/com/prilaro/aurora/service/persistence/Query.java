/*
 * Holds an SQL statement together with its parameter lists, and can work out the IN parameter list
 * from the statement text. genParamList reads the leading keyword into queryOperation and hands
 * off to the INSERT, UPDATE, DELETE or SELECT parser. Each parser collects the upper-cased column
 * names that are paired with a "?" placeholder. Constructors that take only a string, plus
 * setQueryString when asked, normalise or store the text and then parse it. Constructors given
 * lists store them as they are, and clone gives the copy its own string lists.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class Query implements Cloneable
{
    static final String componentName = "Query";
    
    /**
     * The SQL query string. All question marks are replaced with values from
     * the paramList value
     */
    protected String queryString;

    /**
     * A list of values that corresponds to the values in the question marks in
     * queryString
     */
    protected ArrayList inParamList;

    /**
     * A list of values in the String object that correspond to the same values
     * in DB object -- these are filled in with proper delimeters
     */
    protected ArrayList replaceSqlParamList;

    /**
     * A list of values in the String object that correspond to the same values
     * in DB object -- these are not filled in with proper delimeters need to
     * fill it with appropriate delimeter in the query
     */
    protected ArrayList replaceParamList;

    /**
     * The name of the table in the object map
     */
    protected String repeatFor;

    /**
     * Defines if the Query should be executed even if the paramList is empty.
     * DEFAULT : True
     */
    protected boolean execIfNoParams = true;
    
    /**
     * Set by genParamList from the first keyword. A statement that starts with none of SELECT,
     * UPDATE, DELETE or INSERT leaves the earlier value in place, so parsing then follows the
     * previous operation, or returns null if that value matches no case.
     */
    private int queryOperation;

    /**
     * Empty constructor
     */
    public Query()
    {

    }

    /**
     * repeatFor and execIfNoParams are stored as given, and the parameter list comes from parsing
     * the statement.
     */
    public Query(String newQueryString, String newRepeatFor,
            boolean newExecIfNoParams)
    {
        // Normalising must come before genParamList, because the parsers look for single-spaced
        // keywords such as " SET " and " VALUES".
        this.queryString = processQueryString(newQueryString);
        this.repeatFor = newRepeatFor;
        this.execIfNoParams = newExecIfNoParams;
        this.inParamList = genParamList();
    }

    /**
     * A Query constructor where only the query = the query string
     * 
     * @param newQueryString
     *            The query string (question marks will be resolved by the
     *            paramList values
     */
    public Query(String newQueryString)
    {
        this.queryString = processQueryString(newQueryString);
        this.inParamList = genParamList();
    }

    /**
     * A Query constructor where only the query = the query string and
     * paramList
     * 
     * @param newQueryString
     *            The query string (question marks will be resolved by the
     *            paramList values
     * @param newInParamList
     *            An ArrayList of values that correspond to the question marks
     *            in the queryString String
     */
    public Query(String newQueryString, ArrayList newInParamList)
    {
        // The caller's list is taken as it is. No parsing runs, so queryOperation keeps its
        // default.
        this.queryString = processQueryString(newQueryString);
        this.inParamList = newInParamList;
    }

    /**
     * A Query constructor where the query = the query string and paramList for
     * the IN parameters and the replaceParamList for the OUT replace parameters
     * 
     * @param newQueryString
     *            The query string (question marks will be resolved by the
     *            paramList values
     * @param newInParamList
     *            An ArrayList of values that correspond to the IN question
     *            marks in the queryString String
     * @param newReplaceParamList
     *            An ArrayList of values that correspond to the OUT question
     *            marks in the queryString String
     */
    public Query(String newQueryString, ArrayList newInParamList,
            ArrayList newReplaceParamList)
    {
        this.queryString = processQueryString(newQueryString);
        this.inParamList = newInParamList;
        this.replaceParamList = newReplaceParamList;
    }

    /**
     * A Query constructor where the query = the query string and paramList for
     * the IN parameters and the replaceParamList for the OUT replace parameters
     * 
     * @param newQueryString
     *            The query string (question marks will be resolved by the
     *            paramList values
     * @param newInParamList
     *            An ArrayList of values that correspond to the IN question
     *            marks in the queryString String
     * @param newReplaceParamList
     *            An ArrayList of values that correspond to the OUT question
     *            marks in the queryString String
     * @param newReplaceSqlParamList
     *            An ArrayList of values that correspond to the OUT SQL value
     *            question marks in the queryString String These are pre-filled
     *            with db delimiters
     */
    public Query(String newQueryString, ArrayList newInParamList,
            ArrayList newReplaceSqlParamList, ArrayList newReplaceParamList)
    {
        this.queryString = processQueryString(newQueryString);
        this.inParamList = newInParamList;
        this.replaceSqlParamList = newReplaceSqlParamList;
        this.replaceParamList = newReplaceParamList;
    }

    /**
     * Creates a copy of the the queryString and paramList
     * 
     * @return The newly created copy
     */
    public Object clone()
    {
        Query copy = null;
        try
        {
            copy = (Query) super.clone();
            copy.inParamList = new ArrayList();
            copy.replaceParamList = new ArrayList();

            // Copy all the String objects
            for (int i = 0; inParamList != null && i < inParamList.size(); i++)
            {
                // new String gives the copy distinct String objects rather than the original
                // references.
                copy.inParamList.add(new String((String) inParamList.get(i)));
            }
            for (int i = 0; replaceParamList != null && i < replaceParamList.size(); i++)
            {
                copy.replaceParamList
                        .add(new String((String) replaceParamList.get(i)));
            }
        } catch (CloneNotSupportedException e)
        {
            LoggerFactory.getLogger().error("The following exception occurred: ", e);
        }
        return copy;
    }

    // ******************************
    // ** Get/Set Query fields ** //
    // ******************************

    public String getQueryString()
    {
        return this.queryString;
    }

    /**
     * Unlike the constructors, this stores the text without collapsing whitespace. With
     * parseForParams false, inParamList is kept as it was and may no longer match the
     * placeholders.
     */
    public void setQueryString(String newQueryString, boolean parseForParams)
    {
        this.queryString = newQueryString;
        if (parseForParams)
            this.inParamList = genParamList();
    }

    public String getRepeatFor()
    {
        return this.repeatFor;
    }

    public void setRepeatFor(String newRepeatFor)
    {
        this.repeatFor = newRepeatFor;
    }

    public boolean getExecIfNoParams()
    {
        return this.execIfNoParams;
    }

    /**
     * If True, the Query is executed even if the paramList is empty If False,
     * the Query is not executed if the paramList is empty
     * 
     * @param newExecIfNoParams
     */
    public void setExecIfNoParams(boolean newExecIfNoParams)
    {
        this.execIfNoParams = newExecIfNoParams;
    }

    public ArrayList getParamList()
    {
        return this.inParamList;
    }

    public void setParamList(ArrayList newParamList)
    {
        this.inParamList = newParamList;
    }

    // For the OUT sql parameters
    public ArrayList getReplaceSqlParamList()
    {
        return this.replaceSqlParamList;
    }

    public void setReplaceSqlList(ArrayList newReplaceSqlParamList)
    {
        this.replaceSqlParamList = newReplaceSqlParamList;
    }

    // For the OUT parameters
    public ArrayList getReplaceParamList()
    {
        return this.replaceParamList;
    }

    public void setReplaceParamList(ArrayList newReplaceParamList)
    {
        this.replaceParamList = newReplaceParamList;
    }

    /**
     * Returns a string representation of the object
     */
    public String toString()
    {
        // Only inParamList is printed; the replace lists are left out.
        String str = "QueryString : " + this.queryString + " RepeatFor : "
                + this.repeatFor + " ExecIfNoParams : "
                + (this.execIfNoParams ? "TRUE" : "FALSE") + " ParamList : { "
                + (this.inParamList != null ? this.inParamList.toString()
                        : "null") + " }";
        return str;
    }

    /**
     * Does the current Query have anything in the inParamList
     * 
     * @return Returns TRUE if the paramList exists and has a sizes > 0 Returns
     *         FALSE if the paramList is null or the size is 0
     */
    public boolean ifExistsInParamList()
    {
        if (this.inParamList == null || this.inParamList.size() <= 0)
            return false;
        return true;
    }

    /**
     * Pairs the column names in the first parenthesis with the items after " VALUES", and keeps
     * each column whose value is "?". For "INSERT INTO T (A, B, C) VALUES (?, 'x', ?)", the
     * columns are "A, B, C" and the values collapse to "?,0,?", which gives [A, C].
     */
    private ArrayList getInsertParams()
    {
        ArrayList paramList = new ArrayList();
        String insString = queryString;
        int startList = insString.indexOf("(");
        int endList = insString.indexOf(")");
        // ind1 + 6 leaves the "S" of VALUES in the string. This does no harm, because the next
        // step searches for "(".
        int ind1 = insString.toUpperCase().indexOf(" VALUES");
        String valueString = insString.substring(ind1 + 6);
        int ind = valueString.indexOf("(");
        int endInd = valueString.lastIndexOf(")");
        // Collapsing turns each value item into a single token, so commas inside function calls or
        // quoted strings cannot shift the column-to-value pairing.
        String valueList = collapseValueItems(valueString.substring(ind + 1, endInd));
        StringTokenizer insertParamList = new StringTokenizer(insString
                .substring(startList + 1, endList), ",");
        StringTokenizer insertValueList = new StringTokenizer(valueList, ",( ");

        while (insertParamList.hasMoreTokens())
        {
            String param = insertParamList.nextToken().trim();
            // Takes one value token per column, so a value list shorter than the column list
            // throws NoSuchElementException.
            String qToken = insertValueList.nextToken().trim();
            if (qToken.equals("?"))
                paramList.add(param.toUpperCase());
            else if (qToken.toUpperCase().equals("SELECT")) // insert into a
            // (subquery)
            {
                // After collapsing, only SELECT items keep their parentheses, so the first "(" in
                // valueList opens a subquery.
                int startSubQuery = valueList.indexOf("(") + 1;
                int endSubQuery =  valueList.indexOf(")");
                paramList.addAll(parseWhereClause(valueList.substring(
                        startSubQuery, endSubQuery)));
                // Switching the delimiter to ")" takes in the rest of the subquery text as one
                // token. The next call restores the original delimiter set and reads on from
                // there.
                qToken = insertValueList.nextToken(")").trim();
                qToken = insertValueList.nextToken(",( ").trim();
            }
        }
        return paramList;
    }

    /**
     * Splits on commas that are outside quotes and at depth 0. A SELECT item is kept verbatim, any
     * other item becomes "?" if it holds a placeholder outside string literals and "0" otherwise.
     * For example, "?, UPPER(?), 'a,b', 5" becomes "?,?,0,0".
     */
    private String collapseValueItems(String values)
    {
        StringBuffer result = new StringBuffer();
        int depth = 0;
        int start = 0;
        boolean quoted = false;
        for (int i = 0; i <= values.length(); i++)
        {
            char c = i < values.length() ? values.charAt(i) : ',';
            // A doubled quote toggles twice, so an escaped quote inside a literal leaves the
            // quoted state unchanged.
            if (c == '\'')
                quoted = !quoted;
            else if (!quoted && c == '(')
                depth++;
            else if (!quoted && c == ')')
                depth--;
            else if (c == ',' && (i == values.length() || (!quoted && depth == 0)))
            {
                String item = values.substring(start, i).trim();
                if (item.replaceFirst("^[(\\s]+", "").toUpperCase().startsWith("SELECT"))
                    result.append(item);
                else
                    result.append(item.replaceAll("'[^']*'", "").indexOf('?') >= 0 ? "?" : "0");
                if (i < values.length())
                    result.append(',');
                start = i + 1;
            }
        }
        return result.toString();
    }

    /**
     * Tokenises the upper-cased text between the first WHERE and the first ORDER BY, and reads it
     * as (column, value) pairs, skipping AND and OR. For "A = ? AND B > 5" the tokens are A ? AND
     * B 5, which gives [A]. A query without WHERE gives an empty list.
     */
    private ArrayList parseWhereClause(String query)
    {
        // skip everything until we get to "where"
        ArrayList paramList = new ArrayList();
        int start = query.toUpperCase().indexOf("WHERE");
        if (start < 0)
            return paramList;
        int end = query.toUpperCase().indexOf("ORDER BY");
        if (end < 0)
            end = query.length();
        // start + 5 skips the WHERE keyword itself.
        String whereString = query.substring(start + 5, end);

        StringTokenizer whereClause = new StringTokenizer(whereString
                .toUpperCase(), ",=( <>");
        while (whereClause.hasMoreTokens())
        {
            String param = null;
            String qToken = null;
            param = whereClause.nextToken().trim();
            if (param.equals("and".toUpperCase())
                    || param.equals("or".toUpperCase()))
                continue;
            if (whereClause.hasMoreTokens())
                qToken = whereClause.nextToken().trim();
            // A column token with nothing after it ends the scan.
            if (qToken == null)
                break;
            // "(" is a delimiter, so an outer-join marker "(+)" leaves a "+)" token. Here it is
            // stepped over to reach the real value.
            if (qToken.equals("+)") && whereClause.hasMoreTokens())
                qToken = whereClause.nextToken().trim();
            if (qToken.toUpperCase().equals("NOT"))
            {
                qToken = whereClause.nextToken().trim();
            }

            // After NOT and IN are skipped, the token that follows is taken as the value, so "A
            // NOT IN" is paired with the next token.
            if (qToken.toUpperCase().equals("IN"))
            {
                qToken = whereClause.nextToken().trim();
            }

            if (qToken.equals("?"))
                paramList.add(param.toUpperCase());
            if (qToken.toUpperCase().equals("SELECT")) // where a = (subquery)
            {
                // Takes the text from the first "(" to the first ")" and parses it recursively for
                // its own WHERE parameters. It then moves the tokenizer past the subquery by
                // switching the delimiters to ")" and back.
                int subStart = whereString.indexOf("(");
                int subEnd = whereString.indexOf(")");
                String subQuery = whereString.substring(subStart, subEnd);
                paramList.addAll(parseWhereClause(subQuery));
                if (whereClause.hasMoreTokens())
                    qToken = whereClause.nextToken(")").trim();
                qToken = whereClause.nextToken(",=( ").trim();
            }
        }
        return paramList;
    }

    private ArrayList getReadParams()
    {
        // A read statement has parameters only in its WHERE clause.
        return parseWhereClause(this.queryString);
    }

    /**
     * Reads the text after " SET " as (column, value) pairs split on ",= ". For "UPDATE T SET A =
     * ?, B = 5 WHERE C = ?" the pairs are (A,?), (B,5) and (WHERE,C). When WHERE appears as a
     * column token, the remaining text goes to parseWhereClause, which gives [A, C].
     */
    private ArrayList parseSetAndWhereClause(String queryString)
    {
        ArrayList paramList = new ArrayList();
        int start = queryString.toUpperCase().indexOf(" SET ");
        String setString = queryString.substring(start + 5);

        StringTokenizer setClause = new StringTokenizer(queryString.substring(
                start + 5).toUpperCase(), ",= ");
        while (setClause.hasMoreTokens())
        {
            String param = null;
            String qToken = null;
            param = setClause.nextToken().trim();
            if (setClause.hasMoreTokens())
                qToken = setClause.nextToken().trim();
            if (qToken.equals("?"))
                paramList.add(param.toUpperCase());
            // Only a "(" that stands alone as a token, set off by spaces, counts as the start of a
            // subquery value, because "(" is not a delimiter here.
            if (qToken.equals("(")) // update set a = (subquery)
            {
                int subStart = setString.indexOf("(");
                int subEnd = setString.indexOf(")");
                String subQuery = setString.substring(subStart, subEnd);
                paramList.addAll(parseWhereClause(subQuery));
                if (setClause.hasMoreTokens())
                    qToken = setClause.nextToken(")").trim();
            }
            if (param.equals("WHERE"))
            {
                String whereString = setString.substring(setString
                        .toUpperCase().indexOf("WHERE"));
                paramList.addAll(parseWhereClause(whereString));
                break;
            }
        }
        return paramList;
    }

    private ArrayList getUpdateParams()
    {
        return parseSetAndWhereClause(this.queryString);
    }

    /**
     * The prefix checks run in SELECT, UPDATE, DELETE, INSERT order. A DELETE without WHERE leaves
     * the result null rather than empty, and ifExistsInParamList treats that as no parameters.
     */
    private ArrayList genParamList()
    {
        ArrayList paramList = null;
        // The local upper-cased copy is used for the prefix checks and the DELETE search. The
        // other parsers read the field and upper-case the text themselves.
        String queryString = this.queryString.toUpperCase();
        // 1 = insert, 2 = update, 3 = delete, 4 = read
        if (queryString.startsWith("SELECT"))
            queryOperation = PersistenceConstants.READ;
        else if (queryString.startsWith("UPDATE"))
            queryOperation = PersistenceConstants.UPDATE;
        else if (queryString.startsWith("DELETE"))
            queryOperation = PersistenceConstants.DELETE;
        else if (queryString.startsWith("INSERT"))
            queryOperation = PersistenceConstants.INSERT;
        switch (queryOperation)
        {
            case PersistenceConstants.INSERT:
                paramList = getInsertParams();
                break;

            case PersistenceConstants.UPDATE:
                paramList = getUpdateParams();
                break;

            case PersistenceConstants.DELETE:
                if (queryString.indexOf("WHERE") > -1)
                    paramList = parseWhereClause(queryString.substring(queryString.indexOf("WHERE")));
                break;
                
            case PersistenceConstants.READ:
                paramList = getReadParams();
                break;
        }

        return paramList;
    }
    
    private String processQueryString(String queryString)
    {
        // Trims the string and turns every run of spaces, tabs or newlines into one space. For
        // example, "SELECT *\n\tFROM  T" becomes "SELECT * FROM T". Null stays null.
        return queryString == null ? null : queryString.trim().replaceAll("\\s+", " ");
    }

}
