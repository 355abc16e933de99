/*
 * Connects event sources to listeners through an OrionEventDispatchService. A binding has a
 * primary source (pluginID and eventID), an optional list of further sources, a single listener
 * and an optional list of listeners. register pairs every non-null listener with every source
 * whose two ids are both non-null, and unregister walks the same pairs to remove them. The fields
 * are set before either call, and unregister must see the same values to undo what register added.
 * A failure for one listener is logged and does not stop the other listeners.
 */
package com.zenrivio.orion.core.event.config;

import com.zenrivio.orion.core.event.EventIdentifier;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.event.OrionEventListener;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * The non-specialized event binding class.  It can be used for binding between any two types of entities.
 */
public class EventBinding
{
	/**
	 * Used only to report failures to register or unregister a binding.
	 */
	private static final Logger m_log = Logger.getLogger( EventBinding.class );
	
	/** The plugin ID of the source of the binding */
	private String pluginID;
	
	/** The event ID of the source of the binding */
	private String eventID;
	
	/** The list of sources of the binding */
	private List< EventIdentifier > events;
	
	/** The listener */
	private OrionEventListener listener;
	
	/** The list of listeners */
	private List< OrionEventListener > listeners;
	
	public String getPluginID()
	{
		return pluginID;
	}

	public void setPluginID( String pluginID )
	{
		this.pluginID = pluginID;
	}

	public String getEventID()
	{
		return eventID;
	}

	public void setEventID( String eventID )
	{
		this.eventID = eventID;
	}

	public OrionEventListener getListener()
	{
		return listener;
	}

	public void setListener( OrionEventListener listener )
	{
		this.listener = listener;
	}
	
	public List< OrionEventListener > getListeners()
	{
		return listeners;
	}

	public void setListeners( List< OrionEventListener > listeners )
	{
		this.listeners = listeners;
	}
	
	public List< EventIdentifier > getEvents()
	{
		return events;
	}

	public void setEvents( List< EventIdentifier > events )
	{
		this.events = events;
	}

	/**
	 * Register itself to the dispatch service
	 */
	public void register( OrionEventDispatchService dispatchService )
	{
		// The single listener is handled first, then each listener in the list; a null single
		// listener is skipped by the helper. With a primary source plus three listed events and
		// three listeners, this makes up to 4×3=12 dispatch registrations.
		register( dispatchService, getListener() );
		
		if ( getListeners() != null )
		{
			for ( OrionEventListener listener : getListeners() )
			{
				register( dispatchService, listener );
			}
		}
	}
	
	private void register( OrionEventDispatchService dispatchService, OrionEventListener listener )
	{
		if ( listener == null )
		{
			return;
		}
		
		try
		{
			// The try covers every source for this listener, so an exception on one source skips
			// the sources after it for this listener only; the outer loop still moves on to the
			// next listener.
			register( dispatchService, listener, getPluginID(), getEventID() );
			
			if ( getEvents() != null )
			{
				for ( EventIdentifier event : getEvents() )
				{
					register( dispatchService, listener, event.getPluginId(), event.getEventId() );
				}
			}
		}
		catch ( Exception e )
		{		
			// The message names only the primary source, even when one of the listed events
			// failed.
			String msg = "Error registering an event binding:  " +
			"event Plugin ID = " + getPluginID() +
			" ; event Event ID = " + getEventID() +
			" listener class = " + listener.getClass().getName();
			
			m_log.error( msg, e );
		}
	}
	
	/**
	 * Unregister itself from the dispatch service
	 */
	public void unregister( OrionEventDispatchService dispatchService )
	{
		unregister( dispatchService, getListener() );
		
		// Reads the field directly; this is the same list getListeners returns.
		if ( listeners != null )
		{
			for ( OrionEventListener listener : listeners )
			{
				unregister( dispatchService, listener );
			}
		}
	}
	
	private void unregister( OrionEventDispatchService dispatchService, OrionEventListener listener )
	{
		if ( listener == null )
		{
			return;
		}
		
		try
		{		
			unregister( dispatchService, listener, getPluginID(), getEventID() );
			
			if ( getEvents() != null )
			{
				for ( EventIdentifier event : getEvents() )
				{
					unregister( dispatchService, listener, event.getPluginId(), event.getEventId() );
				}
			}
		}
		catch ( Exception e )
		{
			String msg = "Error unregistering an event binding:  " +
			"event Plugin ID = " + getPluginID() +
			" ; event Event ID = " + getEventID();
		
			if ( listener != null )
			{
				msg += " listener class = " + listener.getClass().getName();
			}
			
			m_log.error( msg, e );
		}	
	}
	
	private void register( OrionEventDispatchService dispatchService, OrionEventListener listener, String pluginId, String eventId )
	{
		// Both ids are required, so a binding with a null pluginID but a list of events registers
		// only the listed events.
		if ( pluginId == null || eventId == null )
		{
			return;
		}	

		dispatchService.register( pluginId, eventId, listener );
	}
	
	private void unregister( OrionEventDispatchService dispatchService, OrionEventListener listener, String pluginId, String eventId )
	{
		// Uses the same guard as register, so it removes only pairs that register could have
		// added.
		if ( pluginId == null || eventId == null )
		{
			return;
		}		
		
		dispatchService.unregister( pluginId, eventId, listener );
	}
}
