/*
 * Serializable holder pairing one RLS rule name with four int access values, for read, write,
 * associate and delete. The class adds no checks: any int can be stored in each value, and a new
 * object starts with all four at zero and a null name.
 */
package com.prilaro.aurora.common.rls;

import java.io.Serializable;

public class RLSAccessObject implements Serializable
{
	/**
	 * An explicit serialVersionUID keeps the serialized class identity fixed across recompiles, so
	 * stored or transmitted instances still deserialize.
	 */
	private static final long serialVersionUID = 2898516312999176810L;
	private String rlsRuleName;
	private int canRead;
 	private int canWrite;
 	private int canAssociate;
 	private int canDelete;
 	
 	public String getRLSRuleName() 
 	{
		return rlsRuleName;
	}
 	
	public void setRLSRuleName(String rlsRuleName) 
	{
		this.rlsRuleName = rlsRuleName;
	}
	
	public int getCanRead() 
	{
		return canRead;
	}
	
	public void setCanRead(int canRead) 
	{
		this.canRead = canRead;
	}
	
	public int getCanWrite() 
	{
		return canWrite;
	}
	
	public void setCanWrite(int canWrite) 
	{
		this.canWrite = canWrite;
	}
	
	public int getCanAssociate() 
	{
		return canAssociate;
	}
	
	public void setCanAssociate(int canAssociate) 
	{
		this.canAssociate = canAssociate;
	}
	
	public int getCanDelete() 
	{
		return canDelete;
	}
	
	public void setCanDelete(int canDelete) 
	{
		this.canDelete = canDelete;
	}
 	
}
