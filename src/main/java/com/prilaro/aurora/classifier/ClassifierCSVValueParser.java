/*
 * Turns a comma-separated string of quoted values into a list of strings. Each doubled quote
 * becomes a single quote, the text is wrapped in square brackets, and the result is parsed as a
 * JSON array. Blank input or a parse failure gives an empty list.
 */
package com.prilaro.aurora.classifier;

import com.ibm.json.java.JSONArray;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An implementation of a {@link ClassifierValueParser} to parse string based
 * csv to java list of string values.
 */
public class ClassifierCSVValueParser implements ClassifierValueParser {

  private static final Logger log =
      LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
  private static final Pattern PATTERN_DOUBLE_DOUBLE_QUOTE =
      Pattern.compile("\"\"");

  @Override
  public List<String> parseClassifierValue(String classifierValue) {
    if (StringUtils.isBlank(classifierValue)) {
      ClassifierCSVValueParser.log.warn("cannot parse empty value");
      return Collections.emptyList();
    }
    try {
      // Example: the input ""a"",""b"" becomes ["a","b"] after the replacement and parses to the
      // two strings a and b.
      @SuppressWarnings("unchecked")
      final List<String> values = JSONArray.parse("["+
          ClassifierCSVValueParser.PATTERN_DOUBLE_DOUBLE_QUOTE
              .matcher(classifierValue).replaceAll("\"")+"]");
      return values;
    } catch (final IOException e) {
      ClassifierCSVValueParser.log.error(e.getLocalizedMessage(), e);
    }
    return Collections.emptyList();
  }
}
