/*
 * Builds and reads resource names. It adds or strips a ".txt" suffix, reads per-object-type
 * auto-naming settings from the registry, and expands a %-token format into a generated name. A
 * generateAutoName overload decides whether auto-naming applies and picks a format, either a
 * caller-supplied one or the registry's. It then hands that format to generateName, which
 * tokenizes it on '%' and resolves each token. Parent tokens are filled from a parent Resource's
 * display name, from an inline parent name, or from the registry's default parent entry. Every
 * setting is read through retrieveEntry under one common key path.
 */
package com.prilaro.sdk.application.util;

import com.prilaro.aurora.util.ArgUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.metadata.ContentTypeNotFoundException;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.AccessDeniedException;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceLockedException;
import com.prilaro.sdk.repository.ResourceNotFoundException;

import java.util.StringTokenizer;

/**
 * Holds only static methods and constants, so it keeps no per-call state.
 */
public class ObjectNameUtil {
    private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2011.";
    /**
     * The same suffix is appended by assembleResourceName and stripped by getDisplayName.
     */
    public static final String SUFFIX = ".txt";

    /**
     * Each string suffix is joined to PROPERTY_PREFIX and the object type name by retrieveEntry.
     * The int codes are the operation values that isAutoNamed compares against.
     */
    public interface AutoName {
        String PROPERTY_PREFIX = "Auto Naming/";
        int CREATE_NEW_OBJECT = 1;
        String CREATE_NEW_OBJECT_SUFFIX = "/Auto-Named/New Object";
        int COPY_OBJECT = 2;
        String COPY_OBJECT_SUFFIX = "/Auto-Named/Copied Object";
        String EDITABLE_SUFFIX = "/Can be Edited";
        String FORMAT = "/Format";
        String DEFAULT_PARENT = "/Default Parent Name";
    }

    /**
     * PERCENT and DELIMITER hold the same character. A token is '%', one of the letters below,
     * optional digits, and ';', for example "%N5;".
     */
    interface Format {
        String SEMICOLON = ";";
        String PERCENT = "%";
        String DELIMITER = "%";
        String UCASE_PARENT_FORMAT = "P";
        String LCASE_PARENT_FORMAT = "p";
        String UCASE_USER_FORMAT = "U";
        String LCASE_USER_FORMAT = "u";
        String UCASE_NUMBER_FORMAT = "N";
        String LCASE_NUMBER_FORMAT = "n";
        String UCASE_RANDOM_FORMAT = "R";
        String LCASE_RANDOM_FORMAT = "r";
    }

    /**
     * Assemble the name to be used as the new resource name by appending the .txt suffix when it is missing.
     *
     * @param objectName - name of the resource provided by the user
     * @return the resource name ending in the suffix, or the given name if it is empty
     */
    public static String assembleResourceName(String objectName) {
        String resourceName = objectName;
        if (StringUtil.isGood(objectName)) {
            // For example, "report" becomes "report.txt" and "report.txt" is returned unchanged.
            if (!objectName.endsWith(SUFFIX)) {
                resourceName = objectName + SUFFIX;
            }
        }
        return resourceName;
    }

    public static String getDisplayName(Resource object)
            throws OpenpagesServiceException, OpenpagesSessionException, ContentTypeNotFoundException {
        ArgUtil.checkForNull(object, "object");
        String name = object.getName();

        // Uses the last ".txt" anywhere in the name, not only at the end. An index of 0, as in a
        // bare ".txt", is left unstripped and skips the metadata lookup.
        int index = name.lastIndexOf(SUFFIX);
        if (index > 0) {
            ContentTypeSummary objectType = MetadataCache.getContentType(object.getContentTypeId());
            int objectTypeCategory = objectType.getCategoryId();
            // Only these categories have the suffix stripped for display
            if (objectTypeCategory == 8 || objectTypeCategory == 12 ||
                    objectTypeCategory == 20 || objectTypeCategory == 24) {
                name = name.substring(0, index);
            }
        }
        return name;
    }

    public static boolean isAutoNamed(String objectTypeName, int operation) {
        ArgUtil.checkForEmpty(objectTypeName, "objectTypeName");
        // Any operation value other than COPY_OBJECT reads the new-object setting.
        String property = AutoName.CREATE_NEW_OBJECT_SUFFIX;
        if (operation == AutoName.COPY_OBJECT) {
            property = AutoName.COPY_OBJECT_SUFFIX;
        }

        // A missing entry defaults to "false", so auto-naming is off unless the registry enables
        // it.
        String propertyValue = retrieveEntry(objectTypeName, property, Boolean.FALSE.toString());
        return StringUtil.stringToBoolean(propertyValue);
    }

    public static boolean isAutoNameEditable(String objectTypeName) {
        ArgUtil.checkForEmpty(objectTypeName, "objectTypeName");
        String canBeEditedEntry = retrieveEntry(objectTypeName, AutoName.EDITABLE_SUFFIX, Boolean.FALSE.toString());
        String autoNameEntry = retrieveEntry(objectTypeName, AutoName.CREATE_NEW_OBJECT_SUFFIX, Boolean.FALSE.toString());
        boolean isAutoNameEnabled = StringUtil.stringToBoolean(autoNameEntry);
        boolean isCanBeEditedEnabled = StringUtil.stringToBoolean(canBeEditedEntry);
        // Returns false only when new-object auto-naming is on and editing is off. The copy
        // setting is not consulted.
        if (isAutoNameEnabled && !isCanBeEditedEnabled) {
            return false;
        } else {
            return true;
        }

    }

    public static String getDefaultParentName(String objectTypeName) {
          // Returns "" when no default parent is configured. Unlike the other methods, the type
          // name is not checked first.
          return retrieveEntry(objectTypeName, AutoName.DEFAULT_PARENT, "");
    }

    public static String generateAutoName(String objectTypeName, Resource parent, int operation, OpenpagesSession session)
            throws OpenpagesServiceException, OpenpagesSessionException, AccessDeniedException, ContentTypeNotFoundException, ResourceLockedException, ResourceNotFoundException {
        // Passing a null external format makes the registry format the only source.
        return generateAutoName(objectTypeName, parent, operation,null,session);
    }

    public static String generateAutoName(String objectTypeName, Resource parent, int operation, String externalFormat, OpenpagesSession session)
            throws OpenpagesServiceException, OpenpagesSessionException, AccessDeniedException, ContentTypeNotFoundException, ResourceLockedException, ResourceNotFoundException {
        ArgUtil.checkForEmpty(objectTypeName, "objectTypeName");
        ArgUtil.checkForNull(session, "session");

        // A caller-supplied format bypasses the auto-named setting. "" is returned only when both
        // are absent.
        if ( (!isAutoNamed(objectTypeName, operation)) && (!StringUtil.isGood(externalFormat))){
            return "";
        }

        String format = null;
        // The external format takes precedence and the registry format is then never read.
        if (StringUtil.isGood(externalFormat)){
            format = externalFormat;
        }else {
            format = retrieveEntry(objectTypeName, AutoName.FORMAT, null);
        }
        if (!StringUtil.isGood(format)) {
            throw new ApplicationException(ApplicationException.NAME_GENERATOR_FORMAT_MISSING);
        }
        return generateName(format, objectTypeName, parent, session);

    }

    /**
     * If you call this method with a valid parentName, the format will have the parentName inline.
     **/
    public static String generateAutoName(String objectTypeName, String parentName, int operation, OpenpagesSession session)
            throws OpenpagesServiceException, OpenpagesSessionException, AccessDeniedException, ContentTypeNotFoundException, ResourceLockedException, ResourceNotFoundException {
        ArgUtil.checkForEmpty(objectTypeName, "objectTypeName");
        ArgUtil.checkForNull(session, "session");

        if (!isAutoNamed(objectTypeName, operation)) {
            return "";
        }

        // This overload has no external format, so the registry format is required.
        String format = retrieveEntry(objectTypeName, AutoName.FORMAT, null);
        if (!StringUtil.isGood(format)) {
            throw new ApplicationException(ApplicationException.NAME_GENERATOR_FORMAT_MISSING);
        }

        // An empty caller parent name falls back to the registry default parent.
        if (!StringUtil.isGood(parentName)) {
            parentName = retrieveEntry(objectTypeName, AutoName.DEFAULT_PARENT, "");
        }
        if (StringUtil.isGood(parentName)) {
            // Builds "%P;" and "%p;". String.replace swaps every occurrence, so a parent name of
            // "Acme" turns "%P;-%N3;" into "Acme-%N3;" before tokenizing. The substituted name is
            // then treated as literal text.
            String parentUpperToken = Format.DELIMITER + Format.UCASE_PARENT_FORMAT + Format.SEMICOLON;
            String parentLowerToken = Format.DELIMITER + Format.LCASE_PARENT_FORMAT + Format.SEMICOLON;
            if (format.contains(parentUpperToken)) {
                format = format.replace(parentUpperToken, parentName);
            }
            if (format.contains(parentLowerToken)) {
                format = format.replace(parentLowerToken, parentName);
            }
        }
        // A null parent is passed because the parent was already inlined. Unreplaced parent tokens
        // fall back to the registry default inside generateName.
        return generateName(format, objectTypeName, null, session);
    }

    private static String retrieveEntry(String objectTypeName, String property, String defaultValue) {
        // For type "Risk" and FORMAT, the path is "/OpenPages/Applications/GRCM/Auto
        // Naming/Risk/Format". defaultValue is passed as the fallback when the entry is absent.
        String key = AutoName.PROPERTY_PREFIX + objectTypeName + property;
        String completeKeyPath = "/OpenPages/Applications/GRCM/" + key;
        return Registry.getStringValue(completeKeyPath, defaultValue);
    }
    
       private static String generateName(String format, String objectTypeName, Resource parent,
                                       OpenpagesSession session)
            throws OpenpagesServiceException, OpenpagesSessionException, AccessDeniedException, ContentTypeNotFoundException, ResourceLockedException, ResourceNotFoundException {

        // Returning delimiters makes each '%' its own token. "%P;-%N5;" yields "%", "P;-", "%",
        // "N5;".
        StringTokenizer strToken = new StringTokenizer(format, Format.DELIMITER, true);

        int sIndex = -1;
        String tokenString = "";
        String previousToken = "";
        // Becomes true for either an N or an R token, so a format with only literal text or parent
        // and user tokens is rejected.
        boolean isNumberExists = false;

        StringBuilder buff = new StringBuilder();
        // Each pass consumes one token. The loop ends by returning the name or throwing once
        // tokens run out.
        while (true) {
            if (!strToken.hasMoreTokens()) {
                if (!isNumberExists) {
                    // We must have a number token as a part of the format.
                    throw new ApplicationException(ApplicationException.NAME_GENERATOR_INVALID_NUMBER_FORMAT);
                }
                String name = buff.toString();
                // A leftover ';' or a trailing '%' means a token was not resolved.
                sIndex = name.indexOf(Format.SEMICOLON);
                if ( (sIndex > -1) || (previousToken.equals(Format.PERCENT))||(tokenString.equals(Format.DELIMITER))) {
                    throw new ApplicationException(ApplicationException.NAME_GENERATOR_INVALID_FORMAT);
                }
                // Runs after the token checks, on the fully expanded name.
                if (!ValidationUtil.isFileNameValid(name)) {
                    throw new ApplicationException(ApplicationException.NAME_GENERATOR_INVALID_FORMAT);
                }

                return name;
            }

            tokenString = strToken.nextToken();
            sIndex = tokenString.indexOf(Format.SEMICOLON);
            // A number or random token must directly follow a '%' token and contain ';'. Without
            // the preceding '%', a ';' sends it to the error branch.
            if ((tokenString.startsWith(Format.UCASE_NUMBER_FORMAT) || tokenString.startsWith(Format.LCASE_NUMBER_FORMAT)
                    || tokenString.startsWith(Format.UCASE_RANDOM_FORMAT) || tokenString.startsWith(Format.LCASE_RANDOM_FORMAT)) &&
                    previousToken.equals(Format.PERCENT) && sIndex > -1) {

                // Takes the digits between the letter and ';'. "N5;" gives 5, while "N;" gives ""
                // and fails parseInt with the number-format error.
                String numPart = tokenString.substring(1, sIndex);
                int idLength;
                try {
                    idLength = Integer.parseInt(numPart);
                    isNumberExists = true;
                } catch (NumberFormatException numberFormatException) {
                    throw new ApplicationException(ApplicationException.NAME_GENERATOR_INVALID_NUMBER_FORMAT);
                }
                String ID = "";
                if (tokenString.startsWith(Format.UCASE_NUMBER_FORMAT) || tokenString.startsWith(Format.LCASE_NUMBER_FORMAT)) {
                    MetaDataService metaDataService = session.getMetaDataService();
                    ContentTypeSummary objectType = metaDataService.getContentTypeSummary(objectTypeName);
                    // Each N token in the format makes its own getNextCounter call on the object
                    // type's counter.
                    int sequenceNumber = metaDataService.getNextCounter(objectType.getContentTypeId());
                    String padFormat = "%0" + idLength + "d";
                    // Zero-pads to a minimum width. Counter 42 with width 5 gives "00042", and
                    // 123456 with width 3 stays "123456", since the width never truncates.
                    ID = String.format(padFormat, sequenceNumber);
                } else {
                    // R tokens use the length as the random string length and also satisfy the
                    // required-number rule.
                    ID = com.prilaro.sdk.util.StringUtil.generateRandom(idLength);
                }
                buff.append(ID);
                // Text after ';' up to the next '%' is literal. "N5;-x" appends the number, then
                // "-x".
                buff.append(tokenString.substring(sIndex + 1));
            } else if ((tokenString.startsWith(Format.UCASE_PARENT_FORMAT) || tokenString.startsWith(Format.LCASE_PARENT_FORMAT)) &&
                    previousToken.equals(Format.PERCENT) && sIndex > -1) {
                // A parent Resource gives its display name, so ".txt" may be stripped. Without
                // one, the registry default parent is used, and if it is empty nothing is appended
                // while the trailing text still is.
                if (parent != null) {
                    buff.append(ObjectNameUtil.getDisplayName(parent));
                } else {
                    String parentName = retrieveEntry(objectTypeName, AutoName.DEFAULT_PARENT, null);
                    if (StringUtil.isGood(parentName)) {
                        buff.append(parentName);
                    }
                }
                buff.append(tokenString.substring(sIndex + 1));
            } else if ((tokenString.startsWith(Format.UCASE_USER_FORMAT) || tokenString.startsWith(Format.LCASE_USER_FORMAT)) &&
                    previousToken.equals(Format.PERCENT) && sIndex > -1) {
                // Inserts the session user's name for %U; or %u;.
                buff.append(session.getInfo().getUserName());
                buff.append(tokenString.substring(sIndex + 1));
            } else if (previousToken.equals(Format.PERCENT) || sIndex > -1) {
                // Error in format.
                throw new ApplicationException(ApplicationException.NAME_GENERATOR_INVALID_FORMAT);
            } else {
                // A bare '%' is dropped here. previousToken then marks the next token as one that
                // must be a valid N, R, P or U token, so "%%" or "%X;" throws.
                if (!tokenString.equals(Format.DELIMITER)){
                   buff.append(tokenString);
                }
            }
            // The next token is judged by this one, which is how a token is known to follow '%'.
            previousToken = tokenString;
        }
    }

}
