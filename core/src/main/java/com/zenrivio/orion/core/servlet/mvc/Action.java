package com.zenrivio.orion.core.servlet.mvc;

import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;

import org.apache.commons.lang.StringUtils;

/**
 * Represents an action.
 * 
 */
public class Action
{
    private String name = null;
    private String className = null;
    private String executeMethod = null;
    private String validateMethod = null;
    private OrionURI permission = null;
    private String authMethod = null;
    private boolean checkSecurityToken = false;

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * @return the className
     */
    public String getClassName()
    {
        return className;
    }
    
    /**
     * @param className the className to set
     */
    public void setClassName(String className)
    {
        this.className = className;
    }
    
    /**
     * @return the executeMethod
     */
    public String getExecuteMethod()
    {
        return executeMethod;
    }
    
    /**
     * @param execute the executeMethod to set
     */
    public void setExecuteMethod(String execute)
    {
        this.executeMethod = execute;
    }
    
    /**
     * @return the validateMethod
     */
    public String getValidateMethod()
    {
        return validateMethod;
    }
    
    /**
     * @param validate the validateMethod to set
     */
    public void setValidateMethod(String validate)
    {
        this.validateMethod = validate;
    }

    /**
     * @return OrionURI of the required permission
     */
    public OrionURI getPermission()
    {
        return permission;
    }
    
    /**
     * @param permission OrionURI as a string of required permission
     */
    public void setPermission(String permission) throws URISyntaxException
    {
        // Throws URISyntaxException on a malformed string, leaving the old permission in place.
        this.permission = new OrionURI(permission);
    }

    /**
     * @param permission OrionURI of required permission
     */
    public void setPermission(OrionURI permission)
    {
        this.permission = permission;
    }

    /**
     * @return the name of the method to check if the user is authorized
     */
    public String getAuthMethod()
    {
        return authMethod;
    }

    /**
     * @param authMethod the name of the method to check if the user is authorized
     */
    public void setAuthMethod(String authMethod)
    {
        this.authMethod = authMethod;
    }

    /**
     * @return the checkSecurityToken boolean
     */
    public boolean isCheckSecurityToken()
    {
        return checkSecurityToken;
    }

    /**
     * @param checkSecurityToken a string that should be either "true" or "false"
     * indicating whether the security token should be validated
     */
    public void setCheckSecurityToken(String checkSecurityToken)
    {
        // Only "true", in any case, sets the flag; any other value, including null, leaves it
        // unchanged and never clears it.
        if (StringUtils.equalsIgnoreCase(checkSecurityToken, "true"))
        {
            this.checkSecurityToken = true;
        }
    }

    /**
     * @param checkSecurityToken a boolean indicating whether the security token
     * should be validated
     */
    public void setCheckSecurityToken(boolean checkSecurityToken)
    {
        this.checkSecurityToken = checkSecurityToken;
    }
}
