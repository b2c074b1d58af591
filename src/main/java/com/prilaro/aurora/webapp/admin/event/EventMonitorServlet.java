/*
 * Serves the repository topic message monitor. Without a module parameter it writes a summary page
 * that reloads every five seconds. Each module gets three rows: message counts by status, the
 * current message and a status text. Each module name links back here with module set. The summary
 * also stores each module's message list in the HTTP session under the module name. The detail
 * view pages through that stored list, so it shows the list as of the last summary or refresh, not
 * the live log.
 */
package com.prilaro.aurora.webapp.admin.event;

import com.prilaro.aurora.common.valueobject.RTMessageVO;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EventMonitorServlet extends HttpServlet {
    /**
     * Shared by all requests; init may replace the default of 50 with the rows_per_page init
     * parameter.
     */
    private static int ROWS_PER_PAGE = 50;
    private EventAdminUtil util = new EventAdminUtil();

    public void init() throws ServletException {

        try {
            if (getServletConfig().getInitParameter("rows_per_page") != null) {
                ROWS_PER_PAGE = Integer.parseInt(
                    getServletConfig().getInitParameter("rows_per_page")
                );
            }
        }
        catch (Exception e) {
            // A non-numeric init parameter falls back to 50 instead of stopping the servlet from
            // starting.
            ROWS_PER_PAGE = 50;
            e.printStackTrace();
        }
    }

    protected void service(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {

        try {
            // A positive rows_per_page request parameter is stored as an Integer request
            // attribute. showDetails prefers that attribute over ROWS_PER_PAGE, for this request
            // only. Zero or negative values are ignored.
            if (req.getParameter("rows_per_page") != null
                    && Integer.parseInt(req.getParameter("rows_per_page")) > 0) {
                req.setAttribute("rows_per_page", Integer.valueOf(
                    req.getParameter("rows_per_page")
                ));
            }
            String module = req.getParameter("module");
            if (module == null) {
                showSummary(req, resp);
            }
            else {
                showDetails(module, req, resp);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Map getMessages(HttpServletRequest req, HttpServletResponse resp) {

        try {
            return EventAdminUtil.getServiceManager().getEventLog();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return new TreeMap();
    }

    /**
     * Fills the session with every module's message list from the current event log, as
     * showSummary does but without writing output. showDetails calls it when the session has no
     * list for the requested module.
     */
    private void refreshMessages(HttpServletRequest req, HttpServletResponse resp) {

        try {
            Map list = EventAdminUtil.getServiceManager().getEventLog();
            Iterator it = list.keySet().iterator();
            String moduleName;
            boolean highLighted = false;
            ArrayList al;
            while (it.hasNext()) {
                moduleName = (String)it.next();
                // Each log entry is a Map whose messages key holds the module's list of
                // RTMessageVO.
                al = (ArrayList) (
                        (Map)list.get(moduleName)
                    ).get("messages");
                req.getSession().setAttribute(moduleName, al);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSummary(HttpServletRequest req, HttpServletResponse resp) {

        try {
            // The event log maps module names to Maps with the keys messages, current and status.
            // It is fetched before the response writer is obtained.
            Map list = EventAdminUtil.getServiceManager().getEventLog();
            PrintWriter writer = new PrintWriter(resp.getWriter());
            resp.setContentType("text/html");

            util.writeHtmlHeader(writer, "Repository Topic Messages", 5);
            util.writeBodyHeader(writer, "Repository Topic Messages");
            util.writeTableStart(writer);

            ArrayList column = new ArrayList();
            // Six header cells whose widths add up to 100%: 30 plus five times 14.
            column.add(util.getTableColumn(
                    "Module Name", null, false, true, "30%"));
            column.add(util.getTableColumn(
                    "Total", null, true, true, "14%"));
            column.add(util.getTableColumn(
                    "Pending", null, true, true, "14%"));
            column.add(util.getTableColumn(
                    "Completed", null, true, true, "14%"));
            column.add(util.getTableColumn(
                    "Invalid", null, true, true, "14%"));
            column.add(util.getTableColumn(
                    "Errors", null, true, true, "14%"));
            util.writeTableRow(writer, column, true, false);

            Iterator it = list.keySet().iterator();
            String moduleName;
            Map m;
            boolean highLighted = false;
            ArrayList al;
            while (it.hasNext()) {
                moduleName = (String)it.next();
                m = (Map)list.get(moduleName);
                al = (ArrayList)m.get("messages");
                // Stored here for showDetails, which reads the list back from the session under
                // the same key.
                req.getSession().setAttribute(moduleName, al);

                column = new ArrayList();
                // The name cell spans three rows: the count row plus the Current and Status rows
                // below it. That is why those two rows hold only two cells each. The name is
                // URL-encoded as UTF-8 so spaces and symbols survive in the query string.
                column.add(util.getTableColumn(
                        moduleName, "?module="+URLEncoder.encode(moduleName, "UTF-8"), false, false, null, 3, 0
                ));
                int t=0, p=0, c=0, i=0, e=0;
                RTMessageVO msg;
                int status;
                // Every message adds to the total and then falls into exactly one bucket by
                // status. Below 0 counts as an error, 0 as pending, 1 as completed and above 1 as
                // invalid. Statuses -1, 0, 1 and 2 give a total of 4 with one in each column.
                for (int k=0; k<al.size(); k++) {
                    msg = (RTMessageVO)al.get(k);
                    status = msg.getStatus();
                    t++;
                    if (status < 0) e++; else
                    if (status == 0) p++; else
                    if (status == 1) c++; else
                    if (status > 1) i++;
                }
                column.add(util.getTableColumn(String.valueOf(t), null, true, false, null));
                column.add(util.getTableColumn(String.valueOf(p), null, true, false, null));
                column.add(util.getTableColumn(String.valueOf(c), null, true, false, null));
                column.add(util.getTableColumn(String.valueOf(i), null, true, false, null));
                column.add(util.getTableColumn(String.valueOf(e), null, true, false, null));
                util.writeTableRow(writer, column, false, highLighted);

                column = new ArrayList();
                column.add(util.getTableColumn("Current: ", null, false, true, null));
                // Stays empty when there is no current message, and the cell then shows a blank
                // space. The path is escaped, and String.valueOf turns a null path into the text
                // null.
                String msgInfo = "";
                RTMessageVO currMsg = (RTMessageVO)m.get("current");
                if (currMsg != null) {
                    msgInfo += "[ID=" + currMsg.getResourceId().getId() + "] " + escapeHtml(String.valueOf(currMsg.getPath()));
                }
                // colspan 4, plus the label cell, plus the name cell spanning from above, makes up
                // the six summary columns.
                column.add(util.getTableColumn(msgInfo, null, false, false, null, 0, 4));
                util.writeTableRow(writer, column, false, highLighted);

                column = new ArrayList();
                column.add(util.getTableColumn("Status: ", null, false, true, null));
                column.add(util.getTableColumn(
                        (m.get("status") == null) ? "" : (String)m.get("status"), null, false, false, null, 0, 4
                ));
                util.writeTableRow(writer, column, false, highLighted);

                // Flipped once per module, not per row, so all three rows of a module share the
                // same shading.
                highLighted = !highLighted;
            }

            util.writeTableEnd(writer);
            util.writeBodyFooter(writer);
            util.writeHtmlFooter(writer);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the five HTML-special characters with entities, so a<b becomes a&lt;b; every other
     * character is copied unchanged. It is applied to module names, paths and errors, because
     * TableColumn does no escaping of its own.
     */
    private static String escapeHtml(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    private void showDetails(String module, HttpServletRequest req, HttpServletResponse resp) {

        try {
            PrintWriter writer = new PrintWriter(resp.getWriter());
            resp.setContentType("text/html");
            // The list comes from the session, as stored by showSummary or refreshMessages, not
            // from a fresh log query.
            ArrayList list = (ArrayList)(req.getSession().getAttribute(module));
            int page = 1;
            if (req.getParameter("page") != null) {
                page = Integer.parseInt(req.getParameter("page"));
            }
            int rowsPerPage = ROWS_PER_PAGE;
            if (req.getAttribute("rows_per_page") != null) {
                rowsPerPage = ((Integer)req.getAttribute("rows_per_page")).intValue();
            }
            // Zero-based, inclusive bounds of the page: page 3 with 50 rows gives from 100 and to
            // 149, shown as rows 101 to 150. The loop below also stops at the end of the list, so
            // a short or out-of-range page shows fewer or no rows.
            int from = (page * rowsPerPage) - rowsPerPage;
            int to = from + rowsPerPage - 1;

            // The session is refreshed from the log once. If the module is still absent, a minimal
            // page is written and the method stops.
            if (list == null) {
                refreshMessages(req, resp);
                list = (ArrayList)(req.getSession().getAttribute(module));
                if (list == null) {
                    writer.print("<html><body>");
                    writer.print("<p>MESSAGES NOT AVAILABLE FOR THIS MODULE.");
                    writer.print("\r\n</body></html>");
                    return;
                }
            }
            
            // Refresh is 0, so unlike the summary the detail page does not reload itself. The
            // module name is escaped because writeBodyHeader inserts the title as is.
            util.writeHtmlHeader(writer, "Repository Topic Messages - "+escapeHtml(module), 0);
            util.writeBodyHeader(writer, "Repository Topic Messages - "+escapeHtml(module));
            util.writeTableStart(writer);

            ArrayList column = new ArrayList();
            // These labels contain &nbsp; entities, which pass through TableColumn unchanged and
            // render as spaces.
            column.add(util.getTableColumn("&nbsp;", null, false, true, null));
            column.add(util.getTableColumn("Type", null, false, true, null));
            column.add(util.getTableColumn("&nbsp;ResourceId&nbsp;", null, true, true, null));
            column.add(util.getTableColumn("&nbsp;VersionId&nbsp;", null, true, true, null));
            column.add(util.getTableColumn("Path", null, false, true, null));
            column.add(util.getTableColumn("&nbsp;Status&nbsp;", null, true, true, null));
            column.add(util.getTableColumn("Message", null, false, true, null));
            util.writeTableRow(writer, column, true, false);            

            RTMessageVO rtm;
            boolean highLighted = false;
            String st;
            for (int i=from; i<list.size() && i<=to; i++) {
                rtm = (RTMessageVO)list.get(i);
                column = new ArrayList();
                column.add(util.getTableColumn(String.valueOf(i+1), null, false, false, null));
                column.add(util.getTableColumn(rtm.getType(), null, false, false, null));
                column.add(util.getTableColumn(String.valueOf(rtm.getResourceId().getId()), null, true, false, null));
                column.add(util.getTableColumn(String.valueOf(rtm.getVersionId().getId()), null, true, false, null));
                column.add(util.getTableColumn((rtm.getPath() != null) ? escapeHtml(rtm.getPath()) : null, null, false, false, null));
                st = "";
                // Maps the status to a label through the RTMessageVO constants. A value that
                // matches none of them leaves st empty, and the cell shows a blank space.
                if (rtm.getStatus().intValue() == RTMessageVO.STATUS_ERROR) st = "ERROR"; else
                if (rtm.getStatus().intValue() == RTMessageVO.STATUS_PENDING) st = "Pending"; else
                if (rtm.getStatus().intValue() == RTMessageVO.STATUS_DONE) st = "Done"; else
                if (rtm.getStatus().intValue() == RTMessageVO.STATUS_NOT_NEEDED) st = "Not Required"; else
                if (rtm.getStatus().intValue() == RTMessageVO.STATUS_DELETED) st = "Deleted";
                column.add(util.getTableColumn(st, null, true, false, null));
                column.add(util.getTableColumn(
                        (rtm.getError() != null) ? escapeHtml(rtm.getError()) : "&nbsp;", null, false, false, null
                ));
                util.writeTableRow(writer, column, false, highLighted);
                highLighted = !highLighted;
            }

            util.writeTableEnd(writer);
            util.writeBodyFooter(writer);
            // The link prefix carries the module and, only when this request overrode it,
            // rows_per_page. It ends in & so writePageNumbers can append page=N. The page count
            // covers the whole list, not just the rows shown.
            util.writePageNumbers(
                    writer,
                    "?module="+URLEncoder.encode(module, "UTF-8")+"&"
                        +((req.getAttribute("rows_per_page") != null) ? "rows_per_page="+rowsPerPage+"&" : ""),
                    util.getPageCount(list.size(), rowsPerPage),
                    page
            );
            util.writeHtmlFooter(writer);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
