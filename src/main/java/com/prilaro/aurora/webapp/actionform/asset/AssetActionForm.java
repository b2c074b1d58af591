/*
 * Holds the state of a folder view: the current folder's id and path, lists of folders, assets and
 * checked-out items, and the folder and file ids the user selected. The lists and the current
 * folder stay null until their setters run. clear() empties only the two selection arrays.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

public class AssetActionForm extends AbstractActionForm  { 
    /**
     * Null until setCheckedOut runs; clear() does not touch this or the other lists.
     */
    private ArrayList checkedOut = null;
    private ArrayList folderList = null;
    private ArrayList assetList  = null;

    private String currentFolderPath = null;
    private String currentFolderId   = null;
    
    /**
     * Selections start as empty arrays, so getters return an array with length 0 before any
     * selection is set.
     */
    private String[] selectedFolderIds = new String[0];
    private String[] selectedFileIds   = new String[0];
    
    public void setCurrentFolderId( String folderId )
    {
        currentFolderId = folderId;
    }

    public String getCurrentFolderId( )
    {
        return this.currentFolderId;
    }

    public void setCurrentFolderPath( String newPath ) {
        this.currentFolderPath = newPath;
    }

    public String getCurrentFolderPath( ) {
        return this.currentFolderPath;
    }

    public void setCheckedOut( ArrayList checkedOut ) {
        this.checkedOut = checkedOut;
    }
    
    public void setFolderList( ArrayList folderList )
    {
        this.folderList = folderList;
    }

    public ArrayList getFolderList( )
    {
        return this.folderList;
    }

    public void setAssetList( ArrayList assetList )
    {
        this.assetList = assetList;
    }

    public ArrayList getAssetList( )
    {
        return this.assetList;
    }

    public ArrayList getCheckedOut( ) {
        return this.checkedOut;
    } 


    public String[] getSelectedFolderIds() {
        return this.selectedFolderIds;
    }
    
    public void setSelectedFolderIds( String[] selectedFolderIds ) {
        this.selectedFolderIds = selectedFolderIds;
    } 

    public String[] getSelectedFileIds() {
        return this.selectedFileIds;
    }
    
    public void setSelectedFileIds( String[] selectedFileIds ) {
        this.selectedFileIds = selectedFileIds;
    } 

    /**
     * Only the selections are reset; the current folder id, path and all lists keep their values.
     */
    public void clear( ) {
        selectedFolderIds = new String[0];
        selectedFileIds   = new String[0];
    }

}
