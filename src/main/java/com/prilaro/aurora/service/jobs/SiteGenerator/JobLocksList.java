/*
 * Wraps an ArrayList as a list of JobLockVO values, forwarding most calls to it and casting on the
 * way out. The typed methods take and return JobLockVO, while the bulk Collection methods accept
 * any elements. A non-JobLockVO added through addAll therefore surfaces later as a
 * ClassCastException from get or toArray. LockManager fills one from query results.
 */
package com.prilaro.aurora.service.jobs.SiteGenerator;

import com.prilaro.aurora.common.valueobject.JobLockVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class JobLocksList
{
  /**
   * Protected, and replaced with null by delete; any call after delete throws
   * NullPointerException.
   */
  protected List itsList;

  public JobLocksList()
  {
    itsList = new ArrayList();
  }

  public JobLocksList(int aSize)
  {
    itsList = new ArrayList(aSize);
  }

  public int size()
  {
    return itsList.size();
  }

  public boolean isEmpty()
  {
    return itsList.isEmpty();
  }

  public Iterator iterator()
  {
    return itsList.iterator();
  }

  public boolean containsAll(Collection aCollection)
  {
    return itsList.containsAll(aCollection);
  }

  public boolean addAll(Collection aCollection)
  {
    return itsList.addAll(aCollection);
  }

  public boolean addAll(int anIndex, Collection aCollection)
  {
    return itsList.addAll(anIndex, aCollection);
  }

  public boolean removeAll(Collection aCollection)
  {
    return itsList.removeAll(aCollection);
  }

  public boolean retainAll(Collection aCollection)
  {
    return itsList.retainAll(aCollection);
  }

  public void clear()
  {
    itsList.clear();
  }

  public void delete()
  {
    itsList.clear();
    itsList = null;
  }

  public ListIterator listIterator()
  {
    return itsList.listIterator();
  }

  public ListIterator listIterator(int anIndex)
  {
    return itsList.listIterator(anIndex);
  }

  /**
   * Copies the range into a new, independent list rather than returning a view, sized by toIndex -
   * fromIndex; for example 2..5 gives capacity 3. A negative span throws here, and out-of-range
   * bounds throw from ArrayList.subList.
   */
  public JobLocksList subList(int fromIndex, int toIndex)
  {
    if (toIndex - fromIndex >= 0)
    {
      JobLocksList res = new JobLocksList(toIndex - fromIndex);
      res.itsList.addAll(itsList.subList(fromIndex, toIndex));
      return res;
    }
    else
    {
      throw new IndexOutOfBoundsException(" toIndex - fromIndex < 0 ");
    }
  }

  public String toString()
  {
    return itsList.toString();
  }

  /**
   * Only a java.util.List with equal elements in the same order compares equal. Another
   * JobLocksList with the same contents does not, since this class does not implement List.
   */
  public boolean equals(Object anObject)
  {
    if (anObject == null)
      return false;
    else if (anObject == this)
      return true;
    else if (anObject instanceof List)
      return itsList.equals(anObject);
    else
      return false;
  }

  /**
   * Shallow: the new list holds the same JobLockVO references. The class does not implement
   * Cloneable, and this method never calls super.clone.
   */
  public Object clone()
  {
    JobLocksList res = new JobLocksList(itsList.size());
    res.addAll(itsList);
    return res;
  }

  /**
   * Natural ordering needs the elements to be mutually Comparable, otherwise Collections.sort
   * throws ClassCastException.
   */
  public void sort()
  {
    Collections.sort(itsList);
  }

  public void sort(Comparator aComparator)
  {
    Collections.sort(itsList, aComparator);
  }

  public boolean contains(JobLockVO anElement)
  {
    return itsList.contains(anElement);
  }

  public JobLockVO[] toArray()
  {
    JobLockVO[] res = new JobLockVO[itsList.size()];
    for (int i = 0; i < itsList.size(); i++)
    {
      res[i] = (JobLockVO)itsList.get(i);
    }
    return res;
  }

  /**
   * At most size() entries are copied from someObjects, which may be shorter. Every copied slot is then
   * overwritten, and a new array is always returned.
   */
  public JobLockVO[] toArray(JobLockVO[] someObjects)
  {
    JobLockVO[] res = new JobLockVO[itsList.size()];
    // A null someObjects throws NullPointerException from arraycopy before anything is copied.
    System.arraycopy(someObjects, 0, res, 0, Math.min(someObjects.length, itsList.size()));
    for (int i = 0; i < itsList.size(); i++)
    {
      res[i] = (JobLockVO)itsList.get(i);
    }
    return res;
  }

  public boolean add(JobLockVO anElement)
  {
    return itsList.add(anElement);
  }

  public boolean remove(JobLockVO anElement)
  {
    return itsList.remove(anElement);
  }

  public JobLockVO get(int anIndex)
  {
    return (JobLockVO)itsList.get(anIndex);
  }

  public JobLockVO set(int anIndex, JobLockVO anElement)
  {
    return (JobLockVO)itsList.set(anIndex, anElement);
  }

  public void add(int anIndex, JobLockVO anElement)
  {
    itsList.add(anIndex, anElement);
  }

  public JobLockVO remove(int anIndex)
  {
    return (JobLockVO)itsList.remove(anIndex);
  }

  public int indexOf(JobLockVO anElement)
  {
    return itsList.indexOf(anElement);
  }

  public int lastIndexOf(JobLockVO anElement)
  {
    return itsList.lastIndexOf(anElement);
  }

}
