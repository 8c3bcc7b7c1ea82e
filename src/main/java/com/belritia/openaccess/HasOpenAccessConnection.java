package com.belritia.openaccess;

/**
 * Lets a holder hand out the Connection it already uses, rather than open another.
 */
public interface HasOpenAccessConnection {
	
	/**
	* @return The open access connection
	*/
	Connection getConnection();

}
