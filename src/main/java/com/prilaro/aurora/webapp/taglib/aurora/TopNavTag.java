/*
 * Renders an HTML breadcrumb trail for a JSP page, choosing its shape from the section attribute.
 * doStartTag writes the logged-in user's name first: plain and highlighted for DASHBOARD, and a
 * link to home.do for the other sections except FOLDERCHOOSER. It then writes intermediate crumbs
 * through append and a highlighted final label through appendLast. Labels are message resources
 * looked up in the session locale. Folder crumbs come from parseFolderPath, which splits a
 * slash-separated path, and from getFullPaths, which builds the cumulative link target for each
 * segment. Every writer shares the out field, which is set at the start of doStartTag, and release
 * restores the defaults so the tag can be reused.
 */
package com.prilaro.aurora.webapp.taglib.aurora;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * TagSupport class to output the top-most nav description in the Presentation
 * Layer. This determines what level below the Dashboard the user is viewing.
 * The default is 'DASHBOARD' which does not print any additional info.
 * 
 * Any other value specified will thus incur an additonal breadcrumb.
 */
public class TopNavTag extends TagSupport
{
    static final String componentName = "TopNavTag";
    /**
     * One logger is shared by all instances; it records I/O, JSP and session-lookup errors, and
     * none of these errors are rethrown.
     */
    static EventLogger logger = EventLogger.getInstance( TopNavTag.class.getName(), componentName );
    
    /**
     * Defaults to DASHBOARD, and setSection ignores null or blank input, so an empty attribute
     * keeps this default.
     */
    private String section = "DASHBOARD";
    /**
     * Name of a request-scope attribute whose value, if present, appendLast writes in parentheses
     * after the final label.
     */
    private String key = null;
    /**
     * Name of the request attribute or parameter that holds the folder path; null means no folder
     * crumbs are written.
     */
    private String folderPathKey = null;

    /**
     * Captured in doStartTag and used by every output helper, so it is null before the first
     * doStartTag and after release.
     */
    private JspWriter out = null;

    /**
     * Sets the section value, which indicates where this tag is included from
     * and thus will be used to determine what level in the breadcrumb chain
     * inclusive of Dashboard to display.
     * 
     * @param section
     *            The value to pass, such as DASHBOARD, JOBS, TASKS.
     */
    public void setSection( String section )
    {
        // A padded value such as " JOBS " is stored as "JOBS", so the exact equals checks in
        // doStartTag match it.
        if ( section != null && section.trim().length() > 0 )
        {
            this.section = section.trim();
        }
    }

    /**
     * Gets the current section used for the breadcrumb
     * 
     * @return String containing the currently set section
     */
    public String getSection()
    {
        return this.section;
    }

    /**
     * Stored as given, including null or blank values, unlike the other setters.
     */
    public void setKey( String key )
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }

    public void setFolderPathKey( String path )
    {
        // Blank or null resets the field to null, so parseFolderPath returns an empty array and
        // never looks up an attribute named by whitespace.
        if ( path != null && !path.trim().equals("") )
        {
            this.folderPathKey = path.trim();
        }
        else
        {
            this.folderPathKey = null;
        }
    }

    public String getFolderPathKey()
    {
        return this.folderPathKey;
    }

    /**
     * Writes the whole trail in one pass and returns EVAL_PAGE even after a logged error, so
     * output may be partial. An unrecognised section writes only the user-name link and the
     * trailing breaks.
     */
    public int doStartTag() throws JspException
    {
        // Must come before any helper call, because every helper writes through this field.
        out = pageContext.getOut();
        try
        {
            if ( section.equals( "DASHBOARD" ) )
            {
                // DASHBOARD shows only the highlighted user name, with no link and no further
                // crumbs.
                outputDashboardOnly(); 
            }
            else if (section.equals( "FOLDERCHOOSER"))
            {
                // FOLDERCHOOSER starts with a Files link to assetChooser.do rather than the user
                // name, and its folder links also point to assetChooser.do.
                out.write( "<B><SPAN class=copymid>" );
                
                // So  that we don't have to alter the passed in folder path create another to append
                // subfolders to
                int i = 0;
                String key = "topnav.files";
                String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                out.write( "<a href=\"assetChooser.do\">"+keyvalue+"</a>" );
                String[] path = parseFolderPath();
                String[] fullPaths = getFullPaths( path );
                // For the path "a/b/c", path is {a,b,c} and fullPaths is {/a,/a/b,/a/b/c}. The
                // loop links a and b, and c becomes the highlighted final crumb.
                for(i = 0; i < path.length - 1; i++)
                {
                    append ("<a href=\"assetChooser.do?path="+ResponseUtils.filter( fullPaths[i] )+"\">" + ResponseUtils.filter( path[i] ) + "</a>");
                }
                if (path.length > 0)
                {
                    appendLast( ResponseUtils.filter( path[i] ));
                }
                else
                {
                    // With no segments appendLast is not called, so the span and bold tag opened
                    // above are closed here instead.
                    out.write( "</SPAN></B>" );
                }
            }
            else
            {
                // Every remaining section starts with the user-name link; its bold span stays open
                // until appendLast closes it.
                outputDashboard();

                if ( section.equals( "TASKS" ) )
                {
                    String key = "topnav.tasks";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if ( section.equals( "FILES" ) )
                {
                    String key = "topnav.files";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if ( section.equals( "JOBS" ) )
                {
                    String key = "topnav.jobs";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if ( section.equals( "TASKDETAILS" ) )
                {
                    // The Tasks crumb is a link here because task details sit one level below the
                    // task list.
                    appendTasks();
                    String key = "topnav.taskdetails";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if ( section.equals( "SEARCH" ) )
                {
                    appendFiles();
                    String key = "topnav.search";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if ( section.equals( "FILEDETAILS" ) )
                {
                    // For FILEDETAILS, EDITDETAILS and CHECKINASSET, folder crumbs link to
                    // folderlist.do, and the last folder is plain text followed by the page label.
                    appendFiles();
                    // So that we don't have to alter the passed in folder path create another to append
                    // subfolders to
                    int i = 0;
                    String[] path = parseFolderPath();
                    String[] fullPaths = getFullPaths( path );
                    for(i = 0; i < path.length - 1; i++)
                    {
                        append ("<a href=\"folderlist.do?path="+ResponseUtils.filter( fullPaths[i] )+"\">" + ResponseUtils.filter( path[i] ) + "</a>");
                    }
                    if (path.length > 0)
                    {
                        append(ResponseUtils.filter( path[i] ));
                    }
                    String key = "topnav.filedetails";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if ( section.equals( "EDITDETAILS" ) )
                {
                    appendFiles();
                    // So that we dont have to alter the passed in folder path create another to append
                    // subfolders to
                    int i = 0;
                    String[] path = parseFolderPath();
                    String[] fullPaths = getFullPaths( path );
                    for(i = 0; i < path.length - 1; i++)
                    {
                        append ("<a href=\"folderlist.do?path="+ResponseUtils.filter( fullPaths[i] )+"\">" + ResponseUtils.filter( path[i] ) + "</a>");
                    }
                    if (path.length > 0)
                    {
                        append(ResponseUtils.filter( path[i] ));
                    }
                    String key = "topnav.editdetails";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if (section.equals("CHECKINASSET"))
                {
                    appendFiles();
                    // So that we dont have to alter the passed in folder path create another to append
                    // subfolders to
                    int i = 0;
                    String[] path = parseFolderPath();
                    String[] fullPaths = getFullPaths( path );
                    for(i = 0; i < path.length - 1; i++)
                    {
                        append ("<a href=\"folderlist.do?path="+ResponseUtils.filter( fullPaths[i] )+"\">" + ResponseUtils.filter( path[i] ) + "</a>");
                    }
                    if (path.length > 0)
                    {
                        append(ResponseUtils.filter( path[i] ));
                    }
                    String key = "topnav.checkin";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if (section.equals("FOLDERDETAILS"))
                {
                    appendFiles();
                    // So that we dont have to alter the passed in folder path create another to append
                    // subfolders to
                    int i = 0;
                    String[] path = parseFolderPath();
                    String[] fullPaths = getFullPaths( path );
                    for(i = 0; i < path.length - 1; i++)
                    {
                        append ("<a href=\"folderlist.do?path="+ResponseUtils.filter( fullPaths[i] )+"\">" + ResponseUtils.filter( path[i] ) + "</a>");
                    }
                    if (path.length > 0)
                    {
                        // For FOLDERDETAILS, the current folder itself is the highlighted final
                        // crumb, with no separate page label.
                        appendLast(ResponseUtils.filter( path[i] ));
                    }
                }
                else if ( section.equals( "CREATEASSET" ) )
                {
                    appendFiles();
                    // So that we dont have to alter the passed in folder path create another to append
                    // subfolders to
                    int i = 0;
                    String[] path = parseFolderPath();
                    String[] fullPaths = getFullPaths( path );
                    // For CREATEASSET and CREATEFOLDER the loop runs to path.length, so every
                    // folder, including the last, is a link, and the label for the new item
                    // follows.
                    for(i = 0; i < path.length; i++)
                    {
                        append ("<a href=\"folderlist.do?path="+ResponseUtils.filter( fullPaths[i] )+"\">" + ResponseUtils.filter( path[i] ) + "</a>");
                    }
                    String key = "topnav.createasset";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if ( section.equals( "CREATEFOLDER" ) )
                {
                    appendFiles();
                    // So that we dont have to alter the passed in folder path create another to append
                    // subfolders to
                    int i = 0;
                    String[] path = parseFolderPath();
                    String[] fullPaths = getFullPaths( path );
                    for(i = 0; i < path.length; i++)
                    {
                        append ("<a href=\"folderlist.do?path="+ResponseUtils.filter( fullPaths[i] )+"\">" + ResponseUtils.filter( path[i] ) + "</a>");
                    }
                    String key = "topnav.createfolder";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if ( section.equals( "CREATEJOB" ) )
                {
                    // CREATEJOB goes straight from the user name to its label, with no Jobs crumb.
                    String key = "topnav.createjob";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if (section.equals("EDITJOB"))
                {
                    appendJobs();

                    String key = "topnav.editjob";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if ( section.equals("VIEWJOB" ))
                {
                    appendJobs();

                    String key = "topnav.viewjob";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if (section.equals("VIEWJOBDIAGRAM"))
                {
                    appendJobs();

                    String key = "topnav.viewjob.diagram";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if ( section.equals("VIEWJOBTYPE" ))
                {
                    // Job-type views sit under a Create Job link to jobstart.do rather than under
                    // the Jobs list.
                    appendCreateJob();

                    String key = "topnav.viewjobtype";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if ( section.equals("VIEWJOBTYPEDIAGRAM"))
                {
                    appendCreateJob();
                    appendViewJobType();

                    String key = "topnav.viewjobtype.diagram";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if (section.equals("ADDTASK"))
                {
                    appendJobs();
                    // The crumb for editing a job has href "#", so it is shown but does not
                    // navigate.
                    appendEditJobs();

                    String key = "topnav.addtask";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
                else if (section.equals("EDITTASK"))
                {
                    appendJobs();
                    appendEditJobs();

                    String key = "topnav.edittask";
                    String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
                    appendLast( keyvalue );
                }
            }
            // Written after every branch, including DASHBOARD and FOLDERCHOOSER.
            out.write( "<BR><BR>" );
        }
        catch ( IOException ioe )
        {
            logger.error( "COMMON.notLocalizedOneArg", 
                    new Object[]{ "The following exception occurred: " },
                    ioe );
        }
        catch ( JspException je )
        {
            logger.error( "COMMON.notLocalizedOneArg", 
                    new Object[]{ "The following exception occurred: " },
                    je );
        }
        return EVAL_PAGE;
    } 

    
    /**
     * Rebuilds each prefix from segment 0, joining with "/" and adding a leading slash, so {x,y}
     * gives {"/x","/x/y"}. A null input gives an empty array, and the result is always the same
     * length as the input.
     */
    protected String[] getFullPaths(String[] folderNames)
    {
        if (folderNames == null)
            return new String[0];

        String[] rtn = new String[folderNames.length];
        for (int i = 0; i < folderNames.length; i++)
        {
            int x = i + 1;
            String path = "";  
            for (int j = 0; j < x; j++)
            {
                path = path+"/"+folderNames[j];
            }
            rtn[i] = path;
        }
        return rtn;
    }
    
    /**
     * Looks first for a request-scope attribute, then for a request parameter with the same name,
     * and returns an empty array if neither exists. Tokenising on "/" drops empty segments, so
     * "/a//b/" yields {a,b}, and getFullPaths later adds back only a leading slash.
     */
    protected String[] parseFolderPath()
    {
        if (folderPathKey == null)
            return new String[0];

        String path = (String) pageContext.getAttribute( folderPathKey, PageContext.REQUEST_SCOPE );
        if ( path == null )
        {
            path = pageContext.getRequest().getParameter( folderPathKey );
        }

        if ( path == null )
        {
            return new String[0];
        }
        
        StringTokenizer st = new StringTokenizer( path, "/" );
        
        // The token count is taken before iterating, so the array is exactly sized and every slot
        // is filled.
        String[] rtn = new String[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens())
        {
            rtn[i] = st.nextToken();
            i++;
        }

        return rtn;
    }

    /**
     * Used only for DASHBOARD, and it closes its own span and bold tag.
     */
    private void outputDashboardOnly() throws IOException, JspException
    {
        out.write( "<B><SPAN class=copybig_highlighted>" + getUserName() + "</SPAN></B>" );
    }

    /**
     * Leaves the copymid span and bold tag open for appendLast to close.
     */
    private void outputDashboard() throws IOException, JspException
    {
        out.write( "<B><SPAN class=copymid><a href=\"home.do\">" + getUserName() + "</a>" );
    }

    /**
     * Each intermediate helper looks up its label in the session locale and writes it as a linked
     * crumb through append.
     */
    private void appendTasks() throws IOException, JspException
    {
        String key = "topnav.tasks";
        String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
        append( "<a href=\"tasklist.do\">" + keyvalue + "</a>" );
    }

    private void appendFiles() throws IOException, JspException
    {
        String key = "topnav.files";
        String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
        append( "<a href=\"assetlist.do\">" + keyvalue + "</a>" );
    }

    private void appendJobs() throws IOException, JspException
    {
        String key = "topnav.jobs";
        String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
        append( "<a href=\"joblist.do\">" + keyvalue + "</a>" );
    }
    
    private void appendCreateJob() throws IOException, JspException
    {
        String key = "topnav.createjob";
        String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
        append( "<a href=\"jobstart.do\">" + keyvalue + "</a>" );
    }

    private void appendViewJobType() throws IOException, JspException
    {
        String key = "topnav.viewjobtype";
        String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
        append( "<a href=\"jobtypedetail.do\">" + keyvalue + "</a>" );
    }
    
    private void appendEditJobs() throws IOException, JspException
    {
        String key = "topnav.modifyjob";
        String keyvalue = RequestUtils.message( pageContext, null, AuroraHttpContext.SESSION_LOCALE_KEY, key );
        append( "<a href=\"#\">" + keyvalue + "</a>" );        
    }

    /**
     * The separator goes before each crumb, so the trail reads as "name > crumb > crumb".
     */
    private void append( String text ) throws IOException, JspException
    {
        out.write( "&nbsp;&gt;&nbsp;" );
        out.write( text );
    }

    /**
     * Closes the open copymid span and bold tag, then writes the highlighted text. It is called
     * last in each trail because later crumbs would fall outside the span it closes.
     */
    private void appendLast( String text ) throws IOException, JspException
    {
        out.write( "&nbsp;&gt;&nbsp;</SPAN></B>" +
                   "<SPAN class=copybig_highlighted>" );
        out.write( text );
        out.write( "</SPAN></B>" );
        // The description is added only when key is set and the request attribute exists, and it
        // is written as stored.
        if ( key != null )
        {
            String desc = ( String ) pageContext.getAttribute( key, PageContext.REQUEST_SCOPE );
            if ( desc != null )
            {
            	out.write( "<span class=copymid>(" );
				out.write( desc );
				out.write( ")</span>" );            	
            }
        }
    }

    /**
     * Returns "" when there is no session, no login info, or any exception, which is logged, so
     * the trail still renders with an empty name.
     */
    private String getUserName()
    {
        try
        {
            AuroraSession aSession = AuroraHttpContext.getAuroraSession( pageContext.getSession() );
            if ( aSession == null ) return "";
            LoginInfo login = aSession.getLoginInfo();
            if ( login == null ) return "";
            return login.getUsername();
        }
        catch ( Exception e )
        {
            logger.error( "COMMON.notLocalizedOneArg", 
                    new Object[]{ "The following exception occurred: " },
                    e );
        }
        return "";
    }

    /**
     * Release all allocated resources.
     */
    public void release()
    {
        out = null;
        key = null;
        section = "DASHBOARD";
        folderPathKey = null;
    }
}
