package com.belritia.openaccess;

/**
 * Receives the error that ends a query or connection.
 */
public interface ErrorCallback {

	/**
	 * @param exception The error
	 */
	void error(Exception exception);

}
