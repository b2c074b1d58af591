package com.prilaro.aurora.util;

/**
 * This class implements a string tokenizer that better handles separators with
 * multiplicity > 1. StringTokenizer, and StreamTokeniner treat the separator as
 * defining separation between tokens. Here we implement separation around the
 * separator, empty strings are used for empty tokens.
 */
public final class OPStringTokenizer
{

  private String source;
  private String delimiter;
  private int delimSize;

  /**
   * Creates an instance with supplied arguments
   * 
   * @param source
   *          the source of the String to parse
   * @param delimiter
   *          the separator character string
   */
  public OPStringTokenizer(String source, String delimiter)
  {
    this.source = source;
    this.delimiter = delimiter;
    // delimiter must be non-null, since its length is taken here.
    delimSize = delimiter.length();
  }

  /**
   * Does the source contain more tokens
   * 
   * @return true if source has more tokens, false otherwise
   */
  public boolean hasMoreTokens()
  {
    // Becomes false once the last token is taken or the remainder is empty.
    if (source == null)
      return false;
    if (source.length() == 0)
      return false;
    return true;
  }

  /**
   * Returns the next token.
   * 
   * @return null if no more tokens, otherwise returns the next token
   */
  public String nextToken()
  {
    // Returns null rather than throwing when exhausted.
    if (source == null || source.length() == 0)
      return null;
    String token = null;
    int ind = source.indexOf(delimiter);
    // A leading delimiter is skipped and the text up to the next one is the token. With ",", the
    // source "a,,,b" gives "a", "", "b", while "a,,b" gives just "a", "b".
    if (ind == 0)
    {
      int endInd = source.indexOf(delimiter, ind + delimSize);
      if (endInd == -1)
      {
        token = source.substring(ind + delimSize);
        source = null;
      }
      else
      {
        token = source.substring(ind + delimSize, endInd);
        source = source.substring(endInd + delimSize);
      }
    }
    else if (ind == -1)
    {
      // No delimiter remains, so the rest is the last token.
      token = source;
      source = null;
    }
    else
    {
      token = source.substring(0, ind);
      // A trailing delimiter leaves an empty remainder, which ends tokenizing, so "a," gives only
      // "a".
      source = source.substring(ind + delimSize);
    }
    return token;
  }
}
