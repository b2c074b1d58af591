/*
 * Keeps a bounded set of idle objects, each made by reflectively calling a no-argument method
 * named newInstance declared on the source object's class. The constructor and reInit fill the
 * pool up to maxSize. getInstance removes a random pooled object, or makes a new one when the pool
 * is empty. returnInstance adds an object back only while the pool is below maxSize.
 */
package com.prilaro.aurora.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.Vector;

/**
 * Simple pool for storing objects uses "newInstance" to create new objects.
 */
public class SimplePool 
{
	
	/** Default pool size. */
	public static final int DEFAULT_POOL_SIZE = 6;
	
	/**
	 * pool holds only idle objects, and maxSize caps that idle count, not the number handed out.
	 */
	private Vector pool;
	private int maxSize;
	private Random random;
	
	private Object instanceSource;
	/**
	 * Cached after the first lookup; reInit with a new source clears it so the next lookup uses
	 * the new source's class.
	 */
	private Method instanceMethod;
	
	/** 
	 * Create a new simple pool that uses newInstance only.
	 *
	 * @param source Object
	 */
	public SimplePool(Object source) {
		this( source, DEFAULT_POOL_SIZE );
	}
	
	/** 
	 * Create a new simple pool that uses newInstance only.
	 *
	 * @param source Object
	 */
	public SimplePool(Object source, int size) 
	{
		instanceSource = source;
		pool = new Vector();
		maxSize = size;
		random = new Random();
		
		try {
			// The first failed creation ends filling silently, which can leave the pool partly
			// filled or empty.
			while ( pool.size() < maxSize ) {
				pool.addElement( getNewInstance() );
			}
		}
		catch ( Exception e ) {
			// do nothing
		}
	}
	
	private Object getNewInstance() throws InvocationTargetException
	{
		try {
			if (instanceMethod == null) {
				// getDeclaredMethod looks only at the source's own class, not its superclasses;
				// any lookup or access failure is wrapped in an InvocationTargetException.
				instanceMethod = instanceSource.getClass().getDeclaredMethod("newInstance", null);
			}
			return instanceMethod.invoke( instanceSource, null );
		} catch ( InvocationTargetException e ) {
			throw e;
		} catch ( Exception e ) {
			throw new InvocationTargetException( e );
		}
	}
	
	/** 
	 * Get an instance from the pool. If no objects are available in the pool in which case
	 * a new instance is returned.
	 * 
	 * @throws InvocationTargetException If there is a problem getting an instance.
	 * @return Object
	 */
	public Object getInstance() throws InvocationTargetException 
	{
		if ( pool.size() > 0 ) {
			// A random index is chosen, so pooled objects come out in no particular order.
			return pool.remove( random.nextInt( pool.size() ) );
		}
		return getNewInstance();
	}
	
	/** 
	 * Return an instance to the pool. If the pool is full it does nothing.
	 * 
	 * @param obj Returning object.
	 * 
	 * @return 1 if the object was returned to the pool or -1 if it was not returned.
	 */
	public int returnInstance(Object obj) 
	{
		if ( pool.size() < maxSize ) {
			// When the pool is full the object is not stored and -1 is returned, so the caller
			// keeps it.
			pool.addElement( obj );
			return 1;
		}
		
		return -1;
	}
	
	/** 
	 * Set the pool size.
	 *
	 * @param size int
	 */
	public void setSize(int size) 
	{
		if ( size < 0 ) {
			size = 0; 
		}
		
		this.maxSize = size;
		
		// empty the pool if it is larger than the max size
		for (int i=pool.size(); i > maxSize; i=pool.size()) {
			pool.remove( i - 1 );
		}
	} 
	
	/** 
	 * Query the size of the pool.
     *
	 * @return int
	 */
	public int size() 
	{
		return pool.size();
	}
	
	/** 
	 * Determine whether the pool is empty.
	 *
	 * @return boolean
	 */
	public boolean isEmpty() 
	{
		if ( pool.size() == 0 ) {
			return true;
		}
		return false;
	}
	
	/** 
	 * Clear the pool.
	 */
	public void clear() 
	{
		pool.clear();
	}
	
	/** 
	 * Refresh the pool by clearing it out and populating it with new objects.
	 */
	public void reInit() 
	{
		clear();
		try {
			while ( pool.size() < maxSize ) {
				pool.addElement( getNewInstance() );
			}
		}
		catch ( Exception e ) {
			// do nothing
		}	
	} 
	
	/** 
	 * Re-set the instance source and refresh the pool.
	 *
     * @param source Object
	 */
	public void reInit(Object source) {
		reInit( source, DEFAULT_POOL_SIZE );
	}
	
	/** 
	 * Re-set the instance source and refresh the pool with the specified size.
	 *
     * @param source Object
	 */
	public void reInit(Object source, int poolSize) 
	{
		instanceSource = source;
		instanceMethod = null;
		// Unlike setSize, poolSize is not clamped; a value of zero or less makes the fill in
		// reInit add nothing.
		maxSize = poolSize;
		reInit();
	} 
	

}
