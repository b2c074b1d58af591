package com.prilaro.sdk.common;

import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.CWTransactionException;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;

import javax.naming.NamingException;

/**
 * Represents an Openpages Transaction.
 */
public class OPTransaction
{
   /**
    * Every operation delegates to this wrapped transaction.
    */
   private CWTransaction trans;
   private OpenpagesSession session;

   // Obtains the underlying transaction through the given naming settings
   private OPTransaction(OpenpagesSession session,
      String initialCtxFactory, String providerUrl, String jtaJndiName)
      throws NamingException
   {
      // The JNDI lookup happens here, so a NamingException comes straight out of getTransaction.
      trans = CWTransaction.getTransaction(initialCtxFactory, providerUrl, jtaJndiName);
      this.session = session;
   }

   /**
    * Wraps an existing transaction without any lookup.
    */
   private OPTransaction(OpenpagesSession session, CWTransaction cwt)
   {
      trans = cwt;
      this.session = session;
   }

   /**
    * Returns an OPTransaction factory object.
    * 
    * @param session The current Openpages Session for this object.
    * @param initialCtxFactory The initial Context Factory
    * @param providerUrl The provider URL
    * @param jtaJndiName The JTA JNDI Name
    * 
    * @return OPTransaction object
    * 
    * @throws NamingException Naming error
    */
   public static OPTransaction getTransaction(OpenpagesSession session,
      String initialCtxFactory, String providerUrl, String jtaJndiName)
      throws NamingException
   {
      return new OPTransaction(session, initialCtxFactory, providerUrl, jtaJndiName);
   }

   /**
    * Returns an OPTransaction factory object.
    * 
    * @param session The current Openpages Session for this object.
    * @param cwt The CWTransaction to wrap
    * 
    * @return OPTransaction object
    * 
    * @throws NamingException Naming error
    */
   static OPTransaction getTransaction(OpenpagesSession session, CWTransaction cwt)
      throws NamingException
   {
      return new OPTransaction(session, cwt);
   }

   /**
    * Each method below rethrows CWTransactionException as OPTransactionException with the cause
    * attached. The caller then sees the cause's message, number and parameters.
    */
   public void begin()
         throws OPTransactionException, OpenpagesSessionException, OpenpagesServiceException
   {
      try
      {
         trans.begin();
      }
      catch (CWTransactionException e)
      {
         throw new OPTransactionException(e);
      }
   }

   public void commit()
      throws OPTransactionException, OpenpagesSessionException, OpenpagesServiceException 
   {
      try
      {
         trans.commit();
      }
      catch (CWTransactionException e)
      {
         throw new OPTransactionException(e);
      }
   }

   public void rollback()
      throws OPTransactionException, OpenpagesServiceException, OpenpagesSessionException 
   {
      try
      {
         trans.rollback();
      }
      catch (CWTransactionException e)
      {
         throw new OPTransactionException(e);
      }
   }

   public void setTransactionTimeout(int seconds)
      throws OPTransactionException, OpenpagesSessionException, OpenpagesServiceException 
   {
      try
      {
         // The seconds value is passed through unchanged.
         trans.setTransactionTimeout(seconds);
      }
      catch (CWTransactionException e)
      {
         throw new OPTransactionException(e);
      }
   }

   public void setRollbackOnly()
      throws OPTransactionException,OpenpagesSessionException, OpenpagesServiceException 
   {
      try
      {
         trans.setRollbackOnly();
      }
      catch (CWTransactionException e)
      {
         throw new OPTransactionException(e);
      }
   }

   public int getStatus()
      throws OPTransactionException, OpenpagesSessionException, OpenpagesServiceException 
   {
      try
      {
         // The status code of the underlying transaction is returned as is, not mapped.
         return trans.getStatus();
      }
      catch (CWTransactionException e)
      {
         throw new OPTransactionException(e);
      }
   }
}
