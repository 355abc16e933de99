/*
 * Stores in page scope, under the name given by var, a Boolean telling whether the given object is
 * an instance of the class named by className, loaded through the thread's context class loader.
 * doEndTag clears all three attributes so one tag instance can be reused.
 */
package com.zenrivio.orion.core.ui.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * This tag uses some reflection to test whether an object is
 * instance of a Java class.  Create a boolean PageContext
 * variable.
 */
public class InstanceOfTag extends TagSupport
{
	private String m_var = null;
	private Object m_object = null;
	private String m_className = null;

	public InstanceOfTag ()
	{
		super();
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException
	{
		// Stays false when the object or class name is missing, so the page variable is still set,
		// to false.
		boolean isInstanceOf = false;
		if (getObject() != null && getClassName() != null)
		{
			try
			{
				// An unknown class name surfaces as a JspException, not as false.
				Class cls = Class.forName (
					getClassName(), 
					true,
					Thread.currentThread().getContextClassLoader());

				isInstanceOf = cls.isInstance(getObject());
			}
			catch (Exception e)
			{
				throw new JspException (e);
			}
		}

		pageContext.setAttribute(
			getVar(), new Boolean(isInstanceOf));

		return SKIP_BODY;
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspTagException
	{
		setVar (null);
		setObject (null);
		setClassName (null);
		return EVAL_PAGE;
	}

	public String getVar()
	{
		return m_var;
	}

	public void setVar(String var)
	{
		m_var = var;
	}

	public Object getObject()
	{
		return m_object;
	}

	public void setObject(Object object)
	{
		m_object = object;
	}

	public String getClassName()
	{
		return m_className;
	}

	public void setClassName(String className)
	{
		m_className = className;
	}

}
