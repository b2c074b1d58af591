package com.prilaro.aurora.service.persistence;

import java.util.ArrayList;

public class UDTMap
{
	/**
	 * The equivalent user defined type name in the database.
	 */
	protected String name;

	/**
	 * The actual type can be one among the three - ARRAY, STRUCT or
	 * STRUCT_ARRAY. This attribute stores the type as an integer.
	 */
	protected int type;

	/**
	 * List of attributes in this type or if it is an array type then the first
	 * position in the list corresponds to the array itself and the second
	 * position corresponds to the attribute of the object it contains.
	 */
	protected ArrayList attributes;

        /**
         * Type codes are 1-based positions here: 1 STRUCT, 2 STRUCT_ARRAY, 3 ARRAY. toString reads
         * TYPE_ARRAY[type - 1], so any other code throws ArrayIndexOutOfBoundsException.
         */
        public final static String[] TYPE_ARRAY = {
                "STRUCT",
                "STRUCT_ARRAY",
                "ARRAY"
        };

	public UDTMap(String newName, int newType, ArrayList newAttributes)
	{
		this.name = newName;
		this.type = newType;
		this.attributes = newAttributes;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String newName)
	{
		this.name = newName;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int newType)
	{
		this.type = newType;
	}

	public ArrayList getAttributes()
	{
		return attributes;
	}

	public void setAttributes(ArrayList newAttributes)
	{
		this.attributes = newAttributes;
	}

	/**
	 * attributes must be non-null here.
	 */
	public String toString()
	{
		StringBuilder strBuf = new StringBuilder("Name : ");
		strBuf.append(name);
		strBuf.append(" Type : ");
		strBuf.append(TYPE_ARRAY[type - 1]);
		strBuf.append(" Attributes : { ");
		strBuf.append(attributes.toString());
		strBuf.append(" }");
		return strBuf.toString();
	}
}
