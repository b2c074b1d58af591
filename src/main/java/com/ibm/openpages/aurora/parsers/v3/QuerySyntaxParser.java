/*
 * Lexes the whole rule into a list of lexemes that ends with an END marker, then walks that list
 * with one cursor in a recursive descent that builds the SQL bottom-up. condition joins terms with
 * OR and term joins factors with AND; factor handles FOR clauses, parentheses and predicates.
 * Every name, comparison and keyword goes through the factory's TokenMap, and each nested FOR
 * clause gets its own map from getNestedMap. The top map generates only when a PARENT or leading
 * FOR clause was given, and it always sanitizes the result. All parse state lives in a new Run for
 * each call.
 */
package com.ibm.openpages.aurora.parsers.v3;

import com.ibm.openpages.aurora.parsers.QueryParserException;
import com.ibm.openpages.aurora.parsers.Token;
import com.ibm.openpages.aurora.parsers.TokenMap;
import com.ibm.openpages.aurora.parsers.TokenMapFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parses a row-level security rule and translates it into an SQL condition through a new TokenMap
 * of the factory. Words are case-insensitive.
 * 
 * <pre>
 * rule      := [PARENT type] ( FOR forSpec '(' condition ')' | condition )
 * condition := term { OR term }
 * term      := factor { AND factor }
 * factor    := FOR forSpec '(' condition ')' | '(' condition ')' | predicate
 * forSpec   := { PRIMARY | IMMEDIATE | UP | DOWN } PATH types { (AND | OR) PATH types }
 * types     := '(' name { ',' name } ')'
 * predicate := operand ( compare operand
 *                      | IN [GROUP | GROUPS | PROFILE | PROFILES] '(' operand { ',' operand } ')'
 *                      | (LIKE | CONTAINS | STARTS_WITH | ENDS_WITH) operand )
 * operand   := field | 'text' | "text" | number | word [ '(' operand { ',' operand } ')' ]
 *            | '(' condition ')'
 * field     := name '.' name { '.' name }
 * name      := word | '[' text ']'
 * compare   := = | &lt;&gt; | != | &lt; | &lt;= | &gt; | &gt;=
 * </pre>
 * 
 * Example: <code>end_user IN GROUP ('_super_users_') OR Risk.Owner = end_user</code>.
 * <p>
 * A word the map knows as a keyword (END_USER, TODAY, DATE, ...) is resolved by the map, with the
 * field on the other side of a comparison or on the left of IN as its attribute; any other word is
 * a literal. A PARENT clause names the intended parent type. A FOR clause that opens the rule puts
 * the whole condition on its path; any other FOR clause is a condition of its own, on a path that
 * starts where the enclosing path ends, or at the object itself. A path names at least two types.
 * <p>
 * Error codes: 1 unknown type, 2 syntax error (position, text), 3 no relation between two types,
 * 4 unknown field, 5 invalid path, 6 unknown keyword with arguments, 8 several paths with
 * conditions on more than one type. The map raises its own codes.
 */
public class QuerySyntaxParser {

	/**
	 * Asked for one new map on each parseQueryString call.
	 */
	private TokenMapFactory factory;

	public QuerySyntaxParser(TokenMapFactory factory) {
		this.factory = factory;
	}

	/**
	 * @return the SQL condition of the rule
	 */
	public String parseQueryString(String query) throws Exception {
		// The map is created first, and the Run constructor lexes the whole query, so lexical
		// errors are thrown before any parsing starts.
		return new Run(query, factory.newInstance()).rule();
	}

	/**
	 * Lexeme kinds: WORD is one plain name, TYPE is one bracketed name such as [My Type], and
	 * FIELD is two or more names joined by dots.
	 */
	private static final int WORD = 1;
	private static final int TYPE = 2;
	private static final int FIELD = 3;
	private static final int STRING = 4;
	private static final int NUMBER = 5;
	private static final int OPERATOR = 6;
	private static final int OPEN = 7;
	private static final int CLOSE = 8;
	private static final int COMMA = 9;
	private static final int END = 10;

	/**
	 * Two-character operators come first, so "a<=b" matches "<=" rather than "<" followed by "=".
	 */
	private static final List<String> OPERATORS = Arrays.asList("<=", ">=", "<>", "!=", "=", "<", ">");
	/**
	 * Checked against the upper-cased word, so "like" and "Contains" match too.
	 */
	private static final List<String> LIKE_WORDS = Arrays.asList("LIKE", "CONTAINS", "STARTS_WITH", "ENDS_WITH");

	/**
	 * One lexical unit; a field's text is its names joined by dots, without brackets.
	 */
	private static class Lexeme {
		int kind;
		String text;
		/**
		 * For STRING, the text with its quotes; for NUMBER, an Integer, or the text when it does
		 * not parse as one; null otherwise.
		 */
		Object value;
		/**
		 * One-based index of the lexeme's first character; END gets the query length plus one.
		 */
		int position;

		Lexeme(int kind, String text, Object value, int position) {
			this.kind = kind;
			this.text = text;
			this.value = value;
			this.position = position;
		}
	}

	/**
	 * An operand: a token, or a word still to be resolved as a keyword.
	 */
	private static class Operand {
		/**
		 * Exactly one of token or word is set. args stays null for a bare word, which lets resolve
		 * tell a literal from an unknown call.
		 */
		Token token;
		String word;
		List<Token> args;

		Operand(Token token) {
			this.token = token;
		}

		Operand(String word, List<Token> args) {
			this.word = word;
			this.args = args;
		}
	}

	/**
	 * The map of a condition, and the path it has so far.
	 */
	private static class Scope {
		TokenMap map;
		/**
		 * The last type of the most recent PATH in this scope, handed to getNestedMap so that a
		 * nested FOR clause starts there.
		 */
		String lastPathToken;
		boolean hasPath = false;

		Scope(TokenMap map) {
			this.map = map;
		}
	}

	/**
	 * The state of one parse.
	 */
	private static class Run {
		private List<Lexeme> lexemes = new ArrayList<Lexeme>();
		/**
		 * Index of the next unread lexeme. It never moves past END, so peek always has a lexeme to
		 * return.
		 */
		private int index = 0;
		private TokenMap map;

		Run(String query, TokenMap map) throws QueryParserException {
			this.map = map;
			lex(query);
		}

		/**
		 * Parses the whole rule and returns the sanitized SQL. PARENT is only recognised as the
		 * very first word.
		 */
		String rule() throws QueryParserException {
			Scope top = new Scope(map);
			boolean generate = false;
			if (isWord("PARENT")) {
				next();
				String type = type();
				validType(map, type);
				map.setIntentedParentType(type);
				generate = true;
			}
			String sql;
			// A leading FOR puts its paths on the top map itself, whereas a FOR inside a condition
			// gets a nested map in factor.
			if (isWord("FOR")) {
				sql = forBody(top);
				generate = true;
			}
			else {
				sql = condition(top);
			}
			// Leftover input is an error at its own position. For example, "a.b = 1)" fails at the
			// stray ")".
			if (peek().kind != END) {
				throw syntaxError(peek());
			}
			// Without PARENT or a leading FOR, the condition goes to sanitize without setCondition
			// or generate.
			if (generate) {
				map.setCondition(sql);
				sql = map.generate();
			}
			return map.sanitize(sql);
		}

		/**
		 * Consumes FOR and then any mix of options, in any order and repeated, each applied to the
		 * scope's map as it is read. Then it reads one or more PATH clauses and the parenthesized
		 * condition, which is parsed in the same scope so its fields and keywords go to the map
		 * that holds the paths.
		 */
		private String forBody(Scope scope) throws QueryParserException {
			next();
			TokenMap forMap = scope.map;
			while (true) {
				if (isWord("PRIMARY")) {
					forMap.setPrimaryPathOnly();
				}
				else if (isWord("IMMEDIATE")) {
					forMap.setImmediateOnly();
				}
				else if (isWord("UP")) {
					forMap.setDirectionUp();
				}
				else if (isWord("DOWN")) {
					forMap.setDirectionDown();
				}
				else {
					break;
				}
				next();
			}
			String logicalAndOr = "AND";
			int paths = 0;
			do {
				if (paths > 0) {
					// Reads the AND or OR that the loop condition saw before PATH.
					logicalAndOr = next().text.toUpperCase();
				}
				expectWord("PATH");
				path(scope, logicalAndOr, types());
				paths++;
			}
			while ((isWord("AND") || isWord("OR")) && isWordAt(index + 1, "PATH"));
			expect(OPEN);
			String sql = condition(scope);
			expect(CLOSE);
			// Runs after the condition is parsed, so a syntax error inside the condition is
			// reported before code 8.
			if (paths > 1 && !forMap.isValidMultiPathConditions()) {
				throw new QueryParserException(8, new Object[] {});
			}
			return sql;
		}

		/**
		 * Validates and records one path. For example, PATH (Risk) fails with code 5 before any
		 * name is checked, while PATH (A, B) checks that A and B are known and that A relates to
		 * B, adds the path to the map, and only then asks whether A may start it.
		 */
		private void path(Scope scope, String logicalAndOr, List<String> types) throws QueryParserException {
			if (types.size() < 2) {
				throw new QueryParserException(5, new Object[] {types});
			}
			for (int i = 0; i < types.size(); i++) {
				validType(scope.map, types.get(i));
				if (i > 0 && !scope.map.isValidRelation(types.get(i - 1), types.get(i))) {
					throw new QueryParserException(3, new Object[] {types.get(i - 1), types.get(i)});
				}
			}
			scope.map.addPathTokens(logicalAndOr, types);
			if (!scope.map.isValidPathStartElement(types.get(0))) {
				throw new QueryParserException(5, new Object[] {types});
			}
			// A later PATH in the same clause overwrites this, so nested FOR clauses start from
			// the last path read.
			scope.lastPathToken = types.get(types.size() - 1);
			scope.hasPath = true;
		}

		private List<String> types() throws QueryParserException {
			List<String> types = new ArrayList<String>();
			expect(OPEN);
			types.add(type());
			while (peek().kind == COMMA) {
				next();
				types.add(type());
			}
			expect(CLOSE);
			return types;
		}

		/**
		 * Accepts a plain or bracketed name; a dotted name is a FIELD and fails here as a syntax
		 * error.
		 */
		private String type() throws QueryParserException {
			Lexeme lexeme = next();
			if (lexeme.kind != WORD && lexeme.kind != TYPE) {
				throw syntaxError(lexeme);
			}
			return lexeme.text;
		}

		private static void validType(TokenMap map, String type) throws QueryParserException {
			if (!map.isValid(type)) {
				throw new QueryParserException(1, new Object[] {type});
			}
		}

		/**
		 * OR binds looser than AND because each term consumes all of its ANDs first. The parts are
		 * joined without added parentheses, so "a AND b OR c" keeps that shape in the SQL.
		 */
		private String condition(Scope scope) throws QueryParserException {
			StringBuilder sql = new StringBuilder(term(scope));
			while (isWord("OR")) {
				next();
				sql.append(" OR ").append(term(scope));
			}
			return sql.toString();
		}

		private String term(Scope scope) throws QueryParserException {
			StringBuilder sql = new StringBuilder(factor(scope));
			while (isWord("AND")) {
				next();
				sql.append(" AND ").append(factor(scope));
			}
			return sql.toString();
		}

		private String factor(Scope scope) throws QueryParserException {
			if (isWord("FOR")) {
				// The nested map gets the last type of the enclosing path, or null when that scope
				// has none, and is marked as first when no path exists yet.
				TokenMap nested = scope.map.getNestedMap(scope.lastPathToken);
				nested.setIsFirstFor(!scope.hasPath);
				String sql = forBody(new Scope(nested));
				nested.setCondition(sql);
				// The nested map's generated SQL takes the place of the whole FOR clause in the
				// enclosing condition.
				return nested.generate();
			}
			if (peek().kind == OPEN) {
				next();
				String sql = condition(scope);
				expect(CLOSE);
				// A parenthesized condition followed by a comparison, IN or a LIKE word becomes a
				// COMPOUND operand holding the inner SQL without its parentheses. Any other
				// parenthesized condition is kept as a grouped condition.
				if (peek().kind == OPERATOR || isWord("IN") || isLikeWord()) {
					return predicate(scope, new Operand(new Token(sql, Token.Type.COMPOUND)));
				}
				return "(" + sql + ")";
			}
			return predicate(scope, operand(scope));
		}

		/**
		 * Finishes a predicate whose left operand is already read. The kind of predicate is chosen
		 * by the next lexeme: comparison operator, IN, or a LIKE word.
		 */
		private String predicate(Scope scope, Operand left) throws QueryParserException {
			TokenMap condMap = scope.map;
			if (peek().kind == OPERATOR) {
				String operator = next().text;
				Operand right = operand(scope);
				// Each side's keyword gets the other side's field as its attribute. In "Risk.Owner
				// = end_user", the right word END_USER is resolved with Risk.Owner; a word on the
				// right can't serve the left, because it is not yet resolved.
				Token leftToken = resolve(condMap, left, right.token != null && right.token.isField() ? right.token : null);
				Token rightToken = resolve(condMap, right, leftToken.isField() ? leftToken : null);
				return condMap.getExpression(leftToken, operator, rightToken);
			}
			if (isWord("IN")) {
				next();
				String keyword = "IN";
				if (isWord("GROUP") || isWord("GROUPS")) {
					next();
					// GROUP/GROUPS and PROFILE/PROFILES are folded into the keywords IN_GROUPS and
					// IN_PROFILES; a plain IN passes "IN".
					keyword = "IN_GROUPS";
				}
				else if (isWord("PROFILE") || isWord("PROFILES")) {
					next();
					keyword = "IN_PROFILES";
				}
				Token leftToken = resolve(condMap, left, null);
				List<Token> values = new ArrayList<Token>();
				for (Operand value : operands(scope)) {
					values.add(resolve(condMap, value, leftToken.isField() ? leftToken : null));
				}
				// All listed values go to the map as one list of tokens, and the map's result is
				// turned into text.
				return String.valueOf(condMap.getKeyword(leftToken, keyword, values));
			}
			if (isLikeWord()) {
				String keyword = next().text.toUpperCase();
				Token leftToken = resolve(condMap, left, null);
				List<Token> args = new ArrayList<Token>();
				args.add(resolve(condMap, operand(scope), leftToken.isField() ? leftToken : null));
				// The map first builds the pattern from the keyword and its operand; that pattern
				// then becomes the right side of an expression whose operator is the keyword
				// itself.
				Token pattern = new Token(condMap.getKeyword(leftToken, keyword, args), Token.Type.EXPRESSION);
				return condMap.getExpression(leftToken, keyword, pattern);
			}
			throw syntaxError(peek());
		}

		private Operand operand(Scope scope) throws QueryParserException {
			Lexeme lexeme = next();
			switch (lexeme.kind) {
			// A dotted name the map does not know fails with code 4, which differs from the code 1
			// given for types.
			case FIELD:
				if (!scope.map.isValid(lexeme.text)) {
					throw new QueryParserException(4, new Object[] {lexeme.text});
				}
				return new Operand(new Token(lexeme.text, Token.Type.FIELD));
			case STRING:
			case NUMBER:
				return new Operand(new Token(lexeme.value, Token.Type.LITERAL));
			case WORD:
				List<Token> args = null;
				// Arguments of a call-style word are resolved at once, with no attribute, before
				// the word itself.
				if (peek().kind == OPEN) {
					args = new ArrayList<Token>();
					for (Operand arg : operands(scope)) {
						args.add(resolve(scope.map, arg, null));
					}
				}
				return new Operand(lexeme.text, args);
			// A parenthesized condition used where an operand is expected, such as an IN list
			// item, is parsed in the same scope.
			case OPEN:
				String sql = condition(scope);
				expect(CLOSE);
				return new Operand(new Token(sql, Token.Type.COMPOUND));
			default:
				throw syntaxError(lexeme);
			}
		}

		private List<Operand> operands(Scope scope) throws QueryParserException {
			List<Operand> operands = new ArrayList<Operand>();
			expect(OPEN);
			operands.add(operand(scope));
			while (peek().kind == COMMA) {
				next();
				operands.add(operand(scope));
			}
			expect(CLOSE);
			return operands;
		}

		/**
		 * A word the map knows becomes a KEYWORD token with the map's text; any other word without
		 * arguments is a literal.
		 */
		private static Token resolve(TokenMap map, Operand operand, Token attribute) throws QueryParserException {
			if (operand.token != null) {
				return operand.token;
			}
			// The map is consulted for every word, even one with no attribute. For example, a word
			// used as foo(1) that the map doesn't know fails with code 6.
			Object keyword = map.getKeyword(attribute, operand.word, operand.args);
			if (keyword != null) {
				return new Token(keyword, Token.Type.KEYWORD);
			}
			if (operand.args != null) {
				throw new QueryParserException(6, new Object[] {operand.word});
			}
			return new Token(operand.word, Token.Type.LITERAL);
		}

		private Lexeme peek() {
			return lexemes.get(index);
		}

		/**
		 * At END it returns END without advancing, so repeated reads at the end of the input keep
		 * seeing END.
		 */
		private Lexeme next() {
			Lexeme lexeme = lexemes.get(index);
			if (lexeme.kind != END) {
				index++;
			}
			return lexeme;
		}

		private boolean isWord(String word) {
			return isWordAt(index, word);
		}

		private boolean isWordAt(int at, String word) {
			// Clamped to the last lexeme, which is END, so lookahead past the end is simply false.
			Lexeme lexeme = lexemes.get(Math.min(at, lexemes.size() - 1));
			return lexeme.kind == WORD && lexeme.text.equalsIgnoreCase(word);
		}

		private boolean isLikeWord() {
			return peek().kind == WORD && LIKE_WORDS.contains(peek().text.toUpperCase());
		}

		private void expect(int kind) throws QueryParserException {
			if (peek().kind != kind) {
				throw syntaxError(peek());
			}
			next();
		}

		private void expectWord(String word) throws QueryParserException {
			if (!isWord(word)) {
				throw syntaxError(peek());
			}
			next();
		}

		private static QueryParserException syntaxError(Lexeme lexeme) {
			// The parameters are the one-based position and the lexeme's text, which is empty at
			// END.
			return new QueryParserException(2, new Object[] {lexeme.position, lexeme.text});
		}

		/**
		 * Turns the query into lexemes in one left-to-right pass, always ending with END.
		 */
		private void lex(String query) throws QueryParserException {
			int i = 0;
			int length = query.length();
			while (i < length) {
				char c = query.charAt(i);
				int start = i;
				if (Character.isWhitespace(c)) {
					i++;
				}
				else if (c == '(' || c == ')' || c == ',') {
					lexemes.add(new Lexeme(c == '(' ? OPEN : (c == ')' ? CLOSE : COMMA), String.valueOf(c), null, start + 1));
					i++;
				}
				else if (c == '\'' || c == '"') {
					// Quotes have no escape: the string ends at the next quote of the same kind,
					// and the quotes are kept in its text and value.
					int end = query.indexOf(c, i + 1);
					if (end < 0) {
						throw new QueryParserException(2, new Object[] {start + 1, query.substring(start)});
					}
					String text = query.substring(start, end + 1);
					lexemes.add(new Lexeme(STRING, text, text, start + 1));
					i = end + 1;
				}
				else if (Character.isDigit(c) || (c == '-' && i + 1 < length && Character.isDigit(query.charAt(i + 1)))) {
					i++;
					// Digits and dots are taken as they come, so "1.5" stays the text "1.5" while
					// "12" becomes Integer 12.
					while (i < length && (Character.isDigit(query.charAt(i)) || query.charAt(i) == '.')) {
						i++;
					}
					String text = query.substring(start, i);
					Object value = text;
					try {
						value = Integer.valueOf(text);
					}
					catch (NumberFormatException e) {
						// a decimal or a large number stays as its text
					}
					lexemes.add(new Lexeme(NUMBER, text, value, start + 1));
				}
				else if (Character.isLetter(c) || c == '_' || c == '[') {
					StringBuilder text = new StringBuilder();
					boolean bracketed = c == '[';
					int names = 0;
					while (true) {
						i = name(query, i, text);
						names++;
						// A dot continues the name only when a letter, '_' or '[' follows.
						// "Risk.Owner" is one FIELD, and "[A B].[C]" is the FIELD "A B.C".
						if (i + 1 < length && query.charAt(i) == '.' && (Character.isLetter(query.charAt(i + 1)) ||
								query.charAt(i + 1) == '_' || query.charAt(i + 1) == '[')) {
							text.append('.');
							i++;
						}
						else {
							break;
						}
					}
					// Only the first character decides bracketed, so "[Risk]" is a TYPE and "Risk"
					// a WORD.
					int kind = names > 1 ? FIELD : (bracketed ? TYPE : WORD);
					lexemes.add(new Lexeme(kind, text.toString(), null, start + 1));
				}
				else {
					String operator = null;
					for (String o : OPERATORS) {
						if (query.startsWith(o, i)) {
							operator = o;
							break;
						}
					}
					if (operator == null) {
						// Any character no branch handles, such as '#', is a syntax error at its
						// position.
						throw new QueryParserException(2, new Object[] {start + 1, String.valueOf(c)});
					}
					lexemes.add(new Lexeme(OPERATOR, operator, null, start + 1));
					i += operator.length();
				}
			}
			// The END sentinel lets peek, next and lookahead run to the end without bounds checks.
			lexemes.add(new Lexeme(END, "", null, length + 1));
		}

		/**
		 * Reads one name, a word or bracketed text, into text and returns the index after it.
		 */
		private static int name(String query, int i, StringBuilder text) throws QueryParserException {
			if (query.charAt(i) == '[') {
				int end = query.indexOf(']', i + 1);
				if (end < 0) {
					throw new QueryParserException(2, new Object[] {i + 1, query.substring(i)});
				}
				text.append(query, i + 1, end);
				return end + 1;
			}
			int start = i;
			while (i < query.length() && (Character.isLetterOrDigit(query.charAt(i)) || query.charAt(i) == '_')) {
				i++;
			}
			text.append(query, start, i);
			return i;
		}
	}
}
