/*
 * Calls the remote command operation over SOAP through Axis. The constructor keeps the endpoint
 * and a service, creating a plain Axis service when none is given. setCredentials stores a user
 * and password on the stub. Each invoke builds a fresh Call, copies the endpoint and those
 * credentials onto it, and sends the command name and parameter map as the two arguments.
 */
package com.zenrivio.orion.remote.stubs;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;

/**
 * Client stub of the SOAP command service: operation invoke(String command, HashMap params),
 * RPC style, whose result is the command's result.
 */
public class AtlasCommandSoapBindingStub extends Stub
{
    /** Namespace of the service's operations. */
    private static final String NAMESPACE = "urn:Command";

    public AtlasCommandSoapBindingStub(URL endpoint, javax.xml.rpc.Service service) throws AxisFault
    {
        super.cachedEndpoint = endpoint;
        super.service = (service == null) ? new org.apache.axis.client.Service() : service;
    }

    public void setCredentials(String user, String password)
    {
        setUsername(user);
        setPassword(password);
    }

    public Object invoke(String command, HashMap params) throws RemoteException
    {
        Call call;
        try
        {
            call = _createCall();
        }
        catch (ServiceException e)
        {
            // A failure to create the call is rethrown as an AxisFault, which is a
            // RemoteException, so invoke declares only that exception.
            throw new AxisFault("Failure trying to get the Call object", e);
        }
        call.setTargetEndpointAddress(cachedEndpoint);
        call.setUsername(cachedUsername);
        call.setPassword(cachedPassword);
        call.setOperationName(new QName(NAMESPACE, "invoke"));
        return call.invoke(new Object[] { command, params });
    }
}
