package com.prilaro.aurora.webapp.util;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.clientapi.admin.ActorNotFoundException;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.admin.AdminException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.objectid.ACLId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.repository.RSUtil;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.CommonHelper;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;
import com.prilaro.sdk.common.Util;
import com.prilaro.sdk.i18n.I18NCache;
import com.prilaro.sdk.i18n.I18NErrorString;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.security.ActorId;

import java.lang.reflect.UndeclaredThrowableException;
import java.text.MessageFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Class ResourceAclHelper is having utility methods to get
 * Users/Groups and ACL(s)
 * Singleton class
 */
public class ResourceAclHelper {

	/** The Constant SPACE_REGEX. */
	private static final String SPACE_REGEX = "\\s+";

	private static final String SPACE_DELIMITERS = " \t\r\n";

	/** The Constant HEX_CHARS. */
	private static final String HEX_CHARS = "0123456789abcdef";

	/** The Constant SLASH_CHARS. */
	private static final String SLASH_CHARS = "\"\\/bfnrt/\"\\/\b\f\n\r\t";

	/** The Constant BASIC_TOKEN. */
	private static final String BASIC_TOKEN = "{}[]:,dstfnub";

	/** The Constant CONST_TK. */
	private static final String CONST_TK = "tfnu";

	/** The Constant JS_CONST. */
	private static final String[] JS_CONST = { "true", "false", "null",
			"undefined" };

	/** Operator: all given criteria must match. */
	public static final int MATCH_ALL = 0;

	/** Operator: any given criterion must match. */
	public static final int MATCH_ANY = 1;

	/** The initialized. */
	private static boolean initialized = false;

	/** The resource. */
	private static ResourceAclHelper resource = null;

	/** Simple object used to lock (synchronize) the INSTANCE of the singleton. */
	private static Object lock = new Object();

	/**
	 * Function for instantiating a singleton object.
	 *
	 * @return the resource acl helper
	 */
	public static ResourceAclHelper getInstance() {
		if (!initialized) {
			synchronized (lock) {
				if (!initialized && resource == null) {
					resource = new ResourceAclHelper();
				}
			}
			synchronized (lock) {
				initialized = true;
			}
		}
		return resource;
	}

	/**
	 * Gets the resource acls.
	 *
	 * @param auroraSession the aurora session
	 * @param resource the resource
	 * @param actorFilterText the actor filter text
	 * @param pageIdx the page idx
	 * @param pageSize the page size
	 * @param isAssociate the is associate
	 * @param isManage the is manage
	 * @return the resource acls
	 * @throws Exception the exception
	 */
	public String getResourceAcls(AuroraSession auroraSession,
			final String resource, String actorFilterText, int pageIdx,
			int pageSize, boolean isAssociate, boolean isManage)
			throws Exception {
		if (pageIdx <= 0)
			pageIdx = 1;
		int offset = pageSize * (pageIdx - 1);
		int endOffset = offset + pageSize;
		// Initialize map/list;
		int size = 0;
		JSONMap entries = new JSONMap();
		JSONList list = new JSONList();
		try {
			ResourceId resourceId = new ResourceId(Long.parseLong(resource));
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			AdminClient adminClient = auroraSession.getAdminClientInstance();
			List allAcls = new JSONList();
			ArrayList nativeAcls = assetClient.getResourceAcls(resourceId);
			final ArrayList aclActorIds = new ArrayList();
			for (int k = 0; k < nativeAcls.size(); k++) {
				ResourceAclVO vo = (ResourceAclVO) nativeAcls.get(k);
				aclActorIds.add(vo.getActorId());
			}
			ArrayList actors = adminClient.getActors(aclActorIds);
			for (int i = 0; i < nativeAcls.size(); i++) {
				JSONMap jsonObj = new JSONMap();
				ResourceAclVO aclVO = (ResourceAclVO) nativeAcls.get(i);
				ActorVO actor = (ActorVO) actors.get(i);
				ACLId aclId = aclVO.getAclId();
				jsonObj.put("id", actor.getActorId());
				jsonObj.put("aclId", aclId.getId());
				JSONList aclColumns = new JSONList();
				aclColumns.add(createJSONColumnObj("userName", actor.getName()));
				if (isManage)
					aclColumns.add(createJSONColumnObj("canManage",
							toACLValue(aclVO.getCanManage())));
				if (isAssociate)
					aclColumns.add(createJSONColumnObj("canManage",
							toACLValue(aclVO.getCanAssociate())));

				aclColumns.add(createJSONColumnObj("canRead",
						toACLValue(aclVO.getCanRead())));
				aclColumns.add(createJSONColumnObj("canWrite",
						toACLValue(aclVO.getCanWrite())));
				aclColumns.add(createJSONColumnObj("canDelete",
						toACLValue(aclVO.getCanDelete())));

				jsonObj.put("columns", aclColumns);
				allAcls.add(jsonObj);
			}
			// if ACL name filtering requested.
			String regexFilter = justifySearchString(actorFilterText);
			if (regexFilter != null && regexFilter.length() > 0) {
				allAcls = filterList(allAcls, new FilterPredicate<JSONMap>() {
					/** Run filter predicate for acl name to see if it is matched with regExp. */
					public boolean filter(
							com.prilaro.aurora.webapp.util.ResourceAclHelper.JSONMap o1) {
						boolean match = false;
						JSONList aclColumns1 = (JSONList) o1.get("columns");
						JSONMap userName1 = (JSONMap) aclColumns1.get(0);
						String id = (String) userName1.get("data");
						String wildFilter = regexFilter.toLowerCase();
						if (id != null && id.length() > 0) {
							match = id.toLowerCase().matches(wildFilter);
						}
						return match;
					}
				}, allAcls.size());
			}
			// Sorting ACL's by name.
			Collections.sort(allAcls, new Comparator() {
				public int compare(Object o1, Object o2) {
					JSONMap jsonObj1 = (JSONMap) o1;
					JSONMap jsonObj2 = (JSONMap) o2;
					JSONList aclColumns1 = (JSONList) jsonObj1.get("columns");
					JSONList aclColumns2 = (JSONList) jsonObj2.get("columns");
					JSONMap userName1 = (JSONMap) aclColumns1.get(0);
					JSONMap userName2 = (JSONMap) aclColumns2.get(0);
					String data1 = normalizeString(
							(String) userName1.get("data")).toLowerCase();
					String data2 = normalizeString(
							(String) userName2.get("data")).toLowerCase();
					return data1.compareTo(data2);
				}
			});
			size = allAcls.size();
			if (endOffset > size) {
				endOffset = size;
			}
			if (offset < endOffset) {
				List acls = allAcls.subList(offset, endOffset);
				if (acls == null) {
					acls = new ArrayList();
				}
				list.addAll(acls);
			}
		} catch (ActorNotFoundException e) {
			throw new Exception("getResourceAcls Exception:" + e.getMessage());
		} catch (AdminException e) {
			throw new Exception("getResourceAcls Exception:" + e.getMessage());
		} catch (AuroraSessionException e) {
			throw new Exception("getResourceAcls Exception:" + e.getMessage());
		} catch (Exception e) {
			throw new Exception(e);
		}
		entries.put("size", size);
		entries.put("data", list);
		return entries.toString();
	}

	/**
	 * Creates the json column obj.
	 *
	 * @param aclHeader the acl header
	 * @param data the data
	 * @return the jSON map
	 */
	private JSONMap createJSONColumnObj(String aclHeader, Object data) {
		JSONMap jsonACLObj = new JSONMap();
		jsonACLObj.put("headerId", aclHeader);
		jsonACLObj.put("data", data);
		return jsonACLObj;
	}

	/**
	 * Gets the users and groups for permission manager.
	 *
	 * @param auroraSession the aurora session
	 * @param actorFilterText the actor filter text
	 * @param options the options
	 * @param limitSize the limit size
	 * @return the users and groups pm
	 * @throws Exception the exception
	 */
	public String getUsersAndGroupsPM(AuroraSession auroraSession,
			String actorFilterText, int options, int limitSize) throws Exception {
		JSONList list = new JSONList();
		try {
			String filterText = actorFilterText;
			AdminClient adminClient = auroraSession.getAdminClientInstance();

			List<ActorVO> allList = adminClient.getVisibleUsersAndGroups(filterText,
					limitSize);
			for (int i = 0; i < allList.size(); i++) {
				JSONMap jsonObj = new JSONMap();
				ActorVO actor = allList.get(i);
				jsonObj.put("id", actor.getActorId());
				jsonObj.put("userName", actor.getName());
				jsonObj.put("details", new JSONMap());
				list.add(jsonObj);
			}
		} catch (AdminException adminEx) {
			throw new Exception("getUsersAndGroupsPM Exception:"
					+ adminEx.getMessage());
		} catch (AuroraSessionException auroraEx) {
			throw new Exception("getUsersAndGroupsPM Exception:"
					+ auroraEx.getMessage());
		} catch (Exception e) {
			throw new Exception(e);
		}
		return list.toString();
	}

	/**
	 * Gets the users and groups as json.
	 *
	 * @param auroraSession the aurora session
	 * @param resource the resource
	 * @param uNameParam the u name param
	 * @param fNameParam the f name param
	 * @param lNameParam the l name param
	 * @param eMailParam the e mail param
	 * @param displayNameGenerator the display name generator
	 * @param validatePredicate the validate predicate
	 * @param options the options
	 * @param operator the operator
	 * @param limitSize the limit size
	 * @return the users and groups as json
	 * @throws Exception the exception
	 */
	public String getUsersAndGroupsAsJson(AuroraSession auroraSession,
			String resource, String uNameParam, String fNameParam,
			String lNameParam, String eMailParam,
			DisplayNamePredicate displayNameGenerator,
			ValidatePredicate validatePredicate, int options, int operator,
			int limitSize) throws Exception {

		auroraSession.getAdminClientInstance();

		JSONList list = new JSONList();
		try {
			List<ActorVO> allList = getUsersAndGroupsAsList(auroraSession,
					resource, uNameParam, fNameParam, lNameParam, eMailParam,
					validatePredicate, options, operator, limitSize);
			for (int i = 0; i < allList.size(); i++) {
				JSONMap jsonObj = new JSONMap();
				JSONMap jsonDetailsObj = new JSONMap();
				ActorVO actor = allList.get(i);

				jsonObj.put("id", actor.getActorId());
				jsonObj.put("label", actor.getName());
				jsonObj.put("isContainer", (actor instanceof GroupVO));

				String name = null;
				if (displayNameGenerator != null) {
					name = displayNameGenerator.generateDisplayName(actor
							.getActorId().getId());
				}

				if (name == null || name.length() == 0) {
					name = actor.getName();
					if (actor instanceof UserVO) {
						UserVO user = (UserVO) actor;
						StringBuffer sb = new StringBuffer();
						sb.append(name);
						if (user.getLastName() != null
								&& user.getLastName().length() > 0) {
							sb.append(" [ ");
							if ((user.getFirstName() != null && user
									.getFirstName().length() > 0)
									|| (user.getMiddleName() != null && user
											.getMiddleName().length() > 0)) {
								sb.append(" ");
								String fName = String.format("%s ",
										normalizeString(user.getFirstName()));
								sb.append(fName);
							}
							sb.append(normalizeString(user.getLastName()));
							sb.append(" ]");
							if (user.getEmailAddress() != null
									&& user.getEmailAddress().length() > 0) {
								sb.append(" ");
								sb.append(normalizeString(user
										.getEmailAddress()));
							}
						} else if ((user.getFirstName() != null && user
								.getFirstName().length() > 0)
								|| (user.getMiddleName() != null && user
										.getMiddleName().length() > 0)) {
							sb.append(" [ ");
							sb.append(normalizeString(user.getLastName()));
							sb.append(" ]");
							if (user.getEmailAddress() != null
									&& user.getEmailAddress().length() > 0) {
								sb.append(" ");
								sb.append(normalizeString(user
										.getEmailAddress()));
							}
						} else if (user.getEmailAddress() != null
								&& user.getEmailAddress().length() > 0) {
							sb.append(" ");
							sb.append(normalizeString(user.getEmailAddress()));
						}
						name = sb.toString();
					} else if (actor instanceof GroupVO) {
						GroupVO group = (GroupVO) actor;
						StringBuffer sb = new StringBuffer();
						sb.append(name);
						if (group.getEmailAddress() != null
								&& group.getEmailAddress().length() > 0) {
							String email = String.format(" %s",
									normalizeString(group.getEmailAddress()));
							sb.append(email);
						}
						name = sb.toString();
					}
				}
				jsonObj.put("description", name);

				jsonDetailsObj.put("userName", actor.getName());
				jsonDetailsObj.put("canRead", -1);
				jsonDetailsObj.put("canWrite", -1);
				jsonDetailsObj.put("canDelete", -1);
				jsonDetailsObj.put("canManage", -1);
				jsonObj.put("details", jsonDetailsObj);
				list.add(jsonObj);
			}
		} catch (ActorNotFoundException e) {
			throw new Exception("getUsersAndGroups Exception:" + e.getMessage());
		} catch (AdminException e) {
			throw new Exception("getUsersAndGroups Exception:" + e.getMessage());
		} catch (AuroraSessionException e) {
			throw new Exception("getUsersAndGroups Exception:" + e.getMessage());
		} catch (Exception e) {
			throw new Exception(e);
		}

		return list.toString();
	}

	/**
	 * Normalize string.
	 *
	 * @param str the str
	 * @return the string
	 */
	private String normalizeString(String str) {
		if (str == null) {
			return "";
		} else {
			return str;
		}
	}

	/**
	 * Justify search string.
	 *
	 * @param str the str
	 * @return the string
	 */
	private String justifySearchString(String str) {
		if (str != null && str.length() > 0) {
			str = str.replace("%", "*").replace("_", "?").toLowerCase();
			if (!str.endsWith("*")) {
				str = str + "*";
			}
			if (!str.startsWith("*")) {
				str = "*" + str;
			}
			str = filterToRegex(str).toLowerCase();
		}
		return str;
	}

	/**
	 * Converts a wildcard filter ("*" and "?") to an anchored regular
	 * expression.
	 *
	 * @param filter the filter
	 * @return the string
	 */
	private String filterToRegex(String filter) {
		StringBuffer s = new StringBuffer(filter.length());
		s.append('^');
		int is = filter.length();
		for (int idx = 0; idx < is; idx++) {
			char character = filter.charAt(idx);
			switch (character) {
			case '*':
				s.append(".*");
				break;
			case '?':
				s.append(".");
				break;
			// escape special regexp-characters
			case '(':
			case ')':
			case '$':
			case '{':
			case '}':
			case '[':
			case ']':
			case '+':
			case '|':
			case '^':
			case '.':
			case '\\':
				s.append("\\");
				s.append(character);
				break;
			default:
				s.append(character);
				break;
			}
		}
		s.append('$');
		return (s.toString());
	}

	/**
	 * This method is responsible to create a list of filtered GroupVO/UserVO
	 * object for a given search criteria.
	 *
	 * @param auroraSession the aurora session
	 * @param resource the resource
	 * @param uNameParam the u name param
	 * @param fNameParam the f name param
	 * @param lNameParam the l name param
	 * @param eMailParam the e mail param
	 * @param validatePredicate the validate predicate
	 * @param options the options
	 * @param operator 0 for matchall and 1 for matchany
	 * @param limit the limit
	 * @return the users and groups as list
	 * @throws Exception the exception
	 */
	public List<ActorVO> getUsersAndGroupsAsList(AuroraSession auroraSession,
			String resource, String uNameParam, String fNameParam,
			String lNameParam, String eMailParam,
			ValidatePredicate validatePredicate, int options, int operator,
			int limit) throws Exception {
		AdminClient adminClient = auroraSession.getAdminClientInstance();

		final String uNameFilter = justifySearchString(uNameParam);
		final String fNameFilter = justifySearchString(fNameParam);
		final String lNameFilter = justifySearchString(lNameParam);
		final String eMailFilter = justifySearchString(eMailParam);

		List<ActorVO> filteredList = new ArrayList<ActorVO>();

		if (options == 1) {
			filteredList = adminClient.getVisibleUsers();
		} else if (options == 2) {
			filteredList = adminClient.getGroups();
		}

		else {
			filteredList.addAll(adminClient.getGroups());
			filteredList.addAll(adminClient.getVisibleUsers());
		}
		final Set nativeSetAcls = getACLs(auroraSession, resource);

		// This portion is responsible for filtering List;
		filteredList = filterList(filteredList, new FilterPredicate<ActorVO>() {
			/** Run filter predicate for USERS/GROUPS to see if it is being filtered or not. */
			public boolean filter(ActorVO actor) throws Exception {
				Boolean match = null;
				String id = actor.getName();
				String email = actor.getEmailAddress();
				List<Map.Entry<String, String>> terms = new ArrayList<Map.Entry<String, String>>();
				terms.add(new AbstractMap.SimpleEntry<String, String>(id, uNameFilter));
				terms.add(new AbstractMap.SimpleEntry<String, String>(email, eMailFilter));

				if (actor instanceof UserVO) {
					UserVO user = (UserVO) actor;
					terms.add(new AbstractMap.SimpleEntry<String, String>(
							normalizeString(user.getFirstName()), fNameFilter));
					terms.add(new AbstractMap.SimpleEntry<String, String>(
							normalizeString(user.getLastName()), lNameFilter));
				}
				match = checkForMatch(terms, operator);

				// hide GroupVOs that have a context resource defined:
				if (actor instanceof GroupVO && actor.getContextResourceId() != null) {
					match = false;
				}

				// no search criteria given: accept the actor
				if (!match && uNameFilter == null && fNameFilter == null
						&& lNameFilter == null && eMailFilter == null) {
					return true;
				}
				if (validatePredicate != null) {
					match = match
							&& validatePredicate
									.isValid(actor.getActorId().getId());
				} else {
					if (nativeSetAcls.contains(actor.getActorId().getId())) {
						match = false;
					}
				}
				return match;
			}
		}, limit);
		// groups first, then by name;
		Collections.sort(filteredList, new Comparator<ActorVO>() {
			/** Compare for sorting groups before users, then by name. */
			public int compare(ActorVO a1, ActorVO a2) {
				boolean isContainer1 = (a1 instanceof GroupVO);
				boolean isContainer2 = (a2 instanceof GroupVO);
				if (isContainer1 && !isContainer2) {
					return -1;
				}
				if (!isContainer1 && isContainer2) {
					return 1;
				}
				String name1 = normalizeString(a1.getName()).toLowerCase();
				String name2 = normalizeString(a2.getName()).toLowerCase();
				return name1.compareToIgnoreCase(name2);
			}
		});
		return filteredList;
	}

	/**
	 * This function will check the criterion that this particular user
	 * satisfies or not.
	 *
	 * @param searchTerms the search terms
	 * @param operator the operator
	 * @return true, if successful
	 */
	private boolean checkForMatch(List<Map.Entry<String, String>> searchTerms, int operator) {

		boolean foundValidCriteria = false;
		for (Map.Entry<String, String> term : searchTerms) {
			String searchStr = term.getValue();
			if (searchStr == null || searchStr.length() <= 0) {
				/** Search criteria is not provided to filter on */
				continue;
			}
			String str = term.getKey();
			if (str != null && str.length() > 0) {
				boolean match = str.toLowerCase().matches(searchStr);
				if (match && operator == 1) {
					return true;
				}
				if (!match && operator == 0) {
					return false;
				}
			} else { /** Search criteria is provided but found Empty attribute */
				if (operator == 0) {
					return false;
				}
			}
			foundValidCriteria = true;
		}
		if (foundValidCriteria && operator == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Gets the id of the actor with the given name.
	 *
	 * @param auroraSession the aurora session
	 * @param actorName the actor name
	 * @return the actor id
	 * @throws Exception the exception
	 */
	public ActorId getActorId(AuroraSession auroraSession, String actorName) throws Exception {
		AdminClient adminClient = auroraSession.getAdminClientInstance();
		final String name = normalizeString(actorName);
		List<ActorVO> filteredList = new ArrayList<ActorVO>();
		filteredList.addAll(adminClient.getGroups());
		filteredList.addAll(adminClient.getVisibleUsers());
		filteredList = filterList(filteredList, new FilterPredicate<ActorVO>() {
			/** Run filter predicate for USERS/GROUPS to see if it is being filtered or not. */
			public boolean filter(ActorVO actor) {
				final String id = normalizeString(actor.getName());
				int securityGroup = id.lastIndexOf("^");
				if (securityGroup > 0 && actor.getContextResourceId() != null) {
					return name.equalsIgnoreCase(id.substring(0, securityGroup));
				}
				return id.equalsIgnoreCase(name);
			}
		}, 1);
		if (filteredList.size() > 0) {
			ActorVO actor = filteredList.get(0);
			return new ActorId(actor.getActorId().getId());
		}
		return null;
	}

	/**
	 * Gets the acls for a resource in a Set.
	 *
	 * @param auroraSession the aurora session
	 * @param resource the resource
	 * @return the ACLs
	 * @throws Exception the exception
	 */
	public Set getACLs(AuroraSession auroraSession, String resource) throws Exception {
		Set<Long> nativeSetAcls = new HashSet<Long>();
		if (resource != null && resource.length() > 0) {
			ResourceId resourceId = new ResourceId(Long.parseLong(resource));
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			ArrayList nativeAcls = assetClient.getResourceAcls(resourceId);
			int size = nativeAcls.size();
			int revIdx = size - 1;
			for (int k = 0; k <= size / 2 && size > 0; k++) {
				ResourceAclVO vo1 = (ResourceAclVO) nativeAcls.get(k);
				ResourceAclVO vo2 = (ResourceAclVO) nativeAcls.get(revIdx);
				nativeSetAcls.add(vo1.getActorId().getId());
				nativeSetAcls.add(vo2.getActorId().getId());
				revIdx = size - (k + 1) - 1;
			}
		}
		return nativeSetAcls;
	}

	/**
	 * Check for specific ACL for a given resource.
	 *
	 * @param auroraSession the aurora session
	 * @param resource the resource
	 * @param actorId the actor id
	 * @return true, if successful
	 */
	public boolean checkAcl(AuroraSession auroraSession, String resource,
			com.prilaro.aurora.common.objectid.ActorId actorId) {
		boolean isValid = false;
		try {
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			ResourceId resourceId = new ResourceId(Long.parseLong(resource));
			ResourceAclVO acl = assetClient.getEffectiveACL(actorId, resourceId);
			isValid = assetClient.checkACL(acl);
		} catch (Exception e) {
			return isValid;
		}
		return isValid;
	}

	/**
	 * Validate_acl.
	 *
	 * @param auroraSession the aurora session
	 * @param resource the resource
	 * @param userId the user id
	 * @return the string
	 */
	public String validateAcl(AuroraSession auroraSession, String resource,
			String userId) {
		JSONMap jsonObj = new JSONMap();
		try {
			com.prilaro.aurora.common.objectid.ActorId actorId = new com.prilaro.aurora.common.objectid.ActorId(
					Long.parseLong(userId));
			jsonObj.put("status", !checkAcl(auroraSession, resource, actorId));
		} catch (Exception e) {
			jsonObj.put("status", false);
		}
		return jsonObj.toString();
	}

	/**
	 * Creates the acls.
	 *
	 * @param auroraSession the aurora session
	 * @param resource the resource
	 * @param userIds the user ids
	 * @param ACLValue the acl value
	 * @param isAssociate the is associate
	 * @param isManage the is manage
	 * @return the string
	 * @throws Exception the exception
	 */
	public String createAcls(AuroraSession auroraSession, String resource,
			JSONList userIds, String ACLValue, boolean isAssociate,
			boolean isManage) throws Exception {
		JSONList list = new JSONList();

		/*
		 * OpenPages transaction object:
		 */
		CWTransaction trans = null;
		com.prilaro.aurora.common.objectid.ActorId actorId = null;
		boolean disabledUser = false;
		AdminClient adminClient = auroraSession.getAdminClientInstance();
		try {
			trans = auroraSession.getCWTransaction();
			trans.begin();
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			ResourceId resourceId = new ResourceId(Long.parseLong(resource));
			for (Object obj : userIds) {
				if (obj instanceof JSONMap) {
					JSONMap item = (JSONMap) obj;
					String userId = (String) item.get("userId");

					if (userId == null || userId.trim().length() <= 0) {
						continue;
					}
					actorId = new com.prilaro.aurora.common.objectid.ActorId(Long.parseLong(userId));
					ActorVO actor = adminClient.getActor(actorId);

					// When user is Disabled then we need to Enable it first and then add permission to selected resource.
					disabledUser = !actor.getIsEnabled();
					JSONMap jsonObj = new JSONMap();

					if (disabledUser) {
						enableActor(adminClient, actorId, true);
					}
					ResourceAclVO acl = assetClient.getEffectiveACL(actorId, resourceId);
					if (!assetClient.checkACL(acl)) {
						ResourceAclVO newAcl = new ResourceAclVO();
						newAcl.setResourceId(resourceId);
						newAcl.setActorId(actorId);
						ACLValue = normalizeString(ACLValue);
						if ("2222".equals(ACLValue.trim())) {
							throw new Exception(
									getExceptionMessage(-3023));
						}

						if (ACLValue != null && ACLValue.length() > 0) {
							newAcl.setCanRead(getACLValue(ACLValue, 0));
							newAcl.setCanWrite(getACLValue(ACLValue, 1));
							newAcl.setCanDelete(getACLValue(ACLValue, 2));
							if (isAssociate) {
								newAcl.setCanAssociate(getACLValue(ACLValue, 3));
							}
							if (isManage) {
								newAcl.setCanManage(getACLValue(ACLValue, 3));
							}
						} else {
							newAcl.setCanRead(-1);
							newAcl.setCanWrite(-1);
							newAcl.setCanDelete(-1);
							newAcl.setCanManage(-1);
						}
						ResourceAclVO updatedACL = assetClient.setPermissions(newAcl);
						ACLId generatedACLId = updatedACL.getAclId();
						JSONMap jsonDetailsObj = new JSONMap();
						jsonObj.put("id", actorId.getId());
						jsonObj.put("aclId", generatedACLId.getId());
						jsonObj.put("userName", actor.getName());
						jsonDetailsObj.put("userName", actor.getName());
						jsonDetailsObj.put("canRead",
								toACLValue(newAcl.getCanRead()));
						jsonDetailsObj.put("canWrite",
								toACLValue(newAcl.getCanWrite()));
						jsonDetailsObj.put("canDelete",
								toACLValue(newAcl.getCanDelete()));
						if (isAssociate) {
							jsonDetailsObj.put("canManage",
									toACLValue(newAcl.getCanAssociate()));
						}
						if (isManage) {
							jsonDetailsObj.put("canManage",
									toACLValue(newAcl.getCanManage()));
						}
						jsonObj.put("details", jsonDetailsObj);
						jsonObj.put("status", true);
					} else {
						// Already Actor is associated with an ACL.
						jsonObj.put("status", false);
					}
					// disable the user again if it was disabled before.
					if (disabledUser) {
						enableActor(adminClient, actorId, false);
					}
					list.add(jsonObj);
				}
			}
			trans.commit();
		} catch (OpenpagesException ex) {
			if (trans != null) {
				trans.rollback();
			}
			JSONMap jsonObj = new JSONMap();
			jsonObj.put("status", false);
			jsonObj.put("details", formatExceptionMessage(ex));
			return jsonObj.toString();
		} catch (Exception ex) {
			if (trans != null) {
				trans.rollback();
			}
			throw ex;
		} finally {
			if (disabledUser && actorId != null) {
				// disable the user again if it was disabled before.
				enableActor(adminClient, actorId, false);
			}
		}
		return list.toString();
	}

	/**
	 * Creates an acl.
	 *
	 * @param auroraSession the aurora session
	 * @param resource the resource
	 * @param userId the user id
	 * @param ACLValue the acl value
	 * @param isAssociate the is associate
	 * @param isManage the is manage
	 * @return the string
	 * @throws Exception the exception
	 */
	public String createAcl(AuroraSession auroraSession, String resource,
			String userId, String ACLValue, boolean isAssociate,
			boolean isManage) throws Exception {
		JSONMap jsonObj = new JSONMap();
		try {
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			AdminClient adminClient = auroraSession.getAdminClientInstance();
			ResourceId resourceId = new ResourceId(Long.parseLong(resource));
			com.prilaro.aurora.common.objectid.ActorId actorId = new com.prilaro.aurora.common.objectid.ActorId(
					Long.parseLong(userId));
			ResourceAclVO acl = assetClient.getEffectiveACL(actorId, resourceId);
			if (!assetClient.checkACL(acl)) {
				ResourceAclVO newAcl = new ResourceAclVO();
				ActorVO actor = adminClient.getActor(actorId);
				newAcl.setResourceId(resourceId);
				newAcl.setActorId(actorId);
				if (ACLValue != null && ACLValue.length() > 0) {
					newAcl.setCanRead(getACLValue(ACLValue, 0));
					newAcl.setCanWrite(getACLValue(ACLValue, 1));
					newAcl.setCanDelete(getACLValue(ACLValue, 2));
					if (isAssociate) {
						newAcl.setCanAssociate(getACLValue(ACLValue, 3));
					}
					if (isManage) {
						newAcl.setCanManage(getACLValue(ACLValue, 3));
					}
				} else {
					newAcl.setCanRead(-1);
					newAcl.setCanWrite(-1);
					newAcl.setCanDelete(-1);
					newAcl.setCanManage(-1);
				}

				ResourceAclVO updatedACL = assetClient.setPermissions(newAcl);
				ACLId generatedACLId = updatedACL.getAclId();
				JSONMap jsonDetailsObj = new JSONMap();
				jsonObj.put("id", actorId.getId());
				jsonObj.put("aclId", generatedACLId.getId());
				jsonObj.put("userName", actor.getName());
				jsonDetailsObj.put("userName", actor.getName());
				jsonDetailsObj.put("canRead", toACLValue(newAcl.getCanRead()));
				jsonDetailsObj.put("canWrite", toACLValue(newAcl.getCanWrite()));
				jsonDetailsObj.put("canDelete",
						toACLValue(newAcl.getCanDelete()));
				if (isAssociate) {
					jsonDetailsObj.put("canManage",
							toACLValue(newAcl.getCanAssociate()));
				}
				if (isManage) {
					jsonDetailsObj.put("canManage",
							toACLValue(newAcl.getCanManage()));
				}
				jsonObj.put("details", jsonDetailsObj);
				jsonObj.put("status", true);
			} else {
				// Already Actor is associated with an ACL.
				jsonObj.put("status", false);
			}
		} catch (OpenpagesException ex) {
			jsonObj.put("status", false);
			jsonObj.put("details", formatExceptionMessage(ex));
		}
		return jsonObj.toString();
	}

	/**
	 * Delete acls.
	 *
	 * @param auroraSession the aurora session
	 * @param resource the resource
	 * @param users the users
	 * @return the string
	 * @throws Exception the exception
	 */
	public String deleteAcls(AuroraSession auroraSession, String resource,
			JSONList users) throws Exception {
		JSONMap jsonObj = new JSONMap();

		/*
		 * OpenPages transaction object:
		 */
		CWTransaction trans = null;
		com.prilaro.aurora.common.objectid.ActorId actorId = null;
		boolean disabledUser = false;
		AdminClient adminClient = auroraSession.getAdminClientInstance();
		try {
			trans = auroraSession.getCWTransaction();
			trans.begin();
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			ResourceId resourceId = new ResourceId(Long.parseLong(resource));
			for (Object obj : users) {

				if (obj instanceof JSONMap) {
					JSONMap item = (JSONMap) obj;
					String userId = (String) item.get("userId");
					actorId = new com.prilaro.aurora.common.objectid.ActorId(Long.parseLong(userId));
					ActorVO actor = adminClient.getActor(actorId);
					disabledUser = !actor.getIsEnabled();
					if (disabledUser) {
						enableActor(adminClient, actorId, true);
					}
					ResourceAclVO effectiveAcl = assetClient.getEffectiveACL(
							actorId, resourceId);
					assetClient.removePermissions(effectiveAcl);

					// disable the user again if it was disabled before.
					if (disabledUser) {
						enableActor(adminClient, actorId, false);
					}
				}
			}
			trans.commit();
			jsonObj.put("status", true);
		} catch (OpenpagesException ex) {
			if (trans != null) {
				trans.rollback();
			}
			jsonObj.put("status", false);
			jsonObj.put("details", formatExceptionMessage(ex));
		} finally {
			if (disabledUser && actorId != null) {
				// disable the user again if it was disabled before.
				enableActor(adminClient, actorId, false);
			}
		}
		return jsonObj.toString();
	}

	/**
	 * Delete acl.
	 *
	 * @param auroraSession the aurora session
	 * @param resource the resource
	 * @param userId the user id
	 * @return the string
	 * @throws Exception the exception
	 */
	public String deleteAcl(AuroraSession auroraSession, String resource,
			String userId) throws Exception {
		JSONMap jsonObj = new JSONMap();
		try {
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			ResourceId resourceId = new ResourceId(Long.parseLong(resource));
			com.prilaro.aurora.common.objectid.ActorId actorId = new com.prilaro.aurora.common.objectid.ActorId(
					Long.parseLong(userId));
			ResourceAclVO effectiveAcl = assetClient.getEffectiveACL(actorId,
					resourceId);
			assetClient.removePermissions(effectiveAcl);
			jsonObj.put("status", true);
		} catch (OpenpagesException ex) {
			jsonObj.put("status", false);
			jsonObj.put("details", formatExceptionMessage(ex));
		}
		return jsonObj.toString();
	}

	/**
	 * To acl value.
	 *
	 * @param value the value
	 * @return the int
	 */
	private int toACLValue(int value) {
		int aclValue;
		switch (value) {
		case (0):
			aclValue = 2;
			break;
		case (1):
			aclValue = 1;
			break;
		case (-1):
			aclValue = 3;
			break;
		default: {
			aclValue = 2;
			break;
		}
		}
		return aclValue;
	}

	/**
	 * Gets the acl value.
	 *
	 * @param aclValue the acl value
	 * @param index the index
	 * @return the acl value
	 */
	private int getACLValue(String aclValue, int index) {
		int value = 0;
		if (aclValue.length() > index) {
			value = Integer.parseInt(String.valueOf(aclValue.charAt(index)));
			switch (value) {
			case 3:
				value = -1;
				break;
			case 2:
				value = 0;
				break;
			case 1:
				value = 1;
				break;
			}
		}
		return value;
	}

	/**
	 * To Enable and Disable actor.
	 *
	 * @param adminClient the admin client
	 * @param actorId the actor id
	 * @param value the flag for enable and disable
	 * @throws Exception the exception
	 */
	private void enableActor(AdminClient adminClient,
			com.prilaro.aurora.common.objectid.ActorId actorId, boolean value) throws Exception {
		ActorVO actor = adminClient.getActor(actorId);
		actor.setIsEnabled(value);
		adminClient.updateActor(actor);
	}

	/**
	 * Update acls.
	 *
	 * @param auroraSession the aurora session
	 * @param resource the resource
	 * @param acls the acls
	 * @return the string
	 * @throws Exception the exception
	 */
	public String updateAcls(AuroraSession auroraSession, String resource,
			JSONList acls) throws Exception {
		JSONMap jsonObj = new JSONMap();

		/*
		 * OpenPages transaction object:
		 */
		CWTransaction trans = null;
		com.prilaro.aurora.common.objectid.ActorId actorId = null;
		boolean disabledUser = false;
		AdminClient adminClient = auroraSession.getAdminClientInstance();
		try {
			trans = auroraSession.getCWTransaction();
			trans.begin();
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			ResourceId resourceId = new ResourceId(Long.parseLong(resource));
			for (Object obj : acls) {
				if (obj instanceof JSONMap) {
					JSONMap item = (JSONMap) obj;
					String userId = (String) item.get("userId");
					String ACLValue = normalizeString((String) item
							.get("aclValue"));
					boolean isAssociate = (Boolean) item.get("associate");
					if ("2222".equals(ACLValue.trim())) {
						throw new Exception(
								getExceptionMessage(-3023));
					}
					actorId = new com.prilaro.aurora.common.objectid.ActorId(Long.parseLong(userId));
					ActorVO actor = adminClient.getActor(actorId);
					disabledUser = !actor.getIsEnabled();
					if (disabledUser) {
						enableActor(adminClient, actorId, true);
					}
					ResourceAclVO effectiveAcl = assetClient.getEffectiveACL(actorId, resourceId);
					effectiveAcl.setCanRead(getACLValue(ACLValue, 0));
					effectiveAcl.setCanWrite(getACLValue(ACLValue, 1));
					effectiveAcl.setCanDelete(getACLValue(ACLValue, 2));
					if (isAssociate) {
						effectiveAcl.setCanAssociate(getACLValue(ACLValue, 3));
					} else {
						effectiveAcl.setCanManage(getACLValue(ACLValue, 3));
					}
					assetClient.setPermissions(effectiveAcl);
					if (disabledUser && actor != null) {
						enableActor(adminClient, actorId, false);
					}
				}
			}
			trans.commit();
			jsonObj.put("status", true);
		} catch (OpenpagesException ex) {
			if (trans != null) {
				trans.rollback();
			}
			jsonObj.put("status", false);
			jsonObj.put("details", formatExceptionMessage(ex));
		} catch (Exception ex) {
			if (trans != null) {
				trans.rollback();
			}
			throw ex;
		} finally {
			if (disabledUser && actorId != null) {
				// disable the user again if it was disabled before.
				enableActor(adminClient, actorId, false);
			}
		}
		return jsonObj.toString();
	}

	/**
	 * Update acl.
	 *
	 * @param auroraSession the aurora session
	 * @param resource the resource
	 * @param userId the user id
	 * @param ACLValue the acl value
	 * @param isAssociate the is associate
	 * @param isManage the is manage
	 * @return the string
	 * @throws Exception the exception
	 */
	public String updateAcl(AuroraSession auroraSession, String resource,
			String userId, String ACLValue, boolean isAssociate,
			boolean isManage) throws Exception {
		JSONMap jsonObj = new JSONMap();
		try {
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			ResourceId resourceId = new ResourceId(Long.parseLong(resource));
			com.prilaro.aurora.common.objectid.ActorId actorId = new com.prilaro.aurora.common.objectid.ActorId(
					Long.parseLong(userId));
			ResourceAclVO effectiveAcl = assetClient.getEffectiveACL(actorId,
					resourceId);
			effectiveAcl.setCanRead(getACLValue(ACLValue, 0));
			effectiveAcl.setCanWrite(getACLValue(ACLValue, 1));
			effectiveAcl.setCanDelete(getACLValue(ACLValue, 2));
			if (isAssociate) {
				effectiveAcl.setCanAssociate(getACLValue(ACLValue, 3));
			}
			if (isManage) {
				effectiveAcl.setCanManage(getACLValue(ACLValue, 3));
			}
			assetClient.setPermissions(effectiveAcl);
			jsonObj.put("status", true);
		} catch (OpenpagesException ex) {
			jsonObj.put("status", false);
			jsonObj.put("details", formatExceptionMessage(ex));
		}
		return jsonObj.toString();
	}

	/**
	 * Formats an Exception, usually a OpenPagesException.
	 *
	 * @param ex the ex
	 * @return the string
	 */
	public String formatExceptionMessage(Exception ex) {
		Pattern OP_PATTERN = Pattern.compile("OP-\\d*");
		String message = ex.getMessage();
		if (ex instanceof OpenpagesException) {
			OpenpagesException t = (OpenpagesException) ex;
			message = t.getMessage();
		}
		else if (ex instanceof UndeclaredThrowableException) {
			Throwable error = ((UndeclaredThrowableException) ex)
					.getUndeclaredThrowable();
			message = error.getMessage();
		}
		if (message == null) {
			message = "";
		}
		Matcher m = OP_PATTERN.matcher(message);
		if (m.find()) {
			message = message.substring(m.start());
		}
		return message;
	}

	/**
	 * Gets the exception message by calling the i18n ErrorMessageCache.
	 *
	 * @param code the exception message code
	 * @return the exception message
	 */
	public String getExceptionMessage(String code) {
		return getExceptionMessage(Integer.parseInt(code));
	}

	/**
	 * Gets the exception message by calling the i18n ErrorMessageCache.
	 *
	 * @param code the exception message code
	 * @return the exception message
	 */
	public String getExceptionMessage(int code) {
		ErrorMessageId messageId = new ErrorMessageId(code);
		ErrorMessage em = ErrorMessageCache.getMessage(messageId);
		if (em == null) {
			em = CommonHelper.constructErrorMessage(messageId, null, null,
					null, null, "Unknown", "Unknown", 4);
		}
		String message = em.getExceptionText();
		LocaleId localeId = OpenpagesContext.getContext().getLocale()
				.getLocaleId();
		if (localeId != null) {
			I18NErrorString i18nString = I18NCache.getErrorString(
					(int) em.getErrorId().getId(), localeId);
			if (i18nString != null) {
				message = i18nString.getTranslatedString();
			}
		}
		if (message == null) {
			message = "";
		} else {
			message += " ";
		}
		String s = "OP{0,number,00000}";
		Object[] p = new Object[] { new Integer(code) };
		return MessageFormat.format(s, p) + ": "
				+ Util.escapeSingleQuotesForFormatter(message);
	}

	/**
	 * This method checks privileges.
	 *
	 * @param auroraSession the aurora session
	 * @param resource the resource
	 * @param accessType the access type
	 * @return true, if successful
	 */
	public boolean hasAccess(AuroraSession auroraSession, String resource,
			int accessType) {
		try {
			ResourceId resourceId = new ResourceId(Long.parseLong(resource));
			return RSUtil.hasAccess(auroraSession.getAccessToken(), resourceId, accessType, false);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The Interface DisplayNamePredicate.
	 */
	public interface DisplayNamePredicate {

		/**
		 * Generate display name.
		 *
		 * @param actorId the actor id
		 * @return the string
		 * @throws Exception the exception
		 */
		public String generateDisplayName(long actorId) throws Exception;
	}

	/**
	 * Validates an actor by its id.
	 */
	public interface ValidatePredicate {

		/**
		 * Checks if is valid.
		 *
		 * @param actorId the actor id
		 * @return true, if is valid
		 * @throws Exception the exception
		 */
		public boolean isValid(long actorId) throws Exception;
	}

	/**
	 * The Interface FilterPredicate.
	 *
	 * @param <T> the generic type
	 */
	public interface FilterPredicate<T> {

		/**
		 * Filter.
		 *
		 * @param o the object
		 * @return true, if successful
		 * @throws Exception the exception
		 */
		public boolean filter(T o) throws Exception;
	}

	/**
	 * This method filters list according to the predicate we are
	 * specifying.
	 *
	 * @param <T> the generic type
	 * @param list the list
	 * @param filter the filter
	 * @param limit the limit
	 * @return the list
	 * @throws Exception the exception
	 */
	public static <T> List<T> filterList(List<T> list,
			FilterPredicate<T> filter, int limit) throws Exception {
		List<T> filtered = new ArrayList<T>(limit);
		for (T item : list) {
			if (filter.filter(item)) {
				filtered.add(item);
			}
			if (filtered.size() >= limit) {
				break;
			}
		}
		return filtered;
	}

	/**
	 * The Class JSONList.
	 */
	@SuppressWarnings("unchecked")
	public static class JSONList extends ArrayList<Object> implements List<Object> {

		/**
		 * The long serialVersionUID
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Convert to a JS structure.
		 *
		 * @return the string
		 */
		public String toString() {
			boolean first = true;
			StringBuffer sb = new StringBuffer("[");
			for (Iterator<Object> iter = iterator(); iter.hasNext();) {
				Object objVal = iter.next();
				if (first) {
					first = false;
				} else {
					sb.append(',');
				}
				if (objVal == null) {
					sb.append("null");
				} else {
					sb.append(JSONize(objVal));
				}
			}
			sb.append(']');
			return sb.toString();
		}
	}

	/**
	 * The Class JSONMap.
	 */
	@SuppressWarnings("unchecked")
	public static class JSONMap extends HashMap<String, Object> implements Map<String, Object> {

		/**
		 * This is the long serialVersionUID field.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Convert to a JS structure.
		 *
		 * @return the string
		 */
		public String toString() {
			StringBuffer sb = new StringBuffer("{");
			boolean first = true;
			for (Iterator<Entry<String, Object>> iter = entrySet().iterator(); iter
					.hasNext();) {
				if (first) {
					first = false;
				} else {
					sb.append(',');
				}
				Map.Entry<String, Object> entry = iter.next();
				String key = entry.getKey();
				Object value = entry.getValue();
				sb.append('\"');
				if (key == null) {
					sb.append("null");
				} else {
					appendEscapedString(sb, key);
				}
				sb.append('\"').append(':');
				sb.append(JSONize(value));
			}
			sb.append('}');
			return sb.toString();
		}
	}

	/**
	 * It is going to Appending JScript escaped String.
	 *
	 * @param sb the sb
	 * @param key the key
	 */
	private static void appendEscapedString(StringBuffer sb, String key) {
		for (int i = 0; i < key.length(); i++) {
			char character = key.charAt(i);
			if (character == '\"') {
				sb.append("\\\"");
			} else if (character == '\\') {
				sb.append("\\\\");
			} else if (character == '\b') {
				sb.append("\\b");
			} else if (character == '\f') {
				sb.append("\\f");
			} else if (character == '\n') {
				sb.append("\\n");
			} else if (character == '\r') {
				sb.append("\\r");
			} else if (character == '\t') {
				sb.append("\\t");
			} else if (character == '/') {
				sb.append("\\/");
			} else {
				if ((character >= '\u0000' && character <= '\u001F')
						|| (character >= '\u007F' && character <= '\u009F')
						|| (character >= '\u2000' && character <= '\u20FF')) {
					String hexStr = Integer.toHexString(character)
							.toUpperCase();
					sb.append("\\u");
					for (int idx = 0; idx < (4 - hexStr.length()); idx++) {
						sb.append('0');
					}
					sb.append(hexStr);
				} else {
					sb.append(character);
				}
			}
		}
	}

	/**
	 * Json ize.
	 *
	 * @param value the value
	 * @return the string
	 */
	private static String JSONize(Object value) {
		if (value == null) {
			return "null";
		} else if (value instanceof String) {
			String sValue = (String) value;

			if (sValue != null && sValue.length() > 0) {
				StringBuffer escapedSB = new StringBuffer();
				appendEscapedString(escapedSB, sValue);
				sValue = escapedSB.toString();
			}

			return (new StringBuilder()).append("\"").append(sValue).append(
					"\"").toString();
		} else if (value instanceof Number || value instanceof Double
				|| value instanceof Float || value instanceof Boolean) {
			return value.toString();
		} else {
			return value.toString();
		}
	}

	/**
	 * The Enum TokenType.
	 */
	private enum TokenType {

		/** The l cbracket. */
		LCBRACKET,
		/** The r cbracket. */
		RCBRACKET,
		/** The l sbracket. */
		LSBRACKET,
		/** The r sbracket. */
		RSBRACKET,
		/** The colon. */
		COLON,
		/** The comma. */
		COMMA,
		/** The number. */
		NUMBER,
		/** The text. */
		TEXT,
		/** The c_true. */
		C_TRUE,
		/** The c_false. */
		C_FALSE,
		/** The c_null. */
		C_NULL,
		/** The c_undefined. */
		C_UNDEFINED,
		/** The error. */
		ERROR;
	}

	/**
	 * A lexical token of the JSON parser.
	 */
	private static class JSONToken {

		/** The type. */
		private TokenType type;

		/** The value. */
		private String value;

		/**
		 * Instantiates a new jSON token.
		 */
		public JSONToken() {
			type = TokenType.ERROR;
		}

		/**
		 * Instantiates a new jSON token.
		 *
		 * @param kind the kind
		 * @param value the value
		 */
		public JSONToken(TokenType kind, String value) {
			setToken(kind, value);
		}

		/**
		 * Gets the type.
		 *
		 * @return the type
		 */
		public TokenType getType() {
			return type;
		}

		/**
		 * Gets the value.
		 *
		 * @return the value
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Sets the token.
		 *
		 * @param kind the kind
		 * @param value the value
		 */
		public void setToken(TokenType kind, String value) {
			this.type = kind;
			this.value = value;
		}
	}

	/**
	 * Checks if is digit.
	 *
	 * @param ch the char
	 * @return true, if is digit
	 */
	private static boolean isDigit(char ch) {
		if (ch >= '0' && ch <= '9') {
			return true;
		}
		return false;
	}

	/**
	 * Checks if is hex.
	 *
	 * @param ch the char
	 * @return true, if is hex
	 */
	private static boolean isHex(char ch) {
		if (HEX_CHARS.indexOf(Character.toLowerCase(ch)) >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * To hex.
	 *
	 * @param ch the char
	 * @return the char
	 */
	private static char toHex(char ch) {
		int idx = HEX_CHARS.indexOf(Character.toLowerCase(ch));
		return (idx >= 0) ? (char) idx : 0;
	}

	/**
	 * Checks if is space.
	 *
	 * @param ch the char
	 * @return true, if is space
	 */
	private static boolean isSpace(char ch) {
		return SPACE_DELIMITERS.contains(String.valueOf(ch));
	}

	/**
	 * This is the Class ResultWrapper.
	 */
	private static class ResultWrapper {

		/**
		 * Instantiates a new result wrapper.
		 *
		 * @param obj the obj
		 * @param pos the pos
		 */
		public ResultWrapper(Object obj, int pos) {
			this.wrappedObject = obj;
			this.position = pos;
		}

		/** The final wrapped object. */
		public final Object wrappedObject;

		/** The final position. */
		public final int position;
	}

	/**
	 * Get Digits number of JS_N String.
	 *
	 * @param json the json
	 * @param nPos the int position
	 * @return the digits number
	 */
	private static int getDigitsNumber(String json, int nPos) {
		int nNum = 0;
		for (; nPos < json.length() && isDigit(json.charAt(nPos)); ++nPos) {
			++nNum;
		}
		return nNum;
	}

	/**
	 * Get Fractional part of JS_N String.
	 *
	 * @param json the json
	 * @param nPos the int number
	 * @return the fraction
	 */
	private static int getFraction(String json, int nPos) {
		if (nPos < json.length() && (json.charAt(nPos) == '.')) {
			return (getDigitsNumber(json, nPos + 1) + 1);
		}
		return 0;
	}

	/**
	 * Receives JavaScript string, unescapes JSON values and creates Number, Text,
	 * Boolean etc.
	 *
	 * @param json - JavaScript string with JSON data
	 * @return the deserialized data as an object, usually as a JSONMap/JSONList
	 *         instance
	 * @throws Exception the exception
	 */
	public static Object deJSONize(String json) throws Exception {
		List<JSONToken> tokens = new ArrayList<JSONToken>();
		int nPos = 0;
		while (nPos < json.length()) {
			char ch = json.charAt(nPos);
			int idx = BASIC_TOKEN.indexOf(ch);
			int const_idx = CONST_TK.indexOf(ch);
			if (isSpace(ch)) {
				++nPos;
			} else if ((idx >= 0) && (const_idx < 0)) {
				String strValue = json.substring(nPos, nPos + 1);
				JSONToken token = new JSONToken(TokenType.values()[idx],
						strValue);
				++nPos;
				tokens.add(token);
			} else if (ch == '\"') {
				JSONToken token = new JSONToken();
				int posBookmark = nPos + 1;
				int state = 0;
				String strValue = new String();
				while (posBookmark < json.length()) {
					char internal_cur = json.charAt(posBookmark);
					switch (state) {
					case 0:
						if (internal_cur == '\"') {
							token.setToken(TokenType.TEXT, strValue);
							nPos = posBookmark + 1;
							posBookmark = json.length();
							break;
						} else if (internal_cur == '\\') {
							state = 1;
							break;
						}
						strValue += internal_cur;
						break;
					case 1:
						int sidx = SLASH_CHARS.indexOf(internal_cur);
						if (sidx >= 0) {
							strValue += SLASH_CHARS.charAt(1
									+ (SLASH_CHARS.length() / 2) + sidx);
							state = 0;
						} else if (internal_cur == 'u') {
							state = 2;
						} else {
							throw new Exception();
						}
						break;
					case 2:
						char hex = 0;
						if ((posBookmark + 3) < json.length()) {
							for (int j = 0; j < 4; ++j) {
								char hexChar = json.charAt(posBookmark + j);
								if (!isHex(hexChar))
									throw new Exception();
								hex = (char) ((hex * 16) + toHex(hexChar));
							}
						} else {
							throw new Exception();
						}
						strValue += hex;
						state = 0;
						posBookmark += 3;
						break;
					}
					++posBookmark;
				}
				if (token.getType() != TokenType.TEXT) {
					throw new Exception();
				}
				tokens.add(token);
			} else if ((ch == '-') || (isDigit(ch))) {
				JSONToken token = new JSONToken();
				int numberBookmarkCursor = nPos;
				// number = [-]0|<1-9>[<0-9>][.][<0-9>]
				char number_cursor = json.charAt(numberBookmarkCursor);
				if (number_cursor == '-')
					++numberBookmarkCursor;
				int nDigits = getDigitsNumber(json, numberBookmarkCursor);
				if ((nDigits == 0)
						|| ((json.charAt(numberBookmarkCursor) == '0') && (nDigits != 1))) {
					throw new Exception();
				}
				numberBookmarkCursor += nDigits;
				numberBookmarkCursor += getFraction(json,
						numberBookmarkCursor);
				String strValue = json.substring(nPos, numberBookmarkCursor);
				token.setToken(TokenType.NUMBER, strValue);
				nPos = numberBookmarkCursor;
				tokens.add(token);
			} else if (const_idx >= 0) {
				JSONToken token = new JSONToken();
				String val = JS_CONST[const_idx];
				TokenType tk = TokenType.values()[idx];
				if ((nPos + val.length()) < json.length()) {
					String strValue = json.substring(nPos, nPos + val.length());
					if (strValue.equals(val)) {
						token.setToken(tk, strValue);
						nPos += val.length();
						tokens.add(token);
					} else {
						throw new Exception();
					}
				} else {
					throw new Exception();
				}
			} else {
				throw new Exception();
			}
		}
		if (tokens != null & tokens.size() > 0) {
			JSONToken token = tokens.get(0);
			ResultWrapper root = null;
			if (token.getType() == TokenType.LCBRACKET)
				root = parseJSONMap(0, tokens);
			else if (token.getType() == TokenType.LSBRACKET)
				root = parseJSONList(0, tokens);
			if (root != null) {
				return root.wrappedObject;
			}
		}
		return null;
	}

	/**
	 * Deserializes a map. The format is
	 * "{"<Key>":<Value>[, "<Key>":<Value>]}".
	 *
	 * @param nPos the position within the tokens buffer
	 * @param tokens the tokens buffer
	 * @return The ResultWrapper object containing <code>JSONMap</code> with the
	 *         deserialized Map and the new position within the tokens buffer
	 * @throws Exception the exception
	 */
	private static ResultWrapper parseJSONMap(int nPos, List<JSONToken> tokens)
			throws Exception {
		Integer nMapPos = nPos;
		if (nMapPos >= tokens.size()) {
			throw new Exception();
		}
		JSONToken fToken = tokens.get(nMapPos);
		if (fToken.getType() != TokenType.LCBRACKET) {
			throw new Exception();
		}
		JSONMap map = new JSONMap();
		++nMapPos;
		for (boolean required = false;; required = true) {
			try {
				if (nPos >= tokens.size()) {
					throw new Exception();
				}
				ResultWrapper res1 = parseJSONValue(nMapPos, tokens);
				String key = (String) res1.wrappedObject;
				nMapPos = res1.position;
				if (nPos >= tokens.size()) {
					throw new Exception();
				}
				JSONToken token = tokens.get(nMapPos);
				if (token.getType() != TokenType.COLON) {
					throw new Exception();
				}
				++nMapPos;
				ResultWrapper res2 = parseJSONValue(nMapPos, tokens);
				Object value = res2.wrappedObject;
				nMapPos = res2.position;
				map.put(key, value);
			} catch (Exception e) {
				if (required) {
					throw e;
				}
				break;
			}
			if (nMapPos >= tokens.size()) {
				break;
			}
			JSONToken nexttoken = tokens.get(nMapPos);
			if (nexttoken.getType() != TokenType.COMMA) {
				break;
			}
			++nMapPos;
		}
		if (nMapPos >= tokens.size()) {
			throw new Exception();
		}
		JSONToken lToken = tokens.get(nMapPos);
		if (lToken.getType() != TokenType.RCBRACKET) {
			throw new Exception();
		}
		return new ResultWrapper(map, ++nMapPos);
	}

	/**
	 * Deserializes a list. The format is
	 * JSON_LIST = "["JSON_VALUE[{,JSON_VALUE}]"]".
	 *
	 * @param nPos the position within the tokens buffer
	 * @param tokens the tokens buffer
	 * @return The ResultWrapper object containing <code>JSONList</code> with
	 *         the deserialized List and the new position within the tokens
	 *         buffer
	 * @throws Exception the exception
	 */
	private static ResultWrapper parseJSONList(int nPos, List<JSONToken> tokens)
			throws Exception {
		if (nPos >= tokens.size()) {
			throw new Exception();
		}
		JSONToken firsttoken = tokens.get(nPos);
		if (firsttoken.getType() != TokenType.LSBRACKET) {
			throw new Exception();
		}
		JSONList list = new JSONList();
		++nPos;
		for (boolean required = false;; required = true) {
			Object value = null;
			try {
				if (nPos >= tokens.size()) {
					throw new Exception();
				}
				ResultWrapper result = parseJSONValue(nPos, tokens);
				value = result.wrappedObject;
				nPos = result.position;
			} catch (Exception e) {
				if (required) {
					throw e;
				}
				break;
			}
			list.add(value);
			if (nPos >= tokens.size()) {
				break;
			}
			JSONToken nexttoken = tokens.get(nPos);
			if (nexttoken.getType() != TokenType.COMMA) {
				break;
			}
			++nPos;
		}
		if (nPos >= tokens.size()) {
			throw new Exception();
		}
		JSONToken lasttoken = tokens.get(nPos);
		if (lasttoken.getType() != TokenType.RSBRACKET) {
			throw new Exception();
		}
		return new ResultWrapper(list, ++nPos);
	}

	/**
	 * Deserializes a value. The format is
	 * JSON_VALUE=[JSON_LIST|JSON_MAP|JSON_TEXT|JSON_NUMBER|JSON_CONST].
	 *
	 * @param nPos the position within the tokens buffer
	 * @param tokens the tokens buffer
	 * @return The ResultWrapper object containing Object with the deserialized
	 *         Object ({@code JSON_LIST}, {@code JSON_MAP}, String, Number,
	 *         Boolean) and the new position within the tokens buffer
	 * @throws Exception the exception
	 */
	private static ResultWrapper parseJSONValue(int nPos, List<JSONToken> tokens)
			throws Exception {
		JSONToken token = tokens.get(nPos);
		if (nPos >= tokens.size()) {
			throw new Exception();
		}
		switch (token.getType()) {
		case LSBRACKET:
			return parseJSONList(nPos, tokens);
		case LCBRACKET:
			return parseJSONMap(nPos, tokens);
		case TEXT:
			if (token.getType() != TokenType.TEXT) {
				throw new Exception();
			}
			return new ResultWrapper(token.getValue(), ++nPos);
		case NUMBER:
			if (token.getType() != TokenType.NUMBER) {
				throw new Exception();
			}
			return new ResultWrapper(token.getValue(), ++nPos);
		case C_TRUE:
		case C_FALSE:
		case C_NULL:
		case C_UNDEFINED:
			Object obj;
			switch (token.getType()) {
			case C_TRUE:
				obj = new Boolean(true);
				break;
			case C_FALSE:
				obj = new Boolean(false);
				break;
			case C_NULL:
			case C_UNDEFINED:
				obj = null;
				break;
			default:
				throw new Exception();
			}
			return new ResultWrapper(obj, ++nPos);
		default:
			throw new Exception();
		}
	}
}
