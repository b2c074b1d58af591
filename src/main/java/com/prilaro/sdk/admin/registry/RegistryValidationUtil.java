package com.prilaro.sdk.admin.registry;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.admin.user.UserPreferencesException;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.validation.IValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Validation utility class for the Aurora Application settings.
 */

public class RegistryValidationUtil
{
	
	private static final String COPYRIGHT = "\ufffd Copyright Example Corporation 2006, 2011.";
	
	/**
	 * Keys of the two exact maps are plain paths, and keys of the four regex-related maps are
	 * converted expressions; the values are lists. Only the puts into the two match maps are
	 * synchronized; every other read and write is unguarded.
	 */
	private static final Map valueValidators = new HashMap(); 
	private static final Map nameValidators = new HashMap(); 
	private static final Map regexValueValidators = new HashMap(); 
	private static final Map regexNameValidators = new HashMap();
	/**
	 * Maps a registry path to the regex keys that matched it; regexNameMatches instead maps a
	 * parent path to the regex keys matched by any of its children.
	 */
	private static final Map regexValueMatches = new HashMap(); 
	private static final Map regexNameMatches = new HashMap();
	
	/**
	 * Registers a value validator for the given path.  If the path contains an asterisk (*), it will be
	 * interpreted as a regular expression.
	 */
	public static void registerValueValidator(String path, String validatorClassName, Map properties)
	{
		List validators = null;
		String fullPath = path;
		// A path containing "*" is stored under its converted expression, so registering the same
		// pattern twice appends to one list rather than replacing it.
		boolean isRegex = isRegex(fullPath);
		if(isRegex)
		{
			fullPath = getRegexExp(path);
		}
		if(isRegex)
			validators = (List)regexValueValidators.get(fullPath);
		else
			validators = (List)valueValidators.get(fullPath);
		if(validators == null)
		{
			validators = new ArrayList();
			if(isRegex)
				regexValueValidators.put(fullPath, validators);
			else
				valueValidators.put(fullPath, validators);
			
		}
		// The list is created and stored before getInstance runs, so a failing class name leaves
		// an empty list behind.
		validators.add(RegistryValidationUtil.getInstance(validatorClassName, properties));
	}
	
	
	/**
	 * Registers a name validator for the given path.  If the path contains an asterisk (*), it will be
	 * interpreted as a regular expression.
	 */
	public static void registerNameValidator(String path, String validatorClassName, Map properties)
	{
		List validators = null;
		String parentPath = path;
		boolean isRegex = isRegex(parentPath);
		if(isRegex)
		{
			parentPath = getRegexExp(path);
		}
		if(isRegex)
			validators = (List)regexNameValidators.get(parentPath);
		else
			validators = (List)nameValidators.get(parentPath);
		if(validators == null)
		{
			validators = new ArrayList();
			if(isRegex)
				regexNameValidators.put(parentPath, validators);
			else
				nameValidators.put(parentPath, validators);
		}
		validators.add(RegistryValidationUtil.getInstance(validatorClassName, properties));
	}
	
	/**
	 * This method determines all of the entries in the Registry to which there are regular expressions
	 * that match, and stores them in a map so that they can be easily checked later for validation. 
	 */
	public static void detectRegexMatches(RegistryEntry root)
	{
		// Matches are computed once against this snapshot of paths; validators registered or
		// entries added later are not matched until this runs again.
		final Map paths = root.nodesAsPathValues();   //set of all paths in the current registry. 
		List regexValueList = new ArrayList();
		regexValueList.addAll(regexValueValidators.keySet());
		List regexNameList = new ArrayList();
		regexNameList.addAll(regexNameValidators.keySet());
		Iterator it = paths.keySet().iterator();
		while(it.hasNext()) {
			//Try to match every regex validation path with every Registry path, adding to the validation lists where
			//matches are found. 
			final String path = (String)it.next();
			// Name regexes are tested against the full child path but recorded under its parent,
			// e.g. a match on "/A/B/C" is stored under "/A/B", which is what validate looks up.
			final String parentPath =  getParentPath_(path);
			for(int i = 0; i < regexValueList.size(); i++)
			{
				String regex = (String)regexValueList.get(i);
				// Pattern.matches requires the whole path to match, not a substring.
				if(Pattern.matches(regex, path)) {
					List regexExpList = (List)regexValueMatches.get(path);
					if(regexExpList == null) {
						regexExpList = new ArrayList();
						synchronized(RegistryValidationUtil.regexValueMatches){
							regexValueMatches.put(path, regexExpList);
						}
					}
					regexExpList.add(regex);
				}
			}
			for(int i = 0; i < regexNameList.size(); i++)
			{
				String regex = (String)regexNameList.get(i);
				if(Pattern.matches(regex, path))
				{
					List regexExpList = (List)regexNameMatches.get(parentPath);
					if(regexExpList == null) {
						regexExpList = new ArrayList();
						synchronized(RegistryValidationUtil.regexNameMatches){
							regexNameMatches.put(parentPath, regexExpList);
						}
					}
					regexExpList.add(regex);
				}
			}
		}
	}
	
	
	/**
	 * Checks the given list of entries for validation.
	 * @throws RegistryValidationException
	 */
	public static final void validate(Map entries) throws RegistryValidationException
	{
		// Validation stays on unless this setting is explicitly false.
		if(Registry.getBooleanValue("/OpenPages/Common/Validate Settings", true) == false)
			return;
		
		// Declared outside the try so the catch can append the failing entry's path.
		String path = null;
		try{
			Iterator it = entries.keySet().iterator();
			while(it.hasNext())
			{
				path = (String)it.next();
				RegistryEntrySummary reSummary = (RegistryEntrySummary)entries.get(path);
				String parentPath = getParentPath_(path);
				String name = getName_(path);
				String value = reSummary.getValue();
				// The value currently cached, read before the new one is applied; null is the
				// fallback when none exists.
				String oldValue = RegistryCache.getEntryValue(path, null);
				// Order is exact value, exact name, regex value, regex name. The first
				// ValidationException aborts the whole map, so later entries go unchecked.
				if(valueValidators.containsKey(path))
				{
					List validators = (List)valueValidators.get(path);
					for(int i = 0; i < validators.size(); i++)
					{
						IValidator validator = (IValidator)validators.get(i);
						validator.validate(value, oldValue);
					}
				}
				if(nameValidators.containsKey(parentPath))
				{
					List validators = (List)nameValidators.get(parentPath);
					for(int i = 0; i < validators.size(); i++)
					{
						IValidator validator = (IValidator)validators.get(i);
						// Name validators get the last path segment, while the old value passed
						// alongside is still the entry's old value.
						validator.validate(name, oldValue);
					}
				}
				
				//Regular expression value validation
				List regexValueList = (List)regexValueMatches.get(path);				
				if(regexValueList != null)
				{
					String regex;
					List validators;
					IValidator validator;
					for(int j = 0; j < regexValueList.size(); j++)
					{
						regex = (String)regexValueList.get(j);
						validators = (List)regexValueValidators.get(regex);
						for(int i = 0; i < validators.size(); i++) {
							validator = (IValidator)validators.get(i);
							validator.validate(value, oldValue);
						}
					}
				}
				List regexNameList = (List)regexNameMatches.get(parentPath);
				if(regexNameList != null)
				{
					String regex;
					List validators;
					IValidator validator;
					for(int j = 0; j < regexNameList.size(); j++)
					{
						regex = (String)regexNameList.get(j);
						validators = (List)regexNameValidators.get(regex);
						for(int i = 0; i < validators.size(); i++) {
							validator = (IValidator)validators.get(i);
							validator.validate(name, oldValue);
						}
					}
				}
			}
		} 
		catch(ValidationException ve)
		{
			List parameters = ve.getParameters();
			// The path is appended after the validator's own parameters, so it is always the last
			// one.
			parameters.add(path);
			throw new RegistryValidationException(ve.getCode(), parameters);
		}
	}
	
	/**
	 * Returns the parent path of the given key path.
	 */
	private static String getParentPath_(String keyPath)
	{
		//First find the last slash
		int pos = keyPath.lastIndexOf("/");
		// "/A/B" gives "/A", "/A" gives "/", and "/" gives null. A slashless key returns null if
		// one character long and "/" otherwise.
		if(pos < 1)
		{
			//Must be at the root. 
			if(keyPath.length() == 1)
				return null;
			else
				return "/";
		}
		return keyPath.substring(0, pos);
	}

	/**
	 * Extracts the actual name portion of the given path.
	 */
	private static String getName_(String keyPath)
	{
		//Find the last slash
		int pos = keyPath.lastIndexOf("/");
		// With no slash, pos is -1 and the whole string is returned.
		return keyPath.substring(pos + 1);
	}

	/**
	 * Creates an instance of a registry validator with the given class name and properties.
	 */
	private static IValidator getInstance(String className, Map properties)
	{
		try
		{
			ValidationOptions options = ValidationOptions.newInstance(properties);
			// The class needs a public constructor taking ValidationOptions. Any failure,
			// including one thrown by that constructor, becomes an InvalidArgumentException
			// carrying the class name.
			Class validatorClass = MiscUtil.loadClass(RegistryValidationUtil.class, className);
			Class[] args ={ValidationOptions.class};
			Constructor constructor = validatorClass.getConstructor(args);
			Object[] argValues = {options};
			return (IValidator)constructor.newInstance(argValues);
		}
		catch(Exception e)
		{
			throw new InvalidArgumentException(null, ErrorMessageCache.getMessage(-121), 
					null, new ArgumentList(className), e);
		}
	}
	
	/**
	 * @return true if the given path is a regular expression
	 */
	private static boolean isRegex(String path)
	{
		// Only "*" marks a pattern; other paths are exact map keys.
		if(path.indexOf("*") > -1)
			return true;
		return false;
	}
	
	/**
	 * Changes the given string into a regular expression so that an asterisk '*' and a space
	 * are treated as wildcards.
	 */
	private static String getRegexExp(String string)
	{
		String s = string.replaceAll("\\*", ".*");
		// The replacement yields "[\s]", so a space matches any whitespace character.
		s = s.replaceAll(" ", "[\\\\s]");
		return s;
	}
	
	

	/**
	 * Validates the given user preferences with registered validation information.
	 * @throws UserPreferencesException
	 */
	public static final void validateUserPreferences(Map entries) throws UserPreferencesException
	{
		//See if validation is turned off
		if(Registry.getBooleanValue("/OpenPages/Common/Validate User Preferences", true) == false)
			return;
		String path = null;
		try{
			Iterator it = entries.keySet().iterator();
			while(it.hasNext())
			{
				path = (String)it.next();
				String value = (String)entries.get(path);
				//extract the real path if a relative path was provided
				if(StringUtil.isGood(path))
				{
					// Keys are taken as relative to the user preferences root whenever
					// StringUtil.isGood accepts them; otherwise they are used unchanged.
					path = "/OpenPages/User Preferences" + path;
				}
				//First validate the entry being set to ensure that it is a registered prefId. 
				validateEntry(path);
				// Only value validators run here, exact before regex, using the one-argument
				// validate; name validators are not applied to preferences.
				if(valueValidators.containsKey(path))
				{
					List validators = (List)valueValidators.get(path);
					IValidator validator;
					int validatorsSize = validators.size();
					for(int i = 0; i < validatorsSize; i++) {
						validator = (IValidator)validators.get(i);
						validator.validate(value);
					}
				}
				// Regular expression value validation
				List regexValueList = (List)regexValueMatches.get(path);
				if(regexValueList != null)
				{
					int regexValueListSize = regexValueList.size();
					for(int j = 0; j < regexValueListSize; j++)
					{
						String regex = (String)regexValueList.get(j);
						List validators = (List)regexValueValidators.get(regex);
						IValidator validator;
						int validatorsSize = validators.size();
						for(int i = 0; i < validatorsSize; i++) {
							validator = (IValidator)validators.get(i);
							validator.validate(value);
						}
					}
				}
			}
		}
		catch(ValidationException ve)
		{
			List parameters = ve.getParameters();
			parameters.add(path);
			throw new UserPreferencesException(ve.getCode(), parameters);
		}
	}
	
	/**
	 * Checks that the given user preferences key path exists in the Registry.
	 * @throws ValidationException thrown if the entry does not exist.
	 */
	private static void validateEntry(String path) throws ValidationException { 
		if(!Registry.exists(path))
			throw new ValidationException(-15301, path);
	} 

}
