/*
 * Shared LOB and string helpers for DataTypeUtil implementations. getClobData encodes a CLOB's
 * characters as UTF-8 bytes, and getBlobData copies a BLOB's raw bytes. Both return an empty array
 * for null and close their streams, ignoring close errors. split and fastSplit break a string into
 * pieces bounded by a UTF-8 byte size. Strings made only of one-byte characters go straight to
 * doSubstring, because there the character count equals the byte count.
 */
package com.prilaro.aurora.service.persistence;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.Clob;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDataTypeUtil implements DataTypeUtil {

	public byte[] getClobData(Clob clob) throws Exception {
		Reader reader = null;
		ByteArrayOutputStream ba = null;
		try {
			if (clob == null) {
				return new byte[0];
			}
			reader =  clob.getCharacterStream();
			ba = new ByteArrayOutputStream();
			// The writer encodes each char read as UTF-8, so the result is byte data. flush must
			// run before the buffer is read, because the writer may still hold pending bytes.
			OutputStreamWriter writer = new OutputStreamWriter(ba, "UTF-8");
			int c = -1;
			while ((c = reader.read()) != -1) {
				writer.write(c);
			}
			writer.flush();
			return ba.toByteArray();
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
				
			}
			try {
				if (ba != null) {
					ba.close();
				}
			} catch (Exception e) {
				
			}
		}
	}
	
	public byte[] getBlobData(Blob blob) throws Exception {
		InputStream is = null;
		ByteArrayOutputStream ba = null;
		try {
			if (blob == null) {
				return new byte[0];
			}
			is = blob.getBinaryStream();
			ba = new ByteArrayOutputStream();
			int c = -1;
			while ((c = is.read()) != -1) {
				ba.write(c);
			}
			return ba.toByteArray();
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				
			}
			try {
				if (ba != null) {
					ba.close();
				}
			} catch (Exception e) {
				
			}
		}
		
	}
	
	public String[] split(String source, int size) {
		List splitStrings = new ArrayList();
		
		try {
			int sLength = source.length();
			int bLength = source.getBytes("UTF-8").length;
			
			// Equal lengths mean every char takes one UTF-8 byte, so cutting by char count also
			// keeps each piece within the byte limit.
			if (sLength == bLength) {
				doSubstring(splitStrings, source, size);
			} else {
				if (bLength > size) {
					char[] charArray = source.toCharArray();
					
					String s = "";
					
					int l = 0;
					// Greedy packing: chars are appended until the next one would push the piece
					// past size bytes; then the piece is closed and that char starts a new one.
					// With "aéb" and size 2 (é takes 2 bytes), this gives "a", "é", "b".
					for (int i = 0; i < charArray.length; i++) {
						byte[] b = String.valueOf(charArray[i]).getBytes("UTF-8");
						l += b.length;
						if (l > size) {
							splitStrings.add(s);
							s = String.valueOf(charArray[i]);
							l = b.length;
							if (i == charArray.length-1) {
								splitStrings.add(s);
							}
						} else if (i == charArray.length-1) {
							s = s + charArray[i];
							splitStrings.add(s);
						} else {
							s = s + charArray[i];
						}
					}
				} else {
					splitStrings.add(source);
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		
		return (String[]) splitStrings.toArray(new String[splitStrings.size()]);
	}

	public String[] fastSplit(String source, int size) {
		List splitStrings = new ArrayList();
		
		try {
			int sLength = source.length();
			int bLength = source.getBytes("UTF-8").length;
			
			if (sLength == bLength) {
				doSubstring(splitStrings, source, size);
			} else {
				/**
				 * 3 is the highest number of UTF-8 bytes for a single char
				 */
				int substringSize = size/3; 
				
				doSubstring(splitStrings, source, substringSize);
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		
		return (String[]) splitStrings.toArray(new String[splitStrings.size()]);
	}
	
	private void doSubstring(List splitStrings, String source, int substringSize) {
		int beginIndex = 0;
		int endIndex = substringSize;
		
		int sLength = source.length();
		
		// Cuts fixed-width windows and clips the last one to the end of the string. Length 7 with
		// width 3 gives [0,3), [3,6), [6,7). An empty source adds nothing.
		while (beginIndex < sLength) {
			if (endIndex > sLength) {
				endIndex = sLength;
			}
			splitStrings.add(source.substring(beginIndex, endIndex));
			beginIndex = endIndex;
			endIndex = endIndex + substringSize; 
		}
	}
}
