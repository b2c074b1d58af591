/*
 * A base widget carrying only its type string, together with a custom Jackson deserializer that
 * picks the concrete class from that string.
 */
package com.prilaro.sdk.client.objectprofile.homepage;

import java.io.IOException;
import java.io.Serializable;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * A widget of a home page panel. Its type names the kind of widget; a widget of type
 * HomePageFilterWidget.TYPE is read as a HomePageFilterWidget.
 */
public class HomePageWidget implements Serializable {

	private static final long serialVersionUID = -5367186155138318098L;

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Reads a widget as the class its type calls for.
	 */
	public static class Reader extends JsonDeserializer<HomePageWidget> {

		public HomePageWidget deserialize(JsonParser parser, DeserializationContext context) throws IOException {
			// The whole JSON object is first read as a tree, so its type can be inspected before
			// the target class is chosen.
			JsonNode node = parser.readValueAsTree();
			// path returns a missing node rather than null, so an absent type field yields null
			// text and falls back to HomePageWidget. A type of "filter" gives
			// HomePageFilterWidget; anything else gives the base class.
			Class<? extends HomePageWidget> widgetClass = HomePageFilterWidget.TYPE.equals(node.path("type").getTextValue())
					? HomePageFilterWidget.class : HomePageWidget.class;
			// The Reader is attached only through the list annotation in HomePageWidgetsPanel, so
			// this plain conversion of the chosen class does not call it again.
			return parser.getCodec().treeToValue(node, widgetClass);
		}
	}
}
