package com.prilaro.sdk.common;

import com.prilaro.aurora.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class provides utility methods.
 */
public class Util {

	/**
	 * Do not allow to instantiate the class
	 */
	private Util() {
	}

	public static Map putItem(Map map, IObjectOrder object) {
		// Orders start at 1 by default.
		return putItem(map, object, 1);
	}

	public static Map putItem(Map map, IObjectOrder object, int startFrom) {
		List objects = new ArrayList();

		objects.add(object);
		return putItems(map, objects, startFrom);
	}

	public static Map putItems(Map map, List newObjects) {
		return sortItems(map, newObjects);
	}

	public static Map putItems(Map map, List newObjects, int startFrom) {
		// New objects are listed before the existing ones. On a collision they keep their order
		// and the existing ones move up. Example: existing A=1 and B=2 with new C=1 give C=1, A=2,
		// B=3.
		List l = new ArrayList();

		l.addAll(newObjects);
		Map srcMap = sortItems(map);
		l.addAll(srcMap.values());
		return reorderItems(l, startFrom);
	}

	/**
	 * Keyed by order, so null values are skipped. When objects share an order, only the last one
	 * iterated is kept.
	 */
	private static Map sortItems(Map map) {
		Map srcMap = new TreeMap();
		for (Iterator it = map.values().iterator(); it.hasNext();) {
			IObjectOrder ioo = (IObjectOrder) it.next();
			if (ioo == null)
				continue;

			srcMap.put(new Integer(ioo.getObjectOrder()), ioo);
		}
		return srcMap;
	}

	public static Map reorderItems(Map map, int startFrom) {
		List l = new ArrayList();

		l.addAll(map.values());
		return reorderItems(l, startFrom);
	}

	public static Map reorderItems(List list, int startFrom) {
		Map result = new TreeMap();
		IObjectOrder ioo;

		for (int i = 0; i < list.size(); i++) {
			ioo = (IObjectOrder) list.get(i);
			if (ioo == null)
				continue;

			addObject2Map(result, ioo, ioo.getObjectOrder());
		}

		return makeMapSequencial(result, startFrom);
	}

	/**
	 * Changes the object's order, stepping up by one until a free key is found. The recursion
	 * depth grows with the run of taken keys.
	 */
	private static void addObject2Map(Map map, IObjectOrder object, int order) {
		if (map.containsKey(new Integer(order))) {
			addObject2Map(map, object, order + 1);
		} else {
			if (object.getObjectOrder() != order)
				object.setObjectOrder(order);

			map.put(new Integer(order), object);
		}
	}

	/**
	 * Renumbers in ascending key order with no gaps and changes each object. Keys 2, 5 and 9 with
	 * startFrom 1 become 1, 2 and 3.
	 */
	private static Map makeMapSequencial(Map m, int startFrom) {
		Map tmp = new TreeMap();
		int x = startFrom - 1;
		for (Iterator it = m.keySet().iterator(); it.hasNext();) {
			x++;
			Integer i = (Integer) it.next();
			IObjectOrder ioo = (IObjectOrder) m.get(i);
			ioo.setObjectOrder(x);
			tmp.put(new Integer(x), ioo);
		}
		return tmp;
	}

	public static List convertToList(Object[] array) {
		// Null gives null, unlike params, which returns an empty list.
		if (array == null)
			return null;

		List l = new ArrayList();
		for (int i = 0; i < array.length; i++)
			l.add(array[i]);

		return l;
	}

	/**
	 * Sorts the source IObjectOrder object list by the object orders of the
	 * objects in newObjects list, and returns a new Map composed of objects of
	 * both. The size of the new Map (the return value) equals to the sum of the
	 * lists.
	 * 
	 * @param oldObjects
	 *            The source map made of IObjectOrder object list
	 * @param newObjects
	 *            The list containing the objects that will be inserted into the
	 *            source list
	 * @return a combined map
	 */
	public static Map sortItems(Map oldObjects, List newObjects) {
		// Changes the orders of both new and old objects. It also replaces the contents of the
		// caller's newObjects with the sorted, de-duplicated objects.
		int index = 0;
		int sizeOfList = 0;

		List oldObjectsList = new ArrayList();
		Map newObjectsMap = new TreeMap();
		int newObjectsSize = newObjects.size();
		IObjectOrder objType;
		IObjectOrder objectOrder;

		/*
		 * This loop sorts the objects in the newObjects list, putting them into
		 * a Map, and avoiding duplicate object order inserted into the Map. The
		 * Map is then transformed into an ArrayList and replaces the original
		 * newObjects List.
		 */

		for (int i = 0; i < newObjectsSize; i++) {
			objectOrder = (IObjectOrder) newObjects.get(i);
			// A duplicate order among the new objects is bumped up to the next free value, and the
			// object itself is changed.
			int order = objectOrder.getObjectOrder();

			// Avoiding duplicate objectorder
			while (newObjectsMap.get(order) != null) {
				order++;
				objectOrder.setObjectOrder(order);
			}

			newObjectsMap.put(new Integer(objectOrder.getObjectOrder()),
					objectOrder);
		}

		newObjects.clear();
		newObjects.addAll(newObjectsMap.values());

		/*
		 * Sorting the oldObjects source list
		 */

		Map sortedMap = Util.sortItems(oldObjects);
		oldObjectsList.addAll(sortedMap.values());

		/*
		 * Putting the objects from the newObjects List into the desired
		 * position in the source List.
		 */
		for (int i = 0; i < newObjectsSize; i++) {
			sizeOfList = oldObjectsList.size();
			objType = (IObjectOrder) newObjects.get(i);

			// Orders beyond the current size are appended, zero or less are prepended, and others
			// are inserted at order-1. New objects go in ascending order, so earlier inserts shift
			// the later ones. Example: old A, B and new C with order 2 give A, C, B.
			if (objType.getObjectOrder() > sizeOfList)
				oldObjectsList.add(objType);
			else if (objType.getObjectOrder() <= 0)
				oldObjectsList.add(0, objType);
			else {
				index = objType.getObjectOrder();
				oldObjectsList.add(index - 1, objType);
			}
		}

		/*
		 * Reordering the source List
		 */

		Map newObjMap = new TreeMap();
		int finalListSize = oldObjectsList.size();

		// Final orders always run from 1 to n, whatever startFrom was used elsewhere.
		for (int j = 0; j < finalListSize; j++) {
			objType = (IObjectOrder) oldObjectsList.get(j);
			objType.setObjectOrder(j + 1);
			newObjMap.put(new Integer(j + 1), objType);
		}

		return newObjMap;
	}
	
	/**
	 * Escape single quotes in a string for message formatting
	 * 
	 * @param String the string to be formatted
	 * @return String formatted string
	 */
	public static String escapeSingleQuotesForFormatter(String string)
	{

		// Strings rejected by StringUtil.isGood are returned as given.
		if (!StringUtil.isGood(string))
		{
			return string;
		}

		int stringLength = string.length();
		StringBuffer sb = new StringBuffer(stringLength);
		char ch;

		for (int i = 0; i < stringLength; i++)
		{
			ch = string.charAt(i);

			// Each quote is doubled so that MessageFormat prints it once; "it's" becomes "it''s".
			if (ch == SPECIAL_CHAR)
			{
				sb.append(SPECIAL_CHAR);
			}
			sb.append(ch);
		}
		return sb.toString();
	}
	
	/**
	 * A special character that needs to be escaped
	 */
	private static final char SPECIAL_CHAR = '\'';
}
