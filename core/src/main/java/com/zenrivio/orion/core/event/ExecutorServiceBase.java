/*
 * Runs a fixed-size thread pool that subclasses reach through the protected m_service field. start
 * creates the pool once. stop shuts it down and clears the field, so a later start builds a new
 * pool. Log messages are localized through an optional Resource.
 */
package com.zenrivio.orion.core.event;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Uses localized strings
 * 
 */
public class ExecutorServiceBase {

	private static final Logger log = Logger.getLogger(ExecutorServiceBase.class);

	/**
	 * Null until start and again after stop; isStarted reports exactly this, and work can only be
	 * submitted while it is non-null.
	 */
	protected ExecutorService m_service = null;
	protected final int m_numThreads;
	protected final ThreadFactory m_threadFactory;
	protected Resource m_resource = null;


	public ExecutorServiceBase(int numThreads) {
		this(numThreads, null);
	}


	/**
	 * Stores the settings only; no threads exist until start. A null factory makes start use the
	 * executor's default thread factory.
	 */
	public ExecutorServiceBase(int numThreads, ThreadFactory threadFactory) {
		super();
		m_numThreads = numThreads;
		m_threadFactory = threadFactory;
	}

	public void setResource(final Resource resource) {
		m_resource = resource;
	}


	public Resource getResource() {
		return m_resource;
	}


	public synchronized void start() {
		log.info("starting service");

		// Repeat calls while running only log, so a running pool is never replaced while tasks may
		// still be queued.
		if (m_service == null) {
			if (m_threadFactory == null) {
				m_service = Executors.newFixedThreadPool(m_numThreads);

			} else {
				m_service = Executors.newFixedThreadPool(m_numThreads, m_threadFactory);
			}
			log.info(formatString("AsyncEventDispatchServiceStarted", m_numThreads));
		}

		log.info("service started");
	}


	public synchronized boolean isStarted() {
		return m_service != null;
	}


	public synchronized void stop() {
		stop(true);
	}


	/**
	 * shutdown lets queued tasks finish but accepts no new ones. With wait true the caller blocks
	 * with no practical timeout; an interrupt ends the wait early and is only logged.
	 */
	public synchronized void stop(final boolean wait) {
		log.info(formatString("StoppingAsyncEventDispatchService", wait));

		if (m_service != null) {
			m_service.shutdown();

			if (wait) {
				try {
					// block until everything has finished
					m_service.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
					log.debug("finished blocking for termination");

				} catch (InterruptedException e) {
					log.debug("InterruptedException occured while blocking for service termination", e);
				}
			}
			// Cleared even if the wait was interrupted, so isStarted turns false and a following
			// start creates a fresh pool while old tasks may still be running.
			m_service = null;
		}
	}


	/**
	 * Without a Resource the key itself is returned, so the log shows e.g.
	 * StoppingAsyncEventDispatchService and the arguments are dropped.
	 */
	private String formatString(final String key, final Object... args) {
		if (getResource() == null) {
			return key;
		}
		return getResource().formatString(key, OrionCore.getServerLocale(), args);
	}

}
