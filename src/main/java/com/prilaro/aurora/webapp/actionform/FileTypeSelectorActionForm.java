/*
 * Form for choosing file types from a list of ContentTypeVO entries. It exposes the list as two
 * parallel lists, ids as strings and names, rebuilt in list order on each call so index i of both
 * refers to the same entry. The chosen single id and the array of selected ids come back through
 * their setters. Each accessor logs its entry at terse level. reset empties the single id and the
 * list but keeps the selected ids.
 */
package com.prilaro.aurora.webapp.actionform;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class FileTypeSelectorActionForm extends AbstractActionForm
{
  final static String       componentName                   = "File Type Selector Action Form";

  static EventLogger        logger                          = EventLogger.getInstance(FileTypeSelectorActionForm.class.getName(), componentName);

  private String            fileTypeId                      = ""; 
  private ArrayList         fileTypes                       = new ArrayList();
  /**
   * Package-private and starts as an empty array; the setter stores the array as given, and reset
   * leaves it untouched.
   */
  String                    selectedFileTypeIds[]           = new String[0];

  public String[] getSelectedFileTypeIds()
  {
    logger.terse("Entered getSelectedFileTypeIds() ...");

    return selectedFileTypeIds;
  }

  public void setSelectedFileTypeIds(String[] selectedFileTypeIds)
  {
    logger.terse("Entered setSelectedFileTypeIds() ...");

    this.selectedFileTypeIds = selectedFileTypeIds;
  }

  public ArrayList getFileTypes()
  {
    logger.terse("Entered getFileTypes() ...");

    return fileTypes;
  }

  public void setFileTypes(ArrayList fileTypes)
  {
    logger.terse("Entered setFileTypes() ...");

    // Null is replaced with an empty list so the id and name loops never dereference null.
    if (fileTypes == null) fileTypes = new ArrayList();
    this.fileTypes = fileTypes;
  }

  public String getFileTypeId()
  {
    logger.terse("Entered getFileTypeId() ...");

    return fileTypeId;
  }

  public void setFileTypeId(String id)
  {
    logger.terse("Entered setFileTypeId() ...");

    if (id == null) id = "";
    // Null becomes "" and surrounding whitespace is removed, e.g. " 12 " is stored as "12".
    fileTypeId = id.trim();
  }

  public ArrayList getFileTypeIds()
  {
    logger.terse("Entered getFileTypeIds() ...");

    ArrayList ids = new ArrayList();
    for (int i=0; i < fileTypes.size(); i++)
    {
      ContentTypeVO contentTypeVO = (ContentTypeVO) fileTypes.get(i);
      // Concatenating with "" turns the id into its String form for the page.
      ids.add("" + contentTypeVO.getContentTypeId().getId());
    }

    return ids;
  }

  public ArrayList getFileTypeNames()
  {
    logger.terse("Entered getFileTypeNames() ...");

    ArrayList names = new ArrayList();
    for (int i=0; i < fileTypes.size(); i++)
    {
      ContentTypeVO contentTypeVO = (ContentTypeVO) fileTypes.get(i);
      names.add(contentTypeVO.getName());
    }

    return names;
  }

  /**
   * Struts calls reset before filling the form from request parameters, so the list is empty until
   * setFileTypes supplies it again.
   */
  public void reset( ActionMapping         mapping 
                   , HttpServletRequest    request
                   )
  {
    logger.terse("Entered reset() ...");

    fileTypeId                   = "";
    fileTypes                    = new ArrayList();
  }
}
