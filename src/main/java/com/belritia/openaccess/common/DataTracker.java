package com.belritia.openaccess.common;

/**
 * Folds the changes of a query into one value.
 */
public interface DataTracker<T, C> {

	/**
	 * @param change The change to apply
	 * @return The value with the change applied
	 */
	T update(C change);

}
