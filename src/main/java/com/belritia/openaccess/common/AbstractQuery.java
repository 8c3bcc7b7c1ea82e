package com.belritia.openaccess.common;

import com.belritia.openaccess.Query;

/**
 * A query described by one string.
 */
public abstract class AbstractQuery<D> implements Query<D> {

	/**
	 * Client and server must agree on this value, or reading the object fails with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private final String query;

	/**
	 * @param queryParam The string representing this query
	 */
	protected AbstractQuery(final String queryParam) {
		query = queryParam;
	}

	/**
	 * @return The string representing this query
	 */
	public String getQuery() {
		return query;
	}

}
