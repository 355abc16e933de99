/*
 * Logs HTTP session creation and destruction together with the owning webapp's context name;
 * creation is logged at info, everything else at debug, each bracketed by separator lines.
 */
package com.zenrivio.orion.core.servlet;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;

public class OrionSessionListener implements HttpSessionListener {

	/**
	 * A logger per instance, not a static one.
	 */
	Logger m_log = Logger.getLogger(OrionSessionListener.class);

	@Override
	public void sessionCreated(HttpSessionEvent pSessionEvent) {
		m_log.debug("-----------------------------------------------------------------------------");
		m_log.info("Session created in \"" + pSessionEvent.getSession().getServletContext().getServletContextName() + "\"");
		m_log.debug("Session.toString(): " + pSessionEvent.getSession().toString());
		m_log.debug("-----------------------------------------------------------------------------");
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent pSessionEvent) {
		m_log.debug("-----------------------------------------------------------------------------");
		// Destruction is logged only at debug, so at info level creation appears but destruction
		// does not.
		m_log.debug("Session destroyed in \"" + pSessionEvent.getSession().getServletContext().getServletContextName() + "\"");
		m_log.debug("Session.toString(): " + pSessionEvent.getSession().toString());
		m_log.debug("-----------------------------------------------------------------------------");
	}
}
