package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.sdk.common.OperationNotSupportedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A List container which holds types ActorId but returns type ActorVO,
 * so that we can work primarily with IDs but transparently get to the typed cached objects.
 */
public class ActorList extends ArrayList
{
	private static final long serialVersionUID = -4355517934985094687L;
	
	public ActorList ()
	{
		super();
	}
	
	/**
	 * Every element of c goes through addAll, so each one must be an ActorVO or an ActorId and is
	 * stored as its ActorId. Any other type throws IllegalArgumentException.
	 */
	public ActorList (Collection c)
	{
		super();
		addAll (c);
	}
	
	/**
	 * Convenience method for calling getActor(int index).
	 */
	public Object get (int index)
	{
		// Because get resolves through the cache, anything that reads through get, including the
		// iterators, receives ActorVO copies rather than the stored IDs.
		return getActor (index);
	}
	
	/**
	 * Return an ActorVO at this location, looked up in the UserGroupCache.
	 * 
	 * @param index the location of the desired ActorVO in the List.
	 * @return an ActorVO at this location. 
	 * @throws IndexOutOfBoundsException if the index is out of range (index < 0 || index >= size() ) 
	 */
	public ActorVO getActor (int index)
	{
		ActorId actorId = getActorId (index);
		// The caller gets a clone, so edits to it never reach the cached instance. The clone's
		// group list is always empty.
		ActorVO cachedVO = UserGroupCache.getActor (actorId);
		
		// Return a copy without child elements rather than the cached object itself.
		return cachedVO.cloneExcludeElements();
	}
	
	/**
	 * Return the ActorId at this location.
	 * @param index the location of the desired ActorId in the List.
	 * @return the ActorId at this location. 
	 * @throws IndexOutOfBoundsException if the index is out of range (index < 0 || index >= size() ) 
	 */
	public ActorId getActorId (int index)
	{
		// super.get is needed because this.get is overridden to return an ActorVO instead of the
		// stored ID.
		return (ActorId)super.get (index);
	}
	
	public Iterator iterator()
	{
		// The iterator is index based and reads size() on every call, so it never throws
		// ConcurrentModificationException.
		return new ActorIterator (this);
	}
	
	public ListIterator listIterator()
	{
		return new ActorListIterator (this);
	}
	
	public ListIterator listIterator (int index)
	{
		return new ActorListIterator (this, index);
	}
	
	public void add (int index, Object element)
	{
		// Only the ID of an ActorVO is stored. Later changes to that VO object are not seen; reads
		// resolve the ID through the cache again.
		if (element instanceof ActorVO)
			super.add (index, ((ActorVO)element).getActorId());
		else if (element instanceof ActorId)
			super.add (index, element);
		else
			throw new IllegalArgumentException ("Invalid type - " + element.getClass().getName());
	}
	
	public boolean add (Object o)
	{
		if (o instanceof ActorVO)
			return super.add (((ActorVO)o).getActorId());
		else if (o instanceof ActorId)
			return super.add (o);
		else
			throw new IllegalArgumentException ("Invalid type - " + o.getClass().getName());
	}
	
	/**
	 * The whole collection is converted before anything is inserted, so an invalid element throws
	 * and leaves this list unchanged.
	 */
	public boolean addAll (Collection c)
	{
	  Collection idList = getIdCollection (c);
		return super.addAll (idList);
	}
	
	public boolean addAll (int index, Collection c)
	{
		Collection idList = getIdCollection (c);
		return super.addAll (index, idList);
	}
	
	public Object set (int index, Object element)
	{
		if (element instanceof ActorVO)
			return super.set (index, ((ActorVO)element).getActorId());
		else if (element instanceof ActorId)
			return super.set (index, element);
		else
			throw new IllegalArgumentException ("Invalid type - " + element.getClass().getName());
	}
	
	/**
	 * The array's runtime type is ActorVO[], and it holds the cache's own instances, not the
	 * clones that get returns.
	 */
	public Object[] toArray()
	{
		Object[] array = super.toArray();
		ActorVO[] actorArray =  new ActorVO[array.length];
		for (int i = 0; i < array.length; i++)
		{
			actorArray[i] = UserGroupCache.getActor ((ActorId)array[i]);
		}
		return actorArray;
	}
	
	/**
	 * Only ActorVO[] is accepted. The given array is never filled; a new array is always returned.
	 */
	public Object[] toArray (Object[] a)
	{
		if (a instanceof ActorVO[])
			return toArray();
		else
			throw new IllegalArgumentException ("Invalid type - " + a.getClass().getName());
	}
	
	/**
	 * An ActorVO matches by its ActorId. Other types return false here rather than throwing as add
	 * does.
	 */
	public boolean contains (Object elem)
	{
		if (elem instanceof ActorVO)
			return super.contains (((ActorVO)elem).getActorId());
		else if (elem instanceof ActorId)
			return super.contains (elem);
		else
			return false;
	}
	
	public int indexOf (Object elem)
	{
		if (elem instanceof ActorVO)
			return super.indexOf (((ActorVO)elem).getActorId());
		else if (elem instanceof ActorId)
			return super.indexOf (elem);
		else
			return -1;
	}
	
	public int lastIndexOf (Object elem)
	{
		if (elem instanceof ActorVO)
			return super.lastIndexOf (((ActorVO)elem).getActorId());
		else if (elem instanceof ActorId)
			return super.lastIndexOf (elem);
		else
			return -1;
	}
	
	public Object remove (int index)
	{
		return super.remove (index);
	}
	
	/**
	 * Matching uses nextId, so no cache lookups occur. e.remove steps the cursor back so the
	 * following element is not skipped.
	 */
	public boolean removeAll (Collection c)
	{
		Collection idList = getIdCollection (c);
		boolean modified = false;
		ActorIterator e = (ActorIterator)iterator();
		while (e.hasNext())
		{
			if (idList.contains (e.nextId()))
			{
				e.remove();
				modified = true;
			}
		}
		return modified;
	}
	
	protected void removeRange (int fromIndex, int toIndex)
	{
		super.removeRange (fromIndex, toIndex);
	}
	
	public boolean remove (Object o)
	{
	  Object id = null;
	  
    if (o instanceof ActorVO)
      id = ((ActorVO)o).getActorId();
    else if (o instanceof ActorId)
      id = o;
    else
      throw new IllegalArgumentException ("Invalid type - " + o.getClass().getName());
  
		ActorIterator e = (ActorIterator)iterator();
		if (o == null)
		{
			while (e.hasNext())
			{
				if (e.nextId() == null)
				{
					e.remove();
					return true;
				}
			}
		}
		else
		{
			// Only the first element with an equal ActorId is removed.
			while (e.hasNext())
			{
				if (id.equals (e.nextId()))
				{
					e.remove();
					return true;
				}
			}
		}
		
		return false;
	}
			 
	/**
	 * Same cursor handling as removeAll; an element is kept only if its ID is in c.
	 */
	public boolean retainAll (Collection c)
	{
		Collection idList = getIdCollection (c);
		boolean modified = false;
		ActorIterator e = (ActorIterator)iterator();
		while (e.hasNext())
		{
			if (idList.contains (e.nextId()) == false)
			{
				e.remove();
				modified = true;
			}
		}
		return modified;
	}
	
	public List subList (int fromIndex, int toIndex)
	{
		// The result is a separate ActorList, so changes to it do not write through to this list.
		return new ActorList (super.subList (fromIndex, toIndex));
	}
	
	public Object clone()
	{
		// The copy holds the same ActorId instances; they are not cloned.
		ArrayList copy = (ArrayList)super.clone();
		return new ActorList (copy);
	}
	
	/**
	 * currentIndex is the index of the last returned element, or -1 before the first next().
	 */
	private class ActorIterator implements Iterator
	{
		protected ActorList list;
		protected int currentIndex = -1;
		
		public ActorIterator (ActorList actorList)
		{
			list = actorList;
		}
		
		public boolean hasNext()
		{
			// For example, with size 3 and currentIndex 2, there is nothing left and this returns
			// false.
			if (currentIndex < (list.size() - 1))
				return true;
			else
				return false;
		}
		
		/**
		 * Get the ActorVO object at the current position 
		 */
		public Object next() throws NoSuchElementException
		{
			if (currentIndex >= (list.size() - 1))
				throw new NoSuchElementException();
			currentIndex++;
			return list.get (currentIndex);
		}
		
		/**
		 * Get the ActorId object at the current position 
		 */
		public ActorId nextId() throws NoSuchElementException
		{
			if (currentIndex >= (list.size() - 1))
				throw new NoSuchElementException();
			currentIndex++;
			return list.getActorId (currentIndex);
		}
		
		public void remove()
		throws OperationNotSupportedException, IllegalStateException
		{
			// After removing index 2, the cursor becomes 1, so the next call to next() returns the
			// element that moved into index 2.
			list.remove (currentIndex);
			// The following element has shifted into the removed slot
			currentIndex--;
		}
	}
	
	private class ActorListIterator extends ActorIterator implements ListIterator
	{
		private boolean movedBack = false;
		
		public ActorListIterator (ActorList actorList)
		{
			super (actorList);
		}
		
		public Object next() throws NoSuchElementException
		{
			Object o = super.next();
			movedBack = false;
			return o;
		}
		
		public void remove()
		throws OperationNotSupportedException, IllegalStateException
		{
			// After previous() the element last returned sits just past currentIndex.
			if (movedBack)
				list.remove (currentIndex + 1);
			else
				super.remove();
		}
		
		public ActorListIterator (ActorList actorList, int startAt)
		{
			super (actorList);
			// Starting at startAt - 1 makes the first next() return the element at startAt.
			currentIndex = startAt - 1;
		}
		
		/**
		 * Returns true if this list iterator has more elements when traversing the list in the reverse direction. 
		 * (In other words, returns true if previous would return an element rather than throwing an exception.)
		 * 
		 * @return true if the list iterator has more elements when traversing the list in the reverse direction. 
		 */
		public boolean hasPrevious()
		{
			if (currentIndex >= 0)
				return true;
			else
				return false;
		}
		
		/**
		 * Returns the previous element in the list and moves the cursor position backwards.
		 * 
		 * @return the previous element in the list
		 * @exception java.util.NoSuchElementException if the iteration has no previous element.
		 */
		public Object previous()
		{
			if (currentIndex < 0)
				throw new NoSuchElementException();
			Object o = list.get (currentIndex);
			currentIndex--;
			movedBack = true;
			return o;
		}
		
		/**
		 * Return the index of the element that would be returned by a subsequent call to previous. 
		 * 
		 * @return the index of the element that would be returned by a subsequent call to previous.
		 */
		public int previousIndex()
		{
			// This agrees with previous(), which reads before it steps the cursor back.
			return currentIndex;
		}
		
		/**
		 * Return the index of the element that would be returned by a subsequent call to next.
		 * 
		 * @return the index of the element that would be returned by a subsequent call to next
		 */
		public int nextIndex()
		{
			return (currentIndex + 1);
		}
		
		/**
		 * Append an element to the end of the list (ActorVO or ActorId)
		 * 
		 * @param o the element to add to the list.
		 * @throws IllegalArgumentException if the element is neither an ActorVO nor an ActorId.
		 */
		public void add (Object o)
		throws OperationNotSupportedException, ClassCastException, IllegalArgumentException
		{
			list.add (o);
		}
		
		/**
		 * Replace the element at the current position with the specified element.
		 * 
		 * @param o the element with which to replace the element at the current position.
		 * @throws IllegalArgumentException if the element is neither an ActorVO nor an ActorId.
		 */
		public void set (Object o)
		throws OperationNotSupportedException,
		       ClassCastException,
		       IllegalStateException,
		       IllegalArgumentException
		{
			// This replaces the element last returned by next() or previous().
			list.set (movedBack ? currentIndex + 1 : currentIndex, o);
		}
	}
	
  /**
   * A new list is built and c is left unmodified. Conversion stops at the first element of a wrong
   * type.
   */
  private Collection getIdCollection (Collection c)
  {
    Collection idList = new ArrayList();
    Iterator it = c.iterator();
    while (it.hasNext())
    {
      Object o = it.next();
      if (o instanceof ActorVO)
        idList.add (((ActorVO)o).getActorId());
      else if (o instanceof ActorId)
        idList.add (o);
      else
        throw new IllegalArgumentException ("Invalid type - " + o.getClass().getName());
    }
    return idList;
  }
	
}
