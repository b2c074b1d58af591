/*
 * Adds three filters to I18NOptions for fetching i18n strings: a numeric type, a key category and
 * a source. The setters reject values outside the static whitelists with InvalidArgumentException.
 * Setting any type other than 1 clears the category, so the category can only be set once the type
 * is 1.
 */
package com.prilaro.sdk.i18n;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.InvalidArgumentException;

import java.util.ArrayList;

public abstract class AbstractI18NStringOptions extends I18NOptions
{
	private static final long serialVersionUID = -2544793365882163132L;
	// Sources of I18NStrings
	public static final int	SOURCE_ALL = 0;
	public static final int SOURCE_VENDOR = 1;
	public static final int SOURCE_OTHERS = 2;

	/**
	 * Filled once by the static block; the setters and validate test membership by boxed Integer
	 * equality.
	 */
	private static ArrayList validTypes = new ArrayList();
	private static ArrayList validSources = new ArrayList();

	static
	{
		validTypes.add( new Integer( 0));
		validTypes.add( new Integer( 1));	
		validTypes.add( new Integer( 2));	
		validTypes.add( new Integer( 3));		
		validTypes.add( new Integer( 4));		
		validTypes.add( new Integer( 5));

		validSources.add( new Integer( SOURCE_ALL));
		validSources.add( new Integer( SOURCE_VENDOR));	
		validSources.add( new Integer( SOURCE_OTHERS));	
	}

	protected int type = 0;
	protected KeyCategoryId categoryId;
	protected int source = SOURCE_ALL;

	public int getType()
	{
		return type;
	}

	public void setType( int type )
	{
		if ( !validTypes.contains( new Integer( type)))
		{
			throw new InvalidArgumentException(
				-121, new ArgumentList( new Integer( type)) );
		}
		this.type = type;
		
		// a category filter only applies to type 1
		if ( this.type != 1)
			categoryId = null;
	}

	public KeyCategoryId getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId( KeyCategoryId categoryId )
	{
		// A non-null category is refused unless the type is already 1, while null is always
		// accepted and clears the filter.
		if ( categoryId != null && type != 1)
			throw new InvalidArgumentException( -122 );

		this.categoryId = categoryId;
	}
	
	public int getSource()
	{
		return source;
	}

	public void setSource( int source )
	{
		if ( !validSources.contains( new Integer( source)))
		{
			throw new InvalidArgumentException(
				-123, new ArgumentList( new Integer( source)) );
		}
		this.source = source;
	}	

	public boolean validate()
	{
		if ( !super.validate() )
			return false;

		// Checked again here because subclasses can assign the protected field directly and bypass
		// setType.
		if ( !validTypes.contains( new Integer( type)))
			return false;

		return true;
	}	
}
