/*
 * Blocks the calling thread for no less than the requested time, looping until the time elapsed
 * since entry reaches it; zero or negative input returns 0 at once.
 */
package com.zenrivio.orion.core.util;

import org.apache.log4j.Logger;

public class ThreadUtil {
	
	private final static Logger log = Logger.getLogger(ThreadUtil.class);
	
	private ThreadUtil() {} // static methods only

	public static long sleepForAtLeast( long aMillis ) {
		long start = System.currentTimeMillis( );
		long timeWaited = 0;
		long thisTimeLeft = aMillis;
		while ( thisTimeLeft > 0 ) {
			try {
				Thread.sleep( thisTimeLeft );
			} catch( InterruptedException e ) {
				log.warn( "interruption occurred while sleeping for " + thisTimeLeft, e );
			}
			
			// Elapsed time is measured from entry and interruptions are only logged, so waking at
			// 300 of 1000 ms sleeps about 700 more.
			timeWaited = System.currentTimeMillis( ) - start;
			thisTimeLeft = aMillis - timeWaited;
		}
		return timeWaited;
		
	}
}
