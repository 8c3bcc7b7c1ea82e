package com.belritia.openaccess;

import java.io.Serializable;

/**
 * A query sent to the server, whose answers are of type D.
 */
public interface Query<D> extends Serializable {

	/**
	 * @return The type of the values the query answers
	 */
	Class<D> getDataType();

}
