// Stand-in for the JSON4J array type: a list of values, read from JSON text by Jackson.
package com.ibm.json.java;

import java.io.IOException;
import java.util.ArrayList;

public class JSONArray extends ArrayList {

	private static final long serialVersionUID = 1L;

	public static JSONArray parse(String json) throws IOException {
		return JSONObject.MAPPER.readValue(json, JSONArray.class);
	}
}
