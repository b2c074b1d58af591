package com.prilaro.aurora.util;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.common.ObjectId;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * Common miscellaneous utility methods. These methods should use generic APIs.
 * Methods using OpenPages core objects or generally use core API's should go in
 * the CoreUtil class
 */
public class MiscUtil
{
  private MiscUtil()
  {
    // no instantiation
  }

  /**
   * adds the given key and object value pair to the map if the value object is
   * not null, otherwise adds the default value
   * 
   * @param map
   *          the map
   * @param key
   *          the key
   * @param value
   *          the non-null value to put into the map
   * @param defaultValue
   *          the value to put into the map if the value is null
   */
  public static void safePut(HashMap map, String key, Object value,
      Object defaultValue)
  {
    // When both value and defaultValue are null, nothing is put.
    if (value == null)
    {
      safePut(map, key, defaultValue);
    }
    else
    {
      safePut(map, key, value);
    }
  }

  /**
   * adds the given key and object value pair to the map if the value object is
   * not null
   * 
   * @param map
   *          the map
   * @param key
   *          the key
   * @param value
   *          the non-null value to put into the map
   */
  public static void safePut(HashMap map, String key, Object value)
  {
    // A null value leaves any existing entry for the key in place; nothing is removed.
    if (value != null)
    {
      map.put(key, value);
    }
    // ignore if value is null
  }

  /**
   * adds the given key and Integer value pair to the map
   * 
   * @param map
   *          the map
   * @param key
   *          the key
   * @param value
   *          the value to put into the map
   */
  public static void putInt(HashMap map, String key, int value)
  {
    map.put(key, new Integer(value));
  }

  /**
   * adds the given key and Boolean object value pair to the map
   * 
   * @param map
   *          the map
   * @param key
   *          the key
   * @param value
   *          the value to put into the map
   */
  public static void putBoolean(HashMap map, String key, boolean value)
  {
    map.put(key, new Boolean(value));
  }

  /**
   * adds the Boolean to the map as an Integer 1 is true 0 is false
   * 
   * @param map
   *          the map
   * @param key
   *          the key
   * @param value
   *          the value to put into the map
   */
  public static void putBooleanAsInt(HashMap map, String key, boolean value)
  {
    // Stored as 1 or 0 so that getBooleanValue reads it back as non-zero or zero.
    map.put(key, new Integer(value ? 1 : 0));
  }

  /**
   * This method given an HashMap, key and defaultValue will try and return the
   * boolean value for this. It accepts values of Boolean, Integer or BigDecimal
   * types in the value field. If any other type is used this method returns
   * defaultValue.
   * 
   * For booleans: the boolean value is returned.
   * 
   * For others: true is returned for any non-zero value
   * 
   * Otherwise: the defaultValue is returned
   * 
   * @param map
   *          - the map containing the value
   * @param key
   *          - the key to lookup
   * @param defaultValue
   *          - the value to return if a match isn't found
   * @return true or false
   */
  public static boolean getBooleanValue(HashMap map, String key,
      boolean defaultValue)
  {
    boolean value = defaultValue;
    // A key that is present but maps to null, or to another type such as String or Long, still
    // yields defaultValue.
    if (map.containsKey(key))
    {
      Object obj = map.get(key);
      if (obj instanceof Boolean)
      {
        value = ((Boolean) obj).booleanValue();
      }
      else
      {
        if (obj instanceof Integer)
        {
          value = ((Integer) obj).intValue() != 0;
        }
        else if (obj instanceof BigDecimal)
        {
          // intValue drops the fraction, so 0.5 counts as false and 1.5 counts as true.
          value = ((BigDecimal) obj).intValue() != 0;
        }
      }
    }
    return value;
  }

  /**
   * read bytes from the stream and return the byte array
   * 
   * @param is
   *          the stream to read
   * @return byte[] the bytes read from the stream
   * @throws IOException
   */
  public static byte[] getBytesFromStream(InputStream is) throws IOException
  {
    ByteArrayOutputStream ba = new ByteArrayOutputStream();
    int i = 0;

    // Reads one byte per call until end of stream. The stream is left open for the caller.
    while ((i = is.read()) != -1)
    {
      ba.write(i);

    }

    return ba.toByteArray();
  }

  /**
   * Wrapper around Class.forName to load a class.
   * 
   * @param callingClass
   * @param className
   */
  public static Class loadClass(Class callingClass, String className)
      throws ClassNotFoundException
  {
    // Class.forName(name) resolves through the loader that defined MiscUtil and initializes the
    // class.
    return Class.forName(className);
  }

  /**
   * Try to get the context classLoader, if not provided then try the
   * classloader of the given class, if that's not available then default to
   * null.
   */
  public static ClassLoader getClassLoader(Class callingClass)
  {
    // The context loader takes priority. The result can still be null when callingClass has no
    // loader of its own.
    ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
    if (classLoader == null)
      {
        classLoader = callingClass.getClassLoader();
      }
    return classLoader;
  }

  /**
   * Convert a list of object id's to a comma deliminated string like : 1,2,3,4
   */
  public static String convertObjectIdListToCSV(List objectIds)
  {
    StringBuffer csv = new StringBuffer();

    // A null or empty list gives "". A null element throws. For example, an ObjectId with id 1
    // followed by "2" gives "1,2".
    if (objectIds == null || objectIds.isEmpty()) { return csv.toString(); }
    Iterator iter = objectIds.iterator();
    while (iter.hasNext())
    {
      Object id = iter.next();
      if (id instanceof ObjectId)
      {
        csv.append(((ObjectId) id).getId());
      }
      else
      {
        csv.append(id.toString());
      }
      // Commas go only between elements, never after the last one.
      if (iter.hasNext())
      {
        csv.append(",");
      }
    }
    return csv.toString();
  }

  /**
   * Read on construction and on every insert into the cache.
   */
  private static int MAX_CAPACITY = 500;

  /**
   * Class cache; currently unused.
   */
  private final static Map classCache = new MaxCapacityLRUCache();

  /**
   * A Map with a maximum size, after that it will automatically
   * remove the least recently used entries.
   */
  private static class MaxCapacityLRUCache extends LinkedHashMap
  {
    MaxCapacityLRUCache()
    {
      // The access-order flag set to true makes get move an entry to the end, so eviction removes
      // the least recently accessed entry rather than the oldest inserted.
      super(MAX_CAPACITY, .75F, true);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest)
    {
      // Checked after each insert: the map holds at most 500 entries, and the 501st insert evicts
      // one.
      if (size() > MAX_CAPACITY)
      {
        return true;
      }
      return false;
    }
  }

  /**
   * Utility routine to compare two objects for equality null safe. If both of
   * them are null then they're considered to be equal.
   * 
   * @param a
   *          first comparison object
   * @param b
   *          second comparison object
   */
  public static boolean safeEquals(Object a, Object b)
  {
    // A null a equals only a null b. Otherwise a.equals(b) decides, so the argument order matters
    // if equals is asymmetric.
    if (a == null)
      return b == null ? true : false;
    return a.equals(b);
  }

  /**
   * print the heap pool usage to the logger of the given class name.
   */
  public static void printHeapUsage(String className, String message)
  {
    Log logger = LoggerFactory.getLogger(className);
    // The memory pools are read only when debug logging is enabled.
    if (logger.isDebugEnabled())
    {
      if (message != null)
      {
        logger.debug(message);
      }
      Iterator iter = 
      ManagementFactory.getMemoryPoolMXBeans().iterator();

      MemoryPoolMXBean mpBean = null;
      for (; iter.hasNext();)
      {
        mpBean = (MemoryPoolMXBean) iter.next();
        // Non-heap pools are skipped.
        if (mpBean.getType() == MemoryType.HEAP)
        {
          logger.debug(MessageFormat.format("Name: {0}: {1}\n", new Object[]
          { mpBean.getName().trim(), mpBean.getUsage().toString().trim() }));
        }
      }
    }
  }

}
