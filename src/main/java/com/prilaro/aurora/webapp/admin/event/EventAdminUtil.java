/*
 * Builds the HTML for the event administration pages. Servlets print through one instance onto a
 * PrintWriter in a fixed order. writeHtmlHeader and writeBodyHeader come first, and
 * writeBodyHeader leaves two tables open. Rows then go between writeTableStart and writeTableEnd.
 * writeBodyFooter closes what writeBodyHeader opened, and writeHtmlFooter ends the document. Each
 * cell is a TableColumn made by getTableColumn; a list of them forms a row that writeTableRow
 * renders, and the static getServiceManager looks up the service the servlets read their data
 * from.
 */
package com.prilaro.aurora.webapp.admin.event;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.AuroraNamingException;
import com.prilaro.aurora.service.framework.IServiceManager;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.Context;

public class EventAdminUtil {

    /**
     * Ceiling division, so a partial last page still counts: size 101 with rows 50 gives 2 with a
     * remainder of 1, hence 3, and size 0 gives 0. rows must be nonzero or the division throws
     * ArithmeticException.
     */
    public int getPageCount(int size, int rows) {
        int t = size / rows;
        if (size % rows > 0) t++;
        return t;
    }

    /**
     * Shortcut for a cell with no spans; the zero rowspan and colspan make getHTML leave both
     * attributes out.
     */
    public TableColumn getTableColumn(String text, String href, boolean center,
            boolean bold, String width) {
        return getTableColumn(text, href, center, bold, width, 0, 0);
    }

    public TableColumn getTableColumn(String text, String href, boolean center,
            boolean bold, String width, int rowspan, int colspan) {
        TableColumn tc = new TableColumn(text);
        tc.setHref(href);
        tc.setCenter(center);
        tc.setBold(bold);
        tc.setWidth(width);
        tc.setRowSpan(rowspan);
        tc.setColSpan(colspan);
        return tc;
    }

    /**
     * refresh is in seconds. Any value above 0 adds a meta refresh so the browser reloads the
     * page, and 0 or less leaves the page static. Stylesheet and image paths are relative, so they
     * resolve against the URL of the requesting page.
     */
    public void writeHtmlHeader(PrintWriter writer, String title, int refresh)
            throws Exception {
        writer.print("<HTML>\r\n<HEAD>");
        if (refresh > 0) {
            writer.print(
                    "<META http-equiv=\"refresh\" content=\"" + refresh + "\">");
        }
        writer.print(
                "\r\n<LINK href=\"../styles/styles.css\" type=text/css rel=StyleSheet>\r\n" +
                        "<LINK href=\"../styles/colors-admin.css\" type=text/css rel=StyleSheet>\r\n</HEAD>\r\n<BODY bgcolor=\"#FFFFFF\" leftMargin=0 topMargin=0 marginheight=\"0\" marginwidth=\"0\">");

        // banner
        writer.print(
                "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
        writer.print("<tr>");
        writer.print("<td width=\"50%\" nowrap>");
        writer.print(
                "<IMG SRC=\"../images/logo.gif\" ALT=\"OpenPages\" WIDTH=\"180\" HEIGHT=\"37\" BORDER=\"0\" hspace=20 align=absmiddle>");
        writer.print("</td>");

        writer.print("<td width=\"50%\" align=right class=\"headerImage\"");
        writer.print(
                "style=\"background-image: url(../images/bg-glasses.gif); background-repeat: no-repeat; background-position: center right;\">");
        writer.print(
                "<IMG SRC=\"../images/spacer.gif\" WIDTH=\"10\" HEIGHT=\"1\" BORDER=\"0\" align=absmiddle>");
        writer.print("</td>");
        writer.print("</tr>");
        writer.print("</table>");

        // breadcrumb
        writer.print(
                "<TABLE BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"100%\" class=\"breadcrumbBG\">");
        writer.print("<TR>");
        writer.print(
                "<TD width=\"99%\" class=pageColor colspan=2><IMG SRC=\"../images/spacer.gif\" WIDTH=\"1\" HEIGHT=\"20\" BORDER=\"0\"></TD>");
        writer.print("</TR>");
        writer.print("<TR>");
        writer.print(
                "<td class=\"breadcrumbBG\" colspan=2><IMG SRC=\"../images/shadow-blue.gif\" WIDTH=\"100%\" HEIGHT=\"20\" BORDER=\"0\"></td>");
        writer.print("</TR>");

        writer.print("<TR>");
        writer.print(
                "<TD class=\"breadcrumbBG\" width=\"1%\"><img src=\"../images/spacer.gif\" height=\"1\" width=\"20\" border=\"0\"></TD>");
        writer.print(
                "<td class=\"breadcrumbBG\"><span class=\"breadcrumbBold\">Administration<br><br></span></td>");
        writer.print("</TR>");
        writer.print("</TABLE>");
    }

    /**
     * Opens the framed content area: an outer 96%-wide table, the title strip, then an inner table
     * whose middle cell is left open for the caller's content. The title is inserted as is, so
     * callers escape it themselves. Each call needs a matching writeBodyFooter.
     */
    public void writeBodyHeader(PrintWriter writer, String title)
            throws Exception {
        writer.print("<p><center>");
        writer.print(
                "\r\n<table width='96%' border=0 cellpadding=0 cellspacing=0>");
        writer.print("\r\n<tr><td>");
        writer.print(
                "\r\n<TABLE cellSpacing=0 cellPadding=0 border=0>\r\n<TBODY><TR><TD class=pageColor><DIV class=tableTitle>" +
                        title + "</DIV></TD>" +
                        "\r\n<TD class=pageColor vAlign=top align=right>" +
                        "<IMG height=12 src=\"../images/corner-admin.gif\" width=12 border=0></TD></TR>" +
                        "\r\n</TBODY></TABLE>");
        writer.print("\r\n</td></tr><tr><td>");
        writer.print(
                "\r\n<table width='100%' border=0 cellpadding=0 cellspacing=0>");
        writer.print(
                "\r\n<TR><TD class=pageColor colSpan=3><IMG src=\"../images/spacer.gif\" height=2 width=2 border=0></TD></TR>");
        writer.print(
                "\r\n<TR><TD class=pageColor><IMG src=\"../images/spacer.gif\" height=2 width=2 border=0></TD><TD width='100%'>");
    }

    /**
     * Closes, innermost first, the middle cell, the inner table and the outer table that
     * writeBodyHeader left open, drawing the bottom border row on the way.
     */
    public void writeBodyFooter(PrintWriter writer) throws Exception {
        writer.print(
                "\r\n</TD><TD class=pageColor><IMG src=\"../images/spacer.gif\" height=2 width=2 border=0></TD></TR>");
        writer.print(
                "\r\n<TR><TD class=pageColor colSpan=3><IMG src=\"../images/spacer.gif\" height=2 width=2 border=0></TD></TR>");
        writer.print("\r\n</table>");
        writer.print("\r\n</td></tr></table>\r\n</center>");
    }

    public void writeHtmlFooter(PrintWriter writer) throws Exception {
        writer.print("\r\n</body></html>");
    }

    public void writeTableStart(PrintWriter writer) throws Exception {
        writer.print(
                "\r\n<table width='100%' border=1 cellpadding=2 cellspacing=0>");
    }

    public void writeTableEnd(PrintWriter writer) throws Exception {
        writer.print("\r\n</table>");
    }

    /**
     * data must hold only TableColumn objects, which are rendered in list order. The row's class
     * is set on every cell, replacing any earlier class, so this call changes the objects passed
     * in.
     */
    public void writeTableRow(PrintWriter writer, ArrayList data,
            boolean isHeader, boolean highLighted) throws Exception {
        writer.print("\r\n<tr>");
        // A header row always gets pageColorFaded, whatever highLighted says. A plain row that is
        // not highlighted gets null, which makes getHTML leave out the class attribute.
        String tdclass = isHeader ? "pageColorFaded" :
                (highLighted) ? "tableHighlight" : null;
        for (int i = 0; i < data.size(); i++) {
            TableColumn tc = (TableColumn) data.get(i);
            tc.setTdClass(tdclass);
            writer.print("\r\n" + tc.getHTML());
        }
        writer.print("</tr>");
    }

    public void writeTableRowOpen(PrintWriter writer) throws Exception {
        writer.print("\r\n<tr>");
    }

    public void writeTableRowClose(PrintWriter writer) throws Exception {
        writer.print("</tr>");
    }

    public void writeTableColOpen(PrintWriter writer) throws Exception {
        writer.print("\r\n<td>");
    }

    public void writeTableColClose(PrintWriter writer) throws Exception {
        writer.print("</td>");
    }

    /**
     * url is a prefix and must already end in '?' or '&', because page=N is appended straight
     * after it. A total of 0 or less writes nothing. For total 3 and current 2 the output reads
     * Page 1 2 3, with 1 and 3 as links and 2 as plain text.
     */
    public void writePageNumbers(PrintWriter writer, String url, int total,
            int current) throws Exception {
        if (total > 0) {
            writer.print("<p><center>");
            writer.print(
                    "\r\n<table width='96%' border=0 cellpadding=0 cellspacing=0>");
            writer.print(
                    "\r\n<tr><td align='right'><SPAN class=text>Page");
            for (int i = 1; i <= total; i++) {
                writer.print("&nbsp;");
                if (i != current) writer.print("<a href='" + url + "page=" + i +
                        "'>");
                writer.print(i);
                if (i != current) writer.print("</a>");
            }
            writer.print("</SPAN></td></tr></table>");
        }
    }

    /**
     * Builds a new JNDI property set on every call from two AuroraEnv settings, the provider URL
     * and the initial context factory. It then asks ServiceDelegateFactory for an IServiceManager
     * with that set. AuroraEnv.setup() runs before those properties are read.
     */
    public static IServiceManager getServiceManager()
            throws AuroraNamingException {
        AuroraEnv.setup();
        Properties p = new Properties();
        p.put(Context.PROVIDER_URL,
                AuroraEnv.getProperty("url.service.repository"));
        p.put(Context.INITIAL_CONTEXT_FACTORY,
                AuroraEnv.getProperty("aurora.initialcontext.factory"));
        IServiceManager sm = (IServiceManager) ServiceDelegateFactory.
                getService(IServiceManager.class, p);
        return sm;
    }

    /**
     * Non-static inner class, so every instance needs an enclosing EventAdminUtil; getTableColumn
     * creates them. The text is converted once, in the constructor, and no setter replaces it.
     */
    class TableColumn {
        private String text;
        private String href;
        private boolean center = false;
        private boolean bold = false;
        private String tdclass;
        private String width;
        private int rowspan = 0;
        private int colspan = 0;

        public TableColumn(String text) {
            this.text = normalizeHtml(text);
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setCenter(boolean center) {
            this.center = center;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }

        public void setTdClass(String tdclass) {
            this.tdclass = tdclass;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setRowSpan(int rs) {
            rowspan = rs;
        }

        public void setColSpan(int cs) {
            colspan = cs;
        }

        /**
         * Splits the text on newlines and rejoins the pieces with a br tag and a newline.
         * StringTokenizer drops empty pieces, so "a\n\nb" gets one break, not two. Nothing is
         * escaped, so entities such as &nbsp; in the text pass through unchanged.
         */
        private String normalizeHtml(String txt) {
            String s = "";
            StringTokenizer st = new StringTokenizer(txt, "\n");
            while (st.hasMoreTokens()) {
                s += st.nextToken();
                if (st.hasMoreTokens()) s += "<br>\n";
            }
            // Text that is empty or only whitespace gets &nbsp; appended, so the cell still has
            // visible content.
            if (s == null || s.trim().length() == 0) s += "&nbsp;";
            return s;
        }

        /**
         * Puts the optional class, width, rowspan and colspan attributes on the td. The text is
         * then wrapped in link, center and bold tags in that order, and they close in reverse so
         * they nest correctly. href is written exactly as given.
         */
        private String getHTML() {
            String s = "<td";
            if (tdclass != null) s += (" class='" + tdclass + "'");
            if (width != null) s += (" width='" + width + "'");
            if (rowspan > 0) s += (" rowspan='" + rowspan + "'");
            if (colspan > 0) s += (" colspan='" + colspan + "'");
            s += "><SPAN class=text>";
            if (href != null) s += ("<a href='" + href + "'>");
            if (center) s += ("<center>");
            if (bold) s += "<b>";
            s += text;
            if (bold) s += "</b>";
            if (center) s += "</center>";
            if (href != null) s += "</a>";
            s += "</SPAN></td>";
            return s;
        }
    }
}
