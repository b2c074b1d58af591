package com.prilaro.aurora.common.valueobject;

import java.util.ArrayList;

/**
 * RuleSourceVO for Publishing Rule source requirements
 */
public class RuleSourceVO extends AbstractValueObject {
	public static final String tagXml_Source = "Source";
	public static final String tagXml_contenttype = "contenttype";
	public static final String tagXml_filetype = "filetype";
	public static final String tagXml_item = "item";
	public static final String tagXml_file = "file";
	public static final String tagXml_masterfile = "masterfile";

	/**
	 * Constuctors
	 */
  public RuleSourceVO() {init();}

	/**
	 * Every list starts empty and filename starts as an empty NameIdVO. masterfile is left null.
	 */
	private void init() {
		setContentTypes (new ArrayList());
		setFileTypes ( new ArrayList());
		setFolders ( new ArrayList());
		setItems ( new ArrayList());
		setFilename ( new NameIdVO() );
	}

  // content type methods

    /**
	 * Typical get/set/add methods
	 */
	public ArrayList getContentTypes() { return contentTypes; }
	/**
	 * Null entries are ignored, so the add methods never put null into a list.
	 */
	public void addContentType(NameIdVO contentType) {
		if(contentType != null) {
			contentTypes.add(contentType);
		}
	}
	/**
	 * A null list becomes a fresh empty one. A non-null list is kept by reference and shared with
	 * the caller. The other list setters follow the same rule.
	 */
	public void setContentTypes(ArrayList v) {
		contentTypes = (v==null)? new ArrayList() : v;
	}

	// file type methods

    /**
	 * Typical get/set/add methods
	 */
	public ArrayList getFileTypes() { return fileTypes; }
	public void addFileType(NameIdVO fileType) {
		if(fileType != null) {
			fileTypes.add(fileType);
		}
	}
	public void setFileTypes(ArrayList v) {
		fileTypes = (v==null)? new ArrayList() : v;
	}

	// folders methods

    /**
	 * Typical get/set/add methods
	 */
	public ArrayList getFolders() { return folders; }
	public void addFolder(NameIdVO folder) {
		if(folder != null) {
			folders.add(folder);
		}
	}
	public void setFolders(ArrayList v) {
		folders = (v==null)? new ArrayList() : v;
	}

	// items methods

    /**
	 * Typical get/set/add methods
	 */
	public ArrayList getItems() { return this.items; }
	public void addItem(NameIdVO item) {
		if(item != null) {
			items.add(item);
		}
	}
	public void setItems(ArrayList v) {
		items = (v==null)? new ArrayList() : v;
	}

	/**
	 * Dump out this object in string format
	 * @return String
	 */
    public String toString() {
		//create a string builder
		StringBuffer sb = new StringBuffer();
		//get the superclass' string
		sb.append(super.toString());
		sb.append("Source: \n");

		// break out each of the content types
		ArrayList nContentTypes = getContentTypes();
		for (int i=0; i < nContentTypes.size(); i++) {
			sb.append("Content Type : [" + nContentTypes.get(i) + "]\n");
		}

		// break out each of the file types
		ArrayList nFileTypes = getFileTypes();
		for (int i=0; i < nFileTypes.size(); i++) {
			sb.append("File Type : [" + nFileTypes.get(i) + "]\n");
		}

		// break out each of the folders
		ArrayList nFolders = getFolders();
		for (int i=0; i < nFolders.size(); i++) {
			sb.append("Folder : [" + nFolders.get(i) + "]\n");
		}

		// break out each of the items
		ArrayList nItems = getItems();
		for (int i=0; i < nItems.size(); i++) {
			sb.append("Item : [" + nItems.get(i) + "]\n");
		}

		// break out the filename
		NameIdVO nFilename = getFilename();
		// filename can be null after setFilename(null), hence the check.
		if(nFilename != null) {
			sb.append("Filename : [" + nFilename + "]\n");
		}

		//return the full string
		return sb.toString();
    }

  	/**
     * Override to properly return hashCode() in accordance to equals method.
     * The hashCode is built from the list sizes and the filename, because
     * equals ignores list order and does not count duplicates.
     * Any time that new fields are added, this method should be
     * kept in line with equals.
     *
     *@return int hash code.
     */
 	public int hashCode() {
		int h = getContentTypes().size();
		h = 31 * h + getFileTypes().size();
		h = 31 * h + getFolders().size();
		h = 31 * h + getItems().size();
  		return 31 * h + (getFilename() == null ? 0 : getFilename().toString().hashCode());
	}

	/**
	 * internal function to compare two array lists
	 * @param m
	 * @param n
	 * @return
	 */
	private boolean checkArrayList(ArrayList m, ArrayList n) {
		// Order is ignored, and each element of m only needs to appear somewhere in n, so
		// duplicates are not counted. With equal sizes, [a, a, b] and [a, b, b] compare as equal.
		if(m.size() != n.size()) {
			return false;
		}

		for (int i=0;i < m.size();i++) {
			if( ! n.contains(m.get(i))) {
				return false;
			}
		}

		return true;
	}

  	/**
     * Override: Is this Object equal to another Object
     *
     * @return BooleanValue. True if two objects are equal, false if different
     */
    public boolean equals(Object o){
		RuleSourceVO m = this;
		// The argument must be a non-null RuleSourceVO, or this cast or the calls below fail.
		RuleSourceVO n = (RuleSourceVO)o;

		// check the contentypes
		if (! checkArrayList(m.getContentTypes(), n.getContentTypes())) {
			return false;
		}

		// check the filetypes
		if (! checkArrayList(m.getFileTypes(), n.getFileTypes())) {
			return false;
		}

		// check the folders
		if (! checkArrayList(m.getFolders(), n.getFolders())) {
			return false;
		}
  
		// check the items
		if (! checkArrayList(m.getItems(), n.getItems())) {
			return false;
		}

		// filename must be non-null here, unlike in toString.
		if (! m.getFilename().equals(n.getFilename())) {
			return false;
		}

		// the masterfile is not set by init(), so it may be null
		NameIdVO mMasterfile = m.getMasterfile();
		NameIdVO nMasterfile = n.getMasterfile();
		if (mMasterfile == null ? nMasterfile != null : ! mMasterfile.equals(nMasterfile)) {
			return false;
		}
  
		return true;
    }

	/**
	 * Clone the object
	 *@return RuleSourceVO
	 */
	public RuleSourceVO cloneObject() {
		// The lists are new, but their NameIdVO elements are shared with this object. filename
		// must be non-null. masterfile is not reassigned and keeps what cloneHelper gave it.
		RuleSourceVO clone = (RuleSourceVO) super.cloneHelper();

		//copy the lists and the filename
		clone.setFolders(new ArrayList(getFolders()));
		clone.setFileTypes(new ArrayList(getFileTypes()));
		clone.setContentTypes(new ArrayList(getContentTypes()));
		clone.setItems(new ArrayList(getItems()));
		clone.setFilename(new NameIdVO(getFilename().getName(), getFilename().getId()));

		//return the clone
		return clone;
	}

	public NameIdVO getFilename() {
		return filename;
	}

	/**
	 * Accepts null, unlike the list setters. equals and cloneObject then need it to be non-null.
	 */
	public void setFilename(NameIdVO filename) {
		this.filename = filename;
	}

	public NameIdVO getMasterfile() {
		return masterfile;
	}

	public void setMasterfile(NameIdVO masterfile) {
		this.masterfile = masterfile;
	}

	/*
	 *private members
	 */
	private ArrayList folders;
	private ArrayList fileTypes;
	private ArrayList contentTypes;
	private ArrayList items;
	private NameIdVO filename;
	private NameIdVO masterfile;
}
