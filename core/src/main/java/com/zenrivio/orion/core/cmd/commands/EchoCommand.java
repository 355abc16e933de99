/*
 * Builds one string from up to five parameters: a fixed core.echo prefix, then a paramN=value
 * entry for each parameter that was set. Uploaded file items appear only by name and size, and
 * byte or char arrays only by their length.
 */
package com.zenrivio.orion.core.cmd.commands;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.util.OrionUploadFileItem;

import java.net.URISyntaxException;

public class EchoCommand extends CommandBase
{
	public EchoCommand()
	{

	}

	public boolean authorize(OrionUser user) throws CommandException, URISyntaxException 
	{
		return true;
	}

	public String getDescription()
	{
	    return formatString("command-echo.description");
	}

	/**
	 * Each setter fills a fixed slot. Only slots 0 to 4 have setters, so the other five of the ten
	 * slots stay null and are skipped by invoke.
	 */
	public void setParam1(Object param1)
	{
		params[0] = param1;
	}
	public void setParam2(Object param2)
	{
		params[1] = param2;
	}
	public void setParam3(Object param3)
	{
		params[2] = param3;
	}
	public void setParam4(Object param4)
	{
		params[3] = param4;
	}
	public void setParam5(Object param5)
	{
		params[4] = param5;
	}

	public Object invoke() throws Exception 
	{
		StringBuffer buf = new StringBuffer();
		buf.append("core.echo");
		int n = 0; 
		// n counts every slot, null or not, so each label keeps its position: param1="a" and
		// param3=5 give "core.echo param1=a param3=5".
		for(Object o : params)
		{
			if(o!=null)
			{
				buf.append(" param").append(n+1).append("=");
				if(o instanceof OrionUploadFileItem)
				{
					// Just a reference to the uploaded file
					OrionUploadFileItem item = (OrionUploadFileItem)o;
					buf.append("uploaded file<").
						append(item.getName()).
						append(">(").
						append(item.getSize()).
						append(")");
				}
				else if(o instanceof byte[])
				{				    
					// Raw arrays are reported by length only, so their content never enters the
					// output.
					byte[] a = (byte[])o;
					buf.append("uploaded file").
						append("(").
						append(a.length).
						append(")");
				}
				else if(o instanceof char[])
				{				    
					char[] a = (char[])o;
					buf.append("uploaded file").
						append("(").
						append(a.length).
						append(")");
				}
				else
				{
					buf.append(o.toString());
				}
			}
			n++;
		}
		return buf.toString();
	}

	private Object[] params = new Object[10];
}
