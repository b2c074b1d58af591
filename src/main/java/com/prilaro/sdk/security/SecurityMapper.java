package com.prilaro.sdk.security;

import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.i18n.util.I18NSorter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Converts a Transfer Object to an SDK object or the reverse
 */
public class SecurityMapper {

    public static Actor getActor(ActorVO vo) {
        // Subtypes are tested before the ActorVO fallback. A null vo fails both tests and reaches
        // the plain Actor branch.
        if (vo instanceof com.prilaro.aurora.common.valueobject.UserVO) {
            return new User((com.prilaro.aurora.common.valueobject.UserVO) vo);
        } else if (vo instanceof com.prilaro.aurora.common.valueobject.GroupVO) {
            return new Group((com.prilaro.aurora.common.valueobject.GroupVO) vo);
        } else {
            return new Actor(vo);
        }
    }

    public static User getUser(UserVO vo) {
        return new User(vo);
    }

    public static Group getGroup(GroupVO vo) {
        return new Group(vo);
    }

    public static ActorVO getActorVO(Actor sdkObject) {
        // Same dispatch in reverse, so each subtype returns its own value object.
        if (sdkObject instanceof User) {
            return ((User) sdkObject).getUserVO();
        } else if (sdkObject instanceof Group) {
            return ((Group) sdkObject).getGroupVO();
        } else {

            return sdkObject.getActorVO();
        }
    }
    public static UserVO getUserVO(User sdkObject) {
        return sdkObject.getUserVO();
    }

    public static GroupVO getGroupVO(Group sdkObject) {
        return sdkObject.getGroupVO();
    }

	/**
	 * Converts a list of ActorVOs to an ArrayList of SDK Actors.
	 * ActorVOs within the list will be converted to SDK Actors.
	 * @param voList The List of ActorVOs to convert
	 * @param doSort whether to sort the resulting list of SDK Actors
	 *
	 * @return ArrayList the SDK Actors
	 */
	static ArrayList getSDKActorList(List voList, boolean doSort) {
		// Defaults to keeping entity groups.
		return getSDKActorList(voList, doSort, true);
	}

	/**
	 * Converts a list of ActorVOs to an ArrayList of SDK Actors.
	 * ActorVOs within the list will be converted to SDK Actors.
	 * @param voList The List of ActorVOs to convert
	 * @param doSort whether to sort the resulting list of SDK Actors
	 * @param incEntGroups whether to include Entity Groups
	 *
	 * @return ArrayList the SDK Actors
	 */
	static ArrayList getSDKActorList(List voList, boolean doSort, boolean incEntGroups) {
		// Results are keyed by name, so actors with the same name collapse and the later one
		// replaces the earlier. Without sorting or without a context locale, the HashMap gives no
		// defined order. With a locale, names the comparator treats as equal also collapse.
		Map m = new HashMap();
		if (doSort && OpenpagesContext.getContext().getLocale()!=null)
			m = new TreeMap(I18NSorter.getStrictComparator(OpenpagesContext.getContext().getLocale(),Collator.PRIMARY));
		int size = voList.size();
		for (int i=0; i<size; i++) {
			ActorVO vo = (ActorVO) voList.get(i);
			// A group is dropped only when incEntGroups is false and it carries a context resource
			// id; users and plain actors always pass.
			if (incEntGroups || !(vo instanceof GroupVO) || vo.getContextResourceId() == null) {
				Actor sdkObj = getActor(vo);
				m.put(sdkObj.getName(), sdkObj);
			}
		}
		return new ArrayList(m.values());
	}

	/**
	 * Converts a list of UserVOs to an ArrayList of SDK Users.
	 * UserVOs within the list will be converted to SDK Users.
	 * @param voList The List of UserVOs to convert
	 * @param doSort whether to sort the resulting list of SDK Actors
	 *
	 * @return ArrayList the SDK Users
	 */
	static ArrayList getSDKUserList(List voList, boolean doSort) {
		Map m = new HashMap();
		if (doSort && OpenpagesContext.getContext().getLocale()!=null)
			m = new TreeMap(I18NSorter.getStrictComparator(OpenpagesContext.getContext().getLocale(),Collator.PRIMARY));
		int size = voList.size();
		for (int i=0; i<size; i++) {
			UserVO vo = (UserVO) voList.get(i);
			Actor sdkObj = getUser(vo);
			m.put(sdkObj.getName(), sdkObj);
		}
		return new ArrayList(m.values());
	}

	/**
	 * Converts a list of GroupVOs to an ArrayList of SDK Groups.
	 * GroupVOs within the list will be converted to SDK Groups.
	 * @param voList The List of GroupVOs to convert
	 * @param doSort whether to sort the resulting list of SDK Actors
	 *
	 * @return ArrayList the SDK Groups
	 */
	static ArrayList getSDKGroupList(List voList, boolean doSort) {
		Map m = new HashMap();
		if (doSort && OpenpagesContext.getContext().getLocale()!=null)
			m = new TreeMap(I18NSorter.getStrictComparator(OpenpagesContext.getContext().getLocale(),Collator.PRIMARY));
		int size = voList.size();
		for (int i=0; i<size; i++) {
			GroupVO vo = (GroupVO) voList.get(i);
			Actor sdkObj = getGroup(vo);
			m.put(sdkObj.getName(), sdkObj);
		}
		return new ArrayList(m.values());
	}

	static ArrayList sortSDKActors(List actors) {
		Map m = new TreeMap();
		if (OpenpagesContext.getContext().getLocale()!=null)
			m = new TreeMap(I18NSorter.getStrictComparator(OpenpagesContext.getContext().getLocale(),Collator.PRIMARY));
		int size = actors.size();
		for (int i=0; i<size; i++) {
			Actor a = (Actor) actors.get(i);
			// Appending the id keeps same-name actors apart: Bob with id 12 becomes key Bob12.
			// With no locale, the keys sort in plain String order.
			m.put(a.getName()+a.getActorId().getId(), a);
		}
		return new ArrayList(m.values());
	}

   /**
    * To get the VO actor from the SDK one
    */
   public static ArrayList getVOActors(List sdkActors){
   	// Output keeps input order and size, one value object per actor.
   	ArrayList voActors = new ArrayList();
   	for(int i=0; i<sdkActors.size(); i++){
   		Actor a = (Actor)sdkActors.get(i);
   		ActorVO vo = null;
   		if(a instanceof User){
   			User u =(User)a;
   			vo = getUserVO(u);
   		}
   		else if(a instanceof Group){
   			Group g = (Group)a;
   			vo = getGroupVO(g);
   		}
   		else
   			vo = getActorVO(a);

   		voActors.add(vo);
   	}
  	return voActors;
  }

}
