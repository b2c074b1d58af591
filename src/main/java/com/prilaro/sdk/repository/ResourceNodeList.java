/*
 * Holds ResourceNodes in an ArrayList whose reads can load missing data on demand. With a session
 * attached, get, iterator and listIterator all pass through NodeIterator.get, which calls the
 * session's RepositoryService for any node that lacks fetched associations or a resource. It
 * prefetches later unfetched nodes in the same call, up to the options' prefetch size, and writes
 * the returned nodes back into the list. getNode reads the stored element without any of this,
 * which is why ResourceNode uses it, and the iterators refuse every change to the list.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.common.OperationNotSupportedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

/**
 * The implementation class for List interface specifically for ResourceNode.
 * This implementation is needed to support getNode function which looks up and 
 * fetch the ResourceNode Object's associations if they are not previously 
 * fetched.
 * 
 *
 */
public class ResourceNodeList extends ArrayList implements List
{
    /**
     * Without a session no fetching is done and stored nodes are returned as they are.
     */
    private OpenpagesSession session;
    
    /**
     * Passed to listNodes on every fetch.
     */
    private SetId setId;
    
    /**
     * One options object is shared by all reads; each fetch overwrites its query id and root node
     * ids.
     */
    private NodeListOptions listOptions;
    
    /**
     * Create an <code>ResourceNodeList</code> instance.
     * 
     */
    public ResourceNodeList()
    {
    }
    
    
    /**
     * Create an <code>ResourceNodeList</code> instance.
     * 
     * @param  c A collection.
     */
    public ResourceNodeList(Collection c)
    {
        super(c);
    }
    
    /**
     * Create an <code>ResourceNodeList</code> instance.
     * 
     * @param  initialCapacity The initial capacity of the list.
     */
    public ResourceNodeList(int initialCapacity) throws IllegalArgumentException
    {
        super(initialCapacity);
    }
    
    public Object get(int index) throws IndexOutOfBoundsException
    {
        // Indexed reads go through the iterator's fetching get, so a plain get can trigger a
        // repository call; the bounds check happens there.
        NodeIterator it = new NodeIterator(this);
        return it.get(index);
    }
    
    /**
     * Return an <code>Iterator</code> object.
     * 
     * @return                The <code>Iterator</code> instance.
     */
    public Iterator iterator()
    {
        return new NodeIterator(this);
    }
    
    
    /**
     * Return an <code>ListIterator</code> object.
     * 
     * @return                The <code>ListIterator</code> instance.
     */
    public ListIterator listIterator()
    {
        return new NodeListIterator(this);
    }
    
    
    /**
     * Return an <code>ListIterator</code> object.
     * 
     * @return                The <code>ListIterator</code> instance.
     * @throws IndexOutOfBoundsException
     */
    public ListIterator listIterator(int index) throws IndexOutOfBoundsException
    {
        // An index equal to size is allowed and gives an iterator positioned after the last
        // element.
        if (index < 0 || index > size())
        {
            throw new IndexOutOfBoundsException(index + " is out of bound.");
        }
        return new NodeListIterator(this, index);
    }
    
    
    public ResourceNode getNode(int index)
    {
        // Bypasses the overridden get, so no fetch and no memory flush happen.
        return (ResourceNode)super.get(index);
    }

    void setOpenpagesSession(OpenpagesSession session)
    {
        this.session = session;
    }
    
    OpenpagesSession getOpenpagesSession()
    {
        return session;
    }
    
    void setSetId(SetId setId)
    {
        this.setId = setId;
    }
    
    SetId getSetId()
    {
        return setId;
    }
    
    void setNodeListOptions(NodeListOptions listOptions)
    {
        this.listOptions = listOptions;
    }
    
    NodeListOptions getNodeListOptions()
    {
        return listOptions;
    }
    
    private class NodeIterator implements Iterator
    {
        protected ResourceNodeList list;
        /**
         * Index of the element last returned; -1 means the cursor is before the first element.
         */
        protected int currentIndex = -1;
        
        public NodeIterator(ResourceNodeList nodeList)
        {
            list = nodeList;
        }
        
        public boolean hasNext() 
        {
            // Size is read on every call, so the list length at that moment decides.
            if (currentIndex < list.size()-1)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        
        public Object next() throws NoSuchElementException
        {
            if (currentIndex >= list.size() - 1)
            {
                throw new NoSuchElementException();
            }
            
            currentIndex++;
            return get(currentIndex);
        }
        
        public void remove() throws OperationNotSupportedException, 
                                    IllegalStateException
        {
            throw new OperationNotSupportedException();
        }
        
        protected Object get(int index) throws IndexOutOfBoundsException
        {
            if (index < list.size() && index >= 0)
            {
                try
                {
                    NodeListOptions options = list.getNodeListOptions();
                    
                    ResourceNode node = list.getNode(index);
                    // A fetch happens only with a session and only when the node lacks fetched
                    // associations or its resource.
                    if (list.getOpenpagesSession() != null 
                        && (!node.isAssociationsFetched() || node.getResource() == null))
                    {
                        RepositoryService service = list.getOpenpagesSession().getRepositoryService();
                        Map tmpNodeIndex = new TreeMap();
                        if (options != null)
                        {
                            // The shared options now carry this node's query id, which stays set
                            // after the call.
                            options.setQueryId(node.getQueryId());
                            ArrayList rootIds = new ArrayList();
                            rootIds.add(node.getResourceId());
                            
                            tmpNodeIndex.put(node.getResourceId(), new Integer(index));
                            
                            // prefetch the following nodes that are not yet fetched
                            for (int i = 1, j = 1; i < options.getPrefetchSize() 
                                 && index+j < list.size(); j++)
                            {
                                // i counts collected ids, starting at 1 for the requested node,
                                // and j scans forward; with prefetch size 3 at index 4, where node
                                // 5 is fetched and nodes 6 and 7 are not, the roots become the ids
                                // at 4, 6 and 7.
                                ResourceNode rn = list.getNode(index+j);
                                if (!rn.isAssociationsFetched() || rn.getResource() == null)
                                {
                                    rootIds.add(rn.getResourceId());
                                    tmpNodeIndex.put(rn.getResourceId(), new Integer(index+j));
                                    i++;
                                }
                            }
                            
                            options.setRootNodeIds(rootIds);
                        }
                        
                        // Without options the request carries no root ids, and only a returned
                        // node whose ResourceId equals the requested one is put back into the
                        // list.
                        List nodes = service.listNodes(setId, options);
                        
                        if (nodes.size() > 0)
                        {
                            for (int i = 0; i < nodes.size(); i++)
                            {
                                ResourceNode rn = null;
                                if (nodes instanceof ResourceNodeList)
                                {
                                    rn = ((ResourceNodeList)nodes).getNode(i);
                                }
                                else
                                {
                                    rn = (ResourceNode)nodes.get(i);
                                }
                                
                                int ind = -1;
                                if (tmpNodeIndex.containsKey(rn.getResourceId()))
                                {
                                    ind = ((Integer)tmpNodeIndex.get(rn.getResourceId())).intValue();
                                }
                                else if (rn.getResourceId().equals(node.getResourceId()))
                                {
                                    ind = index;
                                }

                                if (ind > -1)
                                {
                                    // ArrayList.set is not overridden, so this replaces the stored
                                    // node directly; returned nodes matching no requested id are
                                    // ignored.
                                    list.set(ind, rn);
                                }
                            }
                            
                            // Re-read so the caller gets the freshly fetched node; if nothing came
                            // back the old node is returned.
                            node = list.getNode(index);
                        }
                    }

                    if (options != null && options.isMemoryFlushOn())
                    {
                        // With memory flush on, the caller gets a copy and the stored node's
                        // associations are cleared, which also marks it unfetched, so the next
                        // read fetches it again.
                        ResourceNode nodeCopy = (ResourceNode)node.clone();
                        node.clearAssociations();
                        return nodeCopy;
                    }
                    else
                    {
                        return node;
                    }
                }
                catch (Exception e)
                {
                    // Any failure during fetching is passed on to the caller, unchecked.
                    throw new RuntimeException(e);
                }
            }
            else
            {
                throw new IndexOutOfBoundsException(index + " is out of bound.");
            }
        }
    }
    
    private class NodeListIterator extends NodeIterator implements ListIterator
    {
        public NodeListIterator(ResourceNodeList nodeList)
        {
            super(nodeList);
        }
        
        public NodeListIterator(ResourceNodeList nodeList, int startAt)
        {
            super(nodeList);
            // Sets the cursor so that the first call to next returns the element at startAt.
            currentIndex = startAt - 1;
        }
        
        public boolean hasPrevious() 
        {
            if (currentIndex >= 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        
        /**
         * Returns the element just before the cursor; previousIndex gives its index.
         */
        public Object previous()
        {
            if (currentIndex < 0)
            {
                throw new NoSuchElementException();
            }

            Object o = get(currentIndex);
            currentIndex--;
            return o;
        }
        
        public int previousIndex()
        {
            // Equals the index that the next call to previous will read.
            return currentIndex;
        }
        
        public int nextIndex()
        {
            return currentIndex + 1;
        }

        
        public void add(Object o) throws OperationNotSupportedException, 
                                         ClassCastException, 
                                         IllegalArgumentException
        {
            // Add and set are refused here, as remove is in NodeIterator.
            throw new OperationNotSupportedException();
        }
        
        
        public void set(Object o) throws OperationNotSupportedException, 
                                         ClassCastException, 
                                         IllegalStateException, 
                                         IllegalArgumentException
        {
            throw new OperationNotSupportedException();
        }
    }
}
