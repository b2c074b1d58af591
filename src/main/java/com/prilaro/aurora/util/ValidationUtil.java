package com.prilaro.aurora.util;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.EnvironmentException;
import com.prilaro.aurora.common.valueobject.DataTypeUtil;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.sdk.admin.registry.Registry;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Static name and size checks. The rules that come from AuroraRegistry are read on every call, not
 * cached here.
 */
public class ValidationUtil
{
    public static final char[] INVALID_CHARACTERS = {'\\', '/'};
    public static final char[] FILE_INVALID_CHARACTERS = {'\\', '/'};
    public static final char[] FILE_ATTACHMENT_INVALID_CHARACTERS = {
            '&', '*', '\\', ':', '"', '!', '/', '>', '<', '%', '|', '#', '?'};
    private static final String PROP_TEST_ASCII_RANGE = "test.ascii.range";

    public static final int MAX_BYTES_STRING_ORACLE = 4000;

    public static final char SPACE_CHAR = ' ';
    public static final String SPACE = "${SPACE}";
    public static final char UNDER_SCORE_CHAR = '_';

    public static int maxBytesForChars(int maxChars)
    {
        // A negative limit allows 0 bytes, so any non-empty string fails. On DB2 the byte limit
        // equals the char limit. Otherwise it is a fixed 4000 bytes whatever maxChars is.
        if ( maxChars <0 )
            return 0;
        else if( AuroraEnv.isDB2() )
            return maxChars;
        else
            return MAX_BYTES_STRING_ORACLE;
    }
    
    /**
     * Determines if an actor name is valid as per username rules.
     * @param actorName Name of the actor
     * @return boolean indicating whether the name for the user is valid
     */
    public static boolean isActorNameValid(String actorName)
    {
        // The reserved-name match is exact and case-sensitive.
        if (isActorNameReserved(actorName)) return false;

        return true;
    }
    
    
    /**
     * Determines if the username is valid
     *
     * @param userName
     *            Name of the user
     * @return boolean indicating whether the name for the user is valid
     */
    public static boolean isUserNameValid(String userName)
    {
        // userName must not be null.
        if( !isActorNameValid( userName ) )
        {
            return false;
        }

        // The setting defaults to true. Only when it is set false are characters above 127
        // rejected.
        if(!isExtendedAndMultiByteCharactersAllowed())
        {
            // Reject any character outside the ASCII range
            final char[] chars = userName.toCharArray();
            for(int i = 0; i<chars.length;i++)
            {
                if(chars[i]< 0 ||chars[i] > 127)
                    return false;
            }
        }

        return checkForUserNameIllegalCharacters(userName);
    }


    /**
     * Determines if the folder is valid
     *
     * @param folderName
     *            Name of the folder
     * @return boolean indicating whether the name for the folder is valid
     */
    public static boolean isFolderNameValid(String folderName)
    {
        boolean isValid = true;

        // Null, empty or a leading space makes the name invalid. A trailing space is allowed.
        if ( folderName != null && folderName.length() > 0
                && !folderName.startsWith(" ") )
        {
            for (int i = 0; i < INVALID_CHARACTERS.length; i++)
            {
                if (folderName.indexOf(INVALID_CHARACTERS[i] + "") >= 0)
                {
                    isValid = false;
                    break;
                }
            }

            // The ASCII check applies only when the test.ascii.range system property is set.
            boolean isValidChars = checkAsciiRange(folderName);
            if (!isValidChars)
            {
                return isValidChars;
            }
        }
        else
        {
            isValid = false;
        }
        return isValid;
    }


    private static boolean checkAsciiRange(String name)
    {
        // Any non-blank property value turns the check on, including "false".
        String prop = System.getProperty(PROP_TEST_ASCII_RANGE);
        if (!StringUtil.isGood(prop))
        {
            return true;
        }
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            if (chars[i] < 0 || chars[i] > 127)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Determines if the file name is valid
     *
     * @param fileName file name
     * @return boolean indicating whether the name for the file is valid
     */
    public static boolean isFileNameValid(String fileName)
    {
        boolean isValid = true;

        if ( fileName != null && fileName.length() > 0
                && !fileName.startsWith(" ") )
        {
            for (int i = 0; i < FILE_INVALID_CHARACTERS.length; i++)
            {
                if (fileName.indexOf(FILE_INVALID_CHARACTERS[i] + "") >= 0)
                {
                    isValid = false;
                    break;
                }
            }
            boolean isValidChars = checkAsciiRange(fileName);
            if (!isValidChars)
            {
                return isValidChars;
            }
        }
        else
        {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Determines if the file name of an attachment is valid.
     *
     * @param fileName file name
     * @return boolean indicating whether the name for the file is valid
     */
    public static boolean isFileNameAttachmentValid(String fileName)
    {
        boolean isValid = true;

        // Unlike isFileNameValid, this check has no ASCII range test.
        if ( fileName != null && fileName.length() > 0
                && !fileName.startsWith(" ") )
        {
            for (int i = 0; i < FILE_ATTACHMENT_INVALID_CHARACTERS.length; i++)
            {
                if (fileName.indexOf(FILE_ATTACHMENT_INVALID_CHARACTERS[i] + "") >= 0)
                {
                    isValid = false;
                    break;
                }
            }
        }
        else
        {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Determines if a system name is valid.
     * Check if it is alphanumeric and begins with a letter.
     *
     * @param name name to validate
     * @return boolean indicating whether name is valid
     */
    public static boolean isValidSystemName(String name)
    {
        boolean isValid = true;

        // name must be non-null and non-empty, because the first char is read without a length
        // check.
        char[] nameCharArray = name.toCharArray();
        char firstCharacter = nameCharArray[0];
        // Letters must be at most 255, which keeps only the Latin-1 range, so "é" passes and Greek
        // does not. After the first char, '_' and space are also accepted.
        if (Character.isLetter(firstCharacter) && firstCharacter <= 255)
        {
            int nameCharArrayLength = nameCharArray.length;
            for (int i = 1; i < nameCharArrayLength; i++) {
                char ch = nameCharArray[i];
                if ((!Character.isLetterOrDigit(ch) || ch > 255) && ch != '_' && ch != ' ')
                {
                    isValid = false;
                    break;
                }
            }
        }
        else
        {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Determines if the input String is valid
     *
     * @param testString
     * @return boolean indicating whether the input String is valid.
     */
    public static boolean isValid(String testString)
    {
        boolean isValidChars = checkAsciiRange(testString);
        if (!isValidChars)
        {
            return isValidChars;
        }
        else
        {
            // Whitespace-only input is invalid.
            if ( testString != null && testString.trim().length() >= 1 )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Determines if the length of a String is fine.
     *
     * @param testString
     * @param maxLength
     * @return boolean indicating whether the String length is valid.
     */
    public static boolean isValidLength(String testString, int maxLength)
    {
        if (testString == null) return false;

        return isValidLength( testString, 0, maxLength );
    }

    /**
     * Determines if the length of a String is fine.
     *
     * @param testString
     *            input String
     * @param minLength
     *            Minimum length allowed
     * @param maxLength
     *            Maximum length allowed
     * @return boolean indicating whether the String length is valid.
     */
    public static boolean isValidLength(String testString, int minLength, int maxLength)
    {
        if (testString == null) return false;

        // The byte limit comes from maxLength through maxBytesForChars, so it depends on the
        // database type.
        return isValidLength( testString, minLength, maxLength, maxBytesForChars( maxLength ) );
    }

    /**
     * Determines if the length of a String is fine.
     *
     * @param testString
     *            input String
     * @param minLength
     *            Minimum length allowed
     * @param maxLength
     *            Maximum length allowed
     * @param maxBytes
     *            maximum number of bytes allowed
     * @return boolean indicating whether the String length is valid.
     */
    public static boolean isValidLength(String testString, int minLength, int maxLength, int maxBytes)
    {
        if (testString == null) return false;

        int length = testString.length();
        // Both bounds are inclusive and count UTF-16 code units, not code points.
        if (length >= minLength && length <= maxLength)
        {
            // Bytes are counted in the JVM encoding, so the same string can pass on one platform
            // and fail on another.
            int byteLength = getEncodedStringLength(testString);

            if (byteLength <= maxBytes)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Determines if the length of a String archived in Large Text is fine.
     *
     * @param testString
     *            input String
     * @param subType
     *            Large Text subType to specify size limit
     * @return boolean indicating whether the string size is within the limit.
     */
    public static boolean isValidLargeTextSize(String testString, int subType)
    {
        int length = getEncodedStringLength(testString);

        // Limits are compared against the encoded size in bytes
        int largeTextSubtypeSize = Registry.getIntValue("/OpenPages/Platform/Repository/Resource/Large Text/Maximum Size", 262144);

        // Subtype 1 has a fixed limit of 32768 bytes. Subtype 2 reads its limit from the registry,
        // defaulting to 262144. Any other subtype always fails. A null string counts as 0 bytes.
        if ((subType == 1 && length <= 32768) || (subType == 2 && length <= largeTextSubtypeSize))
        {
            return true;
        }

        return false;
    }

    /**
     * Return the number of bytes used to represent a string in the current VM's encoding.
     *
     * @param testString
     *            The string to be evaluated
     * @return the number of bytes as an int
     */
    public static int getEncodedStringLength(String testString)
    {
        if (testString == null) return 0;

        String encoding = AuroraEnv.getJvmEncoding();

        try
        {
            return testString.getBytes(encoding).length;
        }
        catch (UnsupportedEncodingException e)
        {
            List parameters = new ArrayList();
            parameters.add(encoding);
            throw new EnvironmentException(-61, parameters);
        }
    }

    /**
     * Check if the user name is reserved
     * @param username
     * @return true if the name is in the configured list of reserved names
     */
    public static boolean isActorNameReserved(String username)
    {
        // The setting is a comma-separated list with trimmed entries. An empty setting reserves
        // nothing.
        String reservedUserNames = AuroraRegistry.getStringValue(
                "/OpenPages/Common/Security/User Name/Reserved", "");

        StringTokenizer st = new StringTokenizer(reservedUserNames, ",");
        while (st.hasMoreTokens())
        {
            String reservedName = st.nextToken().trim();
            if (username.equals(reservedName))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Verification on the Illegal characters for the File Name of an uploaded file.
     * @return boolean indicating whether the name for the File is valid
     */
    public static boolean isUploadFileNameValid(String fileName)
    {
        // fileName must not be null. Every char in the setting is illegal on its own, and an empty
        // setting lets every name pass.
        final char[] chars = fileName.toCharArray();
        String illegalCharacters = AuroraRegistry.getStringValue(
                "/OpenPages/Common/Illegal Characters/File Name/Illegal Characters", "");
        if (illegalCharacters != null && illegalCharacters.length() != 0)
        {
            for ( int i=0; i<chars.length; i++)
            {
                int  retVal = illegalCharacters.indexOf(chars[i]);
                if (retVal != -1)
                    return false;
            }
            return true;
        }
        /* If there is no Illegal characters around, then considered the filename as valid */
        else
            return true;
    }

    public static boolean isValidDouble(Double number)
    {
        return DataTypeUtil.validateDouble( number );
    }

    public static boolean isValidInteger(Integer number)
    {
        return DataTypeUtil.validateInteger( number );
    }


    /**
     * Returns the Extension B characters found, separated by spaces. Null input or no such
     * character gives "".
     */
    public static String containsUnicodeExtensionBlockBChar(String unicodeString)
    {
    	StringBuffer buff = new StringBuffer();
    	if (unicodeString != null)
    	{
    		int len = unicodeString.length();
    		for (int pos = 0; pos < len; pos++)
    		{
    			// Stepping by one char is fine here. At a low surrogate, codePointAt returns the
    			// lone surrogate, which is outside Extension B, so no character is listed twice.
    			int codePoint = unicodeString.codePointAt(pos);
    			if (Character.UnicodeBlock.of( codePoint ) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) buff.appendCodePoint(codePoint).append(" ");
    		}
    	}
    	return buff.toString().trim();
    }


    private static boolean isExtendedAndMultiByteCharactersAllowed()
    {

        return AuroraRegistry.getBooleanValue("/OpenPages/Common/Security/User Name/Allow Extended and Multibyte Characters",
                true);

    }

    private static boolean checkForUserNameIllegalCharacters(String userName)
    {
        final char[] chars = userName.toCharArray();
        String illegalCharacters = AuroraRegistry.getStringValue(
                "/OpenPages/Common/Security/User Name/Illegal Characters", "");
        if (illegalCharacters != null && illegalCharacters.length() != 0)
        {
        for (int i = 0, charsLength = chars.length; i < charsLength; i++)
        {

            // Only a setting that is exactly "${SPACE}", in any case, bans the space character.
            // Inside a longer setting, its letters and symbols are each banned literally and space
            // is not.
            if (illegalCharacters.equalsIgnoreCase(SPACE))
            {
               if (chars[i] == SPACE_CHAR)
                  return false;
            }
            else
            {
               int  retVal = illegalCharacters.indexOf(chars[i]);
                    if (retVal != -1)
                    {
                      return false;
                    }
            }
            }
        return true;
        }
        /* If there is no Illegal characters around, then considered the userName as valid */
        else
            return true;
        }

}
