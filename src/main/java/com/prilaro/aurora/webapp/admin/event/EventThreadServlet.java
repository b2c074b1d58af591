/*
 * Shows the event service's thread names as a one-column table that reloads every five seconds.
 * service hands each request to showThreads. showThreads fetches the names through
 * EventAdminUtil.getServiceManager and writes the page with the same header, body frame and row
 * helpers as the monitor pages.
 */
package com.prilaro.aurora.webapp.admin.event;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EventThreadServlet extends HttpServlet {
    private EventAdminUtil util = new EventAdminUtil();

    public void init() throws ServletException {
    }

    protected void service(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {

        try {
            // Any exception is only logged; no error page or status code is sent.
            showThreads(req, resp);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showThreads(HttpServletRequest req, HttpServletResponse resp) {

        try {
            ArrayList list = EventAdminUtil.getServiceManager().getEventThreads();
            PrintWriter writer = new PrintWriter(resp.getWriter());
            resp.setContentType("text/html");

            util.writeHtmlHeader(writer, "Event Service Threads", 5);
            util.writeBodyHeader(writer, "Event Service Threads");
            util.writeTableStart(writer);

            ArrayList column = new ArrayList();
            column.add(util.getTableColumn("Name", null, false, true, null));
            util.writeTableRow(writer, column, true, false);

            boolean highLighted = false;
            String name;
            // Each entry is cast to String and shown as its own row, with the shading alternating
            // from row to row.
            for (int j=0; j<list.size(); j++) {
                name = (String)list.get(j);
                column = new ArrayList();
                column.add(util.getTableColumn(name, null, false, false, null));
                util.writeTableRow(writer, column, false, highLighted);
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
}
