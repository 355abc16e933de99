/*
 * Turns calls on a Java interface into command runs: create builds a dynamic proxy for one
 * interface, and each call on it runs the registered command whose name matches the method name.
 */
package com.zenrivio.orion.core.cmd;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Helper class to invoke command interfaces.
 * 
 */
public class CommandProxy implements InvocationHandler {
    private CommandInvoker m_invoker = null;


    public CommandProxy(CommandInvoker invoker) {
        m_invoker = invoker;
    }
    
    static Object create (Class interfaceType, CommandInvoker invoker) {
        InvocationHandler handler = new CommandProxy (invoker);
        
        return(Proxy.newProxyInstance(interfaceType.getClassLoader(),
                    new Class[] { interfaceType }, handler));
    }

    @Override
    public Object invoke (Object proxy, Method method, Object[] args)
        throws Throwable {
        String name = method.getName();
        // No user is passed. For a no-argument method args is null, so no paramN property is set
        // on the command.
        return(m_invoker.invoke (name, args));
    }
}
