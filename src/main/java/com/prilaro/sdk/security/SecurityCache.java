package com.prilaro.sdk.security;

import com.prilaro.aurora.cache.AbstractCache;
import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.helper.ObjectIdMapper;

/**
 * Provides access to cached security enabled configuration
 */
public class SecurityCache extends AbstractCache {

	/**
	 * Returns the user from a cache when found, otherwise returns null
	 */
	public static User getUser(ActorId userId) {
		try {
			// A cache miss returns null instead of throwing. A hit is converted to a new SDK User
			// on every call.
			UserVO userVO = UserGroupCache.getUser(ObjectIdMapper.getVOActorId(userId));
			if (userVO == null) {
				return null;
			}
			return SecurityMapper.getUser(userVO);
		} catch (Exception e) {
			// Any failure from the lookup or the mapping, checked ones included, is rethrown
			// wrapped in CacheException, which callers need not declare.
			throw new CacheException(e);
		}
	}

	/**
	 * Returns the user from a cache when found, otherwise returns null
	 *
	 * @param userName
	 * @return User
	 */
	public static User getUser(String userName) {
		try {
			UserVO userVO = UserGroupCache.getUser(userName);
			if (userVO == null) {
				return null;
			}
			return SecurityMapper.getUser(userVO);
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}
}
