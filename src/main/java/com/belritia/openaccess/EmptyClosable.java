/*
 * A Closable whose close call has no effect.
 */
package com.belritia.openaccess;

public class EmptyClosable implements Closable {

	@Override
	public void close() {
		//Intentionally no-op
	}

}
