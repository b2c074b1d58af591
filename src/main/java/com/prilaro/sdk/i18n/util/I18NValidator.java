package com.prilaro.sdk.i18n.util;

import com.prilaro.sdk.common.OperationNotSupportedException;
import com.prilaro.sdk.i18n.OpenpagesLocale;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Character Validator. Validates file names, folder names, e-mail addresses, domains and user names
 * for characters that are not allowed.
 */
public final class I18NValidator
{
    /**
     *  User Invalid Unicode character types.  
     **/
    public static final byte[] USER_INVALID_UNICODE_TYPES =
    {
        Character.DASH_PUNCTUATION, Character.START_PUNCTUATION, Character.INITIAL_QUOTE_PUNCTUATION,
        Character.FINAL_QUOTE_PUNCTUATION, Character.OTHER_PUNCTUATION, Character.SPACE_SEPARATOR,
        Character.LINE_SEPARATOR, Character.PARAGRAPH_SEPARATOR, Character.MATH_SYMBOL, Character.CURRENCY_SYMBOL,
        Character.OTHER_SYMBOL, Character.CONTROL, Character.FORMAT, Character.SURROGATE, Character.PRIVATE_USE,
        Character.UNASSIGNED
    };

    /**
     *  File Invalid Unicode character types.
     **/
    public static final byte[] FILE_INVALID_UNICODE_TYPES =
    {
        Character.DASH_PUNCTUATION, Character.START_PUNCTUATION, Character.INITIAL_QUOTE_PUNCTUATION,
        Character.FINAL_QUOTE_PUNCTUATION, Character.LINE_SEPARATOR, Character.PARAGRAPH_SEPARATOR,
        Character.MATH_SYMBOL, Character.CURRENCY_SYMBOL, Character.OTHER_SYMBOL, Character.CONTROL,
        Character.FORMAT, Character.SURROGATE, Character.PRIVATE_USE, Character.UNASSIGNED
    };

    /**
     * Domain Invalid Unicode characters.
    **/
    public static final char[] DOMAIN_INVALID_CHARACTERS = { '!', '#', '$', '%', '^', '~', '&', '*', '(', ')', '+',
                                                               '=', '/', '\\', '`', '?', '{', '}', '|'
                                                             };
    /**
     * Mail Invalid Unicode characters.
    **/
    public static final char[] EMAIL_INVALID_CHARACTERS = { '!', '#', '$', '%', '^', '~', '&', '*', '(', ')', '+',
                                                              '=', '/', '\\', '?', '{', '}', '|'
                                                            };

    /**
     * Constant holding the Pattern String for email field
     */
    public static final String VALIDATION_PATTERN_EMAIL = "[a-z].+@.+\\.[a-z]+";

    /**
     * Constant which can be used as a validator for a domain.
     */
    public static final String VALIDATION_PATTERN_DOMAIN = "[a-z](.+)\\.(.+)\\.(.+)";

    /* To ensure the binary search properly verifies whether the value exists in the array, sort the array.
     */
    static
    {
        // Arrays.binarySearch only works on sorted arrays, so these tables must be sorted before
        // any lookup. As a result, the public arrays hold their values in sorted order, not in the
        // order they are declared.
        Arrays.sort(USER_INVALID_UNICODE_TYPES);
        Arrays.sort(DOMAIN_INVALID_CHARACTERS);
        Arrays.sort(EMAIL_INVALID_CHARACTERS);
        Arrays.sort(FILE_INVALID_UNICODE_TYPES);
    }

    private static boolean isValidI18NFileIdentifier(String checkString, OpenpagesLocale locale)
    {
        return ( getInvalidFileCharacter(checkString, locale) == null);
    }

    /**
     * isValidFilename
     * @param strFile -  file identification name.	
     * @param locale  - the locale passes to get the character type instance.
     * @return boolean -  true if valid; otherwise false.
     */

    public static boolean isValidFilename(String strFile, OpenpagesLocale locale)
    {
        return isValidI18NFileIdentifier(strFile, locale);
    }

    /**
     * isValidFoldername
     * @param strFolder -  folder identification name.	
     * @param locale  - the locale passes to get the character type instance.
     * @return boolean -  true if valid; otherwise false.
     */
    public static boolean isValidFoldername(String strFolder, OpenpagesLocale locale)
    {
        return isValidI18NFileIdentifier(strFolder, locale);
    }

    /**
     * isValidURL
     * @param strURL -  Url address to be validated.
     * @param locale  - the locale passes to get the character type instance.
    * @return boolean -  never returns.
     * @throws OperationNotSupportedException always.
     */
    public static boolean isValidURL(String strURL, OpenpagesLocale locale) throws OperationNotSupportedException
    {
        throw new OperationNotSupportedException();
    }

    /**
     * isValidEmail
     * @param strMail -  email address to be validated.
     * @param locale  - the locale passes to get the character type instance.
     * @return boolean -  true if valid; otherwise false.
     */

    public static boolean isValidEmail(String strMail, OpenpagesLocale locale)
    {
        if (getInvalidEmailCharacter(strMail, locale) != null)
            return false;

        Pattern pat = Pattern.compile(VALIDATION_PATTERN_EMAIL, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pat.matcher(strMail);
        return matcher.find();
    }

    /**
     * isValidDomain
     * @param strDomain -  Domain to be validated.	
     * @param locale  - the locale passes to get the character type instance.
     * @return boolean -  true if valid; otherwise false.
     */

    public static boolean isValidDomain(String strDomain, OpenpagesLocale locale)
    {
        if (getInvalidDomainCharacter(strDomain, locale) != null)
            return false;

        // Requires a letter and then at least two literal dots. find() accepts a matching
        // substring. For example, "a1.b.c" passes, but "b.c" fails.
        Pattern pat = Pattern.compile(VALIDATION_PATTERN_DOMAIN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pat.matcher(strDomain);
        return matcher.find();
    }

    /**
     * isValidUsername
     * @param strUserName -  Username to be validated.
     * @param locale  - the locale passes to get the character type instance.
     * @return boolean -  true if valid; otherwise false.
     */

    public static boolean isValidUsername(String strUserName, OpenpagesLocale locale)
    {
       // null means no forbidden character was found.
       return (getInvalidUsernameCharacter(strUserName, locale) == null);
    }

    /**
     * Checks the input field, and if it is invalid, it will return Invalid Character, otherwise will return Null.
     * @param strFile -  file field to validate.	
     * @return Character -  Invalid character in the file field.
     * @param locale  - the locale passes to get the character type instance.
     */

    public static Character getInvalidFileCharacter(String strFile, OpenpagesLocale locale)
    {
        // Returns the first forbidden character in string order. An empty string has none and is
        // valid, while a null string throws NullPointerException here.
        char[] fileName = strFile.toCharArray();
        for(int i = 0; i < fileName.length; i++)
        {
            // Each half of a character outside the Basic Multilingual Plane has type SURROGATE, so
            // any such character (an emoji, for example) makes the name invalid. The cast matches
            // the byte[] table, since Character.getType values fit in a byte.
            byte type = (byte)Character.getType(fileName[i]);
            // binarySearch returns an index of 0 or more when the value is found and a negative
            // insertion point when it is not, so "> -1" means the type is forbidden.
            if(Arrays.binarySearch(FILE_INVALID_UNICODE_TYPES, type) > -1)
                return (new Character(fileName[i]));
        }
        return null;
    }

    /**
     * Checks the input field, and if it is invalid, it will return Invalid Character, otherwise will return Null.
     * @param strFolder -  folder field to validate.	
         * @param locale  - the locale passes to get the character type instance.
    * @return Character -  Invalid character in the folder field.
     */

    public static Character getInvalidFolderCharacter(String strFolder, OpenpagesLocale locale)
    {
        return getInvalidFileCharacter(strFolder, locale);
    }

    /**
     * Not supported.
     * @param strURL -  url field to validate.	
         * @param locale  - the locale passes to get the character type instance.
    * @return Character -  never returns.
     * @throws OperationNotSupportedException always.
     */

    public static Character getInvalidURLCharacter(String strURL, OpenpagesLocale locale) throws OperationNotSupportedException
    {
        throw new OperationNotSupportedException();
    }

    /**
     * Checks the input field, and if it is invalid, it will return Invalid Character, otherwise will return Null.
     * @param strEmail -  email field to validate.	
         * @param locale  - the locale passes to get the character type instance.
    * @return Character -  Invalid character in the email field.
     */

    public static Character getInvalidEmailCharacter(String strEmail, OpenpagesLocale locale)
    {
        char[] mailChar = strEmail.toCharArray();
        for(int i = 0; i < mailChar.length; i++)
        {
            // The characters are looked up directly. The email table is the domain table without
            // '`', so a backtick is allowed only in email addresses.
            if(Arrays.binarySearch(EMAIL_INVALID_CHARACTERS, mailChar[i]) > -1)
                return (new Character(mailChar[i]));
        }
        return null;
    }

    /**
     * Checks the input field, and if it is invalid, it will return Invalid Character, otherwise will return Null.
     * @param strDomain -  domain field to validate.	
         * @param locale  - the locale passes to get the character type instance.
    * @return Character -  Invalid character in the domain field.
     */

    public static Character getInvalidDomainCharacter(String strDomain, OpenpagesLocale locale)
    {
        char[] domainChar = strDomain.toCharArray();
        for(int i = 0; i < domainChar.length; i++)
        {
            if(Arrays.binarySearch(DOMAIN_INVALID_CHARACTERS, domainChar[i]) > -1)
                return (new Character(domainChar[i]));
        }
        return null;
    }

    /**
     * Checks the input field, and if it is invalid, it will return Invalid Character, otherwise will return Null.
     * The '@' character is ignored.
     * @param strUserName -  username field to validate.
     * @param locale  - the locale passes to get the character type instance.
    * @return Character -  Invalid character in the user field.
     */
    public static Character getInvalidUsernameCharacter(String strUserName, OpenpagesLocale locale)
    {
        // Every '@' is stripped before checking, so '@' is allowed anywhere. The user table also
        // rejects OTHER_PUNCTUATION and SPACE_SEPARATOR, unlike the file table. For example,
        // "ab@cd" passes, but "ab.cd" returns '.'.
        char[] userName = strUserName.replaceAll("@", "").toCharArray();
        for(int i = 0; i < userName.length; i++)
        {
            byte type = (byte)Character.getType(userName[i]);
            if(Arrays.binarySearch(USER_INVALID_UNICODE_TYPES, type) > -1)
                return (new Character(userName[i]));
        }
        return null;
    }
}
