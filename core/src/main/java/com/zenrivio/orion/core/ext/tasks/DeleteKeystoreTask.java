/*
 * Ant task that deletes the keystore named by its keystore attribute through CaCertUtil; a blank
 * name or any exception thrown during deletion fails the build, while a deletion that merely
 * reports false only logs a warning.
 */
package com.zenrivio.orion.core.ext.tasks;

import com.zenrivio.orion.core.cert.CaCertUtil;
import com.zenrivio.orion.core.util.ValidateUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * 
 *
 * Deletes a keystore file.
 */
public class DeleteKeystoreTask extends Task
{

    private String keystore;

    public void execute() throws BuildException
    {
        try
        {
            deleteKeystore();
        }
        catch (Exception e)
        {
            // Wrapping every exception, checked or not, into BuildException is what lets Ant
            // report it as a task failure.
            throw new BuildException(e);
        }
    }

    /**
     * Sets the keystore name to use
     * 
     * @param keystore
     *            - name of the keystore
     */
    public void setKeystore(String keystore)
    {
        this.keystore = keystore;
    }

    private void deleteKeystore() throws KeyStoreException, IOException,
            NoSuchAlgorithmException, CertificateException,
            UnrecoverableKeyException, SignatureException, InvalidKeyException
    {
        ValidateUtil.throwIfBlank(keystore, "keystore name");

        // A false result does not fail the build; the task warns and the build carries on.
        if (!CaCertUtil.deleteKeystore(keystore))
        {
            Logger.getLogger(this.getClass()).warn(
                    "did not delete keystore " + keystore);
        }
    }
}
