package com.prilaro.aurora.service.registry;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.store.RegistryEntry_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.util.ConfigurationUtil;
import com.prilaro.sdk.admin.registry.RegistryEntry;
import com.prilaro.sdk.admin.registry.RegistryEntryId;
import com.prilaro.sdk.admin.registry.RegistryEntrySummary;
import com.prilaro.sdk.admin.registry.RegistryMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class provides access to the Aurora Registry.
 */
public class RegistryServiceManager extends AbstractServiceManager
{
	/** We need an instance of a persistence manager to get to the underlying database. */
	private PersistenceManager pm = new PersistenceManager(
			1);

	/**
	 * Prefix marking an encrypted registry value. Values of encrypted entries
	 * that lack this prefix are encrypted and stored with it.
	 */
	private static final String ENC_PREFIX = "[#ENC#]";

	/**
	 * Constructor.
	 * 
	 * @param token
	 */
	public RegistryServiceManager(AuroraAccessToken token)
	{
		super(token);

	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 */
	public RegistryServiceManager(ServiceContext context)
	{
		super(context);

	}

	/**
	 * Gets the Registry Entry. The Registry is filtered to the entry at the
	 * given key path and all entries below it.
	 * 
	 * @param token
	 * @param path The key path. The format is /Entry/Entry/Entry/...
	 * @return The Root Registry Entry.
	 * @throws RegistryServiceException
	 */
	public RegistryEntry getEntry(AuroraAccessToken token, String path)
			throws RegistryServiceException
	{
		try
		{
			// set up a query to get the entry at 'path' and all of its
			// children.
			Criteria criteria = new Criteria();
			// append the wildcard % and escape any single quotes
			criteria.addCondition("path", "like", "'"
					+ ((path == null) ? "" : path.replaceAll("'", "''")) + "%'");
			// The like condition above matches every path that begins with the given text, so "/A"
			// also matches "/AB". Single quotes are doubled so the text stays one SQL literal.
			// Ordering by path puts each parent before its children, because a parent path is a
			// prefix of its child's path. The loop relies on this to find parent nodes that are
			// already built.
			criteria.setOrderBy("path");

			// do the query
			List results = pm.query("RegistryEntry_", criteria);

			// Root stays null, and null is returned, unless "/" is requested or a row with exactly
			// this path is found.
			RegistryEntry root = null;
			// be sure and return '/' as the root node
			if (path == null || path.equals("/"))
			{
				// The "/" node is built here with id 0 rather than read from the rows, so the tree
				// always has it as root.
				root = RegistryMapper.createEntry(new RegistryEntryId(0l), // registryId
						null, // parent
						"/", // path
						"/", // name
						null, // description
						null, // value
						new TreeMap(), // children
						false, // hidden
						false, // encrypted
						true, // protected
						null); // prid
			}

			for (int i = 0; i < results.size(); i++)
			{
				RegistryEntry_ re = (RegistryEntry_)results.get(i);

				String value = re.getValue();
				// Encrypted entries that are stored without the prefix are rewritten in encrypted
				// form as they are read.
				if (value != null && re.getIsEncrypted())
				{
					this.doEncryption(re, value);

				}
				RegistryEntry parent = null;
				// Rows with no parent id hang directly under root. Other rows are located by their
				// parent path, which works only once root exists.
				if (re.getParentRegistryId() == null)
				{
					// this is root
					parent = root;
				}
				else if (root != null)
				{
					// we already have the root so find its parent
					parent = (RegistryEntry)root.node(getParentPath(re
							.getPath()));
				}

				// this is the entry we have been requesting
				if (re.getPath().equals(path) && root == null)
				{
					// When "/" was not requested, the row whose path equals the requested one
					// becomes the root.
					root = RegistryMapper.createEntry(
							re.getRegistryEntryId(), // registryId
							parent, // parent
							re.getPath(), // path
							re.getName(), // name
							re.getDescription(), // description
							value, // value
							new TreeMap(), // children
							re.getIsHidden(), // hidden
							re.getIsEncrypted(), // encrypted
							re.getIsProtected(), // protected
							re.getParentRegistryId()); // prid
				}
				// do we have a valid parent
				if (parent != null)
				{
					// Rows with no parent node in the tree are not added.
					RegistryMapper.putEntry(re.getRegistryEntryId(), // registryId
							parent, // parent
							re.getName(), // name
							re.getDescription(), // description
							value, // value
							re.getIsHidden(), // hidden
							re.getIsEncrypted(), // encrypted
							re.getIsProtected()); // protected
				}
			}

			return root;
		}
		catch (Exception e)
		{
			// Every failure is logged and wrapped, so callers see only RegistryServiceException.
			LoggerFactory.getLogger().error("getEntry error.", e);
			throw new RegistryServiceException(e);

		}
	}

	/**
	 * Encrypts a not yet encrypted value of an encrypted entry and stores it
	 * back in the DB.
	 */
	private void doEncryption(RegistryEntry_ re, String value)
			throws Exception
	{
		// Check whether the value is decrypted and, if so,
		// encrypt and reset
		// the value in the DB

		if (!value.startsWith(ENC_PREFIX))
		{
			// The prefix is added after encryption, so the stored value can later be recognised
			// and decrypted by stripping it.
			String encVal = ConfigurationUtil
					.encrypt(value);
			encVal = ENC_PREFIX + encVal;
			// The comparison skips the database write when the result equals the stored value.
			if (!encVal.equals(value))
			{
				re.setValue(encVal);
				re = (RegistryEntry_)this.pm
						.updateObject(re);
				// set value to the updated value
				value = re.getValue().substring(
						ENC_PREFIX.length());
			}

		}
	}

	/**
	 * Gets the RegistryEntry for the specified key.
	 * 
	 * @param token
	 * @param id
	 * @return
	 * @throws RegistryServiceException
	 */
	public RegistryEntry getRegistryEntry(AuroraAccessToken token, RegistryEntryId id)
			throws RegistryServiceException
	{
		try
		{
			RegistryEntry_ re = (RegistryEntry_)this.pm.getObject(
					"RegistryEntry_", id);
			String value = re.getValue();
			if (value != null && re.getIsEncrypted())
			{
				this.doEncryption(re, value);
			}

			return RegistryMapper.createEntry(re.getRegistryEntryId(), // registryId
					null, // parent
					re.getPath(), // path
					re.getName(), // name
					re.getDescription(), // description
					value, // value
					new TreeMap(), // children
					re.getIsHidden(), // hidden
					re.getIsEncrypted(), // encrypted
					re.getIsProtected(), // protected
					re.getParentRegistryId()); // prid
		}
		catch (Exception e)
		{
			LoggerFactory.getLogger().error("getRegistryEntry error.", e);
			throw new RegistryServiceException(e);
		}

	}

	/**
	 * Saves the entries to the Aurora Registry. If the entry does not exist, it
	 * is created. Note that this does not do the deletion of entries that no
	 * longer exist in the tree.
	 * 
	 * @param entries
	 *            The map containing registry entry keypath for key and
	 *            RegistryEntrySummary Object as value. The path is using /
	 *            format: /Entry/Realm/Aplication//SubEntry
	 * @exception RegistryServiceException
	 */
	public void saveEntries(AuroraAccessToken token, Map entries) throws RegistryServiceException
	{
		try
		{
			// Each path is saved on its own. A failure on one path stops the loop, and the catches
			// below mark the transaction for rollback.
			Iterator it = entries.keySet().iterator();
			while (it.hasNext())
			{
				String path = (String)it.next();

				RegistryEntrySummary reSummary = (RegistryEntrySummary)entries
						.get(path);

				String value = reSummary.getValue();
				// Encrypted entries are stored with the prefix. Values that already carry it are
				// kept as given, so they are not encrypted twice.
				if (value != null && reSummary.getIsEncrypted())
				{
					// Check whether the value is decrypted and, if so,
					// encrypt it
					if (!value.startsWith(ENC_PREFIX))
					{
						String encVal = ConfigurationUtil
								.encrypt(value);
						value = ENC_PREFIX + encVal;
					}
				}
				// decrypt value if needed
				if (value != null && !reSummary.getIsEncrypted()
						&& value.startsWith(ENC_PREFIX))
				{
					// A prefixed value for an entry not marked encrypted is stored decrypted, so
					// the flag and the stored form agree.
					String decVal = ConfigurationUtil
							.decrypt(value.substring(ENC_PREFIX.length()));
					value = decVal;
				}

				// do we have this entry already?
				RegistryEntry_ entry = null;
				try
				{
					HashMap params = new HashMap();
					params.put("path", path);
					// A missing path raises PersistentObjectNotFoundException, which leads to the
					// creation branch below.
					entry = (RegistryEntry_)this.pm.getObject(
							"RegistryEntry_", params);
					// we have the entry so update it
					entry.setDescription(reSummary.getDescription());
					entry.setValue(value);
					entry.setIsHidden(reSummary.getIsHidden());
					entry.setIsEncrypted(reSummary.getIsEncrypted());
					entry.setIsProtected(reSummary.getIsProtected());

					// update them
					entry = (RegistryEntry_)this.pm
							.updateObject(entry);
				}
				catch (PersistentObjectNotFoundException ponfe)
				{
					// create all parent entries
					// Handle the creation of the parent if required
					RegistryEntry_ parent = this.createParents(path,
							reSummary.getIsProtected());

					// create the entry
					HashMap params = new HashMap();
					// Parents are created first, so the new entry can refer to its parent's id.
					// The name is the text after the last slash; for example, "/A/B/c" gives "c".
					params.put("name", getName(path));
					if (parent != null)
					{
						params.put("parentRegistryId", parent
								.getRegistryEntryId());
					}
					params.put("path", path);
					params.put("description", reSummary.getDescription());
					params.put("value", value);
					params.put("isHidden", new Boolean(reSummary
							.getIsHidden()));
					params.put("isEncrypted", new Boolean(reSummary
							.getIsEncrypted()));
					params.put("isProtected", new Boolean(reSummary
							.getIsProtected()));

					try
					{
						entry = (RegistryEntry_)this.pm
								.createObject("RegistryEntry_", params);
					}
					catch (Exception e)
					{
						throw new RegistryServiceException(e);
					}
				}
				catch (Exception e)
				{
					throw new RegistryServiceException(e);
				}
			}
		}
		catch (IOException e)
		{
			// Both kinds of failure mark the transaction for rollback before the exception is
			// rethrown.
			LoggerFactory.getLogger(token).error("Failed to save registry.", e);
			this.setRollbackOnly();
			throw new RegistryServiceException(e);
		}
		catch (RegistryServiceException e)
		{
			LoggerFactory.getLogger(token).error("Failed to save registry.", e);
			this.setRollbackOnly();
			throw e;
		}

	}

	/**
	 * Sets the entry value.
	 * 
	 * @param token
	 * @param path
	 *            The key path.
	 * @param value
	 *            The value to be set.
	 * @exception RegistryServiceException
	 */
	public void setEntryValue(AuroraAccessToken token, String path, String value)
			throws RegistryServiceException
	{
		try
		{
			// look up the existing entry
			RegistryEntry_ entry = null;
			HashMap params = new HashMap();
			params.put("path", path);
			entry = (RegistryEntry_)this.pm.getObject("RegistryEntry_", params);

			// Only entries flagged as encrypted are encrypted and prefixed, and an already
			// prefixed value is stored unchanged. A missing path fails in getObject and is
			// wrapped.
			if (value != null && entry.getIsEncrypted()
					&& !value.startsWith(ENC_PREFIX))
			{
				// encrypt value
				String encVal = ConfigurationUtil.encrypt(value);
				value = ENC_PREFIX + encVal;
			}

			// set new value in bean
			entry.setValue(value);

			// save it
			entry = (RegistryEntry_)this.pm.updateObject(entry);
		}
		catch (Exception e)
		{
			throw new RegistryServiceException(e);
		}
	}

	/**
	 * Removes the entries from the Aurora Registry.
	 * 
	 * @param entries
	 *            List of key paths to be removed, in the form:
	 *            /Entry/Realm/Aplication//SubEntry
	 * @exception RegistryServiceException
	 */
	public void removeEntries(AuroraAccessToken token, List entries) throws RegistryServiceException
	{
		try
		{
			// walk all entries
			for (int i = 0; i < entries.size(); i++)
			{
				// Paths that do not exist are skipped. Any other failure stops the loop and marks
				// the transaction for rollback.
				String path = (String)entries.get(i);

				// do we have this entry already?
				RegistryEntry_ entry = null;
				try
				{
					HashMap params = new HashMap();
					params.put("path", path);
					entry = (RegistryEntry_)this.pm.getObject(
							"RegistryEntry_", params);
					// we have the entry so delete it
					this.pm.deleteObject("RegistryEntry_", entry
							.getRegistryEntryId());
				}
				catch (PersistentObjectNotFoundException ponfe)
				{
					// we don't worry about this
					// continue on to the next entry
				}
				catch (Exception e)
				{
					// rethrow everything else
					throw new RegistryServiceException(e);
				}

			}
		}
		catch (RegistryServiceException e)
		{
			LoggerFactory.getLogger(token).error("Failed to remove registry entry.", e);
			this.setRollbackOnly();
			throw e;
		}
	}

	/**
	 * This creates all parents for a given path.
	 * 
	 * @param path
	 * @return
	 * @throws RegistryServiceException
	 */
	private RegistryEntry_ createParents(String path, boolean isProtected)
			throws RegistryServiceException
	{
		// The recursion walks up one level at a time until it reaches an existing parent or "/".
		// For example, for "/A/B/c" with no stored ancestors, "/A" is created first and then
		// "/A/B".
		String parentPath = getParentPath(path);

		// do we have the parent already?
		try
		{
			HashMap params = new HashMap();
			params.put("path", parentPath);
			RegistryEntry_ entry = (RegistryEntry_)this.pm.getObject(
					"RegistryEntry_", params);

			return entry;
		}
		catch (PersistentObjectNotFoundException ponfe)
		{
			if (parentPath.equals("/"))
			{
				// For "/", a new object with only the path set is returned. This ends the
				// recursion without writing a root row.
				RegistryEntry_ rootEntry = new RegistryEntry_();
				// no more parents to be created
				rootEntry.setPath("/");

				return rootEntry;
			}
			// continue to find more parents and add them
			RegistryEntry_ parent = createParents(parentPath, isProtected);
			// now, create this rootpath
			HashMap params = new HashMap();
			params.put("name", getName(parentPath));
			if (parent != null)
			{
				params.put("parentRegistryId", parent.getRegistryEntryId());
			}
			params.put("path", parentPath);
			params.put("isHidden", new Boolean(false));
			params.put("isEncrypted", new Boolean(false));
			// Created parents are never hidden or encrypted, and they take the protection flag of
			// the entry being saved.
			params.put("isProtected", new Boolean(isProtected));
			try
			{
				// create the parent key
				RegistryEntry_ r = (RegistryEntry_)this.pm
						.createObject("RegistryEntry_", params);
				return r;
			}
			catch (Exception e)
			{
				throw new RegistryServiceException(e);
			}
		}
		catch (Exception e)
		{
			throw new RegistryServiceException(e);
		}
	}

	/**
	 * Returns the parent path for the give path. For example,
	 * /Aurora/Registry/Realm\ Registry.isProtected
	 * 
	 * @param keyPath
	 * @return parent path: /Aurora/Registry
	 */
	private static String getParentPath(String keyPath)
	{
		// For example, "/A/B" gives "/A", "/A" gives "/", and "/" gives null.
		int pos = keyPath.lastIndexOf("/");
		if (pos < 1)
		{
			// no more
			if (keyPath.length() == 1)
			{
				return null;
			}
			else
			{
				// rootpath is the parent
				return "/";
			}
		}
		// the characters up to the last / mark the path of the parent
		return keyPath.substring(0, pos);
	}

	/**
	 * Gets the name portion of the keyPath. For example,
	 * /Aurora/Registry/Realm\ Registry/isProtected --> isProtected
	 * 
	 * @param keyPath
	 * @return name
	 */
	private static String getName(String keyPath)
	{
		// If the path has no slash, the whole path is returned, because lastIndexOf gives -1.
		int pos = keyPath.lastIndexOf("/");
		return keyPath.substring(pos + 1);
	}

}
