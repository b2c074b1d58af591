package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;

/**
 * Title:        SearchException
 */
public class SearchException extends SiteGeneratorException
{
  private static EventLogger logger = EventLogger.getInstance(SearchException.class.getName(), "SiteGenerator Suite");
  
  /**
   * These codes go in as the code argument. The Integer overloads unbox it and delegate to the
   * same superclass constructors as the int forms. A null Integer throws NullPointerException
   * before the exception is built.
   */
  public static final int STANDARD_SEARCH_FAILED = 61;
  public static final int ADAVANCED_SEARCH_FAILED = 62;
  public static final int SEARCH_INIT_FAILED = 63;
  
	/**
	 * Default constructor.
	 */
	public SearchException() { }

	/**
	 * Constructor with string only.
	 */
	public SearchException(String s) { super(s); }

	/**
	 * Constructor with code and string.
	 */
	public SearchException(int code, String s) { super(code, s); }

	/**
	 * Constructor with code and string.
	 * Same as the previous but takes Integer as first argument.
	 */
	public SearchException(Integer code, String s) { super(code.intValue(), s); }

	/**
	 * Constructor with code, string and exception data.
	 */
	public SearchException(int code, String s, Exception ex) { super(code, s, ex); }

	/**
	 * Constructor with code, string and exception data.
	 * Same as the previous but takes Integer as first argument.
	 */
	public SearchException(Integer code, String s, Exception ex) { super(code.intValue(), s, ex); }

	/**
	 * Constructor with code and exception data.
	 */
	public SearchException(int code, Exception ex) { super(code, ex); }

	/**
	 * Constructor with code and exception data.
	 * Same as the previous but takes Integer as first argument.
	 */
	public SearchException(Integer code, Exception ex) { super(code.intValue(), ex); }

	/**
	 * Constructor with exception data.
	 */
	public SearchException(Exception ex) { super(ex); }

	/**
	 * Constructor with string and exception data.
	 */
	public SearchException(String s, Exception ex) { super(s, ex); }
}
