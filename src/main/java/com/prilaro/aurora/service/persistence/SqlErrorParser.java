/*
 * Reads the SQL error mapping XML, picked by database type, into static tables that
 * SqlErrorHandler uses. init() loads and validates the file, then reads the first database element
 * for the parser class name. It loads the sql-mapping entries into errors keyed by code and the
 * object keymaps into objects keyed by name, and passes native-error entries straight to
 * SqlErrorHandler. The maps are static and returned directly, so repeated init calls add to and
 * overwrite the same entries.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.util.XmlParser;

import java.io.InputStream;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SqlErrorParser {

    private static String dbName = "ORACLE";
    /**
     * This holds only a package prefix until initParserClass replaces it with the classname
     * attribute, so getMsgParserClass needs init() to have run first.
     */
    private static String errorParserClass = "com.prilaro.aurora.service.persistence.";
    private static XmlParser parser;
    private static Element root;

    private static HashMap errors = new HashMap();
    private static HashMap objects = new HashMap();


    public final static String SQL_MAPPING_KEY = "sql-mapping";

    /**
	 * This method is used to parse the XML file which is used to populate the
     * hashmaps of sql errors and objects.
	 *
	 * @throws java.lang.Exception Throws and exception and error occurs reading the required resource file
	 */
	public static void init() throws Exception {

		try {

            AuroraEnv.setup();
            parser = new XmlParser();
            parser.setValidation(true);

            String regFile = "com/prilaro/aurora/service/persistence/sql_error.xml";
            if(AuroraEnv.isDB2())
                regFile = "com/prilaro/aurora/service/persistence/sql_error_db2.xml";

            InputStream stream = AuroraEnv.getInputStreamFromResource(regFile);
            parser.reInit(stream);

            root = parser.getRootElement();
            // root must be set before these readers run, because each of them queries it.
            initParserClass();
            initErrors();
            initObjects();
            initNativeErrorMappings();
        }
        catch(Exception e) {
			// Errors are rethrown unchanged; SqlErrorHandler.init logs them and leaves its
			// initialized flag false.
			throw e;
		}
	}

	public static HashMap getErrors() {
		return errors;
	}

	public static HashMap getObjects() {
		return objects;
	}

    public static SqlErrorMsgParser getMsgParserClass() throws Exception {
        // Creates a new parser instance on each call.
        return (SqlErrorMsgParser)MiscUtil.loadClass(SqlErrorParser.class.getClass(), errorParserClass).newInstance();
    }

    private static void initParserClass() {
        // Only the first database element is used.
        Node node = parser.getDescendantNodesByTag(root, "database")[0];
        dbName = ((Element)node).getAttribute("name");
        errorParserClass = ((Element)node).getAttribute("classname");
    }

	private static void initErrors() {
		Node[] nodes = parser.getDescendantNodesByTag(root,
													  SQL_MAPPING_KEY);

        if (nodes == null) return;

		Node node = null;
		Node[] nodeList = nodes;
        int length = nodes.length;

		for (int i = 0; i < length; i++) {
			node = nodeList[i];

			// A missing or non-numeric code or messageid attribute throws NumberFormatException,
			// which aborts init(); a repeated code replaces the earlier entry.
			int code    = Integer.parseInt(((Element)node).getAttribute("code"));
            int opMessageId = Integer.parseInt(((Element)node).getAttribute("messageid"));
			String sqlMsg = ((Element)node).getAttribute("sqlMessage");

			SqlError err = new SqlError(code,
										opMessageId,
									    "sql-mapping",
										sqlMsg);

			errors.put(new Integer(code), err);
		}
	}

	private static void initObjects() {

		Node[] nodes = parser.getDescendantNodesByTag(root, "object");

		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			String name = ((Element)node).getAttribute("name");
			IUDObjKey obj = new IUDObjKey(name);
			Node[] keys = parser.getDescendantNodesByTag((Element)node, "keymap");
			for (int j = 0; j < keys.length; j++) {
				Node keyNode = keys[j];
				// Keymap names are lowercased to match the lowercased column names that
				// SqlErrorMsgParser extracts.
				String keyName = ((Element)keyNode).getAttribute("name").toLowerCase();
				String keyCol  = ((Element)keyNode).getAttribute("column");
				String keyTxt  = ((Element)keyNode).getAttribute("text");
				obj.addKey(keyName, keyCol, keyTxt);
			}
			objects.put(name, obj);
		}
	}

    private static void initNativeErrorMappings() {

		Node[] nodes = parser.getDescendantNodesByTag(root, "native-error");

		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			String codeStr = ((Element)node).getAttribute("code");
            String opxCodeStr = ((Element)node).getAttribute("opx-code");
            SqlErrorHandler.addNativeErrorMapping(Integer.parseInt(codeStr), Integer.parseInt(opxCodeStr));
		}
	}
}
