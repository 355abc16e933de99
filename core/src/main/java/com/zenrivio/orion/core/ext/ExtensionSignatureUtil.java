package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.cert.CaCertUtil;
import com.zenrivio.orion.core.util.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ExtensionSignatureUtil 
{	
    private static final Logger m_log = Logger.getLogger(ExtensionSignatureUtil.class);

    public static enum ExtensionSigner
    {
        MCAFEE("McAfee"),
        SIA("McAfee_SIA"),
        NONE("none");
        
        private ExtensionSigner(String signer)
        {
            m_id = signer;
        }
        
        public String getId()
        {
            return m_id;
        }
        
        private String m_id = null;
    }
    
    /**
     * Checks to see if the extension file is signed.
     * @deprecated Use the getExtensionSigner method instead
     * @param extFile
     * @return true if the extension is signed, otherwise false
     * @throws IOException
     * @throws NoSuchProviderException
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     * @throws CertificateException
     * @throws InvalidKeyException
     */
    @Deprecated
    public boolean isExtensionSigned(File extFile) 
    	throws IOException, NoSuchProviderException, NoSuchAlgorithmException,
    		   SignatureException, CertificateException, InvalidKeyException
    { 
    	// The file stream is closed by getExtensionSigner.
    	return isExtensionSigned(new FileInputStream(extFile));
    }

    /**
     * Checks to see if the extension input stream is signed.
     * @deprecated Use the getExtensionSigner method instead
     * @param inputStream
     * @return true if the extension is signed, otherwise false
     * @throws IOException
     * @throws NoSuchProviderException
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     * @throws CertificateException
     * @throws InvalidKeyException
     */
    @Deprecated
    public boolean isExtensionSigned(InputStream inputStream) 
    	throws IOException, NoSuchProviderException, NoSuchAlgorithmException,
    		   SignatureException, CertificateException, InvalidKeyException
    { 
    	// An archive signed by SIA counts as not signed here.
    	return getExtensionSigner(inputStream) == ExtensionSigner.MCAFEE;
    }
    
    /**
     * Checks to see if the extension is signed and who signed it.
     * @param extFile
     * @return signer based on certificate
     * @throws IOException
     */
    public ExtensionSigner getExtensionSigner(File extFile)
    	throws IOException 
    {
    	return getExtensionSigner(new FileInputStream(extFile));
    }
    
    /**
     * Checks to see if the extension is signed and who signed it.
     * 
     * @param inputStream
     * @return signer based on certificate
     * @throws IOException
     */
    public ExtensionSigner getExtensionSigner(InputStream inputStream)
    	throws IOException
    {
    	JarInputStream jarInputStream = null;
        try
        {   
        	// retrieve the Manifest object extension jar file
            jarInputStream = new JarInputStream(inputStream);
            byte[] buf = new byte[4096];
            JarEntry entry = null;
            Manifest man = null;
            CodeSigner[] signers = null;
            ExtensionSigner signer = null;
            
        	// verify that the jar file has a Manifest file. If not 
        	// then reject extension.	
            man = jarInputStream.getManifest();
            if ( man == null ) 
            {
            	return ExtensionSigner.NONE;
            }

        	// verify that each entry in jar file is signed. If not
        	// then reject extension.
            int count = 0;
             
            while((entry = jarInputStream.getNextJarEntry()) != null) 
            {
            	// bypass the META-INF folder contents
                if ((entry.getName().startsWith("META-INF/"))) 
                {
             	   if (m_log.isDebugEnabled())
                   {
                        m_log.debug("Ignoring entry:" + entry.getName());
                   }
             	   continue;
                }
                
                // Ignore directory entries.
                if (entry.isDirectory()) 
                {
                	if (m_log.isDebugEnabled())
                	{
                	    m_log.debug("Ignoring directory entry:" + entry.getName());
                	}
                	
                	continue;
                }
                
                while (jarInputStream.read(buf, 0, buf.length) != -1)
                {
                	// the entry must be read fully before its signers are known
                }
                
                // reject the extension if the entry is not signed.
                signers = entry.getCodeSigners();
                if (signers == null) 
                {
                	if (m_log.isDebugEnabled())
                	{
                	    m_log.debug("Entry not signed:" + entry.getName());
                	}
                	
                	return ExtensionSigner.NONE;
                }
                
                // The first signed entry fixes the signer; every later entry must resolve to the
                // same one, so mixing two signers yields NONE.
                if (signer == null)
                {
                	signer = this.validateCert(signers);
                
	                // validate the certificate of the signers; if the certificate is not
	                // trusted, then the extension is rejected.
	                if (signer == ExtensionSigner.NONE) 
	                { 
	                	return signer;
	                }
                }
                else if (signer != this.validateCert(signers))
                {
                	return ExtensionSigner.NONE;
                }
                
                ++count;            
            }
            
            // The number of entries in the Manifest file did not match the number 
            // of entries processed. Reject this extension because not all fields
            // were signed.
            if (man.getEntries().size() != count)
            {
            	return ExtensionSigner.NONE;
            }
            
            return signer;
	    }
        catch (SecurityException se) 
        {
        	// A tampered entry makes the verifying read throw SecurityException; this is reported
        	// as unsigned instead of failing the call.
        	return ExtensionSigner.NONE;
        }
        finally
        {
            IOUtil.close(jarInputStream);
            // Closes the caller's stream too, so callers must not reuse it.
            IOUtil.close(inputStream);
        }
    }

    /**
     * Validates the certificate for the signers; first it verifies the chain
     * ending with a corresponding key for the root certificate, and
     * then it checks the code signing certificate's subject common name.  
     * @param signers
     * @return the signer matching the certificate, otherwise NONE
     */
	private ExtensionSigner validateCert(CodeSigner[] signers)
	{
		if (signers.length == 0)
		{
			return ExtensionSigner.NONE;
		}
		
		// Only the first signer is examined.
		List< ? extends Certificate> certs = signers[0].getSignerCertPath().getCertificates();
	      
	    // At least a code signing certificate and one issuer are needed, because certs.size()-2 is
	    // read below.
	    if (certs == null || certs.size() < 2) 
	    {
	    	return ExtensionSigner.NONE;
	    }

	    try
	    {
		    Certificate cert = certs.get(certs.size()-1);
		    
            // verify that the root certificate was used to sign the last certificate in the chain
            cert.verify(m_rootCertificate.getPublicKey());		    
		    
            // verify that each certificate was signed by the next one in the chain
            for (int i = certs.size() - 2; i >= 0; --i)
		    {
		    	cert = certs.get(i);
		    	cert.verify(certs.get(i+1).getPublicKey());
		    }
            
		    // The second-to-last certificate in the path is the one whose common name is checked.
		    cert = certs.get(certs.size() - 2);
		    
		    // check the code signing certificate's subject common name
		    for (String s : StringUtils.split(((X509Certificate)cert).getSubjectX500Principal().getName("RFC1779"), ','))
		    {
		    	if (StringUtils.equalsIgnoreCase(StringUtils.substringBefore(s, "="), "CN"))
		    	{	
		    		String value = StringUtils.substringAfter(s, "=");
		    		
		    		if (StringUtils.equalsIgnoreCase(value, "Orion_Build_Server"))
		    		{
		    			return ExtensionSigner.MCAFEE;
		    		}
		    		else if (StringUtils.equalsIgnoreCase(value, "McAfee_SIA"))
		    		{
		    			return ExtensionSigner.SIA;
		    		}
		    	}
		    }
		    
		    return ExtensionSigner.NONE;
	    }
	    catch (Throwable t)
	    {
	    	// Any verification or parse failure is logged at debug level only and treated as
	    	// unsigned.
	    	Logger.getLogger(getClass()).debug(t);
	    }
	    
	    return ExtensionSigner.NONE;
	}
    
	public void setKeystoreFile(String keyStoreFile)
		throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException
	{
        char[] password = CaCertUtil.getCAKeystorePassword().toCharArray();
		FileInputStream fileInputStream = new FileInputStream(keyStoreFile);
		
		try
		{
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(fileInputStream, password);
            // If the alias is absent, getCertificate returns null and every later validation
            // yields NONE.
            m_rootCertificate = ks.getCertificate("caCert");
		} 
		finally
		{
			IOUtil.close(fileInputStream);
		}
	}
    
    private Certificate m_rootCertificate = null;
}
