package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.query.SquidOperatorInfo;
import com.zenrivio.orion.core.query.SquidTableInfo;
import com.zenrivio.orion.core.query.display.DisplayTypeFactory;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.table.ColumnFactory;
import com.zenrivio.orion.core.ui.MissingParameterException;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.ui.SquidManager;
import com.zenrivio.orion.core.ui.UIManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ListableBeanFactory;

/**
 * SpringSquidRegistration is used to register Squid elements
 * 
 */
public class SpringSquidRegistration implements InitializingBean, DisposableBean, BeanFactoryAware
{
    /**
     * Called once all properties have been set, to in return register all
     * ColumnFactories, Sexps, DisplayTypeFactories, SquidOperatorInfos and SquidTableInfos
     * that are part of this Spring context.
     * 
     * @throws MissingParameterException when the SquidManager or UIManager or ListableBeanFactory 
     *                                   are not set.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void afterPropertiesSet() throws Exception
    {
        // All three collaborators are required, and are checked before any registration so a
        // failure leaves nothing to undo.
        if (null == m_manager)
        {
            throw new MissingParameterException("No SquidManager set for SquidRegistration!");
        }
        if (null == m_UIManager)
        {
            throw new MissingParameterException("No UIManager set for SquidRegistration!");
        }
        if (null == m_factory)
        {
            throw new MissingParameterException("No ListableBeanFactory set for SquidRegistration!");
        }

        // Register spring beans
        
        try
        {
            // look for beans of type ColumnFactory and register them with the squid manager
            Map<String, ColumnFactory> columnfactories = m_factory.getBeansOfType(ColumnFactory.class);
            // Each registration group records its beans only after the registry call succeeds, so
            // the rollback mirrors exactly what was registered.
            for (ColumnFactory 
                 fact : columnfactories.values())
            {
                m_manager.getTableRegistry().registerColumnType(fact);
                registeredColFactories.add(fact);
            }

            
            // look for beans of type Sexp and register them with the squid manager
            Map<String, Sexp> sexps = m_factory.getBeansOfType(Sexp.class);
            for (Sexp 
                 sexp : sexps.values())
            {
                // The serializer is keyed by the bean's class, so several Sexp beans of one class
                // register the same entry.
                m_manager.getSerializer().register(sexp.getClass());
                registeredOperations.add(sexp);
            }
            

            // look for beans of type DisplayTypeFactory and register them with the squid manager
            Map<String, DisplayTypeFactory> dtfs = m_factory.getBeansOfType(DisplayTypeFactory.class);
            for (DisplayTypeFactory 
                 fact : dtfs.values())
            {
                m_manager.getTableRegistry().registerDisplayType(fact);
                registeredDisplayTypeFactories.add(fact);
            }


            // look for beans of type SquidOperatorInfo and register them with the squid manager
            Map<String, SquidOperatorInfo> operators = m_factory.getBeansOfType(SquidOperatorInfo.class);
            for (SquidOperatorInfo 
                 info : operators.values())
            {
                m_manager.getTableRegistry().registerOperatorInfo(info);
                registeredOperatorInfo.add(info);
            }


            // look for beans of type SquidTableInfo and register them with the squid manager
            Map<String, SquidTableInfo> sqInfo = m_factory.getBeansOfType(SquidTableInfo.class);
            for (SquidTableInfo 
                 info : sqInfo.values())
            {
                // create the RegisteredType if it does not exist already
                if (info.getRegisteredTypeUID()==null)
                {
                    String uid = "squid."+info.getTableName();
                    info.setRegisteredTypeUID(uid);
                    RegisteredType regType = new RegisteredType(uid);
                    regType.setResource(info.getResource());
                    regType.setDescription(info.getDescriptionKey());
                    regType.setName(info.getDisplayNameKey());
                    m_UIManager.registerRegisteredType(regType);
                    // Only generated types are tracked, so types that already had a UID are never
                    // unregistered here.
                    registeredRegTypes.add(regType);
                }

                // Table registration happens after its RegisteredType exists, so the type is in
                // place before the table.
                info.registerTable(m_manager.getTableRegistry());
                registeredTables.add(info);
            }            
        }
        catch (Exception ex)
        {
            // unregister whatever we registered when there was an error
            try
            {
                // Undoes whatever was registered so far; a failure here is only logged as a
                // warning and the original exception is rethrown.
                destroy();
            } catch (Exception exc)
            {
                m_log.warn("Error occurred while calling destroy() after a failed afterPropertiesSet().", exc);
            }
            throw ex;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBeanFactory(BeanFactory factory) throws BeansException
    {
        // Any factory that is not a ListableBeanFactory leaves the field null, which
        // afterPropertiesSet reports as missing.
        if (factory instanceof ListableBeanFactory)
        {
            m_factory  = (ListableBeanFactory) factory;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() throws Exception
    {
        // Unregister Registered types
        for (RegisteredType 
             type : registeredRegTypes)
        {
            // Unlike the other registration classes, destroy has no null-manager check, so it
            // needs both managers to be set whenever any list is non-empty.
            m_UIManager.unregisterRegisteredType(type.getUID());
        }
        registeredRegTypes.clear();
        
        // Unregister Squid tables
        for (SquidTableInfo 
             info : registeredTables)
        {
            info.unregisterTable(m_manager.getTableRegistry());
        }
        registeredTables.clear();


        // Unregister Operator info
        for (SquidOperatorInfo 
             info : registeredOperatorInfo)
        {
            m_manager.getTableRegistry().unregisterOperatorInfo(info);
        }
        registeredOperatorInfo.clear();


        // Unregister DisplayTypes
        for (DisplayTypeFactory 
             fact : registeredDisplayTypeFactories)
        {
            m_manager.getTableRegistry().unregisterDisplayType(fact);
        }
        registeredDisplayTypeFactories.clear();

        
        // Unregister Sexp operations
        for (Sexp 
             sExp: registeredOperations)
                {
            // Removes by sExp.type(), while registration used getClass(); both must yield the same
            // class or the entry stays registered.
            m_manager.getSerializer().unregister(sExp.type());
                }
        registeredOperations.clear();

        
        // Unregister Column type
        for (ColumnFactory 
             fact : registeredColFactories)
        {
            m_manager.getTableRegistry().unregisterColumnType(fact);
        }
        // Groups are removed in the reverse of the registration order, with column types last.
        registeredColFactories.clear();
    }

    /**
     * Sets the SquidManager.
     * 
     * @param manager SquidManager to register Squid elements with.
     */
    public void setManager(SquidManager manager)
    {
        m_manager = manager;
    }

    /**
     * Sets the UI Manager.
     * 
     * @param manager The UI Manager.
     */
    public void setUIManager(UIManager manager)
    {
        m_UIManager = manager;
    }

    
    /** Collection of registered Column Factories. */
    private final Collection<ColumnFactory> registeredColFactories = new LinkedList<ColumnFactory>();
    /** Collection of all SquidOperations. */
    private final Collection<Sexp>       registeredOperations = new LinkedList<Sexp>();
    /** Collection of all registered DisplayTypeFactories. */
    private final Collection<DisplayTypeFactory> registeredDisplayTypeFactories = new LinkedList<DisplayTypeFactory>();
    /** Collection of all registered SquidOperatorInfos. */
    private final Collection<SquidOperatorInfo> registeredOperatorInfo = new LinkedList<SquidOperatorInfo>();
    /** Collection of all registered SquidTableInfos. */
    private final Collection<SquidTableInfo> registeredTables = new LinkedList<SquidTableInfo>();
    /** Collection of all created RegisteredTypes. */
    private final List<RegisteredType> registeredRegTypes = new ArrayList<RegisteredType>();
    /** SquidManager */
    private SquidManager m_manager = null;
    /** UI Manager */
    private UIManager m_UIManager = null;
    /** Bean factory for Spring */
    private ListableBeanFactory m_factory = null;
    /** Log4j logger */
    private Logger m_log = Logger.getLogger(getClass());
}
