package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.OrionCoreURL;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An action used for friendly error page when size limits on upload are
 * exceeded;
 * 
 */
public class UploadSizeLimitExceededAction implements UserAware
{
    /**
     * @param request
     * @param response
     * @return
     */
    public Response execute(HttpServletRequest request,
            HttpServletResponse response)
    {
        // Expects the request attribute "cause" to hold a SizeLimitExceededException; if it or the
        // user is missing, this throws NullPointerException or ClassCastException.
        OrionUser orionUser = UserUtil.getOrionUser(request);
        SizeLimitExceededException exceeded =
            (SizeLimitExceededException)request.getAttribute("cause");
        String title = getResource().getString(
                "file_upload_size_limit_exceeded.title",
                orionUser.getLocale());
        // The limit and actual size fill the message placeholders in that order, in bytes, e.g.
        // 1048576 and 2097152.
        String friendlyErrorMessage = getResource().formatString(
                "file_upload_size_limit_exceeded", orionUser.getLocale(),
                exceeded.getPermittedNumBytes(),
                exceeded.getActualNumBytes());
        // The friendly error page reads these two request attributes by name.
        request.setAttribute("title", title);
        request.setAttribute("friendlyErrorMessage", friendlyErrorMessage);
        return OrionCoreURL.FRIENDLY_ERROR;
    }

    /**
     * Returns the user.
     * @return the user
     * 
     * @see com.zenrivio.orion.core.auth.UserAware#getUser()
     */
    public OrionUser getUser()
    {
        return user;
    }

    /**
     * Sets the user.
     * @param user The user to set.
     * 
     * @see com.zenrivio.orion.core.auth.UserAware#setUser(com.zenrivio.orion.core.auth.OrionUser)
     */
    public void setUser(OrionUser user)
    {
        this.user = user;
    }

    /**
     * Returns the resource.
     * @return the resource
     */
    public Resource getResource()
    {
        return resource;
    }

    /**
     * Sets the resource.
     * @param resource The resource to set.
     */
    public void setResource(Resource resource)
    {
        this.resource = resource;
    }

    /**
     * Instance variables.
     */
    private OrionUser user = null;
    private Resource resource = null;
}
