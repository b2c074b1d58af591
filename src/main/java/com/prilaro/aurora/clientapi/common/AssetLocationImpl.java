/*
 * Wraps one storage location and passes reads, writes and id lookups through to it. With a null
 * location, read and write do nothing and the id getters return null.
 */
package com.prilaro.aurora.clientapi.common;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.repository.storage.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetLocationImpl implements AssetLocation{

	private Location location = null;
	
	public AssetLocationImpl(Location loc) {
		this.location = loc;
	}
	/**
	 * Read location to OutputStream
	 * @param os -- Location.read writes to this stream
	 * @throws IOException 
	 */
	public void read (OutputStream os) throws IOException{
		if (location != null) {
			location.read(os);
		}
	}

	/** 
	 * Write the inputstream to this location
	 * @param is
	 */
	public void write(InputStream is) throws IOException {
		if( location != null) {
			location.write(is);
		}
	}
	public ResourceId getResourceId() {
		
		
		if( location != null){
			return location.getResourceId();
		}
		return null;
		
	}
	public VersionId getVersionId() {
	
		if( location != null){
			return location.getVersionId();
		}
		return null;
	}
	
	public String toString() {
		if( location != null)
			return location.toString();
		else 
			return "";
	}
	
	public int hashCode() {
		
		// The hash follows the location's string form, so a null location hashes the empty string
		// and gives 0.
		return toString().hashCode();
		
	}
	
	public AssetLocationImpl cloneObject(){
		// The new wrapper points at the same Location object rather than a copy of it.
		return new AssetLocationImpl(this.location);
	}
	public Location getLocation(){

		return this.location;
	}
}
