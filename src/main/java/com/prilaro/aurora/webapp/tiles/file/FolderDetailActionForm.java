/*
 * Holds what the folder detail view shows: the folder's summary, its access control rows and the
 * owner's name. Fields start as an empty list, an empty summary and an empty string, so they are
 * non-null unless a setter passes null.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

public class FolderDetailActionForm
extends AbstractActionForm
{
	private ArrayList acls = new ArrayList();
	private ResourceSummaryVO summary = new ResourceSummaryVO();
	private String owner="";

	public void setOwner(String s)
	{ this.owner = s; }
	public String getOwner()
	{ return this.owner; }


	public void setAcls( ArrayList al )
	{ this.acls = al; }
	public ArrayList getAcls()
	{ return this.acls; }

	public void setSummary( ResourceSummaryVO s )
	{ this.summary = s; }
	public ResourceSummaryVO getSummary()
	{ return this.summary; }
}
