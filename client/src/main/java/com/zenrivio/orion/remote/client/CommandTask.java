package com.zenrivio.orion.remote.client;

import com.zenrivio.orion.remote.client.ssl.SelfSignedSSLProtocolSocketFactory;
import com.zenrivio.orion.remote.stubs.AtlasCommandSoapBindingStub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.axis.client.Service;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class CommandTask extends Task
{
	public void execute() throws BuildException
	{
		try
		{
			Object result = invokeCommand();
			// setResultProp trims the name, so a blank name prints the result instead of storing
			// it.
			if(resultProp.length() > 0)
				getProject().setProperty(resultProp, (result == null ? "" : result.toString()));
			else
				System.out.println("Got result:" + result);
		}
		catch(IOException ex)
		{
			// When a failure property is named, the build carries on with the error message in
			// that property instead of failing.
			if(failureProp.length() > 0)
				getProject().setProperty(failureProp, (ex.getMessage() == null ? "" : ex.getMessage()));
			else
				throw new BuildException(ex);
		}
	}
	
	public Object invokeCommand() throws IOException
	{
		// setMethod accepts only post or soap, so every value other than soap here means POST.
		if(m_method.equals(METHOD_SOAP))
		{
			return doSoapCommand();			
		}
		else
		{
			return doPostCommand();
		}
	}
	
	private Object doSoapCommand() throws IOException
	{
		// The host may carry :port, which ends up in the endpoint URL.
		String endpoint = m_protocol + "://" + m_host + "/remote/services/Command";
		if(m_protocol.equals(PROTOCOL_HTTPS))
		{
			// This replaces the JVM-wide default SSL context before the stub connects, so it also
			// affects any later https connection made in the same process.
			trustServer(new URL(endpoint));
		}
		Service service = new Service();
		AtlasCommandSoapBindingStub stub = new AtlasCommandSoapBindingStub(new URL(endpoint), service);
		stub.setCredentials(m_user, m_password);
		
		// Aggregate parameters - there may be multiple values for a single
		// name, so build a map of name->value, and on collisions
		// create a list of values.
		HashMap map = new HashMap();
		
		// Add string parameters
		for(StringParam param : m_stringParams)
		{
			// Repeated string names are merged into a list by putParam.
			putParam(map, param.getName(), param.getValue());
		}
		
		// Add binary parameters
		for(BinaryParam param : m_binParams)
		{
			// Binary values use a plain put, so one replaces any string or earlier binary value of
			// the same name instead of joining a list.
			map.put(param.getName(), param.getValue());
		}
		
		// Convert all Lists to arrays.
		turnListsIntoArrays(map);
		
		return stub.invoke(m_command, map);
	}
	
	/**
	 * Axis opens https connections from the JVM's default SSL context: make it trust the server's
	 * certificate as the POST method does (the key store CommandUtil.createKeyStore builds).
	 */
	private static void trustServer(URL url) throws IOException
	{
		try
		{
			// A URL without an explicit port reports -1, so the scheme's default port is probed
			// instead.
			SSLContext.setDefault(SelfSignedSSLProtocolSocketFactory.createContext(
					CommandUtil.createKeyStore(url.getHost(),
							url.getPort() == -1 ? url.getDefaultPort() : url.getPort(), null)));
		}
		catch(GeneralSecurityException e)
		{
			throw new IOException("Unable to set up SSL: " + e.getMessage(), e);
		}
	}
	
	private static void putParam(HashMap map, String name, String value)
	{
		// Repeated names grow from a single string into a list: a=1, a=2 and a=3 give "1", then
		// [1, 2], then [1, 2, 3].
		Object orig = map.get(name);
		if(orig == null)
		{
			map.put(name, value);
		}
		else
		{
			if(orig instanceof String)
			{
				List<String> list = new ArrayList<String>();
				list.add((String)orig);
				list.add(value);
				map.put(name, list);
			}
			else
			{
				((List)orig).add(value);
			}
		}
	}
	
	private static void turnListsIntoArrays(HashMap paramMap)
	{
		for(Object entryObj : paramMap.entrySet())
		{
			Map.Entry entry = (Map.Entry)entryObj;
			if(entry.getValue() instanceof List)
			{
				// Replacing a value through the entry does not change the map's structure, so
				// iteration can continue; [1, 2] becomes an Object array while single values stay
				// plain strings.
				entry.setValue(((List)entry.getValue()).toArray());
			}
		}
	}
	
	private Object doPostCommand() throws IOException
	{
		// The protocol is passed on, so https requests use CommandUtil's key store handling.
		return CommandUtil.postCommand(m_host,m_user,m_password,m_command,m_protocol,m_stringParams, m_binParams);
	}
	
   	public void setUser(String user)
  	{
  		m_user = user;
  	}
  	
   	public void setPassword(String password)
  	{
  		m_password = password;
  	}
  	
   	public void setHost(String host)
  	{
  		m_host = host;
  	}

   	public void setCommand(String command)
  	{
  		m_command = command;
  	}
   	
   	public void setMethod(String method) throws BuildException
  	{
  		// The comparison is case sensitive, so SOAP or POST in capitals is rejected; setProtocol
  		// behaves the same way.
  		if(!method.equals(METHOD_POST) &&
  		   !method.equals(METHOD_SOAP))
  		{
  			throw new BuildException("Invalid method:" + method + " - must be either '" 
  					+ METHOD_POST + "' or '" + METHOD_SOAP + "'");
  		}
  		m_method = method;
  	}
   	
   	public String getMethod()
  	{
  	   return m_method;
  	}
   	
   	public void setProtocol(String protocol) throws BuildException
  	{
  		if(!protocol.equals(PROTOCOL_HTTP) &&
  		   !protocol.equals(PROTOCOL_HTTPS))
  		{
  			throw new BuildException("Invalid protocol:" + protocol + " - must be either '" 
  					+ PROTOCOL_HTTP + "' or '" + PROTOCOL_HTTPS + "'");
  		}
  		m_protocol = protocol;
  	}
   	
   	public String getProtocol()
  	{
  	   return m_protocol;
  	}
   	
	/**
	 * Ant calls this once for each nested param element, after that element's attributes are set.
	 */
	public void addConfiguredParam(CommandTaskParam param) throws Exception
	{
		addParameter(param.getName(), param.getValue());
	}
	
	public void addParameter(String name, String value) throws Exception
	{
		// Look for a file:// URI, and if present, load the attachment 
		// as a byte[].
		if(value.startsWith("file://"))
		{
			addBinaryArgument(name, value);
		}
		else
		{
		    m_stringParams.add(new StringParam(name, value));
		}
	}
	
	private void addBinaryArgument(String name, String uriString) throws URISyntaxException, IOException
	{
		URI uri = new URI(uriString);
		File f = null;
		try
		{
			f = new File(uri);
		}
		catch(IllegalArgumentException e )
		{
		    throw new java.io.IOException("Illegal Argument Exception Caught Creating File Based on URI: \r\n" + e.getLocalizedMessage());
		}
		
		m_binParams.add(new BinaryParam(name, loadAsBuffer(f)));
	}
	
	private static byte[] loadAsBuffer(File f) throws IOException
	{
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(f);
			return loadAsBuffer(fis);
		}
		finally
		{
			// The stream is closed even when reading fails part way through.
			if(fis != null)
			{
				fis.close();
			}
		}
	}
	
	private static byte[] loadAsBuffer(InputStream in) throws IOException
	{
	    	// Use a ByteArrayOutputStream to grow the buffer dynamically,
		// since the size of the stream is not known in advance
		ByteArrayOutputStream os = new ByteArrayOutputStream();
 		byte[] readBuffer = new byte[1024];
		// Read in 1K chunks
 		int count;
		// Copies 1024 bytes at a time until read returns -1, so a file of any length ends up in
		// one array.
		while( (count = in.read(readBuffer)) != -1 )
		{
			os.write(readBuffer, 0 , count);
		}
	    	return os.toByteArray();
	}
	
	/**
	 * Only the parameters are cleared; the command name, connection settings and property names
	 * are kept for the next command.
	 */
	public void clearParameters()
	{
		m_stringParams.clear();
		m_binParams.clear();
	}
	
	public void setResultProp(String propName)
	{
		resultProp = cleanUp(propName);
	}
	
	public void setFailureProp(String propName)
	{
		failureProp = cleanUp(propName);
	}
	
	/**
	 * Null becomes an empty string, which execute treats as no property.
	 */
	private static String cleanUp(String arg)
	{
		if(arg == null)
			arg = "";
		return arg.trim();
	}
	
	public static final String METHOD_SOAP = "soap";
	public static final String METHOD_POST = "post";
	public static final String PROTOCOL_HTTP = "http";
	public static final String PROTOCOL_HTTPS = "https";
	
	private String					m_user = "";
	private String					m_password = "";
	private String					m_host = "";
	private String					m_command = "";
	/**
	 * Until set otherwise, commands go by POST over http.
	 */
	private String					m_method = METHOD_POST;
	private String					m_protocol = PROTOCOL_HTTP;
	private String					resultProp = "";
	private String					failureProp = "";
	private List<StringParam>		m_stringParams = new ArrayList<StringParam>();
	private List<BinaryParam>		m_binParams = new ArrayList<BinaryParam>();
}
