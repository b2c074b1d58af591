// Stand-in for the JSON4J object type: a map of names to values, read and written as JSON
// text by Jackson.
package com.ibm.json.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.codehaus.jackson.map.ObjectMapper;

public class JSONObject extends HashMap {

	private static final long serialVersionUID = 1L;

	static final ObjectMapper MAPPER = new ObjectMapper();

	public static JSONObject parse(String json) throws IOException {
		return MAPPER.readValue(json, JSONObject.class);
	}

	public static JSONObject parse(InputStream in) throws IOException {
		return MAPPER.readValue(in, JSONObject.class);
	}

	public void serialize(OutputStream out) throws IOException {
		out.write(MAPPER.writeValueAsBytes(this));
	}
}
