package com.prilaro.aurora.util;

/**
 * Same as HtmlUtils.
 */
 public class JspUtils extends HtmlUtils
{
}
