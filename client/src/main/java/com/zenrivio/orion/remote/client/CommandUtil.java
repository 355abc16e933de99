/*
 * Sends a command as an HTTP POST to /remote/<encoded command>.do, with Basic credentials sent up
 * front, and returns the reply text after its OK: prefix. The shorter postCommand overloads fill
 * in nulls and lead to the seven-argument version, where a null protocol means http. For https,
 * createKeyStore loads the local trust store and probes the server with a TLS handshake through
 * InMemoryTrustManager; if the handshake fails, it adds the second certificate of the chain the
 * server presented. The resulting key store is cached per host string in targetServer and given to
 * SelfSignedSSLProtocolSocketFactory. createPost builds a multipart body when binary parameters
 * exist and plain form fields otherwise.
 */
package com.zenrivio.orion.remote.client;

import com.zenrivio.orion.core.util.URIUtil;
import com.zenrivio.orion.remote.client.ssl.SelfSignedSSLProtocolSocketFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.ByteArrayPartSource;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.protocol.Protocol;

/**
 * Class used to issue POST commands and return the results to the caller.
 */
public class CommandUtil
{
	public static String postCommand(String host, 
			 String user, 
			 String password, 
			 String command) throws IOException
	{
		// Passes null parameter lists to the six-argument form, which adds a null protocol, so
		// this call ends as a plain http POST without parameters.
		return postCommand(host, user, password, command, null, null);
	}
	
	public static String postCommand(String host, 
				 String user, 
				 String password, 
				 String command, 
				 List<StringParam> stringParams) throws IOException
	{
		return postCommand(host, user, password, command, null, stringParams, null);
	}
	
	public static String postCommand(String host, 
									 String user, 
									 String password, 
									 String command, 
									 List<StringParam> stringParams, 
									 List<BinaryParam> binParams) throws IOException
	{
		return postCommand(host, user, password, command, null, stringParams, binParams);
	}

	public static String postCommand(String host, 
			 String user, 
			 String password, 
			 String command, 
			 String protocol, 
			 List<StringParam> stringParams, 
			 List<BinaryParam> binParams) throws IOException
	{
		// Only null is defaulted; another string is used as given, and new URL throws a
		// MalformedURLException, an IOException, for a scheme it does not know.
		if(protocol == null)
			protocol = "http";
		
		// Parsing the host through a URL separates an optional port: with https, srv:8443 gives
		// host srv and port 8443, while srv alone gives -1 and then the default 443.
		URL url = new URL(protocol + "://" + host + "/");
		String targetHost = url.getHost();
		int targetPort = url.getPort();
		if (targetPort == -1)
			targetPort = url.getDefaultPort();
		String queryPath = null;

		// Create an HTTP client instance, and set up credentials
		HttpClient httpClient = new HttpClient();

		if ("https".equalsIgnoreCase(protocol))
		{
		    // The cache is keyed by the host string as typed, so srv and srv:443 are probed
		    // separately; the map is static and shared by every call in the JVM.
		    KeyStore ks = targetServer.get(host);
		    if (ks == null)
		    {
	            try
	            {
	                ks = createKeyStore(targetHost, targetPort, null);
	                targetServer.put(host, ks);
	            }
	            catch(Exception e)
	            {
	                // After a failure the key store stays null and the request still goes ahead
	                // with that null store. A null returned by createKeyStore is also stored, but
	                // get then returns null again, so the next call probes once more.
	                System.out.println("Unable to create keystore for HTTPS, try HTTP.  Error message = " + e.getMessage());
	            }
		    }
	            
            // The protocol is attached to this client's host configuration only and is not
            // registered globally.
            Protocol easyhttps = new Protocol("https", 
                            new SelfSignedSSLProtocolSocketFactory(ks),
                            targetPort);
            httpClient.getHostConfiguration().setHost(targetHost, targetPort, easyhttps);
            // Relative path; the host configuration supplies scheme, host and port
            queryPath = "/remote/" + URIUtil.encode(command) + ".do";
		}
		else
		{
		    // Without https the path is a full URL that carries the host and port itself.
		    queryPath = "http://" + host + "/remote/" + URIUtil.encode(command) + ".do";
		}

		List<String> authPrefs = new ArrayList<String>(2);
		authPrefs.add("Basic");
		httpClient.getParams().setParameter("http.auth.scheme-priority", authPrefs);
		// Basic is the only scheme in the priority list, and the UTF-8 credential charset decides
		// how non-ASCII user names and passwords are encoded in its header.
		httpClient.getParams().setParameter("http.protocol.credential-charset", "UTF-8");
		httpClient.getState().setCredentials(
			AuthScope.ANY,
			new UsernamePasswordCredentials(user, password));
		// Preemptive authentication sends the credentials with the first request rather than after
		// a 401 challenge.
		httpClient.getParams().setAuthenticationPreemptive(true);
		
		// Create the POST method
		HttpMethod method = createPost(queryPath, stringParams, binParams);
		method.setDoAuthentication(true);
	
		// Invoke the command
		int status = httpClient.executeMethod(method);
		
		// Only status 200 counts as success; any other status, redirects included, becomes an
		// IOException.
		if(status != 200)
		{
			throw new IOException("POST Command got unexpected HTTP Status:" + status);
		}
		
		String responseString = method.getResponseBodyAsString();
		// A reply without the OK: prefix becomes the exception message as it stands; OK: 42
		// followed by a newline returns 42.
		if(!responseString.startsWith("OK:"))
		{
			throw new IOException(responseString);
		}
		
		return responseString.substring(3).trim();
	}

	private static HttpMethod createPost(	String path, List<StringParam> stringParams, List<BinaryParam> binParams) 
	{
		// Create the method.
		PostMethod post = new PostMethod(path);
	
		// If files are involved, use Multipart.
		if(binParams != null && binParams.size() != 0)
		{
			// Binary parameters force multipart, and the string parameters then travel as UTF-8
			// text parts in the same body.
			Vector<Part> parts = new Vector();
			if(stringParams != null)
			{
				for(StringParam param : stringParams)
				{
					StringPart part = new StringPart(param.getName(), param.getValue(), "UTF-8");
					// With a null content type the part is written without a Content-Type header
					// of its own.
					part.setContentType(null);
					parts.add(part);
				}
			}

			// Add file parts
			for(BinaryParam param : binParams)
			{
				// The parameter name serves as both the field name and the file name of the part.
				parts.add(new 
			            FilePart(param.getName(),new ByteArrayPartSource(param.getName(),param.getValue())));
			}
			
			Part[] partsarray = parts.toArray(new Part[parts.size()]);
			post.setRequestEntity(new MultipartRequestEntity(partsarray,post.getParams()));
		}
		else if(stringParams != null)
		{
			// Add string parameters as form parameters.
			for(StringParam param : stringParams)
			{
				// Without binary parameters the strings are sent as url-encoded form fields; with
				// both lists null the POST carries no parameters.
				post.addParameter(param.getName(), param.getValue());
			}
		}
		return post;
	}
	
	/**
     * Creates a KeyStore based on a target host that is using a self signed certificate.     
     * 
     * @param targetHost Target server we're communicating with.
     * @param targetPort SSL port for the target server
     * @param passphrase Passphrase of the local trust store, may be null */
    public static KeyStore createKeyStore(String targetHost, int targetPort, char[] passphrase) throws KeyStoreException, KeyManagementException, IOException, NoSuchAlgorithmException, CertificateException
    {
        // Looks for a jssecacerts file in the working directory first, then jssecacerts and
        // finally cacerts under the JRE's lib/security directory.
        File file = new File("jssecacerts");
        if (!file.isFile())
        {
            char SEP = File.separatorChar;
            File dir = new File(System.getProperty("java.home") + SEP + "lib" + SEP +"security");
            file = new File(dir, "jssecacerts");
            if (!file.isFile())
            {
                file = new File(dir, "cacerts");
            }
        }
        InputStream in = new FileInputStream(file);
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        // With a null passphrase the store is loaded without an integrity check.
        ks.load(in, passphrase);
        in.close();
        SSLContext context = SSLContext.getInstance("TLS");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        X509TrustManager defaultTm = (X509TrustManager)tmf.getTrustManagers()[0];
        // Wraps the default trust manager so the server's chain is recorded before the default
        // check runs.
        InMemoryTrustManager itm = new InMemoryTrustManager(defaultTm);
        context.init(null, new TrustManager[]{itm}, null);
        SSLSocketFactory factory = context.getSocketFactory();
        
        SSLSocket socket = (SSLSocket)factory.createSocket(targetHost, targetPort);
        // A 10 second read timeout keeps a silent server from blocking the handshake forever.
        socket.setSoTimeout(10000);
        try 
        {
            // A successful handshake means the loaded store already trusts the server, and it is
            // returned unchanged.
            socket.startHandshake();
            socket.close();
        } 
        catch (SSLException e)
        {
            // The chain is null when the handshake failed before checkServerTrusted was reached;
            // the method then returns null.
            X509Certificate[] chain = itm.chain;
            if (chain == null) return null;
            // The second certificate of the chain is added under the host name plus -1, so srv
            // gives the alias srv-1.
            X509Certificate cert = chain[1];
            ks.setCertificateEntry(targetHost + "-1", cert);
        }
        return ks;
    }
    
	/**
	 * Caches key stores built for https targets, keyed by the host string passed to postCommand.
	 */
	private static Map<String,KeyStore> targetServer = new HashMap<String,KeyStore>();    
    private static class InMemoryTrustManager implements X509TrustManager 
    {
        final private X509TrustManager tm;
        private X509Certificate[] chain;
        InMemoryTrustManager(X509TrustManager tm) 
        {
            this.tm = tm;
        }
        public X509Certificate[] getAcceptedIssuers() 
        {
            throw new UnsupportedOperationException();
        }
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException 
        {
            throw new UnsupportedOperationException();
        }
        /**
         * Stores the presented chain before delegating, so createKeyStore can still read it after
         * the default manager rejects the server.
         */
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException 
        {
            this.chain = chain;
            tm.checkServerTrusted(chain, authType);
        }
  }
}
