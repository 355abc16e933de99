/*
 * Serves the machine information page. authorize admits only users whose Orion user is an admin.
 * execute stores a new Machine under the request attribute "machine" and forwards to
 * /machine/machine.jsp under /core.
 */
package com.zenrivio.orion.core.machine;

import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.UserUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MachineAction {
    
    public boolean authorize( HttpServletRequest request ) {
        return UserUtil.getOrionUser(request).isAdmin();
    }
    
    public Response execute( HttpServletRequest request, HttpServletResponse response ) {

        request.setAttribute("machine", new Machine());

        return new Forward("/core", "/machine/machine.jsp");
    }

}
