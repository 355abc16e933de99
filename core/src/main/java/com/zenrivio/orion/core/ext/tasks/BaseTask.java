package com.zenrivio.orion.core.ext.tasks;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.util.ValidateUtil;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Base class for Ant Tasks. 
 *
 */
public class BaseTask extends Task
{
    private String id = null;

    /**
     * @see org.apache.tools.ant.Task#log(java.lang.String)
     */
    public void log(String msg)
    {
        // Messages go both to log4j and to Ant's own logging, so they show up in the server log
        // and in the build output.
        Logger log = getLog();

        log.info(msg);

        super.log(msg);
    }

    /**
     * Return the appropriate log object for this class. 
     * Subclasses may override this to return their own version.
     * 
     * @return the appropriate log object for this class.
     */
    protected Logger getLog()
    {
        return Logger.getLogger(getClass());
    }

    /**
     * @return Returns the id.
     */
    public String getId()
    {
        return id;
    }

    /**
     * @param id The id to set.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * If the id property is set, add a reference in the form &lt;taskId&gt;.&lt;suffix&gt; to the given object.
     * 
     * @return true if the reference was added, false if there was no id.
     */
    protected boolean addIdDependentReference(String suffix, Object obj)
    {
        // A blank suffix would produce a key like "myTask." and is rejected even when no id is
        // set.
        if (StringUtils.isBlank(suffix))
        {
            throw new IllegalArgumentException("suffix cannot be null or blank");
        }

        // Without an id there is no unique key to publish under, so nothing is stored and the
        // caller gets false.
        if (!StringUtils.isBlank(getId()))
        {
            this.getProject().addReference(getId() + "." + suffix, obj);
            return true;
        }
        return false;
    }

    /**
     * If the id property is set, add a property in the form &lt;taskId&gt;.&lt;suffix&gt; with the given value.
     * @param suffix
     * @param value
     * @return true if the property was set, false if there was no id.
     */
    protected boolean setIdDependentProperty(String suffix, String value)
    {
        // Ant properties cannot hold null, so a missing value is stored as an empty string.
        if (value == null)
        {
            value = StringUtils.EMPTY;
        }

        ValidateUtil.throwIfBlank(suffix, "suffix");

        if (!StringUtils.isBlank(getId()))
        {
            this.getProject().setProperty(getId() + "." + suffix, value);
            return true;
        }
        return false;
    }

    /**
     * If the id property is set, add a reference "&lt;taskId&gt;.result" to the given object.
     * 
     * @param obj The object for which to create a reference.
     * @return true if the reference was added, false if there was no id.
     */
    protected boolean setResult(Object obj)
    {
        return addIdDependentReference("result", obj);
    }

    /**
     * Return a message describing this exception, localized for the server locale.
     * 
     * @return a message describing this exception, localized for the server locale.
     */
    private String getLocalizedMessage(Throwable e)
    {
        return (LanguageUtil.getLocalizedMessage(e, getServerLocale()));
    }

    /**
     * Returns the message associated with the given exception, or an empty string
     * if it is null.  (This is preferable to returning null, since it can be displayed
     * as a property).
     * 
     * @param e The exception for which to get a message.
     * 
     * @return The message associated with the given exception, or an empty string if it is null.
     */
    private static String getMessage(Throwable e)
    {
        String msg;
        if (e == null)
        {
            msg = StringUtils.EMPTY;
        }
        else
        {
            msg = e.getMessage();
            if (msg == null)
            {
                msg = StringUtils.EMPTY;
            }
        }
        return msg;
    }

    protected void setException(Exception e)
    {
        // The exception is recorded only when an id lets the build script read it back; otherwise
        // it is rethrown so the failure is not lost. With id "t", the keys are t.exception,
        // t.exception.message, t.exception.cause and so on.
        if (addIdDependentReference("exception", e))
        {
            setIdDependentProperty("exception.message", getMessage(e));
            setIdDependentProperty("exception.localizedMessage", getLocalizedMessage(e));

            // The cause may be null; no cause reference is then added and its message properties
            // become empty strings.
            Throwable cause = e.getCause();
            if (cause != null)
            {
                addIdDependentReference("exception.cause", cause);
            }
            setIdDependentProperty("exception.cause.message", getMessage(cause));
            setIdDependentProperty("exception.cause.localizedMessage", getLocalizedMessage(cause));
        }
        else
        {
            throw new BuildException(e);
        }
    }

    /**
     * Return the currently-logged-on user
     * 
     * @return the currently-logged-on user
     */
    protected OrionUser getUser()
    {
        return (OrionUser) this.getProject().getReference("orion.user");
    }

    /**
     * @return the Locale of the server.
     */
    protected Locale getServerLocale()
    {
        return ((Locale) getProject().getReference("orion.server.locale"));
    }

}
