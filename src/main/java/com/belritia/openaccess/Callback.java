package com.belritia.openaccess;

/**
 * Receives each value of a query or connection.
 */
public interface Callback<T> {

	/**
	 * @param change The value delivered
	 */
	void callback(T change);

}
