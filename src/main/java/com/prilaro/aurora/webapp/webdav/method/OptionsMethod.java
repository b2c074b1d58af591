package com.prilaro.aurora.webapp.webdav.method;

import com.prilaro.aurora.webapp.webdav.Domain;
import com.prilaro.aurora.webapp.webdav.WebdavException;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class just shows the allowed methods in the server.
 * 
 */
public class OptionsMethod extends WebdavMethod
{

    /**
     * Constructor.
     * 
     * @param servlet
     *            servlet
     * @param req
     *            request
     * @param resp
     *            response
     * @throws ServletException
     *             if an error occured
     */
    public OptionsMethod(final GenericServlet servlet, final HttpServletRequest req, final HttpServletResponse resp)
        throws ServletException
    {
        super(servlet, req, resp);
    }

    /**
     * parses custom request parameters.
     * 
     * @throws WebdavException
     *             to generate any webdav error message in the response to the client
     */
    @Override
    public void parse() throws WebdavException
    {

    }

    /**
     * Executes a logic, displays allowed method.
     * 
     * @throws IOException
     *             if an error occurs while sending using response
     * @throws WebdavException
     *             if an error occurs while performing the executing logic
     */
    @Override
    public void execute() throws WebdavException, IOException
    {

        // DAV compliance classes, including access-control.
        resp.addHeader("DAV", "1, 2, aurora, access-control");
        // List allowed methods from domain.
        String methodsAllowed = null;
        // Compliance class 2 in the DAV header announces LOCK support. The Allow list comes from
        // Domain, so it tracks whatever methods Domain reports.
        methodsAllowed = Domain.getMethodsAllowed();
        // addHeader appends to, rather than replaces, any Allow value already set.
        resp.addHeader("Allow", methodsAllowed);
        // Clients that honour this header author documents through WebDAV.
        resp.addHeader("MS-Author-Via", "DAV");
    }
}
