/*
 * Gives EncoderHelper a single table that maps angle brackets, ampersand, double quote, carriage
 * return and line feed to XML entity or numeric references.
 */
package com.prilaro.aurora.webapp.taglib.aurora;

import java.util.Hashtable;

public class XMLEncode extends EncoderHelper
{
    /**
     * Filled once by the static block and shared by every instance.
     */
    private static Hashtable XMLTranslationTable = new Hashtable();
    static
    {
    	XMLTranslationTable.put( new Character( '<' ), "&lt;" );
        XMLTranslationTable.put( new Character( '>' ), "&gt;" );
        XMLTranslationTable.put( new Character( '\n' ), "&#10;" );
        XMLTranslationTable.put( new Character( '\r' ), "&#13;" );
        XMLTranslationTable.put( new Character( '&' ), "&amp;" );
        XMLTranslationTable.put(new Character( '"' ),"&#34;");
    }

    public XMLEncode()
    {
        super( XMLTranslationTable );
    }
}
