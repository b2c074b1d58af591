package com.prilaro.sdk.metadata;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Static helpers over the cached content-type association map. The private constructor keeps the
 * class from being instantiated.
 */
public class ContentTypeAssociationUtil
{
    private ContentTypeAssociationUtil()
    {
    }

    /**
     * Returns the start type, the target type and every type on a supported association path from
     * start to target, in sorted order. Start and target are always in the result, even when no
     * path joins them.
     */
    public static Set<ContentTypeId> getAllContentTypesInPaths(
            ContentTypeId startContentTypeId, ContentTypeId targetContentTypeId)
    {
        ContentTypeAssociationMap allAssociationMap = 
        	ContentTypeAssociationCache.getAllRelations();
        
        Set<ContentTypeId> allTypeIds = 
        	new TreeSet<ContentTypeId>( );
        
        allTypeIds.add( startContentTypeId );
        allTypeIds.add( targetContentTypeId );
        
        /* Types whose branches have been exhaustively searched and have no paths */
        Set<ContentTypeId> deadEndTypes = 
        	new HashSet<ContentTypeId>( );
        
        // Each association is examined at most once across the whole search, unless it was skipped
        // because its child lay on the current path. A rule reachable from
        // two branches is handled only by the branch that meets it first.
        Set<ContentTypeAssociationId> processedIds = 
        	new HashSet<ContentTypeAssociationId>( );
        
        recursiveFindPaths( 
        				allTypeIds, 
        				allAssociationMap, 
        				startContentTypeId, 
        				null, 
        				targetContentTypeId, 
        				deadEndTypes, 
        				processedIds );
        return allTypeIds;
    }
    
    /* isNotDeadEnd tracks, per call, whether the current branch has a path*/
    private static boolean recursiveFindPaths(
        Set<ContentTypeId> includedTypes,
        ContentTypeAssociationMap allAssociations,
        ContentTypeId startId,
        List<ContentTypeId> priorPath, 
        ContentTypeId targetId,
        Set<ContentTypeId> deadEndTypes, 
        Set<ContentTypeAssociationId> processedIds)
    {
        List<ContentTypeAssociation> childrenRules = allAssociations.
        	getChildContentTypeRules( startId, 1 );
        boolean isNotDeadEnd = false;
        boolean hitPathType = false;
        // Each call builds its own copy of the path, so sibling branches never see each other's
        // entries.
        int pathSize = (priorPath != null)? priorPath.size()+1: 1;
        List<ContentTypeId> path = new ArrayList<ContentTypeId>( pathSize );
        if(priorPath != null)
        	path.addAll( priorPath );
        path.add( startId );

        for( ContentTypeAssociation cta:childrenRules )
        {
            if (processedIds.contains( cta.getAssociationId() ))
                continue;
            
            processedIds.add( cta.getAssociationId() );
            ContentTypeId contentTypeId = cta.getChildId();
            
            if (cta.getIsSupported() != 1)
                continue;
            
            if (contentTypeId.equals( targetId ))
            {
            	includedTypes.addAll( path );
                isNotDeadEnd = true;
                continue;
            }
                
            // A child already in the result lies on a known path, so the current path reaches the
            // target through it.
            if ( includedTypes.contains( contentTypeId ) && !path.contains( contentTypeId ))
            {
            	includedTypes.addAll( path );
                isNotDeadEnd = true;
                continue;
            }
            if (deadEndTypes.contains( contentTypeId ))
                continue;
            // Skipping types already on the path stops cycles from recursing forever. Such a rule
            // proves no dead end, so it stays open for a branch that meets it off this path.
            if (path.contains( contentTypeId ))
            {
                processedIds.remove( cta.getAssociationId() );
                hitPathType = true;
                continue;
            }
            boolean childIsNotDeadEnd =
                recursiveFindPaths( 
                		includedTypes,
                		allAssociations,
                		contentTypeId,
                		path,
                		targetId,
                		deadEndTypes,
                		processedIds );
            isNotDeadEnd = isNotDeadEnd || childIsNotDeadEnd;
        }
        // The start type may already be in the result through another branch, even if none of its
        // own rules led anywhere on this call.
        boolean alreadyFoundTarget = includedTypes.contains(startId); //found one already
        isNotDeadEnd = isNotDeadEnd || alreadyFoundTarget;
        // Dead ends are remembered so later branches skip them without searching again.
        if (!isNotDeadEnd && !hitPathType)
        	deadEndTypes.add( startId );
        return isNotDeadEnd;
    }
}
;
