/*
 * Gives callers one object for repository work: resources, folders, file checkout and checkin,
 * sets and their associations, labels, ACLs, tree locks, audit trails and archive sessions. Each
 * constructor asks SDKDelegateFactory for an IRepositoryServiceHandler keyed by the session and
 * that interface, and stores it in the single field. Every public method then makes one call to
 * the handler method of the same name and returns its result unchanged. Apart from
 * canCreateObjectsForTypes, each call passes the arguments in the order received. Nothing is
 * validated, caught, cached or converted here, so every declared exception comes straight from the
 * handler.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.SDKDelegateFactory;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.MaxSizeLimitExceededException;
import com.prilaro.sdk.common.OPTransactionException;
import com.prilaro.sdk.common.ObjectNotFoundException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.ContentTypeNotFoundException;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.metadata.EnumType;
import com.prilaro.sdk.repository.archive.ArchiveOptions;
import com.prilaro.sdk.repository.archive.ArchiveResult;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.repository.archive.VersionStatus;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import com.prilaro.sdk.search.IFindResourceOptions;
import com.prilaro.sdk.security.ActorId;

import java.io.InputStream;
import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RepositoryService
  extends AbstractOpenpagesService
{
  /**
   * The only state the class holds. It is written once in each constructor and read by every
   * forwarding method; nothing here reassigns it. If the factory ever handed back null, each
   * forwarding call would fail with NullPointerException instead of one of the declared
   * exceptions.
   */
  private IRepositoryServiceHandler handler;

  /**
   * Passes false to the superclass and never calls connect, so building the object only wires up
   * the handler. Use the two-argument constructor with true when connection setup should happen
   * during construction.
   */
  public RepositoryService(OpenpagesSession session)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    super(session, false);
    // The lookup key is the session plus the handler interface, so two services built on the same
    // session make the same request to the factory; whether they get a shared delegate is up to
    // the factory.
    this.handler = ((IRepositoryServiceHandler)SDKDelegateFactory.getDelegate(session, IRepositoryServiceHandler.class));
  }

  /**
   * The same connect flag goes both to the superclass and to the explicit connect call below.
   * Passing false makes this behave like the one-argument constructor, except that the flag
   * reaches the superclass unchanged.
   */
  public RepositoryService(OpenpagesSession session, boolean connect)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    super(session, connect);

    // The catch rethrows the same OpenpagesServiceException it caught, so behaviour matches having
    // no try block. Other exceptions from connect also propagate.
    try
    {
      // connect runs before the handler is assigned. If it throws, construction fails and the
      // caller gets no service object at all.
      if (connect) connect();
    } catch (OpenpagesServiceException osx) {
      throw osx;
    }
    // Same lookup as in the one-argument constructor, done after the optional connect so that a
    // failed connection skips the factory call.
    this.handler = ((IRepositoryServiceHandler)SDKDelegateFactory.getDelegate(session, IRepositoryServiceHandler.class));
  }

  /**
   * Name and description come from the delegate, so they describe whichever handler the factory
   * supplied rather than anything fixed in this class.
   */
  public String getName()
  {
    return this.handler.getName();
  }

  public String getDescription()
  {
    return this.handler.getDescription();
  }

  /**
   * Two ways to add associations: a prepared association list plus the resource where they
   * intersect, or one parent with a list of child ids. Both lists are raw types, so the compiler
   * does not check element types, and a wrong element type only shows up inside the handler.
   */
  public void addAssociationsToSet(SetId id, ArrayList associations, ResourceId intersectionResourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException, AccessDeniedException, NodeExistsException, InvalidAssociationException
  {
    this.handler.addAssociationsToSet(id, associations, intersectionResourceId);
  }

  public void addAssociationsToSet(SetId id, ResourceId parentResourceId, ArrayList childResourceIds)
    throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException, AccessDeniedException, NodeExistsException, InvalidAssociationException
  {
    this.handler.addAssociationsToSet(id, parentResourceId, childResourceIds);
  }

  /**
   * Takes the same set and association list as the two-argument finalizeActiveLabel; the
   * one-argument-free finalizeActiveLabel passes nothing, so its scope is decided wholly by the
   * handler.
   */
  public void applyActiveLabel(SetId setId, List associations)
    throws OpenpagesServiceException, OpenpagesSessionException
  {
    this.handler.applyActiveLabel(setId, associations);
  }

  /**
   * archiveVersion and restoreVersion have the same shape: an archive session id and a version id
   * in, an ArchiveResult out. Neither checks here that the session exists, so an unknown id
   * reaches the handler, which declares ObjectNotFoundException for that case.
   */
  public ArchiveResult archiveVersion(ArchiveSessionId archiveSessionId, VersionId versionId)
    throws ResourceVersionNotFoundException, ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.archiveVersion(archiveSessionId, versionId);
  }

  /**
   * Checkout state is not tracked in this class; cancel, checkin and checkout each pass only ids
   * and options, so any record of who holds a checkout lives behind the handler.
   */
  public void cancelFileCheckout(ResourceId fileId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, CheckOutException, ResourceNotFoundException
  {
    this.handler.cancelFileCheckout(fileId);
  }

  /**
   * The stream is passed on as given. This class does not read, buffer or close it, so the caller
   * must keep it open until the call returns.
   */
  public void checkinFile(Resource file, InputStream fileInputStream)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, InvalidPropertyException, LocationNotFoundException, OPTransactionException, ResourceNotFoundException, ResourceVersionNotFoundException
  {
    this.handler.checkinFile(file, fileInputStream);
  }

  public void checkinFile(ResourceId fileId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException
  {
    this.handler.checkinFile(fileId);
  }

  /**
   * Of the checkout calls, both checkoutFile forms and checkoutFileWithoutNewVersion return a
   * Resource, while checkoutFileOnly returns nothing. Callers who need the resulting resource must
   * use one of the returning forms.
   */
  public Resource checkoutFile(ResourceId fileId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException
  {
    return this.handler.checkoutFile(fileId);
  }

  public Resource checkoutFile(ResourceId fileId, ResourceCheckoutOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException
  {
    return this.handler.checkoutFile(fileId, options);
  }

  public void checkoutFileOnly(ResourceId fileId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException
  {
    this.handler.checkoutFileOnly(fileId);
  }

  public Resource checkoutFileWithoutNewVersion(ResourceId fileId, ResourceCheckoutOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException
  {
    return this.handler.checkoutFileWithoutNewVersion(fileId, options);
  }

  /**
   * Three copyAssociatedResource overloads differ in what they return. The CopyResourceNode form
   * returns nothing, the BatchCopyOptions list returns a ProcessId, and the single-resource form
   * placed under a parent folder at an intersection path returns the new ResourceId.
   */
  public void copyAssociatedResource(SetId setId, ResourceId targetId, CopyResourceNode resourceNode)
    throws OpenpagesServiceException, OpenpagesSessionException, AccessDeniedException, ResourceLockedException, InvalidAssociationException, AssociatedCopyFailedException
  {
    this.handler.copyAssociatedResource(setId, targetId, resourceNode);
  }

  /**
   * The ProcessId is returned as soon as the handler returns it; this class does not wait on or
   * poll it.
   */
  public ProcessId copyAssociatedResource(SetId setId, ResourceId destinationId, List<BatchCopyOptions> sources)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.copyAssociatedResource(setId, destinationId, sources);
  }

  public ResourceId copyAssociatedResource(SetId setId, ResourceId resourceId, ResourceId parentFolderId, String intersectionPath, CopyOptions options)
    throws IllegalOperationException, ResourceNotFoundException, AccessDeniedException, ResourceLockedException, InvalidAssociationException, OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.copyAssociatedResource(setId, resourceId, parentFolderId, intersectionPath, options);
  }

  /**
   * Source comes first and target second, the same order moveResource uses.
   */
  public void copyResource(ResourceId resourceId, ResourceId targetId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceExistsException, ResourceNotFoundException, TargetFolderNotFoundException
  {
    this.handler.copyResource(resourceId, targetId);
  }

  /**
   * Nothing here copies state back into the argument, so callers should keep working with the
   * returned session.
   */
  public ArchiveSession createArchiveSession(ArchiveSession session)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.createArchiveSession(session);
  }

  /**
   * A raw ArrayList of paths goes in and a raw ArrayList comes back, so callers must cast each
   * element themselves.
   */
  public ArrayList createFolders(ArrayList folderPaths)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNameInvalidException
  {
    return this.handler.createFolders(folderPaths);
  }

  /**
   * autoSuccessor is passed through unchanged; this class does not interpret it.
   */
  public Label createLabel(Label label, boolean autoSuccessor)
    throws LabelExistsException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.createLabel(label, autoSuccessor);
  }

  /**
   * The two createResource forms differ only in the ResourceModificationOptions argument; the
   * shorter form leaves option handling to the handler's own overload.
   */
  public ResourceSummary createResource(Resource resourceToCreate, InputStream fileInputStream, ResourceModificationOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceExistsException, ResourceNameInvalidException, LocationNotFoundException
  {
    return this.handler.createResource(resourceToCreate, fileInputStream, options);
  }

  public ResourceSummary createResource(Resource resourceToCreate, InputStream fileInputStream)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceExistsException, ResourceNameInvalidException, LocationNotFoundException
  {
    return this.handler.createResource(resourceToCreate, fileInputStream);
  }

  /**
   * Both createSet and updateSet return a ResourceSet from the handler; callers should use that
   * value rather than the one they passed in.
   */
  public ResourceSet createSet(ResourceSet set)
    throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException, AccessDeniedException, SetExistsException, InvalidAssociationException
  {
    return this.handler.createSet(set);
  }

  /**
   * Takes a raw association list; element types are checked only inside the handler.
   */
  public void deleteAssociatedResource(SetId setId, ResourceId targetId, ArrayList associations)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, DeleteFailedException
  {
    this.handler.deleteAssociatedResource(setId, targetId, associations);
  }

  /**
   * There are four delete entry points: a List or a single id with DeleteOptions, a single id
   * without options, and deleteResources with an ArrayList. The options forms declare
   * DeleteFailedException, while the others declare CheckOutException and
   * IllegalOperationException instead, so switching forms means changing catch blocks.
   */
  public void deleteResource(List resourceIds, DeleteOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, DeleteFailedException
  {
    this.handler.deleteResource(resourceIds, options);
  }

  public void deleteResource(ResourceId id, DeleteOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, DeleteFailedException
  {
    this.handler.deleteResource(id, options);
  }

  public void deleteResource(ResourceId id)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, IllegalOperationException
  {
    this.handler.deleteResource(id);
  }

  public void deleteResources(ArrayList ids)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, IllegalOperationException
  {
    this.handler.deleteResources(ids);
  }

  /**
   * Declares only AccessDeniedException beyond the session and service ones; a missing set has no
   * dedicated exception here.
   */
  public void deleteSet(SetId setId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException
  {
    this.handler.deleteSet(setId);
  }

  /**
   * One overload checks by parent folder and name, the other by id. Neither declares
   * ResourceNotFoundException, so an absent resource is reported through the boolean rather than
   * an exception.
   */
  public boolean exists(ResourceId parentFolderId, String resourceName)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.exists(parentFolderId, resourceName);
  }

  public boolean exists(ResourceId id)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.exists(id);
  }

  public void finalizeActiveLabel()
    throws OpenpagesServiceException, OpenpagesSessionException
  {
    this.handler.finalizeActiveLabel();
  }

  public void finalizeActiveLabel(SetId setId, List associations)
    throws OpenpagesServiceException, OpenpagesSessionException
  {
    this.handler.finalizeActiveLabel(setId, associations);
  }

  /**
   * Both find methods return raw Lists, so element types are not checked at compile time.
   */
  public List findLabeledResources(LabelOptions options)
    throws OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.findLabeledResources(options);
  }

  public List findResources(IFindResourceOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.findResources(options);
  }

  /**
   * The labelled form declares LabelNotFoundException and the unlabelled form declares
   * AccessDeniedException, so each needs its own catch blocks.
   */
  public ArrayList getAccessibleChildren(ResourceId parentFolderId, LabelId labelId)
    throws OpenpagesServiceException, OpenpagesSessionException, LabelNotFoundException
  {
    return this.handler.getAccessibleChildren(parentFolderId, labelId);
  }

  public ArrayList getAccessibleChildren(ResourceId folderResourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException
  {
    return this.handler.getAccessibleChildren(folderResourceId);
  }

  /**
   * Looks up by id here and by name in the next overload; both declare ObjectNotFoundException for
   * a session that is not found.
   */
  public ArchiveSession getArchiveSession(ArchiveSessionId archiveSessionId)
    throws ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getArchiveSession(archiveSessionId);
  }

  public ArchiveSession getArchiveSession(String archiveSessionName)
    throws ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getArchiveSession(archiveSessionName);
  }

  public List<ArchiveSession> getArchiveSessions(ArchiveOptions opts)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getArchiveSessions(opts);
  }

  /**
   * The key type is only known to be some subtype of Object. Callers can read entries and the
   * Integer counts, but cannot put anything other than null into the map without a cast.
   */
  public Map<? extends Object, Integer> getAssociationCounts(SetId setId, ResourceId parentResourceId, NodeListOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getAssociationCounts(setId, parentResourceId, options);
  }

  /**
   * Only a start date is given, so the range has no upper bound here; whether one applies is up to
   * the handler.
   */
  public ArrayList getAssociationLogs(SetId setId, Date auditEventFrom)
    throws SetNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getAssociationLogs(setId, auditEventFrom);
  }

  /**
   * There are nine getAuditTrail overloads. The forms whose first argument is a ResourceId return
   * a ResourceLog; the rest, keyed by dates, a label or a set, return an ArrayList. Ranges are
   * given as start and end dates, as a label with a direction flag, or as versions.
   */
  public ArrayList getAuditTrail(Date startDate, Date endDate, LogOptions options, ResourceId folderId)
    throws AccessDeniedException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getAuditTrail(startDate, endDate, options, folderId);
  }

  public ArrayList getAuditTrail(LabelId labelId, boolean fromLabelTo, LogOptions options, ResourceId folderId)
    throws AccessDeniedException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getAuditTrail(labelId, fromLabelTo, options, folderId);
  }

  public ResourceLog getAuditTrail(ResourceId resourceId, Date startDate, Date endDate, LogOptions options)
    throws AccessDeniedException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getAuditTrail(resourceId, startDate, endDate, options);
  }

  public ResourceLog getAuditTrail(ResourceId resourceId, LogOptions options, LabelId labelId)
    throws AccessDeniedException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getAuditTrail(resourceId, options, labelId);
  }

  public ResourceLog getAuditTrail(ResourceId resourceId, LogOptions options)
    throws AccessDeniedException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getAuditTrail(resourceId, options);
  }

  /**
   * This form and the next both start with a ResourceId and a VersionId. The third argument
   * decides between them: a primitive boolean cannot hold null, so a null literal there selects
   * the vid2 form.
   */
  public ResourceLog getAuditTrail(ResourceId resourceId, VersionId fromVersion, boolean fromVersionTo, LogOptions options)
    throws AccessDeniedException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getAuditTrail(resourceId, fromVersion, fromVersionTo, options);
  }

  public ResourceLog getAuditTrail(ResourceId resourceId, VersionId vid1, VersionId vid2, LogOptions options)
    throws AccessDeniedException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getAuditTrail(resourceId, vid1, vid2, options);
  }

  public ArrayList getAuditTrail(SetId setId, Date startDate, Date endDate, LogOptions options, ResourceId folderId)
    throws AccessDeniedException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getAuditTrail(setId, startDate, endDate, options, folderId);
  }

  public ArrayList getAuditTrail(SetId setId, LabelId labelId, boolean fromLabelTo, LogOptions options, ResourceId folderId)
    throws AccessDeniedException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getAuditTrail(setId, labelId, fromLabelTo, options, folderId);
  }

  /**
   * Takes no arguments; the list is scoped by whatever session the handler was built with.
   */
  public ArrayList getCheckedOutFileList()
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getCheckedOutFileList();
  }

  /**
   * The options overload below adds ResourceCheckoutOptions; both declare the same exceptions.
   */
  public Resource getCheckedoutResource(ResourceId fileId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException
  {
    return this.handler.getCheckedoutResource(fileId);
  }

  public Resource getCheckedoutResource(ResourceId fileId, ResourceCheckoutOptions checkoutOptions)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException
  {
    return this.handler.getCheckedoutResource(fileId, checkoutOptions);
  }

  public ArrayList getChildren(ResourceId folderResourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException
  {
    return this.handler.getChildren(folderResourceId);
  }

  /**
   * Returns the JDBC DatabaseMetaData the handler supplies; this class does not open or hold the
   * connection.
   */
  public DatabaseMetaData getConnectionMetaData()
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getConnectionMetaData();
  }

  public ContentTypeSummary getContentType(ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ContentTypeNotFoundException, ResourceNotFoundException
  {
    return this.handler.getContentType(resourceId);
  }

  public ArrayList getCustomPropertyList(ResourceId resourceId, VersionId versionId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException, ResourceVersionNotFoundException
  {
    return this.handler.getCustomPropertyList(resourceId, versionId);
  }

  public DatabaseInfo getDatabaseInfo()
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getDatabaseInfo();
  }

  /**
   * Computes the ACL for the given actor, not necessarily the session user; the actor id is passed
   * through without checks.
   */
  public Acl getEffectiveResourceAcl(ActorId actorId, ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, ResourceNotFoundException
  {
    return this.handler.getEffectiveResourceAcl(actorId, resourceId);
  }

  /**
   * Both the parent folder id and the intended parent id are forwarded together with the content
   * type, and the boolean answer comes from the handler.
   */
  public boolean canCreate(ResourceId parentFolderId, ResourceId intendedParentId, ContentTypeId contentTypeId)
    throws OpenpagesSessionException, OpenpagesServiceException, ResourceNotFoundException
  {
    return this.handler.canCreate(parentFolderId, intendedParentId, contentTypeId);
  }

  /**
   * One overload picks the location by label, the other by version. When passing null as the
   * second argument, cast it to the intended type so the right form is chosen.
   */
  public FileLocation getFileLocation(ResourceId fileId, LabelId labelId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, LocationNotFoundException, ResourceNotFoundException, ResourceVersionNotFoundException
  {
    return this.handler.getFileLocation(fileId, labelId);
  }

  public FileLocation getFileLocation(ResourceId fileId, VersionId versionId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, LocationNotFoundException, ResourceNotFoundException, ResourceVersionNotFoundException
  {
    return this.handler.getFileLocation(fileId, versionId);
  }

  /**
   * Distinct from getFolderACLs below. Java names are case-sensitive, and that method takes
   * AclListOptions with no scope folder.
   */
  public ArrayList getFolderAcls(ResourceId scopeFolderId, FolderAclListOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getFolderAcls(scopeFolderId, options);
  }

  /**
   * Looks up by id here and by name in the next overload; both declare LabelNotFoundException.
   */
  public Label getLabel(LabelId id)
    throws LabelNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getLabel(id);
  }

  public Label getLabel(String labelName)
    throws LabelNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getLabel(labelName);
  }

  /**
   * Without an argument this lists labels in general; the ResourceId overload narrows the list to
   * one resource.
   */
  public ArrayList getLabelList()
    throws OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getLabelList();
  }

  public ArrayList getLabelList(ResourceId resourceId)
    throws OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getLabelList(resourceId);
  }

  /**
   * One form takes an id and the other a full path string; both return the latest view from the
   * handler.
   */
  public ResourceView getLatestResourceView(ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getLatestResourceView(resourceId);
  }

  public ResourceView getLatestResourceView(String fullPath)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getLatestResourceView(fullPath);
  }

  public ArrayList getLocks(ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getLocks(resourceId);
  }

  /**
   * Unlike getLocks, this takes a date range and options instead of a resource, and declares no
   * resource exceptions.
   */
  public List getLocksAuditTrail(Date startDate, Date endDate, LogOptions options)
    throws OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getLocksAuditTrail(startDate, endDate, options);
  }

  /**
   * There are four getNodes overloads, with or without depth and NodeListOptions. Depth is
   * forwarded unchecked, so zero or negative values reach the handler as given, and a large result
   * may raise MaxSizeLimitExceededException.
   */
  public ResourceNode getNodes(SetId setId, ResourceId resourceId, int depth, NodeListOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException
  {
    return this.handler.getNodes(setId, resourceId, depth, options);
  }

  public ResourceNode getNodes(SetId setId, ResourceId resourceId, int depth)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException
  {
    return this.handler.getNodes(setId, resourceId, depth);
  }

  public ResourceNode getNodes(SetId setId, ResourceId resourceId, NodeListOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException
  {
    return this.handler.getNodes(setId, resourceId, options);
  }

  public ResourceNode getNodes(SetId setId, ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException
  {
    return this.handler.getNodes(setId, resourceId);
  }

  /**
   * Declares no resource-level exceptions, unlike most other per-file calls here.
   */
  public ArrayList getRenditionList(ResourceId fileId)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getRenditionList(fileId);
  }

  /**
   * There are seven getResource overloads, by ResourceId or by full path, with a content flag, a
   * label, ResourceOptions or nothing. Only the ResourceOptions forms declare
   * ResourceLockedException. The label form declares LabelNotFoundException but not
   * AccessDeniedException.
   */
  public Resource getResource(ResourceId resourceId, boolean getContent)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getResource(resourceId, getContent);
  }

  public Resource getResource(ResourceId resourceId, LabelId labelId)
    throws LabelNotFoundException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getResource(resourceId, labelId);
  }

  public Resource getResource(ResourceId resourceId, ResourceOptions resourceOptions)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException
  {
    return this.handler.getResource(resourceId, resourceOptions);
  }

  public Resource getResource(ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getResource(resourceId);
  }

  public Resource getResource(String fullPath, boolean getContent)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getResource(fullPath, getContent);
  }

  public Resource getResource(String fullPath)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getResource(fullPath);
  }

  public Resource getResource(String fullPath, ResourceOptions resourceOptions)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException
  {
    return this.handler.getResource(fullPath, resourceOptions);
  }

  /**
   * Returns the resource's ACLs as a raw list; removeResourceAcls and setResourceAcls take raw
   * lists the same way.
   */
  public ArrayList getResourceAcls(ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getResourceAcls(resourceId);
  }

  public ArrayList getFolderACLs(AclListOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getFolderACLs(options);
  }

  /**
   * The path overload without a label leaves the choice of label to the handler.
   */
  public ResourceId getResourceId(String fullPath, LabelId labelId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getResourceId(fullPath, labelId);
  }

  public ResourceId getResourceId(String fullPath)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getResourceId(fullPath);
  }

  /**
   * Takes the same parameters as getResourcesWithSearch but returns nodes rather than resources;
   * depth is forwarded unchecked.
   */
  public List getResourceNodesWithSearch(SetId setId, ResourceId resourceId, ContentTypeId contenttTypeId, int depth, NodeListOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getResourceNodesWithSearch(setId, resourceId, contenttTypeId, depth, options);
  }

  /**
   * Takes a raw List of ids, so passing a list of the wrong type compiles but fails inside the
   * handler.
   */
  public List getResources(List resourceIds, ResourceOptions resourceOptions)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException
  {
    return this.handler.getResources(resourceIds, resourceOptions);
  }

  /**
   * There are five getResourceSummary overloads, by id with a label, a version, both or neither,
   * or by full path. Only the label-only form declares LabelNotFoundException.
   */
  public ResourceSummary getResourceSummary(ResourceId resourceId, LabelId labelId)
    throws LabelNotFoundException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getResourceSummary(resourceId, labelId);
  }

  public ResourceSummary getResourceSummary(ResourceId resourceId, VersionId versionId, LabelId labelId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getResourceSummary(resourceId, versionId, labelId);
  }

  public ResourceSummary getResourceSummary(ResourceId resourceId, VersionId versionId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getResourceSummary(resourceId, versionId);
  }

  public ResourceSummary getResourceSummary(ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getResourceSummary(resourceId);
  }

  public ResourceSummary getResourceSummary(String fullPath)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getResourceSummary(fullPath);
  }

  public List getResourcesWithSearch(SetId setId, ResourceId resourceId, ContentTypeId contenttTypeId, int depth, NodeListOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getResourcesWithSearch(setId, resourceId, contenttTypeId, depth, options);
  }

  /**
   * The accessible and plain variants return views of the folder's children, each with an optional
   * label.
   */
  public ArrayList getResourceViewOfAccessibleChildren(ResourceId folderResourceId, LabelId labelId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException
  {
    return this.handler.getResourceViewOfAccessibleChildren(folderResourceId, labelId);
  }

  public ArrayList getResourceViewOfAccessibleChildren(ResourceId folderResourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException
  {
    return this.handler.getResourceViewOfAccessibleChildren(folderResourceId);
  }

  public ArrayList getResourceViewOfChildren(ResourceId folderResourceId, LabelId labelId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException
  {
    return this.handler.getResourceViewOfChildren(folderResourceId, labelId);
  }

  public ArrayList getResourceViewOfChildren(ResourceId folderResourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException
  {
    return this.handler.getResourceViewOfChildren(folderResourceId);
  }

  /**
   * Unlike getResourceViewOfChildren with a label, this declares ResourceNotFoundException, so a
   * missing folder can be caught separately.
   */
  public ArrayList getResourceViewOfChildrenWithLabel(ResourceId folderResourceId, LabelId labelId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getResourceViewOfChildrenWithLabel(folderResourceId, labelId);
  }

  public Resource getResourceWithLabels(ResourceId resourceId)
    throws ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.getResourceWithLabels(resourceId);
  }

  /**
   * Returns only a summary of the root, not a full Resource.
   */
  public ResourceSummary getRootFolder()
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getRootFolder();
  }

  /**
   * Looks up by name and declares SetNotFoundException; getSets lists all sets as a raw list.
   */
  public ResourceSet getSet(String setName)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, SetNotFoundException
  {
    return this.handler.getSet(setName);
  }

  public ArrayList getSets()
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException
  {
    return this.handler.getSets();
  }

  /**
   * accessRight is a plain int forwarded unchecked; its meaning is defined by the handler.
   */
  public ArrayList getUsersWithAccess(ResourceId resourceId, int accessRight)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getUsersWithAccess(resourceId, accessRight);
  }

  /**
   * Both strings are forwarded as given; declares no not-found exception, so absence is reported
   * through the return value the handler chooses.
   */
  public ResourceSummary getValidFolderInPath(String startingPoint, String relativePathToFolder)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getValidFolderInPath(startingPoint, relativePathToFolder);
  }

  public VersionStatus getVersionArchiveStatus(VersionId versionId)
    throws ResourceVersionNotFoundException, OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getVersionArchiveStatus(versionId);
  }

  public ArrayList getVersionList(ResourceId fileId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.getVersionList(fileId);
  }

  /**
   * isFile, isFolder and isRendition are separate handler calls, so testing two kinds costs two
   * round trips through the delegate.
   */
  public boolean isFile(ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.isFile(resourceId);
  }

  public boolean isFolder(ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.isFolder(resourceId);
  }

  public boolean isRendition(ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    return this.handler.isRendition(resourceId);
  }

  public boolean isSystemGeneratedFolder(ResourceId folderId)
    throws ResourceNotFoundException, OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.isSystemGeneratedFolder(folderId);
  }

  public List listFolder(ResourceId folderId, FolderListOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.listFolder(folderId, options);
  }

  /**
   * Works like getNodes but takes no root resource; depth is forwarded unchecked here as well.
   */
  public ArrayList listNodes(SetId setId, int depth, NodeListOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException
  {
    return this.handler.listNodes(setId, depth, options);
  }

  public ArrayList listNodes(SetId setId, NodeListOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException
  {
    return this.handler.listNodes(setId, options);
  }

  /**
   * unlockTree takes a LockId rather than the ResourceLock returned here; the objectTypes list is
   * raw, and the two-argument form omits it.
   */
  public ResourceLock lockTree(SetId setId, ResourceLock resourceLock, ArrayList objectTypes)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, IllegalOperationException
  {
    return this.handler.lockTree(setId, resourceLock, objectTypes);
  }

  public ResourceLock lockTree(SetId setId, ResourceLock resourceLock)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, IllegalOperationException
  {
    return this.handler.lockTree(setId, resourceLock);
  }

  public void moveAssociatedResource(SetId setId, ResourceId resourceId, ResourceId parentFolderId, MoveOptions options)
    throws IllegalOperationException, ResourceNotFoundException, AccessDeniedException, ResourceLockedException, InvalidAssociationException, OpenpagesSessionException, OpenpagesServiceException
  {
    this.handler.moveAssociatedResource(setId, resourceId, parentFolderId, options);
  }

  /**
   * Declares CheckOutException and ResourceLockedException, unlike copyResource, so a move can be
   * refused because of a checkout or lock.
   */
  public void moveResource(ResourceId resourceId, ResourceId targetId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, IllegalOperationException, ResourceExistsException, ResourceNotFoundException, TargetFolderNotFoundException
  {
    this.handler.moveResource(resourceId, targetId);
  }

  /**
   * Returns a PurgeJobId from the handler without waiting for the purge itself.
   */
  public PurgeJobId purge(Date expirationDate)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.purge(expirationDate);
  }

  public void reassignPrimaryAssociation(SetId setId, ResourceId resourceId, ResourceId targetId)
    throws ResourceLockedException, AccessDeniedException, IllegalOperationException, InvalidAssociationException, OpenpagesServiceException, OpenpagesSessionException
  {
    this.handler.reassignPrimaryAssociation(setId, resourceId, targetId);
  }

  /**
   * ignoreUserAccess is forwarded as given; the two-argument overload leaves that choice to the
   * handler.
   */
  public void removeAllTreeLocks(SetId setId, ResourceId resourceId, boolean ignoreUserAccess)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    this.handler.removeAllTreeLocks(setId, resourceId, ignoreUserAccess);
  }

  public void removeAllTreeLocks(SetId setId, ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    this.handler.removeAllTreeLocks(setId, resourceId);
  }

  /**
   * Mirrors addAssociationsToSet with the same two argument shapes. It declares neither
   * NodeExistsException nor InvalidAssociationException.
   */
  public void removeAssociationsFromSet(SetId setId, ArrayList associations, ResourceId intersectionResourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException, AccessDeniedException
  {
    this.handler.removeAssociationsFromSet(setId, associations, intersectionResourceId);
  }

  public void removeAssociationsFromSet(SetId setId, ResourceId parentResourceId, ArrayList childResourceIds)
    throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException, AccessDeniedException
  {
    this.handler.removeAssociationsFromSet(setId, parentResourceId, childResourceIds);
  }

  public void removeLabel(LabelId labelToRemove)
    throws LabelNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    this.handler.removeLabel(labelToRemove);
  }

  /**
   * Declares AclNotFoundException and IllegalAclException, like setResourceAcls.
   */
  public void removeResourceAcls(ArrayList aclsToRemove)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, IllegalAclException, ResourceNotFoundException, AclNotFoundException
  {
    this.handler.removeResourceAcls(aclsToRemove);
  }

  /**
   * Takes the intersection resource and MoveOptions together with the new name; the name is not
   * validated here.
   */
  public void renameAssociatedResource(SetId setId, ResourceId resourceId, ResourceId intersectionResourceId, String newName, MoveOptions options)
    throws IllegalOperationException, ResourceNotFoundException, AccessDeniedException, ResourceLockedException, InvalidAssociationException, OpenpagesSessionException, OpenpagesServiceException
  {
    this.handler.renameAssociatedResource(setId, resourceId, intersectionResourceId, newName, options);
  }

  public void renameResource(ResourceId resourceId, String newName)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, ResourceExistsException, IllegalOperationException
  {
    this.handler.renameResource(resourceId, newName);
  }

  public ArchiveResult restoreVersion(ArchiveSessionId archiveSessionId, VersionId versionId)
    throws ResourceVersionNotFoundException, ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.restoreVersion(archiveSessionId, versionId);
  }

  public void setResourceAcls(ArrayList aclsToSet)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, IllegalAclException, ResourceNotFoundException, AclNotFoundException
  {
    this.handler.setResourceAcls(aclsToSet);
  }

  /**
   * The status to end with is chosen by the caller and passed through unchanged.
   */
  public void terminateArchiveSession(ArchiveSessionId archiveSessionId, ArchiveSession.Status status)
    throws ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException
  {
    this.handler.terminateArchiveSession(archiveSessionId, status);
  }

  public void unlockTree(SetId setId, LockId lockId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException, IllegalOperationException
  {
    this.handler.unlockTree(setId, lockId);
  }

  public void updateFolder(ResourceSummary toUpdate)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException
  {
    this.handler.updateFolder(toUpdate);
  }

  public Label updateLabel(Label labelToUpdate)
    throws LabelNotFoundException, OpenpagesServiceException, OpenpagesSessionException
  {
    return this.handler.updateLabel(labelToUpdate);
  }

  /**
   * Of the three updateResource overloads, only the ResourceUpdateOptions form returns the updated
   * Resource. The stream in each is forwarded without being read or closed here.
   */
  public void updateResource(Resource resourceToUpdate, InputStream fileInputStream)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, InvalidPropertyException, LocationNotFoundException, OPTransactionException, ResourceNotFoundException, ResourceVersionNotFoundException
  {
    this.handler.updateResource(resourceToUpdate, fileInputStream);
  }

  public Resource updateResource(Resource resourceToUpdate, InputStream fileInputStream, ResourceUpdateOptions options)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, InvalidPropertyException, LocationNotFoundException, OPTransactionException, ResourceNotFoundException, ResourceVersionNotFoundException
  {
    return this.handler.updateResource(resourceToUpdate, fileInputStream, options);
  }

  public void updateResource(ResourceId resourceId, Version newVersion, InputStream fileInputStream)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, CheckOutException, InvalidPropertyException, LocationNotFoundException, OPTransactionException, ResourceNotFoundException, ResourceVersionNotFoundException
  {
    this.handler.updateResource(resourceId, newVersion, fileInputStream);
  }

  public ResourceSet updateSet(ResourceSet set)
    throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException, AccessDeniedException, SetNotFoundException, InvalidAssociationException
  {
    return this.handler.updateSet(set);
  }

  /**
   * Returns the whole text as one String; nothing here limits its size.
   */
  public String getLargeTextValue(LargeTextPropertyId largeTextPropertyId)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getLargeTextValue(largeTextPropertyId);
  }

  public EnumType getEnumMetadataValue(EnumTypeId enumValueId)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getEnumMetadataValue(enumValueId);
  }

  /**
   * The int result is returned as given. The three-argument overload adds a label to pass along.
   */
  public int getIsOrphan(ResourceId objectId, boolean isPrimary)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getIsOrphan(objectId, isPrimary);
  }

  public int getIsOrphan(ResourceId objectId, boolean isPrimary, LabelId instructedLabelId)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getIsOrphan(objectId, isPrimary, instructedLabelId);
  }

  /**
   * The handler takes the type list before the actor, so its arguments are reordered from this
   * method's parameters. Keep that order when editing this call.
   */
  public List<ContentTypeId> canCreateObjectsForTypes(ActorId userId, List<ContentTypeId> ids, ResourceId intendedParentId)
    throws OpenpagesSessionException, OpenpagesServiceException, ResourceNotFoundException
  {
    return this.handler.canCreateObjectsForTypes(ids, userId, intendedParentId);
  }

  /**
   * accessThreshold is a boxed Integer, so null is accepted here and forwarded unchanged.
   */
  public Map<ContentTypeId, ContentTypeMaxAcl> getMaxAclsForTypes(ActorId userId, List<ContentTypeId> ids, Integer accessThreshold)
    throws OpenpagesSessionException, OpenpagesServiceException, ResourceNotFoundException
  {
    return this.handler.getMaxAclsForTypes(userId, ids, accessThreshold);
  }

  /**
   * Returns a Collection rather than a List, so callers should not depend on ordering or index
   * access.
   */
  public Collection<AbstractSubResource> getSubResourcesFor(ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException
  {
    return this.handler.getSubResourcesFor(resourceId);
  }

  /**
   * Declares no ResourceNotFoundException, so a missing resource is reported however the handler
   * chooses.
   */
  public ResourceId getPrimaryParentId(ResourceId resourceId)
    throws OpenpagesSessionException, OpenpagesServiceException
  {
    return this.handler.getPrimaryParentId(resourceId);
  }
}
