/*
 * Turns the tokens of a parsed row-level security rule into SQL over RT resource and relation
 * tables, with the secured row referred to as my_rt. The TokenMap callbacks register a randomly
 * aliased condition table in conditionTables for each type whose fields are used, and
 * addPathTokens records relation chains in pathData; both must happen before generate. generate
 * wraps the text stored by setCondition in one EXISTS subquery per path, joined by
 * pathDataOperator. sanitize then validates the rule and turns leftover path placeholders into
 * my_rt columns. Keyword handlers are static strategies looked up by upper-cased name.
 */
package com.prilaro.aurora.service.admin.rls;

import com.ibm.openpages.aurora.parsers.QueryParserException;
import com.ibm.openpages.aurora.parsers.Token;
import com.ibm.openpages.aurora.parsers.TokenMap;
import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.service.common.ResourcePropertyHelper;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.rps.RTColumn;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.aurora.service.persistence.rps.RTMultiValTable;
import com.prilaro.aurora.service.persistence.rps.RTRelation;
import com.prilaro.aurora.service.persistence.rps.RTResourceTable;
import com.prilaro.aurora.service.persistence.rps.RTRuntimeException;
import com.prilaro.aurora.service.persistence.rps.RTSqlGenerator;
import com.prilaro.aurora.service.persistence.store.Actor_;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.CurrencyPropertyType;
import com.prilaro.sdk.metadata.EnumVal;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;

import javax.xml.bind.DatatypeConverter;

/**
 * Rls token map
 */
@SuppressWarnings("rawtypes")
public class RLSTokenMap implements TokenMap {


	/**
	 * Placeholder for the table list
	 */
	private static final String RT_TABLES = "_p_RT_TABLES_p_";
	/**
	 * Placeholder for the join conditions
	 */
	private static final String RT_TABLE_JOINS = "_p_RT_TABLE_JOINS_p_";
	/**
	 * Placeholder for the path resource id column
	 */
	private static final String RT_PATH_COL_JOINS = "_p_PATH_COL_JOINS_";
	/**
	 * Placeholder for the path reporting period column
	 */
	private static final String RT_PATH_RP_COL_JOINS = "_p_PATH_RP_COL_JOINS_";

	/**
	 * Exists sub query template
	 */
	private static final String SQL_EXPR_2 = "EXISTS (SELECT 1 FROM " + 
			RT_TABLES + " WHERE " + RT_TABLE_JOINS + ")";
	/**
	 * Multi value table select template
	 */
	private static final String MVAL_SELECT_CLAUSE = "SELECT DISTINCT " +
			"__RESOURCEID__ FROM __TABLENAME__ WHERE __WHERECLAUSE__";

	
	/**
	 * Primary path only
	 */
	private boolean primaryPathOnly = false;
	/**
	 * Immediate only
	 */
	private boolean immediateOnly = false;
	/**
	 * Direction down
	 */
	private boolean directionDown = true;
	
	/**
	 * Path data operator
	 */
	private String pathDataOperator = null;
	/**
	 * Path data
	 */
	private List<List<RLSConditionPathNode>> pathData = new ArrayList<List<RLSConditionPathNode>>();
	/**
	 * Condition tables
	 */
	private Map<ContentTypeId, RLSConditionNodeTable> conditionTables = 
			new HashMap<ContentTypeId, RLSConditionNodeTable>();

	/**
	 * Props involved
	 */
	private Map<String, PropertyTypeId> propsInvolved = new HashMap<String, PropertyTypeId>();

	/**
	 * Text stored by setCondition; _generate prefixes it for intended parents, substitutes the
	 * path placeholder and appends it as the last AND term of each EXISTS clause.
	 */
	private String conditionSql;

	/**
	 * Table of the secured type: its resource id and reporting period columns are referenced under
	 * the alias my_rt, and its type id anchors path validation in addPathTokens.
	 */
	private RTResourceTable baseTable;

	/**
	 * Access type 7 makes _isCreateRule true, and 7 or 5 make _isOnIntendedParent true; nested
	 * maps receive the parent's value.
	 */
	private int accessType = 1;

	/**
	 * Set by setIntentedParentType; when present, _generate either ties it to the session's
	 * intended parent id or adds a relation path from it to the base type, and sanitize demands it
	 * for non-system create rules that use paths or attribute tables.
	 */
	private RTResourceTable intendedParentTable;
	/**
	 * Nested maps
	 */
	private List<RLSTokenMap> nestedMaps = new ArrayList<RLSTokenMap>();

	/**
	 * Is nested map
	 */
	private boolean isNestedMap = false;
	/**
	 * Is first level nesting
	 */
	private boolean isFirstLevelNesting = true;
	/**
	 * Is first for
	 */
	private boolean isFirstFor = false;
	
	/**
	 * Constructor
	 *
	 * @param baseTable the base table
	 * @param accessType the access type
	 * @param systemRule whether it is a system rule
	 */
	public RLSTokenMap(RTResourceTable baseTable, int accessType, boolean systemRule) {
		RTSqlGenerator.init();
		this.baseTable = baseTable;
		this.accessType = accessType;
		// systemRule is declared further down, next to the end-user helpers; when true, sanitize
		// skips the check that create rules name an intended parent.
		this.systemRule = systemRule;
	}
	
	
	/**
	 * Gets the nested map
	 *
	 * @param lastPathToken the last path token
	 * @return the nested map
	 * @throws QueryParserException the query parser exception
	 */
	@Override
	public RLSTokenMap getNestedMap(String lastPathToken) throws QueryParserException {

		// A nested map gets the parent's base table, access type and system-rule flag but no paths
		// or condition tables, direction down and all option flags cleared. isFirstLevelNesting is
		// cleared only when the parent is itself a nested map whose flag is true; _generate reads
		// it to leave the first level of a create rule unjoined.
		RLSTokenMap nestedMap = new RLSTokenMap(baseTable, accessType, systemRule);
		nestedMap.isNestedMap = true;
		if(isNestedMap && isFirstLevelNesting){
			nestedMap.isFirstLevelNesting = false;
		}
		nestedMap.accessType = accessType;
		
		// The parent keeps each nested map it hands out in nestedMaps.
		nestedMaps.add(nestedMap);


		return nestedMap;
		
	}

	/**
	 * Checks if is valid multi path conditions
	 *
	 * @return true, if is valid multi path conditions
	 */
	public boolean isValidMultiPathConditions() {
		
		// True when at most one content type has been referenced through field attributes, each
		// type counted once because conditionTables is keyed by type id.
		if(conditionTables.size() < 2) {
			return true;
		}

		return false;
	}
	
	private static boolean isSystemUserField(String attribute){
		// Matches by suffix of the full token, so the created-by and last-modified-by system
		// fields of any type qualify; these hold actor ids, which other methods swap for actor
		// names or compare with the end-user id.
		if(attribute.endsWith("System Fields.Created By") || attribute.endsWith("System Fields.Last Modified By")){
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Gets the expression
	 *
	 * @param leftToken the left token
	 * @param operator the operator
	 * @param rightToken the right token
	 * @return the expression
	 * @throws QueryParserException the query parser exception
	 */
	public String getExpression(Token leftToken, String operator, Token rightToken)
			throws QueryParserException {
		// Compound tokens cannot form one side of a comparison, so they are refused with parser
		// error 40 before any condition table is registered.
		if(leftToken.getType() == Token.Type.COMPOUND || 
				rightToken.getType() == Token.Type.COMPOUND) {
			throw new QueryParserException(40, new Object[] {leftToken, rightToken});
		}

		String leftExpr = null;
		PropertyDefId leftPdefId = null;
		String rightExpr = null;
		PropertyDefId rightPdefId = null;
		PropertyType leftPdef = null;
		PropertyType rightPdef = null;

		//system user fields are converted from id to name unless the other side is the end user id
		if(leftToken.getType() == Token.Type.FIELD) {
			// Resolving a field registers a condition table for its type as a side effect. For a
			// date field (data type 4) the column is wrapped in TRUNC so the comparison works on
			// whole days, like the TRUNC applied by the DATE and date-offset keywords.
			leftExpr = _getAttributeNew(leftToken.getExpressionAsString(), !isTokenEndUserId(rightToken));
			leftPdefId = RTDefinitionCache.getPropertyMapping(leftToken.getExpressionAsString());
			leftPdef = MetadataCache.getPropertyType(leftPdefId);
			//date
			if(leftPdef.getDataType() == 4){
				leftExpr = new StringBuilder("TRUNC (") .append(leftExpr).append(")") .toString();
			}
		}
		else if(leftToken.getType() == Token.Type.KEYWORD) {
			leftExpr = leftToken.getExpressionAsString();
		}
		else if(leftToken.getType() == Token.Type.LITERAL) {
			leftExpr = leftToken.getExpressionAsString();
		}

		if(rightToken.getType() == Token.Type.FIELD) {
			rightExpr = _getAttributeNew(rightToken.getExpressionAsString(), !isTokenEndUserId(leftToken));
			rightPdefId = RTDefinitionCache.getPropertyMapping(rightToken.getExpressionAsString());
			rightPdef = MetadataCache.getPropertyType(rightPdefId);
			//date
			if(rightPdef.getDataType() == 4){
				rightExpr = new StringBuilder("TRUNC (") .append(rightExpr).append(")") .toString();
			}
		}
		else if(rightToken.getType() == Token.Type.KEYWORD) {
			rightExpr = rightToken.getExpressionAsString();
		}
		else if(rightToken.getType() == Token.Type.LITERAL) {
			rightExpr = rightToken.getExpressionAsString();
		}

		
		// Flags for fields stored as one delimited string of values; only field tokens have a
		// property id, so keywords and literals yield false here.
		boolean leftMVString = (leftPdefId != null &&
				RTDefinitionCache.isMultiValuedStringValue(leftPdefId));
		boolean leftGrpSelector = (leftPdefId != null &&
				RTDefinitionCache.isGroupSelectorValue(leftPdefId));

		boolean rightMVString = (rightPdefId != null &&
				RTDefinitionCache.isMultiValuedStringValue(rightPdefId));
		boolean rightGrpSelector = (rightPdefId != null &&
				RTDefinitionCache.isGroupSelectorValue(rightPdefId));

		// Two delimited multi-value fields are compared column to column with the operator
		// getOperator picks for the left field.
		if(leftMVString && rightMVString) {
			return leftExpr + " " + getOperator(leftToken.getExpressionAsString(),
					operator) + " " + rightExpr;
		}

		// With exactly one delimited side, the other side must equal the whole stored value or
		// appear as one element between $; delimiters, and the given operator is not used. For
		// field F and literal 'x' this gives (F = 'x' OR F LIKE '%$;' || 'x' || '$;%'); a group
		// selector field adds a database group-membership test as a third alternative.
		if(leftMVString && ! rightMVString) {
			return _getMultiValueExpression(leftExpr,
					rightToken.getType() == Token.Type.LITERAL ? _toSqlLiteral(rightExpr) : rightExpr, leftGrpSelector);
		}
		if(! leftMVString && rightMVString) {
			return _getMultiValueExpression(rightExpr,
					leftToken.getType() == Token.Type.LITERAL ? _toSqlLiteral(leftExpr) : leftExpr, rightGrpSelector);
		}

		// Expression tokens get their raw text only here, after the multi-value branches have
		// returned.
		if(leftToken.getType() == Token.Type.EXPRESSION) {
			leftExpr = leftToken.getExpressionAsString();
		}
		if(rightToken.getType() == Token.Type.EXPRESSION) {
			rightExpr = rightToken.getExpressionAsString();
		}

		// A field of data type 7 may not be compared with an expression token; the left field is
		// checked first, so the right field is examined only when the left one is not of that
		// type.
		if(leftPdef != null && leftPdef.getDataType() == 7) {
			if(rightToken.getType() == Token.Type.EXPRESSION) {
				throw new QueryParserException(40,
						new Object[] {rightToken.getExpressionAsString(), leftToken.getExpressionAsString()});
			}
		} else if(rightPdef != null && rightPdef.getDataType() == 7) {
			if(leftToken.getType() == Token.Type.EXPRESSION) {
				throw new QueryParserException(40,
						new Object[] {leftToken.getExpressionAsString(), rightToken.getExpressionAsString()});
			}
		}
		
		// Field against literal: getOperator and getValue format the literal for the field's
		// property, so an enum name becomes its id, and a multi-valued enumeration becomes in
		// followed by a resource id subquery.
		if(leftPdefId != null && rightToken.getType() == Token.Type.LITERAL) {
			return leftExpr + " " + getOperator(leftToken.getExpressionAsString(), operator) + 
					" " + getValue(leftToken.getExpressionAsString(), 
							rightToken.getExpression());
		}

		// A literal to the left of a field is formatted the same way but kept on the left, so
		// operand order is unchanged.
		if(rightPdefId != null && leftToken.getType() == Token.Type.LITERAL) {
			return getValue(rightToken.getExpressionAsString(), 
					leftToken.getExpression())
					+ " " + getOperator(rightToken.getExpressionAsString(), operator) +
					" " + rightExpr;
		}
		
		// The remaining literal and keyword pairs carry no property type; getValue with a null
		// attribute turns a quoted string into an escaped SQL literal and a list into a comma
		// list, and getOperator only maps the text operators to LIKE.
		if(leftToken.getType() == Token.Type.LITERAL && rightToken.getType() == Token.Type.LITERAL) {
			return getValue(null, leftToken.getExpression()) + " " + 
					getOperator(null, operator) + " " + getValue(null, rightToken.getExpression());
		}
		if(leftToken.getType() == Token.Type.KEYWORD && rightToken.getType() == Token.Type.LITERAL) {
			return leftExpr + " " +
					getOperator(null, operator) + " " + getValue(null, 
							rightToken.getExpression());
		}
		if(leftToken.getType() == Token.Type.LITERAL && rightToken.getType() == Token.Type.KEYWORD) {
			return getValue(null, leftToken.getExpression())
					+ " " + getOperator(null, operator) + " " + rightExpr;
		}
		// Fallback for field-to-field, field-to-keyword and expression operands: both sides as
		// rendered, with the text operators mapped to LIKE.
		return leftExpr + " " + getOperator(null, operator) + " " + rightExpr;
	}

	/**
	 * Gets the attribute
	 *
	 * @param token the token
	 * @return the attribute
	 * @throws QueryParserException the query parser exception
	 */
	public String getAttribute(String token) throws QueryParserException {

		// Resolves a dotted field token to a qualified column of the condition table for its type,
		// creating that table with a new alias on first reference; tokens with no property mapping
		// fall back to the RT mapping of the token. Unlike _getAttributeNew it refuses computed
		// properties and opens a parenthesis for delimited multi-value fields that getValue
		// closes.
		ContentTypeId typeId = _getContentTypeId(token);
		RLSConditionNodeTable table = conditionTables.get(typeId);
		if(typeId != null && table == null) {
			// Aliases are RLS_ plus two random numbers below 100; sanitize later finds the alias
			// by text to replace it with my_rt.
			String alias = "RLS_" + (new Random().nextInt(100)) + "_" + (new Random().nextInt(100));
			table = new RLSConditionNodeTable(RTDefinitionCache.getTable(typeId), alias);
			conditionTables.put(typeId, table);
		}
		PropertyTypeId propTypeId = RTDefinitionCache.getPropertyMapping(token);
		if(propTypeId != null) {
			PropertyType propType = MetadataCache.getPropertyType(propTypeId);
			// Data types 10, 11 and 12, and any property with a computation handler, raise parser
			// error 9 naming the token.
			if(propType.getDataType() == 11 || 
					propType.getDataType() == 10 ||
					propType.getDataType() == 12 ||
					propType.getComputationHandlerId() != null) {
				throw new QueryParserException(9, new Object[] {token});
			}
			//currency
			if(propType.getDataType() 
					== 5) {
				// A currency property is read through its base amount property, so the column and
				// the propsInvolved entry belong to that property.
				CurrencyPropertyType currencyPropertyType = 
						(CurrencyPropertyType) propType;
				propType = currencyPropertyType.getBaseAmountProperty();
			}
			String column = null;
			boolean multiValString = RTDefinitionCache.isMultiValuedStringValue(propTypeId);
			// The returned text is deliberately unbalanced, such as ('$;' || RLS_4_17.COL, and
			// relies on getValue dropping the leading parenthesis for each alternative and
			// appending the closing one.
			if(multiValString) {
				//prefix the value with the '$;' delimiter so that it can be matched with LIKE
				column = "('$;' || " + table.getAlias() + "." + 
						table.getTable().getColumn(propType.getPropertyTypeId()).
						getColumnName();
			}
			else if(propType.getIsMultiValued()){
				// Other multi-valued properties keep their values in a separate table, so the
				// condition compares this row's resource id against the id subquery built by
				// _genMultiValSql.
				column = table.getAlias() +
						"." + table.getTable().getColumn(RTSqlGenerator.PDEF_RESOURCE_ID).getColumnName();
			}
			else {
				column = table.getAlias() +
						"." + table.getTable().getColumn(propType.getPropertyTypeId()).
						getColumnName();
			}
			// Records which property each returned column belongs to, keyed by the column text.
			propsInvolved.put(column, propType.getPropertyTypeId());
			return column;
		}

		// Tokens that are not property paths, such as a bare type name, resolve through the RT
		// mapping of the token.
		return RTDefinitionCache.getRTMapping(token);
	}
	
	/**
	 * Variant used for comparison operands: same table registration, aliasing and currency
	 * handling as getAttribute, but computed properties are accepted, delimited multi-value fields
	 * return the bare column, and a system user field can be turned into its actor name.
	 */
	private String _getAttributeNew(String token, boolean convertSystemUsrField) throws QueryParserException {

		ContentTypeId typeId = _getContentTypeId(token);
		RLSConditionNodeTable table = conditionTables.get(typeId);
		if(typeId != null && table == null) {
			String alias = "RLS_" + (new Random().nextInt(100)) + "_" + (new Random().nextInt(100));
			table = new RLSConditionNodeTable(RTDefinitionCache.getTable(typeId), alias);
			conditionTables.put(typeId, table);
		}
		String column = null;
		PropertyTypeId propTypeId = RTDefinitionCache.getPropertyMapping(token);
		if(propTypeId != null) {
			PropertyType propType = MetadataCache.getPropertyType(propTypeId);
			if(propType.getDataType() == 11 || 
					propType.getDataType() == 10 ||
					propType.getDataType() == 12) {
				throw new QueryParserException(9, new Object[] {token});
			}
			//currency
			if(propType.getDataType() 
					== 5) {
				CurrencyPropertyType currencyPropertyType = 
						(CurrencyPropertyType) propType;
				propType = currencyPropertyType.getBaseAmountProperty();
			}
		    boolean multiValString = RTDefinitionCache.isMultiValuedStringValue(propTypeId);
			if(multiValString) {
				column = table.getAlias() + "." + table.getTable().getColumn(propType.getPropertyTypeId()).
						getColumnName();
			}
			else if(propType.getIsMultiValued()){
				column = table.getAlias() +
						"." + table.getTable().getColumn(RTSqlGenerator.PDEF_RESOURCE_ID).getColumnName();
			}
			else {
				column = table.getAlias() +
						"." + table.getTable().getColumn(propType.getPropertyTypeId()).
						getColumnName();
			}
			if(convertSystemUsrField && isSystemUserField(token)){
				//system user fields hold actor ids; compare by actor name instead
				column = new StringBuilder("(SELECT NAME FROM ACTORINFO WHERE ACTORID = ")
						.append(column).append(")").toString();
			}
			// Keyed by the final column text, so a converted system user field is recorded under
			// its ACTORINFO subquery.
			propsInvolved.put(column, propType.getPropertyTypeId());
		}
		else{
			column = RTDefinitionCache.getRTMapping(token);
		}
		return column;
	}

	/**
	 * Checks if is valid
	 *
	 * @param token the token
	 * @return true, if is valid
	 */
	public boolean isValid(String token) {
		if(RTDefinitionCache.getRTMapping(token) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if is valid relation
	 *
	 * @param parentToken the parent token
	 * @param childToken the child token
	 * @return true, if is valid relation
	 */
	public boolean isValidRelation(String parentToken, String childToken) {
		if(_getRelation(parentToken, childToken) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Gets the value
	 *
	 * @param attribute the attribute
	 * @param valueToken the value token
	 * @return the value
	 * @throws QueryParserException the query parser exception
	 */
	@SuppressWarnings("unchecked")
	public Object getValue(String attribute, Object valueToken) throws QueryParserException {
		// Without an attribute the value is formatted on its own: a list becomes a comma list in
		// which quoted items are escaped literals, a string goes through _toSqlLiteral, and any
		// other object such as a number is returned unchanged; list failures become parser error
		// 5.
		if(attribute == null) {
			if(valueToken instanceof List) {
				try {
					return RLSTokenMap._stringListToCSV((List) valueToken);
				}
				catch(Exception ex) {
					throw new QueryParserException(5, ex,
							new Object[] {valueToken});
				}
			}
			if(valueToken instanceof String) {
				return _toSqlLiteral((String) valueToken);
			}
			return valueToken;
		}

		// Called first so that the condition table for the attribute's type exists before
		// _genMultiValSql looks up its alias; leftSide is used only in the delimited multi-value
		// branch below.
		String leftSide = getAttribute(attribute);

		PropertyDefId pdefId = RTDefinitionCache.getPropertyMapping(attribute);
		PropertyType pdef = MetadataCache.getPropertyType(pdefId);

		// Single and then double quotes are removed from a string value; list items are stripped
		// the same way into stringValueList.
		String stringValue = (valueToken instanceof String ? (String) valueToken : null);
		if(stringValue != null) {
			stringValue = RLSParserUtil.stripQuotes(stringValue, "'");
			stringValue = RLSParserUtil.stripQuotes(stringValue, "\"");
		}
		List<String> stringValueList = new ArrayList<String>();
		if(valueToken instanceof List) {
			for(Object v : (List<Object>) valueToken) {
				if(v instanceof String) {
					stringValueList.add(_stripQuotes((String) v));
				}
			}
		}
		//for currency the base amount property is used
		if(pdef.getDataType() == 5) {
			CurrencyPropertyType currencyPropertyType = 
					(CurrencyPropertyType) pdef;
			pdef = currencyPropertyType.getBaseAmountProperty();
		}

		String expr = "";
		//date
		if(pdef.getDataType() == 4) {
			// Dates are read in the XML Schema dateTime lexical form that
			// DatatypeConverter.parseDate accepts and rendered as a database where-clause value.
			Date date = DatatypeConverter.parseDate(stringValue).getTime();
			return PersistenceManager.getDataTypeUtil().objectToWhereClauseValue(date);
		}
		else if(pdef != null && pdef.getEnumType() != null) {
			// Multi-valued enumerations return a parenthesized subquery of matching resource ids;
			// it pairs with the in operator from getOperator and the resource id column from
			// getAttribute, giving alias.resource-id-column in (SELECT DISTINCT ...).
			if(pdef.getIsMultiValued()) {
				ContentTypeId contentTypeId = _getContentTypeId(attribute);
				if(stringValue != null){
					List<String> values = new ArrayList<String>();
					values.add(stringValue);
					return "(" + _genMultiValSql(contentTypeId, pdef, values) + ")";
				}else{
					return "(" + _genMultiValSql(contentTypeId, pdef, (List) valueToken) + ")";
				}
			}
			else if(stringValue != null) {
				// A single enumeration value is replaced by its enum id; an unknown name raises
				// parser error 40 naming the value and the attribute.
				EnumVal enumVal = pdef.getEnumType().getValueByName(stringValue);
				if(enumVal == null) {
					throw new QueryParserException(40, new Object[] {valueToken, attribute});
				}
				return enumVal.getEnumValId().getId();
			}
			else {
				// A list of names becomes a comma list of enum ids, without surrounding
				// parentheses.
				List<Object> enumValues = new ArrayList<Object>();
				for(String s : stringValueList) {
					EnumVal enumVal = pdef.getEnumType().getValueByName(s);
					enumValues.add(enumVal.getEnumValId().getId());
				}
				try {
					expr += _listToCSV(enumValues);
				}
				catch(Exception ex) {
					throw new QueryParserException(5, ex,
							new Object[] {valueToken, attribute});
				}
			}
			return expr;
		}

		try {
			boolean multiValuedString = RTDefinitionCache.isMultiValuedStringValue(pdefId);
			if(multiValuedString) {
				// leftSide starts with the parenthesis opened by getAttribute; the copy without it
				// is repeated before each further alternative, and the ) appended below closes the
				// first. After a caller writes getAttribute's text and like in front, values a and
				// b give ('$;' || C like '%$;a$;%' OR '$;' || C like'%$;b$;%').
				String expr_adapted = leftSide.substring(1);
				String expr2 = "";

				if(valueToken instanceof List) {
					boolean first = true;
					for(String s : (List<String>) valueToken) {

						if(!first) {
							expr2 = expr2 + " OR " + expr_adapted + " " + "like";
						}
						expr2 = expr2 + "'%" + "$;" +  _escapeLiteral(RLSParserUtil.stripQuotes(s, "'")) + 
								"$;" + "%'";
						first = false;
					}
				}
				else {
					expr2 = _getMultiValueExpression(valueToken, true);
				}
				expr2 += ")";
				expr = expr2;
			}
			else {
				//system user fields (created by, last modified by) are compared as strings
				int dataType = isSystemUserField(attribute) ? 3 : pdef.getDataType();
				// Other values are converted to the property's type and back to text, then
				// single-quoted and escaped unless the type is numeric.
				expr += _getStringValue(dataType, (stringValue != null ? stringValue : valueToken), multiValuedString, true);
			}

		}
		catch(Exception ex) {
			throw new QueryParserException(40, ex, new Object[] {valueToken, attribute});
		}
		
		return expr;
	}

	/**
	 * Builds a LIKE pattern that finds one element of a delimited value. With stripQuotes the
	 * literal 'abc' becomes '%$;abc$;%'; without it the token is a SQL expression and is
	 * concatenated as '%$;' || expr || '$;%'.
	 */
	private static String _getMultiValueExpression (Object valueToken,
			boolean stripQuotes) {
			String expr = "";
			String token = (String)valueToken;
			// Text that already contains the delimiter is returned unchanged.
			if(token.indexOf("$;") > -1) {
				return token;
			}
			if(stripQuotes) {
				expr += "'%" + "$;" +  _escapeLiteral(RLSParserUtil.stripQuotes((String) valueToken, "'")) +
						"$;" + "%'";
			}
			else {
				expr += "'%" + "$;' || ";
				expr += token;
				expr += " || '" + "$;%'";
			}
		
		return expr;
	}
	
	/**
	 * Field-side counterpart: for each value the field must equal it or contain it between
	 * delimiters, plus the group-membership test for group selector fields, and several values are
	 * OR-joined. Literal tokens are quoted, other tokens used as SQL text, and non-token objects
	 * rendered by toString.
	 */
	private static String _getMultiValueExpression (String field, Object value, 
			boolean groupSelector) {
		String expr = "";
		if(value instanceof List) {
			boolean first = true;
			for(Object obj : (List<Object>) value) {
				String s = null;
				if(obj instanceof Token) {
					Token t = (Token) obj;
					s = t.isLiteral() ? _toSqlLiteral(t.getExpressionAsString()) : t.getExpressionAsString();
				}
				else {
					s = obj.toString();
				}
				if(!first) {
					expr += " OR ";
				}

				expr += " (";
				expr += field + " " + "=" + " " + s + " OR ";
				expr += field + " " + "like";
				expr += "'%" + "$;' || " + s + " || '" + "$;%'";
				if(groupSelector) {
					expr += " OR " + _getGroupMultiValueExpression(field, s);
				}
				expr += " )";

				first = false;

			}
		}
		else {
			String s = value.toString();
			if(value instanceof Token) {
				Token t = (Token) value;
				s = t.isLiteral() ? _toSqlLiteral(t.getExpressionAsString()) : t.getExpressionAsString();
			}
			expr = field + " " + "=" + " " + s + " OR ";
			expr += field + " " + "LIKE " + "'%" + "$;" + "' || " + s + 
					" || '" + "$;" + "%'";
			if(groupSelector) {
				expr += " OR " + _getGroupMultiValueExpression(field, s);
			}
			expr = " (" + expr + ") ";
		}
		return expr;
	}


	
	/**
	 * Renders a call to the database function OP_ACTOR_MGR.IS_ACTOR_BY_NAME_IN_GROUPS with the
	 * value first, the field second and 'Y', and the test holds when it returns 'Y'.
	 */
	private static String _getGroupMultiValueExpression (String attribute, String value) {

		String expr = "";
		String funcName = "OP_ACTOR_MGR.IS_ACTOR_BY_NAME_IN_GROUPS";
		expr += funcName + "(" + value + ", " + attribute 
				+ ", 'Y') = 'Y'";
		return expr;
	}
	
	/**
	 * Field tokens are resolved through _getAttributeNew of the given map, which registers their
	 * condition tables there; keywords and all other tokens yield their raw text.
	 */
	private static String _getTokenExpression(Token token, RLSTokenMap map, boolean convertSystemUserField) throws QueryParserException {
		if(token.isField()) {
			return map._getAttributeNew(token.getExpressionAsString(), convertSystemUserField);
		}
		else if(token.isKeyword()) {
			return token.getExpressionAsString();
		}
		else {
			return token.getExpressionAsString();
		}
	}

	/**
	 * Default form, with system user fields converted to actor names.
	 */
	private static String _getTokenExpression(Token token, RLSTokenMap map) throws QueryParserException {
		return RLSTokenMap._getTokenExpression(token, map, true);
	}

	/**
	 * Gets the keyword
	 *
	 * @param attribute the attribute token
	 * @param name the keyword name
	 * @param args the args
	 * @return the keyword expression, or null if the keyword is unknown
	 * @throws QueryParserException the query parser exception
	 */
	public Object getKeyword(Token attribute, String name, Object args) throws QueryParserException {
		// Keyword names are matched case-insensitively; any exception from a handler, including
		// casts of unexpected argument shapes, is rethrown as parser error 5, and an unknown
		// keyword yields null.
		String keyword = name.toUpperCase();
		if(keywordMappings.containsKey(keyword)) {
			try {
				return keywordMappings.get(keyword).map(this, attribute, args);
			}
			catch(Exception ex) {
				throw new QueryParserException(5, ex,
						new Object[] {Arrays.asList(args).toString(), attribute});
			}
		}
		return null;
	}

	/**
	 * Gets the operator
	 *
	 * @param attribute the attribute
	 * @param operator the operator
	 * @return the operator
	 */
	public Object getOperator(String attribute, String operator) {
		// LIKE, CONTAINS, STARTS_WITH and ENDS_WITH map to LIKE regardless of the field. Otherwise
		// the field decides: a multi-valued enumeration gets in and a delimited multi-value string
		// gets like, so = on such a field changes; with no field, or any other field, the operator
		// is returned as given.
		if(operatorMappings.containsKey(operator.toUpperCase())) {
			return operatorMappings.get(operator.toUpperCase());
		}
		if(attribute == null) {
			return operator;
		}
		PropertyDefId pdefId = RTDefinitionCache.getPropertyMapping(attribute);
		PropertyType pdef = MetadataCache.getPropertyType(pdefId);
		if(pdef.getEnumType() != null && pdef.getIsMultiValued()) {
			return "in";
		}
		if(RTDefinitionCache.isMultiValuedStringValue(pdefId)) {
			return "like";
		}
		return operator;
	}

	/**
	 * Sets the condition
	 *
	 * @param conditions the conditions
	 */
	public void setCondition(String conditions) {
		this.conditionSql = conditions;
	}

	/**
	 * Strategy for one keyword: it receives the map, the token left of the keyword (END_USER also
	 * copes with none) and the arguments, which most handlers cast to a list of tokens, and
	 * returns SQL text.
	 */
	private static interface Keyword {
		/**
		 * Map
		 *
		 * @param map the map
		 * @param leftToken the left token
		 * @param args the args
		 * @return the string
		 * @throws Exception the exception
		 */
		public String map(RLSTokenMap map, Token leftToken, Object args) throws Exception;
	}

	/**
	 * Static registries shared by all instances, filled once by the static block below and only
	 * read afterwards.
	 */
	private static Map<String, Keyword> keywordMappings = new HashMap<String, Keyword>();
	private static Map<String, String> operatorMappings = new HashMap<String, String>();

	private static final String KW_IN_GROUPS = "IN_GROUPS";

	private static final String KW_IN = "IN";
	static {
		// CONTAINS reuses the LIKE handler; TODAY and NOW share offset 0, so both are truncated to
		// the day; YESTERDAY and TOMORROW add minus one and one to whatever offset the arguments
		// give.
		keywordMappings.put("END_USER", new END_USER());
		keywordMappings.put("END_USER_PROFILE", new END_USER_PROFILE());
		keywordMappings.put(KW_IN_GROUPS, new IN_GROUPS());
		keywordMappings.put("IN_PROFILES", new IN_PROFILES());
		keywordMappings.put(KW_IN, new IN());
		keywordMappings.put("LIKE", new LIKE());
		keywordMappings.put("CONTAINS", new LIKE());
		keywordMappings.put("STARTS_WITH", new STARTS_WITH());
		keywordMappings.put("ENDS_WITH", new ENDS_WITH());
		keywordMappings.put("DATE", new DATE());
		keywordMappings.put("TODAY", new DATE_OFFSET(0));
		keywordMappings.put("NOW", new DATE_OFFSET(0));
		keywordMappings.put("YESTERDAY", new DATE_OFFSET(-1));
		keywordMappings.put("TOMORROW", new DATE_OFFSET(1));

		// getOperator rewrites these operators to LIKE; the pattern itself comes from the keyword
		// handlers of the same names.
		operatorMappings.put("LIKE", "LIKE");
		operatorMappings.put("CONTAINS", "LIKE");
		operatorMappings.put("STARTS_WITH", "LIKE");
		operatorMappings.put("ENDS_WITH", "LIKE");
	}

	/**
	 * The Class END_USER.
	 */
	private static class END_USER implements Keyword {
		
		/* (non-Javadoc)
		 * @see com.prilaro.aurora.service.admin.rls.RLSTokenMap.Keyword#map(com.prilaro.aurora.service.admin.rls.RLSTokenMap, com.ibm.openpages.aurora.parsers.Token, java.lang.Object)
		 */
		public String map(RLSTokenMap map, Token leftToken, Object args) throws Exception {
			
			//a string field is compared with the end user name, any other field with the end user id
			String enduser = "";
			// The returned texts are session columns of my_rt; isEndUser and isEndUserId recognise
			// them later by exact string match, which steers IN_GROUPS, IN_PROFILES and IN.
			PropertyDefId pdefId = null;
			if(leftToken != null && leftToken.isField()) {
				pdefId = RTDefinitionCache.getPropertyMapping(leftToken.getExpressionAsString());
				PropertyType pdef = MetadataCache.getPropertyType(pdefId);
				if(pdef.getDataType() == 3) {
					enduser = RLSTokenMap.getEndUserName();
				}
				else {
					enduser = RLSTokenMap.getEndUserId();
				}
			}
			else {
				enduser = RLSTokenMap.getEndUserName();
			}
			return enduser;
		}
	}

	/**
	 * The Class END_USER_PROFILE.
	 */
	private static class END_USER_PROFILE implements Keyword {
		
		/* (non-Javadoc)
		 * @see com.prilaro.aurora.service.admin.rls.RLSTokenMap.Keyword#map(com.prilaro.aurora.service.admin.rls.RLSTokenMap, com.ibm.openpages.aurora.parsers.Token, java.lang.Object)
		 */
		public String map(RLSTokenMap map, Token leftToken, Object args) throws Exception {
			// Always the session profile name column; the left token and arguments are ignored.
			return "my_rt.OP_SESSION_PROFILE_NAME";
		}
	}

	/**
	 * The Class IN_GROUPS.
	 */
	private static class IN_GROUPS implements Keyword {
		
		/* (non-Javadoc)
		 * @see com.prilaro.aurora.service.admin.rls.RLSTokenMap.Keyword#map(com.prilaro.aurora.service.admin.rls.RLSTokenMap, com.ibm.openpages.aurora.parsers.Token, java.lang.Object)
		 */
		public String map(RLSTokenMap map, Token leftToken, Object args) throws Exception {

			// Builds a test that an actor belongs to the listed groups. A delimited multi-value
			// left field is delegated to map2. Otherwise the actor is the session end user or a
			// row of ACTORINFO ai2, joined by actor id for system user fields and by name for
			// other fields, and the test is an EXISTS over SID_CACHE, whose IMPERSONATES column is
			// matched against the groups.
			boolean leftMultiValued = false;
			if (leftToken.isField()){
				PropertyDefId pdefId = RTDefinitionCache.getPropertyMapping(leftToken.getExpressionAsString());
				leftMultiValued = RTDefinitionCache.isMultiValuedStringValue(pdefId);
			}
			
			String actorField = "";
			String actorJoinTables = "";
			String actorJoins = "";
			if (leftMultiValued) {
				//multi valued left side is checked by the database function
			    return map2(map, leftToken, args);
			}
			
			// Conversion is off so that a system user field stays an actor id column and can be
			// joined to ai2.ACTORID.
			String leftExpr = RLSTokenMap._getTokenExpression(leftToken, map, false);

			// Only the END_USER name expression is recognised here; the end user is then matched
			// through the session end-user id without joining ai2.
			if(RLSTokenMap.isEndUser(leftExpr)) {
				actorField = "my_rt.OP_SESSION_END_USER_ID";
			}
			else {
				actorJoinTables = ", ACTORINFO ai2 ";
				actorField = "ai2.ACTORID";
				if(RLSTokenMap.isSystemUserField(leftToken.getExpressionAsString())){
				    actorJoins = "ai2.ACTORID = " + leftExpr + " AND ";
				}else{
				    actorJoins = "ai2.NAME = " + leftExpr + " AND ";
				}
			}
			//membership checked against group names
			String subQuery = "exists (select 1 from SID_CACHE sc, ACTORINFO ai " + actorJoinTables +
					"where " + actorJoins + " sc.ACTORID = " + actorField + " " +
					"and ai.ACTORID  = sc.IMPERSONATES " + "and (MULTI_GROUP_COND)" + ")";
			//membership checked against group ids only
			String subQuery2 = "exists (select 1 from SID_CACHE sc " + actorJoinTables +
					"where " + actorJoins + " sc.ACTORID = " + actorField + " " +
					"and sc.IMPERSONATES in (GROUP_IDS)" + ")";
			
			// Of the two templates above, subQuery, used when any group must be matched by name,
			// joins ACTORINFO ai for the impersonated actor's name and takes the OR condition
			// built below, while subQuery2 compares IMPERSONATES with group ids only;
			// MULTI_GROUP_COND, GROUP_NAMES and GROUP_IDS are textual placeholders.
			String MULTI_GROUP_COND_PIECE = "";
			String groupNames = "";
			String groupIds = "";
			List<Token> argTokens = (List<Token>) args;
			boolean firstGroupId = true;
			boolean firstGroupName = true;
			boolean nonIdBased = false; // true if any group can only be matched by name
			// Each argument becomes a group id when it can be resolved, otherwise a name or a
			// delimited-field check. For example, 'Admins' found in UserGroupCache with id 12 and
			// 'Auditors' not found give groupIds 12, groupNames 'Auditors' and nonIdBased true, so
			// the final condition is ai.NAME in ('Auditors') OR sc.IMPERSONATES in (12).
			for(Token token : argTokens) {
				String nameValue = _getTokenExpression(token, map);
				String strValue = _stripQuotes(nameValue);

				if(token.isField()) {
					PropertyDefId pdefId = RTDefinitionCache.getPropertyMapping(token.getExpressionAsString());
					// A delimited multi-value field argument is searched for the impersonated
					// actor's name with INSTR, which requires the name-based template.
					if(RTDefinitionCache.isMultiValuedStringValue(pdefId)) {
						MULTI_GROUP_COND_PIECE = MULTI_GROUP_COND_PIECE + " OR INSTR(" + strValue + ", '$;' || ai.NAME || '$;') > 0";
						nonIdBased = true;
						continue;
					}
				}
				
				// _super_users_ is resolved on each call by a PersistenceManager lookup of the
				// Actor_ row with that name and contributes both its id and its quoted name; it
				// sets neither nonIdBased nor the name condition by itself.
				if (strValue.equals("_super_users_")) {
					groupNames += (groupNames.length() > 0 ? "," : "") + "'_super_users_'";
					String groupName = "_super_users_";
					HashMap<String,String> hm = new HashMap<String, String>();
					hm.put(Actor_.NAME, groupName);
					PersistenceManager pm = new PersistenceManager(1);
					Actor_ superUserGroup = (Actor_)pm.getObject("Actor_", hm);
					if(!firstGroupId) {
						groupIds += ",";
					}
					
					groupIds += superUserGroup.getActorId().getId();
					firstGroupId = false;
				}
				else {
					// Groups known to UserGroupCache are matched by id, looked up by the name with
					// its quotes removed.
					GroupVO grp = UserGroupCache.getGroup(strValue);
					if(grp != null) {
						if(!firstGroupId) {
							groupIds += ",";
						}
						groupIds += grp.getActorId().getId();
						firstGroupId = false;						
					} else {
						if(groupNames.length() > 0) {
							groupNames += ",";
						}
						if(firstGroupName) {
							//the group name condition is put first
							MULTI_GROUP_COND_PIECE = " OR ai.NAME in (GROUP_NAMES) " + MULTI_GROUP_COND_PIECE;
						}

						// Unresolved groups are matched by name: literals are re-quoted and
						// escaped, and other tokens are used as SQL text.
						groupNames += token.isLiteral() ? _toSqlLiteral(nameValue) : nameValue;

						nonIdBased = true;
						firstGroupName = false;
					}
				}
			}
			
			// When names and ids are mixed, the id test joins the OR list so that the name-based
			// template still matches the id-resolved groups.
			if (nonIdBased && groupIds.length() > 0) {
				MULTI_GROUP_COND_PIECE = MULTI_GROUP_COND_PIECE + " OR sc.IMPERSONATES in (GROUP_IDS)";
			}
			// Every piece starts with " OR ", so its first four characters are dropped; " OR
			// ai.NAME in (GROUP_NAMES) " becomes "ai.NAME in (GROUP_NAMES) ".
			if (MULTI_GROUP_COND_PIECE.length()>1){
				MULTI_GROUP_COND_PIECE = MULTI_GROUP_COND_PIECE.substring(" OR ".length());
			}
			String sql = null;

			// Without any name-based group, the id-only template without the ACTORINFO ai join is
			// used.
			if(nonIdBased) {
				sql = subQuery;
			}
			else {
				sql = subQuery2;
			}
			
			// MULTI_GROUP_COND is substituted first because its text carries the GROUP_NAMES and
			// GROUP_IDS placeholders.
			sql = sql.replace("MULTI_GROUP_COND", MULTI_GROUP_COND_PIECE);
			sql = sql.replaceAll("GROUP_NAMES", groupNames);
			sql = sql.replace("GROUP_IDS", groupIds);
			
			return sql;
		}
		
		/**
		 * Leaves the membership test to the database: OP_ACTOR_MGR.IS_ACTOR_BY_NAME_IN_GROUPS, or
		 * the BY_ID variant when the left expression is the session end-user id, gets the actor
		 * expression, the groups, a 'Y' or 'N' flag, the $; delimiter and 2, and the test holds
		 * when it returns 'Y'.
		 */
		public String map2(RLSTokenMap map, Token leftToken, Object args) throws Exception {
			String funcName = "OP_ACTOR_MGR.IS_ACTOR_BY_NAME_IN_GROUPS";

			boolean leftMultiValued = false;
			if (leftToken.isField()){
				PropertyDefId pdefId = RTDefinitionCache.getPropertyMapping(leftToken.getExpressionAsString());
				leftMultiValued = RTDefinitionCache.isMultiValuedStringValue(pdefId);
			}
			
			if (leftMultiValued){
			
				String leftExpr = _getTokenExpression(leftToken, map);
				if(RLSTokenMap.isEndUserId(leftExpr)) {
					funcName = "OP_ACTOR_MGR.IS_ACTOR_BY_ID_IN_GROUPS";
				}
				String sql = "";
				// All groups are packed into one delimited string expression, so 'A' and 'B' give
				// '$;' || 'A' || '$;' || 'B' || '$;'; with a multi-valued left side the flag is
				// always 'Y'.
				String csv = _tokenListToMultiValuedCSV((List) args, map);
				sql += funcName + "(" + leftExpr + ", " + csv + ", " + "'Y'" + ", " +
						"'" + "$;" + "', 2) = 'Y'";
				return sql;
			}
			
			String leftExpr = _getTokenExpression(leftToken, map);

			if(RLSTokenMap.isEndUserId(leftExpr)) {
				funcName = "OP_ACTOR_MGR.IS_ACTOR_BY_ID_IN_GROUPS";
			}
			String sql = "";
			List<Token> argTokens = (List<Token>) args;
			// With one argument the plain group expression is passed with 'N'; with several, the
			// delimited list is passed with 'Y'.
			boolean multiValued = argTokens.size() > 1;
			String csv = (multiValued ? _tokenListToMultiValuedCSV(argTokens, map) : 
				RLSTokenMap._getTokenSqlExpression(argTokens.get(0), map));
			sql += funcName + "(" + leftExpr + ", " + csv + ", " + (multiValued ? "'Y'" : "'N'") + ", " +
					"'" + "$;" + "', 2) = 'Y'";
			return sql;
		}

	}

	/**
	 * The Class IN_PROFILES.
	 */
	private static class IN_PROFILES implements Keyword {

		/* (non-Javadoc)
		 * @see com.prilaro.aurora.service.admin.rls.RLSTokenMap.Keyword#map(com.prilaro.aurora.service.admin.rls.RLSTokenMap, com.ibm.openpages.aurora.parsers.Token, java.lang.Object)
		 */
		public String map(RLSTokenMap map, Token leftToken, Object args) throws Exception {
			// Profile membership: when the left side is either end-user expression, the session
			// profile name is tested instead, giving my_rt.OP_SESSION_PROFILE_NAME in ('P1','P2')
			// for two literal profiles.
			String leftExpr = RLSTokenMap._getTokenExpression(leftToken, map);
			if(RLSTokenMap.isEndUser(leftExpr) || RLSTokenMap.isEndUserId(leftExpr)) {
				leftExpr = "my_rt.OP_SESSION_PROFILE_NAME";
			}
			String sql = "";
			String csv = RLSTokenMap._tokenListToCSV((List) args, map);
			sql += leftExpr + " in (" + csv + ")";
			return sql;
		}

	}


	/**
	 * The Class IN.
	 */
	@SuppressWarnings("unused")
	private static class IN implements Keyword {

		/* (non-Javadoc)
		 * @see com.prilaro.aurora.service.admin.rls.RLSTokenMap.Keyword#map(com.prilaro.aurora.service.admin.rls.RLSTokenMap, com.ibm.openpages.aurora.parsers.Token, java.lang.Object)
		 */
		@SuppressWarnings("unchecked")
		public String map(RLSTokenMap map, Token leftToken, Object args) throws Exception {
			// Translates IN. A delimited multi-value field on either side turns it into element
			// matching; otherwise it becomes left in (values), ORed with an IN_GROUPS test on the
			// same arguments when a user-group selector field is involved.
			boolean multiValuedString = false;
			boolean multiValuedGroupSelector = false;
			Boolean userGroupSelector = null;



			boolean convertSystemUserFieldFromIntToStr = true;
			// Replacing the id by the name keeps every value comparable with the name that the
			// converted left system user field yields.
			if(containsEndUserId((List) args)){
				List<Token> tokens = ((List<Token>) args);
				if(tokens.size() != 1){
					//with several values the end user id is replaced by the end user name
					List<Token> list = new ArrayList<Token>();
					for(Token token : (List<Token>) args) {
						if(RLSTokenMap.isTokenEndUserId(token)) {
							list.add(new Token(getEndUserName(), Token.Type.KEYWORD));
						}
						else {
							list.add(token);
						}
					}
					args = list;
				}
				else {
					//a single end user id is compared with the unconverted field
					convertSystemUserFieldFromIntToStr = false;
				}
			}
			
			
			String leftExpr = RLSTokenMap._getTokenExpression(leftToken, map, convertSystemUserFieldFromIntToStr);
			Object valueObject = null;
			
			// The flags come from the left field first; userGroupSelector stays null when the left
			// token is not a field.
			if(leftToken.isField()) {
				PropertyDefId pdefId = RTDefinitionCache.getPropertyMapping(leftToken.getExpressionAsString());
				multiValuedString = RTDefinitionCache.isMultiValuedStringValue(pdefId);
				
				multiValuedGroupSelector = RTDefinitionCache.isGroupSelectorValue(pdefId);
				userGroupSelector = RTDefinitionCache.isUserGroupSelectorValue(pdefId);
				valueObject = args;
			}

			List<Object> values = (List<Object>) args;

			// If the left side is not a delimited multi-value field, the first field among the
			// values may supply the flags; when that field is delimited, the sides swap, and the
			// left token becomes the searched value, quoted if it is a literal.
			Token firstField = _getFirstFieldToken(values);
			if(!multiValuedString && firstField != null) {
				PropertyDefId pdefId = RTDefinitionCache.getPropertyMapping(firstField.getExpressionAsString());
				multiValuedString = RTDefinitionCache.isMultiValuedStringValue(pdefId);
				
				multiValuedGroupSelector = RTDefinitionCache.isGroupSelectorValue(pdefId);
				if(userGroupSelector == null){
					userGroupSelector = RTDefinitionCache.isUserGroupSelectorValue(pdefId);
				}
				if(multiValuedString) {
					// the multi valued field becomes the searched side
					leftExpr = RLSTokenMap._getTokenExpression(firstField, map);
					valueObject = leftToken.isLiteral() ? _toSqlLiteral(leftToken.getExpressionAsString()) :
						leftToken.getExpressionAsString();
				}
			}

			if(multiValuedString) {
				return _getMultiValueExpression(leftExpr, valueObject, multiValuedGroupSelector);
			}


			// Values are split: literals are formatted together by getValue for the left field,
			// such as enum names to ids, and other tokens stay SQL text. For values 'a', X.F and
			// 'b' the X.F column comes first in the list and the formatted literals last.
			List<Object> stringValues = new ArrayList<Object>();
			List<String> literals = new ArrayList<String>();
			for(Object value : values) {
				Token t = (Token) value;
				String expr = RLSTokenMap._getTokenExpression((Token) value, map);
				if(t.isLiteral()) {
					literals.add(expr);
				}
				else {
					stringValues.add(expr);
				}
			}
			if(literals.size() > 0) {
				// A non-field left side passes a null attribute, so the literals become a plain
				// escaped comma list.
				stringValues.add(map.getValue((leftToken.isField() ? leftToken.getExpressionAsString() : null),
						literals));
			}
			String userAns = leftExpr + " " + "in" + " (" + _listToCSV(stringValues) + ")";
			// For user-group selector fields either a direct match or the IN_GROUPS membership
			// test satisfies the condition, hence the OR of the two results.
			if(userGroupSelector != null && userGroupSelector){
				Keyword kw = keywordMappings.get(KW_IN_GROUPS);
				String groupAns = kw.map(map, leftToken, args);
				return "( " + userAns + " OR " + groupAns + " )";
			}else{
				return userAns;
			}
			
		}
	}

	/**
	 * The Class LIKE.
	 */
	private static class LIKE implements Keyword {

		/* (non-Javadoc)
		 * @see com.prilaro.aurora.service.admin.rls.RLSTokenMap.Keyword#map(com.prilaro.aurora.service.admin.rls.RLSTokenMap, com.ibm.openpages.aurora.parsers.Token, java.lang.Object)
		 */
		public String map(RLSTokenMap map, Token leftToken, Object args) throws Exception {
			return _getLikeExpr(true, RLSTokenMap._getTokenAtIndex(args, 0), true);
		}

	}


	/**
	 * The Class STARTS_WITH.
	 */
	private static class STARTS_WITH implements Keyword {

		/* (non-Javadoc)
		 * @see com.prilaro.aurora.service.admin.rls.RLSTokenMap.Keyword#map(com.prilaro.aurora.service.admin.rls.RLSTokenMap, com.ibm.openpages.aurora.parsers.Token, java.lang.Object)
		 */
		public String map(RLSTokenMap map, Token leftToken, Object args) throws Exception {
			return _getLikeExpr(false, RLSTokenMap._getTokenAtIndex(args, 0), true);
		}

	}


	/**
	 * The Class ENDS_WITH.
	 */
	private static class ENDS_WITH implements Keyword {

		/* (non-Javadoc)
		 * @see com.prilaro.aurora.service.admin.rls.RLSTokenMap.Keyword#map(com.prilaro.aurora.service.admin.rls.RLSTokenMap, com.ibm.openpages.aurora.parsers.Token, java.lang.Object)
		 */
		public String map(RLSTokenMap map, Token leftToken, Object args) throws Exception {
			return _getLikeExpr(true, RLSTokenMap._getTokenAtIndex(args, 0), false);
		}

	}


	/**
	 * Shared by LIKE, STARTS_WITH and ENDS_WITH, which use only the first argument and ignore the
	 * left token: quotes are stripped, % is added before and/or after, and the text is formatted
	 * as a quoted, escaped string, so STARTS_WITH('abc') builds abc% before quoting.
	 */
	private static String _getLikeExpr(boolean addBefore, Token token, boolean addAfter) throws Exception {
		return _getStringValue(3, (addBefore ? "%" : "") +
				_stripQuotes(token.getExpressionAsString()) + (addAfter ? "%" : ""), false, true);
	}


	/**
	 * The Class DATE.
	 */
	private static class DATE implements Keyword {

		/* (non-Javadoc)
		 * @see com.prilaro.aurora.service.admin.rls.RLSTokenMap.Keyword#map(com.prilaro.aurora.service.admin.rls.RLSTokenMap, com.ibm.openpages.aurora.parsers.Token, java.lang.Object)
		 */
		public String map(RLSTokenMap map, Token leftToken, Object args) throws Exception {
			// DATE takes exactly two arguments, the date text and a SimpleDateFormat pattern such
			// as yyyy-MM-dd that parses it; the date is rendered as a database value and truncated
			// to the day, with a new formatter made on each call.
			if(args != null && (args instanceof List && 
					((List<Object>) args).size() == 2)) {
				List<Token> params = (List<Token>) args;
				SimpleDateFormat sdf = new SimpleDateFormat(
						params.get(1).getExpressionAsString());
				return "TRUNC (" + _dateToDbString(
						sdf.parse(params.get(0).getExpressionAsString())) + ")";
			}
			// Any other argument shape raises parser error 40 with the arguments as a comma list,
			// or with the text no arguments.
			String val = "no arguments";
			if(args != null) {
				val = RLSTokenMap._tokenListToCSV((List) args, map);
			}
			throw new QueryParserException(40, new Object[] {val, "DATE"});
		}
	}

	/**
	 * The Class DATE_OFFSET.
	 */
	private static class DATE_OFFSET implements Keyword {
		private int mainOffset;
		
		public DATE_OFFSET(int offset) {
			mainOffset = offset;
		}
		/* (non-Javadoc)
		 * @see com.prilaro.aurora.service.admin.rls.RLSTokenMap.Keyword#map(com.prilaro.aurora.service.admin.rls.RLSTokenMap, com.ibm.openpages.aurora.parsers.Token, java.lang.Object)
		 */
		public String map(RLSTokenMap map, Token leftToken, Object args) throws Exception {
			
			//offset unit codes: 1 year, 2 week, 3 month, 4 day, 5 hour, 6 minute, 7 second
			int offset = 0;
			// With no arguments the unit is code 4 and only the keyword's own offset applies.
			int type = 4;
			if(args != null && args instanceof List && ((List<Object>) args).size() > 0) {
				List<Token> parts = (List<Token>) args;
				// A second argument selects the unit by its spelling; the spellings are disjoint,
				// so at most one branch matches, and an unknown spelling keeps code 4.
				if(parts.size() > 1) {
					String typeEnd = parts.get(1).getExpressionAsString();
					if(typeEnd.equals("y") || typeEnd.equals("year") || typeEnd.equals("years")) {
						type = 1;
					}
					if(typeEnd.equals("m") || typeEnd.equals("month") || typeEnd.equals("months")) {
						type = 3;
					}
					if(typeEnd.equals("w") || typeEnd.equals("week") || typeEnd.equals("weeks")) {
						type = 2;
					}
					if(typeEnd.equals("d") || typeEnd.equals("day") || typeEnd.equals("days")) {
						type = 4;
					}
					if(typeEnd.equals("h") || typeEnd.equals("hour") || typeEnd.equals("hours")) {
						type = 5;
					}
					if(typeEnd.equals("mi") || typeEnd.equals("minute") || typeEnd.equals("minutes")) {
						type = 6;
					}
					if(typeEnd.equals("s") || typeEnd.equals("second") || typeEnd.equals("seconds")) {
						type = 7;
					}
				}
				// The first argument's parsed value must be an Integer; anything else fails the
				// cast, which getKeyword reports as parser error 5.
				offset = (Integer) parts.get(0).getExpression();
				
			}
			// The keyword's offset and the argument add up: YESTERDAY with arguments 2 and months
			// yields offset 1 in unit 3, passed to getOffsetDateExpr and truncated.
			return "TRUNC (" + PersistenceManager.getDataTypeUtil().getOffsetDateExpr(mainOffset + offset, type) + ")";
		}

	}

	/**
	 * The Class WhereCondition.
	 */
	private static class WhereCondition{
		/**
		 * Tree of WHERE terms: a leaf carries condition text, and a node with a null condition
		 * joins its nested terms with andOr, which defaults to AND; _generate uses an OR node so
		 * that an attribute table can attach to any matching path node.
		 */
		private String condition;
		private String andOr = "AND";
		private List<WhereCondition> nested = new ArrayList<WhereCondition>();

		/**
		 * Constructor
		 *
		 * @param condition the condition
		 */
		public WhereCondition(String condition) {
			this.condition = condition;
		}

		/**
		 * Sets the and or
		 *
		 * @param andOr the and or
		 */
		public void setAndOr(String andOr) {
			this.andOr = andOr;
		}

		/**
		 * Adds the nested
		 *
		 * @param condition the condition
		 * @return the where condition
		 */
		public WhereCondition addNested(String condition) {
			WhereCondition cond = new WhereCondition(condition);
			nested.add(cond);
			return cond;
		}

		/**
		 * Gets the where clause
		 *
		 * @return the where clause
		 */
		public String getWhereClause() {
			// A leaf's text wins over any nested terms. A node with terms a and b and OR renders
			// (a OR b); one term renders without parentheses and no term renders an empty string.
			if(condition != null) {
				return condition;
			}
			String where = "";
			for(int i=0;i < nested.size();i++) {
				if(i > 0) {
					where += " " + andOr + " ";
				}
				where += nested.get(i).getWhereClause();
			}
			if(nested.size() > 1) {
				return "(" + where + ")";
			}
			return where;
		}
	}

	/**
	 * Checks if is on intended parent
	 *
	 * @return true, if is on intended parent
	 */
	boolean _isOnIntendedParent() {
		// Access types 7 and 5 evaluate the conditions on the intended parent, which _generate
		// ties to the session's intended parent id.
		if(accessType == 7 || accessType == 5) {
			return true;
		}
		return false;
	}

	/**
	 * Date to db string
	 *
	 * @param date the date
	 * @return the string
	 */
	private static String _dateToDbString(Date date) {
		return PersistenceManager.getDataTypeUtil().objectToWhereClauseValue(date);
	}


	/**
	 * Checks if is valid path start element
	 *
	 * @param startElement the start element
	 * @return true, if is valid path start element
	 */
	public boolean isValidPathStartElement(String startElement) {
		return _isValidPathStartElement(this, startElement);
	}

	/**
	 * Only top-level maps are checked: the first relation of each path must start at the base
	 * type, on its parent side going down and its child side going up. Maps without paths and
	 * nested maps pass, and the start element argument is not consulted.
	 */
	private static boolean _isValidPathStartElement(RLSTokenMap map, String startElement) {
		if(map.pathData.size() > 0) {
			for(List<RLSConditionPathNode> pathNodes : map.pathData) {
				if(!map.isNestedMap) {
					RLSConditionPathNode baseRelTable = pathNodes.get(0);
					if(map.directionDown) {
						if(map.baseTable.getContentTypeId().getId() != baseRelTable.getParentType()) {
							return false;
						}
					}
					else {
						if(map.baseTable.getContentTypeId().getId() != baseRelTable.getChildType()) {
							return false;
						}
					}
				}
			}
			return true;
		}
		else {
			return true;
		}
	}

	/**
	 * Session columns of the secured row; the texts also serve as markers that isEndUser and
	 * isEndUserId compare against.
	 */
	private static String getEndUserName() {
		return "my_rt.OP_SESSION_END_USER_NAME";
	}

	private static String getEndUserId() {
		return "my_rt.OP_SESSION_END_USER_ID";
	}

	private static boolean isEndUser(String str) {
		return getEndUserName().equals(str);
	}

	private static boolean isEndUserId(String str) {
		return getEndUserId().equals(str);
	}

	/**
	 * Only keyword tokens whose text is exactly the session end-user id column count.
	 */
	private static boolean isTokenEndUserId(Token token) {
		if(token.isKeyword()) {
			if(isEndUserId(token.getExpressionAsString())) {
				return true;
			}
		}
		return false;
	}

	private static boolean containsEndUserId(List<Token> tokens) {
		boolean contain = false;
		for(Token token : tokens) {
			if(isTokenEndUserId(token)) {
				contain = true;
				break;
			}
		}
		return contain;
	}

	/**
	 * Whether this is a system rule
	 */
	private boolean systemRule = false;

	/**
	 * Adds the path tokens
	 *
	 * @param logicalAndOr the logical and or
	 * @param pathTokens the path tokens
	 * @throws QueryParserException the query parser exception
	 */
	public void addPathTokens(String logicalAndOr, List<String> pathTokens) throws QueryParserException {
		// Each call appends a new path, and the operator of the last call joins all EXISTS clauses
		// in _generate. Relation lookup uses the current direction and immediateOnly, so
		// setDirectionUp, setImmediateOnly and setIsFirstFor must come before this call.
		this.pathDataOperator = logicalAndOr;
		List<RLSConditionPathNode> pathNodes = new ArrayList<RLSConditionPathNode>();
		pathData.add(pathNodes);

		long baseTableId = baseTable.getContentTypeId().getId();
		for(int i=0; i < pathTokens.size();i++) {
			String pathToken = pathTokens.get(i);
			// Each consecutive pair of tokens is one relation, looked up with the earlier token as
			// parent going down and as child going up.
			if(i > 0) {
				String parentToken = pathTokens.get(i-1);
				RLSConditionPathNode rel = _getRelation(parentToken, pathToken);
				
				//top level maps and the first FOR of a nested map must follow a path starting at the base type
				if(isFirstFor() || !isNestedMap){
					// The chain is walked from the base type: going down, each relation's parent
					// must be the current type, which then moves to the child, and going up the
					// roles swap. For base A and tokens A, B, C going down, relations A to B and B
					// to C pass; a relation whose parent is not the current type raises parser
					// error 5.
					if(!directionDown){
						if(baseTableId != rel.getChildType()) {
							throw new QueryParserException(5, new Object[] {pathTokens});
						}
						
						baseTableId = rel.getParentType();
					}
					else if(directionDown){
						if(baseTableId != rel.getParentType()) {
							throw new QueryParserException(5, new Object[] {pathTokens});
						}
						baseTableId = rel.getChildType();
					}
				}
				
				pathNodes.add(rel);
			}

			// Unless only immediate relations are wanted, a self relation of each type, when one
			// is defined, is added after it, so tokens A, B give A to A, A to B, B to B.
			if(!immediateOnly) {
				RLSConditionPathNode recRel = _getRelation(pathToken, pathToken);
				if(recRel != null) {
					pathNodes.add(recRel);
				}
			}
		}

	}

	/**
	 * Clear path tokens
	 */
	public void clearPathTokens() {
		// Removes the recorded paths only; condition tables, direction and the path operator are
		// kept.
		pathData.clear();
	}

	/**
	 * Sets the primary path only
	 */
	public void setPrimaryPathOnly() {
		this.primaryPathOnly = true;
	}

	/**
	 * Sets the immediate only
	 */
	public void setImmediateOnly() {
		// Besides leaving self relations out of later addPathTokens calls, it makes _generate
		// require relation distance 1 instead of any nonzero distance.
		this.immediateOnly = true;
	}

	/**
	 * Sets the intented parent type
	 *
	 * @param type the type
	 * @throws QueryParserException the query parser exception
	 */
	public void setIntentedParentType(String type) throws QueryParserException {
		// getAttribute registers a condition table for the type named by the token's first dotted
		// segment, and the lookup below resolves the intended parent's table from the same type
		// id.
		getAttribute(type);
		ContentTypeId typeId = _getContentTypeId(type);
		this.intendedParentTable = RTDefinitionCache.getTable(typeId);

		_setIntentedParentType(intendedParentTable);
	}

	private void _setIntentedParentType(RTResourceTable intendedParentTable) {
		RLSConditionNodeTable table = conditionTables.get(
				intendedParentTable.getContentTypeId());
		// A condition table is added only when none exists under the table's content type id, so
		// _generate can always find an alias for the intended parent.
		if(table == null) {
			String alias = "RLS_" + (new Random().nextInt(100)) + "_" + (new Random().nextInt(100));
			RLSConditionNodeTable intendedTable = 
					new RLSConditionNodeTable(intendedParentTable, alias);
			conditionTables.put(intendedParentTable.getContentTypeId(), intendedTable);
		}
	}

	/**
	 * Sets the direction down
	 */
	public void setDirectionDown() {
		// Direction is read when relations are looked up in _getRelation and addPathTokens, and
		// again in _generate for the join sides.
		this.directionDown = true;
	}

	/**
	 * Sets the direction up
	 */
	public void setDirectionUp() {
		this.directionDown = false;
	}


	/**
	 * Sanitize
	 *
	 * @param result the result
	 * @return the string
	 * @throws QueryParserException the query parser exception
	 */
	public String sanitize(String result) throws QueryParserException {
		// Runs on the final SQL: non-system create rules (access type 7) that use paths or
		// attribute tables must name an intended parent, or parser error 13 is raised.
		String sql = result;

		if(!this.systemRule && this._isCreateRule() && 
			((intendedParentTable == null && pathData.size() > 0) || (intendedParentTable == null && conditionTables.size() > 0)))
		{
			throw new QueryParserException(13, new Object[] {});
		}

		
		//if the attribute defined is on the own object itself
		if(pathData.size() == 0 && intendedParentTable == null &&
				conditionTables.size() > 0) {
			// Conditions only on the secured object: exactly one attribute table is allowed, and
			// it must have the base table's type, else parser error 14 naming the type; its alias
			// is then replaced by my_rt so the condition reads the secured row.
			ContentType ct = MetadataCache.getContentType(baseTable.getContentTypeId());
			if(conditionTables.size() > 1) {
				throw new QueryParserException(14, new Object[] {ct.getName()});
			}
			RLSConditionNodeTable table = conditionTables.values().iterator().next();

			if(table.getTable().getContentTypeId() != baseTable.getContentTypeId()) {
				throw new QueryParserException(14, new Object[] {ct.getName()});
			}
			sql = result.replaceAll(table.getAlias(), "my_rt");
		}
		// Any path placeholders still in the text become my_rt's resource id and reporting period
		// columns, which ties nested EXISTS clauses without an enclosing path to the secured row.
		String resIdCol = "my_rt." + baseTable.getColumn(RTSqlGenerator.PDEF_RESOURCE_ID).getColumnName();
		sql = sql.replaceAll(RT_PATH_COL_JOINS, resIdCol);
		String repIdCol = "my_rt." + baseTable.getColumn(RTSqlGenerator.PDEF_REPORTING_PERIOD_ID).getColumnName();
		sql = sql.replaceAll(RT_PATH_RP_COL_JOINS, repIdCol);
		
		return sql;
		
	}

	/**
	 * Generate
	 *
	 * @return the string
	 * @throws QueryParserException the query parser exception
	 */
	public String generate() throws QueryParserException {
		return _generate(this);
	}

	/**
	 * Builds the final SQL: optional intended-parent handling, then one EXISTS per recorded path,
	 * or one EXISTS over the attribute tables when there is no path, joined with pathDataOperator.
	 */
	private static String _generate(RLSTokenMap map) throws QueryParserException {
		List<String> pathExistsSql = new ArrayList<String>();
		List<RLSConditionPathNode> intendedParentPath = null;
		
		// The text stored by setCondition; it must be set before generate because it is prefixed
		// and searched for placeholders below.
		String conditionsClause = map.conditionSql;

		//translate condition based on intended parent
		if(map._isOnIntendedParent() && map.intendedParentTable != null) {
			// Create rules and access type 5 evaluate on the intended parent: its alias from
			// setIntentedParentType is tied to the session's intended parent id and reporting
			// period ahead of the condition.
			RLSConditionNodeTable intendedTable = map.conditionTables.get(
					map.intendedParentTable.getContentTypeId());
			String resIdCol = intendedTable.getTable().getColumn(RTSqlGenerator.PDEF_RESOURCE_ID).getColumnName();
			String rpIdCol = intendedTable.getTable().getColumn(RTSqlGenerator.PDEF_REPORTING_PERIOD_ID).getColumnName();
			//join the intended parent by the session's intended parent id and reporting period
			conditionsClause = intendedTable.getAlias() + 
					"." + resIdCol + " = my_rt.OP_RLS_INTENDED_PARENT_ID " +
					" AND " +
					intendedTable.getAlias() + "." +
					rpIdCol + " = my_rt.REPORTING_PERIOD_ID " +
					" AND " +
					"(" + conditionsClause + ")";
		}
		else if(!map._isOnIntendedParent() && map.intendedParentTable != null ) {
			//otherwise the base type must be related to the intended parent
			String pathToken = MetadataCache.getContentType(map.baseTable.getContentTypeId()).getName();
			String parentToken = MetadataCache.getContentType(map.intendedParentTable.getContentTypeId()).getName();
			// The intended parent is the parent of the relation in either direction. Only this path,
			// added last, is generated going up, so earlier paths keep their direction. pathData
			// and directionDown stay changed for any later generate call on this map.
			RLSConditionPathNode rel = map.directionDown ? map._getRelation(parentToken, pathToken) :
					map._getRelation(pathToken, parentToken);
			// Two types with no relation between them raise parser error 3 naming both.
			if(rel == null) {
				throw new QueryParserException(3, new Object[] {pathToken, parentToken});
			}

			List<RLSConditionPathNode> pathNodes = new ArrayList<RLSConditionPathNode>();
			pathNodes.add(rel);
			
			intendedParentPath = pathNodes;
			map.pathData.add(pathNodes);
		}

		if(map.pathData.size() > 0) {
			for(List<RLSConditionPathNode> pathNodes : map.pathData) {
				// The intended-parent path is generated going up; the identity check picks exactly
				// the list added above.
				if(pathNodes == intendedParentPath) {
					map.setDirectionUp();
				}
				List<String> tables = new ArrayList<String>();
				List<WhereCondition> conditions = new ArrayList<WhereCondition>();


				// A nested map ties its path start to the placeholder columns that the enclosing
				// map fills: the first relation's parent side going down or child side going up,
				// plus its reporting period; the first nesting level of a create rule is left
				// unjoined.
				if(map.isNestedMap) {
					//first level nesting of a create rule is not joined to the outer path
					if(!map._isCreateRule() || !map.isFirstLevelNesting) {
						String c = null;
						RLSConditionPathNode pathNode = pathNodes.get(0);
						if(map.directionDown) {
							c = RT_PATH_COL_JOINS + " = " + pathNode.getParentColumn();
						}
						else {
							c = RT_PATH_COL_JOINS + " = " + pathNode.getChildColumn();
						}
						c += " AND " + RT_PATH_RP_COL_JOINS + " = " + pathNode.getAlias() + "." +
								pathNode.getRelation().getLabelIdColumnName();
						conditions.add(new WhereCondition(c));
					}
				}
				else {
					// A top-level map ties its first relation to my_rt by resource id on the same
					// side rule, and by reporting period through the relation's label id column.
					RLSConditionPathNode baseRelTable = pathNodes.get(0);
					String c = null;
					if(map.directionDown) {
						c = "my_rt." + map.baseTable.getColumn(RTSqlGenerator.PDEF_RESOURCE_ID).getColumnName() + 
								" = " + baseRelTable.getAlias() + "." +
								baseRelTable.getRelation().getParentColumnName();
					}
					else {
						c = "my_rt." + map.baseTable.getColumn(RTSqlGenerator.PDEF_RESOURCE_ID).getColumnName() + 
								" = " + baseRelTable.getAlias() + "." +
								baseRelTable.getRelation().getChildColumnName();
					}

					c += " AND " + "my_rt." + map.baseTable.getColumn(RTSqlGenerator.PDEF_REPORTING_PERIOD_ID).getColumnName() + 
							" = " + baseRelTable.getAlias() + "." +
							baseRelTable.getRelation().getLabelIdColumnName();

					conditions.add(new WhereCondition(c));
				}

				// The path's far end, the last relation's child going down or parent going up,
				// replaces the resource id placeholder in the condition, so nested clauses inside
				// it attach to the end of this path.
				String pathJoinCol = null;
				RLSConditionPathNode pathJoinNode = pathNodes.get(pathNodes.size()-1);
				if(map.directionDown) {
					pathJoinCol = pathJoinNode.getChildColumn();
				}
				else {
					pathJoinCol = pathJoinNode.getParentColumn();
				}
				conditionsClause = conditionsClause.replaceAll(RT_PATH_COL_JOINS,
						pathJoinCol);

				// join the relation tables along the path
				for(int i=0;i < pathNodes.size();i++) {
					// Relations are chained: going down, each node's parent column equals the
					// previous node's child column, going up the reverse, and both rows must share
					// the label id.
					RLSConditionPathNode pathNode = pathNodes.get(i);

					tables.add(pathNode.getRelation().getTableName() + " " + pathNode.getAlias());
					if(i > 0) {
						RLSConditionPathNode parentNode = pathNodes.get(i-1);
						RTRelation childTable = pathNode.getRelation();
						RTRelation parentTable = parentNode.getRelation();

						if(map.directionDown) {
							conditions.add(new WhereCondition(
									parentNode.getChildColumn() + "=" + pathNode.getParentColumn()));
						}
						else {
							conditions.add(new WhereCondition(
									parentNode.getParentColumn() + "=" + pathNode.getChildColumn()));
						}
						
						//consecutive relation rows must share the reporting period
						conditions.add(new WhereCondition(
								parentNode.getAlias() + "." + parentTable.getLabelIdColumnName() + "=" +
										pathNode.getAlias() + "." + childTable.getLabelIdColumnName()
								));
						// The same primary test is applied to the previous node here and again to
						// every node in the block below.
						if(map.primaryPathOnly) {

							//primary associations only; recursive relations also accept the self row
							if(parentNode.getParentType() != parentNode.getChildType()) {
								conditions.add(new WhereCondition(
										parentNode.getAlias() + "." + parentTable.getIsPrimaryColumnName() + " = 'Y'" ));
							}
							else {
								conditions.add(new WhereCondition("(" + parentNode.getAlias() + "." + parentTable.getIsPrimaryColumnName() + " = 'Y' OR " +
										parentNode.getChildColumn() + "=" + parentNode.getParentColumn() + ")"));
							}
						}
					}

					if(map.primaryPathOnly) {
						//primary associations only; recursive relations also accept the self row
						if(pathNode.getParentType() != pathNode.getChildType()) {
							conditions.add(new WhereCondition(
									pathNode.getAlias() + "." + pathNode.getRelation().getIsPrimaryColumnName() + " = 'Y'" ));
						}
						else {
							conditions.add(new WhereCondition("(" + pathNode.getAlias() + "." + pathNode.getRelation().getIsPrimaryColumnName() + " = 'Y' OR " +
									pathNode.getChildColumn() + "=" + pathNode.getParentColumn() + ")"));
						}
					}
				}

				// Each attribute table joins the path through an OR of every relation node
				// touching its type; the relation row needs a nonzero distance, or distance 1 with
				// immediateOnly, and the attribute's reporting period. For path A to B and an
				// attribute on B this gives (REL.child = RLS_1_2.id AND REL.distance <> 0 AND
				// REL.label = RLS_1_2.period).
				for(RLSConditionNodeTable table : map.conditionTables.values()) {
					tables.add(table.getTable().getTableName() + " " + table.getAlias());
					String resIdCol = table.getAlias() + 
							"." + table.getTable().getColumn(RTSqlGenerator.PDEF_RESOURCE_ID).getColumnName();
					String rpIdCol = table.getAlias() +
							"." + table.getTable().getColumn(RTSqlGenerator.PDEF_REPORTING_PERIOD_ID).getColumnName();
					WhereCondition whereCondition = new WhereCondition(null);
					whereCondition.setAndOr("OR");

					boolean pathToAttributeFound = false;
					for(int i=0;i < pathNodes.size();i++) {
						boolean found = false;
						String c = "";
						RLSConditionPathNode pathNode = pathNodes.get(i);
						// For a self relation the side follows the direction; otherwise the side
						// whose type matches the table is used, with the child checked before the
						// parent.
						if(pathNode.getChildType() == table.getType() &&
								pathNode.getParentType() == table.getType()) {
							//recursive relation: join on the side given by the direction
							if(map.directionDown) {
								c += pathNode.getChildColumn() + " = " + resIdCol;
							}
							else {
								c += pathNode.getParentColumn() + " = " + resIdCol;
							}
							pathToAttributeFound = true;
							found = true;
						}
						else if(pathNode.getChildType() == table.getType()) {
							c += pathNode.getChildColumn() + " = " + resIdCol;
							pathToAttributeFound = true;
							found = true;
						}
						else if(pathNode.getParentType() == table.getType()) {
							c += pathNode.getParentColumn() + " = " + resIdCol;
							pathToAttributeFound = true;
							found = true;
						}
						
						if(found) {
							if(map.immediateOnly) {
								c += " AND " + pathNode.getAlias() + "." +
										pathNode.getRelation().getDistanceColumnName() + " = 1";
							}
							else {
								c += " AND " + pathNode.getAlias() + "." +
										pathNode.getRelation().getDistanceColumnName() + " <> 0";
							}
							//the relation row must match the attribute's reporting period
							c = "(" + c + " AND " +
									pathNode.getAlias() + "." +
									pathNode.getRelation().getLabelIdColumnName() + " = " +
									rpIdCol + ")";
							
							whereCondition.addNested(c);

						}

					}
					conditions.add(whereCondition);
					// A table that no path node touches raises parser error 7 naming its type, so
					// an empty OR node is never rendered.
					if(!pathToAttributeFound) {
						throw new QueryParserException(7, new Object[] {MetadataCache.getContentType(table.getTable().
								getContentTypeId()).getName()});
					}
				}
				// The rule condition comes last, after all joins.
				conditions.add(new WhereCondition(conditionsClause));


				String sql = SQL_EXPR_2;

				String tableSql = "";
				for(int i=0;i < tables.size();i++) {
					if(i > 0) {
						tableSql+= ", ";
					}
					tableSql += tables.get(i);
				}
				sql = sql.replaceFirst(RT_TABLES, tableSql);

				String condSql = "";
				for(int i=0;i < conditions.size();i++) {
					WhereCondition cond = conditions.get(i);
					if(i > 0) {
						condSql+= " AND ";
					}
					condSql += cond.getWhereClause();

				}

				// The conditions contain $; delimiters, and replaceFirst would read $ in a
				// replacement as a group reference, so the text is quoted first.
				condSql = Matcher.quoteReplacement(condSql);
				sql = sql.replaceFirst(RT_TABLE_JOINS, condSql);

				pathExistsSql.add(sql);

			}
		}
		else {
			// Without paths each attribute table joins my_rt directly on resource id and reporting
			// period, except under access types 7 and 5, where the conditions apply to the
			// intended parent.
			List<String> tables = new ArrayList<String>();
			List<WhereCondition> conditions = new ArrayList<WhereCondition>();
			for(RLSConditionNodeTable table : map.conditionTables.values()) {
				tables.add(table.getTable().getTableName() + " " + table.getAlias());

				//this will not be added if the conditions are based on the intended parent itself
				if(! map._isOnIntendedParent()) {
					String resIdCol = table.getAlias() + 
							"." + table.getTable().getColumn(RTSqlGenerator.PDEF_RESOURCE_ID).getColumnName();
					String rpIdCol = table.getAlias() +
							"." + table.getTable().getColumn(RTSqlGenerator.PDEF_REPORTING_PERIOD_ID).getColumnName();

					String cond = "my_rt." + map.baseTable.getColumn(RTSqlGenerator.PDEF_RESOURCE_ID).getColumnName() + " = " +
							resIdCol;
					cond += " AND ";
					cond += "my_rt." + map.baseTable.getColumn(RTSqlGenerator.PDEF_REPORTING_PERIOD_ID).getColumnName() + " = " +
							rpIdCol;
					conditions.add(new WhereCondition(cond));
				}
			}
			conditions.add(new WhereCondition(conditionsClause));


			String sql = SQL_EXPR_2;

			String tableSql = "";
			for(int i=0;i < tables.size();i++) {
				if(i > 0) {
					tableSql+= ", ";
				}
				tableSql += tables.get(i);
			}
			sql = sql.replaceFirst(RT_TABLES, tableSql);

			String condSql = "";
			for(int i=0;i < conditions.size();i++) {
				WhereCondition cond = conditions.get(i);
				if(i > 0) {
					condSql+= " AND ";
				}
				condSql += cond.getWhereClause();

			}

			condSql = Matcher.quoteReplacement(condSql);
			sql = sql.replaceFirst(RT_TABLE_JOINS, condSql);

			pathExistsSql.add(sql);

		}

		String finalSql = "";

		// Two paths with OR give (EXISTS (...) OR EXISTS (...)); a single clause is returned
		// without extra parentheses.
		for(int i=0;i < pathExistsSql.size();i++) {
			if(i > 0) {
				finalSql += " " + map.pathDataOperator + " ";
			}
			finalSql += pathExistsSql.get(i);
		}

		if(pathExistsSql.size() > 1) {
			finalSql = "(" + finalSql + ")";
		}

		return finalSql;
	}


	/**
	 * Checks if is creates the rule
	 *
	 * @return true, if is creates the rule
	 */
	private boolean _isCreateRule() {
		if(accessType == 7) {
			return true;
		}
		return false;
	}


	/**
	 * Maps both type names and fetches the relation with the arguments in order going down and
	 * swapped going up; unknown names, or a lookup that throws RTRuntimeException, give null. Each
	 * node gets a random alias starting RLS__, with a double underscore, unlike condition tables.
	 */
	private RLSConditionPathNode _getRelation(String leftType, String rightType) {
		
		AssetTypeId leftTypeId = leftType == null ? null : RTDefinitionCache.getTypeMapping(leftType);
		AssetTypeId rightTypeId = rightType == null ? null : RTDefinitionCache.getTypeMapping(rightType);

		if(leftTypeId == null || rightTypeId == null) {
			return null;
		}

		try {
			RTRelation relationDef = (directionDown ? 
				RTDefinitionCache.getRelation(leftTypeId, rightTypeId) :
					RTDefinitionCache.getRelation(rightTypeId, leftTypeId));
			String alias = "RLS__" + (new Random().nextInt(100)) + "_" + (new Random().nextInt(100));
			RLSConditionPathNode rel = new RLSConditionPathNode(
					relationDef,
					alias);
			return rel;
		}
		catch(RTRuntimeException ex) {
			return null;
		}

	}

	/**
	 * Formats a value for SQL by type. A string is converted to an object for the type with
	 * ResourcePropertyHelper and back to text. Otherwise, multiVal builds one LIKE pattern, so a
	 * and b give '%$;a$;%b$;%' when they need no escaping; a list gives a parenthesized comma
	 * list; anything else is stringified. Non-numeric text is quoted and escaped only when
	 * stripQuotes is set.
	 */
	static String _getStringValue(int type, Object value, boolean multiVal, boolean stripQuotes) throws Exception {
		String strValue = null;
		if(value instanceof String) {
			String strippedValue = (stripQuotes ? RLSParserUtil.stripQuotes((String) value, "'") :
				(String) value);
			Object objValue = ResourcePropertyHelper.getValueForType(type,
					strippedValue, true);
			strValue = ResourcePropertyHelper.getStringValue(objValue, null);
		}
		else{
			if(multiVal) {
				String expr = "%" + "$;";
				if(value instanceof List) {
					for(Object s : (List) value) {
						expr += _escapeLiteral(RLSParserUtil.stripQuotes((String) s, "'")) +
								"$;" + "%";
					}
				}
				else {
					expr += _escapeLiteral(RLSParserUtil.stripQuotes((String) value, "'")) +
							"$;" + "%";
				}
				return "'" + expr + "'";

			}
			else if(!multiVal && value instanceof List) {
				String csv = _stringListToCSV((List<String>) value);
				return "(" + csv + ")";
			}
			else {
				strValue = ResourcePropertyHelper.getStringValue(value, null);
			}
		}
		//numeric types are not quoted
		switch(type) {
		case 1:
		case 2:
		case 5: {
			return strValue;
		}
		default: {
			return stripQuotes ? "'" + _escapeLiteral(strValue) + "'" : strValue;
		}
		}
	}

	/**
	 * Removes one layer of single quotes, then one of double quotes.
	 */
	static String _stripQuotes(String v) {
		String value = RLSParserUtil.stripQuotes(v, "'");
		value = RLSParserUtil.stripQuotes(value, "\"");
		return value;
	}

	/**
	 * Escaping is delegated to the persistence layer's data type util; null passes through.
	 */
	private static String _escapeLiteral(String value) {
		return value == null ? null : PersistenceManager.getDataTypeUtil().getEscapedString(value);
	}

	/**
	 * A value without surrounding single quotes, such as 42 or a column name, is returned as is; a
	 * quoted one is unquoted, escaped and re-quoted, so 'abc' stays 'abc' when nothing needs
	 * escaping.
	 */
	private static String _toSqlLiteral(String value) {
		if(value == null) {
			return null;
		}
		String unquoted = RLSParserUtil.stripQuotes(value, "'");
		if(unquoted.equals(value)) {
			return value;
		}
		return "'" + _escapeLiteral(unquoted) + "'";
	}

	/**
	 * Literals become SQL literals; fields become columns, registering their condition tables, and
	 * keywords their text.
	 */
	private static String _getTokenSqlExpression(Token token, RLSTokenMap map) throws QueryParserException {
		if(token.isLiteral()) {
			return _toSqlLiteral(token.getExpressionAsString());
		}
		return _getTokenExpression(token, map);
	}

	/**
	 * The type is the part before the first dot, T in T.Group.Field; an unknown type raises parser
	 * error 1.
	 */
	static ContentTypeId _getContentTypeId(String propPath) throws QueryParserException {
		String name = propPath.split("\\.")[0];
		ContentTypeId typeId = RTDefinitionCache.getTypeMapping(name);
		if(typeId == null) {
			throw new QueryParserException(1, new Object[] {name});
		}
		return typeId;
	}
	
	/**
	 * Builds a subquery of resource ids from the property's multi-value table, correlated with the
	 * condition table alias by reporting period, in which the value column equals the enum id, or
	 * is in the ids when several names are given. A condition table for the type must already
	 * exist, which getValue ensures by calling getAttribute first; names are unquoted and resolved
	 * on the property's enum type.
	 */
	String _genMultiValSql(ContentTypeId contentTypeId, PropertyType propertyType, List values) {
		RTResourceTable table = RTDefinitionCache.getTable(contentTypeId);
		RTColumn column = RTDefinitionCache.getColumn(contentTypeId, propertyType.getPropertyTypeId());
		RTMultiValTable mvalTable = column.getMultiValueTable();
		RTColumn valueColumn = mvalTable.getColumn(column.getPropertyTypeId());
		RTColumn resIdColumn = mvalTable.getColumn(RTSqlGenerator.PDEF_RESOURCE_ID);
		String sql = MVAL_SELECT_CLAUSE;
		sql = sql.replaceAll("__RESOURCEID__", resIdColumn.getColumnName());
		sql = sql.replaceAll("__TABLENAME__", mvalTable.getTableName());

		String whereClause = "";
		String baseTableAlias = conditionTables.get(contentTypeId).getAlias();
		whereClause += baseTableAlias + "." + 
				table.getColumn(RTSqlGenerator.PDEF_REPORTING_PERIOD_ID).getColumnName();
		whereClause += " =";
		whereClause += " " + mvalTable.getTableName() + "." + 
				mvalTable.getColumn(RTSqlGenerator.PDEF_REPORTING_PERIOD_ID).getColumnName();
		whereClause += " and";
		whereClause += " " + mvalTable.getTableName() + "." + 
				valueColumn.getColumnName();
		if(values.size() > 1) {
			whereClause += " in ";
			String inStr = "";
			for(int i=0;i < values.size();i++) {
				String value = (String) values.get(i);
				value = RLSParserUtil.stripQuotes(value, "'");
				value = RLSParserUtil.stripQuotes(value, "\"");
				EnumVal enumVal = propertyType.getEnumType().
						getValueByName(value);
				if(i > 0) {
					inStr+= ",";
				}
				inStr += enumVal.getEnumValId().getId();
			}
			whereClause += "(" + inStr + ")";
		}
		else {
			whereClause += " = ";
			String value = (String) values.get(0);
			value = RLSParserUtil.stripQuotes(value, "'");
			value = RLSParserUtil.stripQuotes(value, "\"");
			EnumVal enumVal = propertyType.getEnumType().
					getValueByName(value);
			whereClause += enumVal.getEnumValId().getId();
		}

		sql = sql.replaceAll("__WHERECLAUSE__", whereClause);

		return sql;
	}


	/**
	 * Items wrapped in single quotes become escaped quoted literals; other items, such as numbers
	 * or column names, are converted as strings but left unquoted. Items are comma-joined without
	 * parentheses.
	 */
	static String _stringListToCSV(List<String> list) throws Exception {
		String s = "";
		for(int i=0;i < list.size();i++) {
			if(i > 0) {
				s += ",";
			}
			String item = list.get(i);
			if(item != null && !RLSParserUtil.stripQuotes(item, "'").equals(item)) {
				s += _getStringValue(3, item, false, true);
			}
			else {
				s += _getStringValue(3, item, false, false);
			}
		}
		return s;
	}

	
	/**
	 * Joins the items' toString values with commas, without quoting or parentheses.
	 */
	static String _listToCSV(List<Object> list) throws Exception {
		String s = "";
		for(int i=0;i < list.size();i++) {
			if(i > 0) {
				s += ",";
			}
			s += list.get(i).toString();
		}
		return s;
	}
	
	/**
	 * Produces delimited text with a leading and trailing delimiter, so a and b give $;a$;b$; when
	 * no escaping is needed.
	 */
	static String _stringListToMultiString(List<String> list) {
		String s = "$;";
		for(int i=0;i < list.size();i++) {
			String value = RLSParserUtil.stripQuotes(list.get(i), "'");
			s+= PersistenceManager.getDataTypeUtil().getEscapedString(value) +
					"$;";
		}
		return s;
	}
	
	/**
	 * Builds a SQL concatenation expression rather than a literal, so fields and keywords can be
	 * packed as well as literals.
	 */
	static String _tokenListToMultiValuedCSV(List<Token> list, RLSTokenMap map) throws QueryParserException {
		String s = "'" + "$;" + "'";
		for(int i=0;i < list.size();i++) {
			Token token = list.get(i);
			String value = _getTokenSqlExpression(token, map);
			s += " || " + value + " || " + "'" + "$;" + "'";
		}
		return s;
	}

	/**
	 * Comma list of the SQL expressions from _getTokenSqlExpression, without parentheses.
	 */
	static String _tokenListToCSV(List<Token> list, RLSTokenMap map) throws QueryParserException {
		String s = "";
		for(int i=0;i < list.size();i++) {
			Token token = list.get(i);
			String value = RLSTokenMap._getTokenSqlExpression(
					token, map);
			if(i > 0) {
				s += ",";
			}
			s += value;
		}
		return s;
	}

	/**
	 * First field token among the values, or null when there is none.
	 */
	private static Token _getFirstFieldToken(List<Object> values) {
		for(Object v : values) {
			if(v instanceof Token) {
				Token t = (Token) v;
				if(t.isField()) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * Expects a list of tokens; any other shape fails with a cast or index error, which getKeyword
	 * reports as parser error 5.
	 */
	private static Token _getTokenAtIndex(Object values, int index) {
		return (Token) ((List<Object>) values).get(index);
	}

	/**
	 * Checks if is first for
	 *
	 * @return true, if is first for
	 */
	public boolean isFirstFor() {
		// Read by addPathTokens: when set, a nested map's path is validated against the base type
		// like a top-level one.
		return isFirstFor;
	}

	/**
	 * Sets the is first for
	 *
	 * @param isFirstFor the is first for
	 */
	public void setIsFirstFor(boolean isFirstFor) {
		this.isFirstFor = isFirstFor;
	}

	/**
	 * Checks if is nested map
	 *
	 * @return true, if is nested map
	 */
	public boolean isNestedMap() {
		return isNestedMap;
	}
	
}
