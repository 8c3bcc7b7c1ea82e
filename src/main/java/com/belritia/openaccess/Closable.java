package com.belritia.openaccess;

/**
 * Releases what a query holds, which stops its values.
 */
public interface Closable {

	/**
	 * Closes it
	 */
	void close();

}
