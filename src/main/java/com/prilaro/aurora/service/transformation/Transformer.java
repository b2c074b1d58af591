/*
 * Contract for a conversion step: transform works from one storage Location to another, and
 * getMetadata streams metadata from a source Location.
 */
package com.prilaro.aurora.service.transformation;

import com.prilaro.aurora.service.repository.storage.Location;

import java.io.InputStream;
import java.util.HashMap;

public interface Transformer {
	public long transform (Location from, Location to, String propName, HashMap params) throws TransformerException;
	public InputStream getMetadata(Location from) throws TransformerException;
}
