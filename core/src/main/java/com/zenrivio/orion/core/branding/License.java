package com.zenrivio.orion.core.branding;

import java.util.Date;

/**
 * License information.
 */
public interface License {

	/**
	 * Determine license validity.
	 * @return true if valid.
	 */
	boolean isValid();
	
	/**
	 * When license will expire, if enforcing validity.
	 * @return Expiry date.
	 */
	Date expires();
}
