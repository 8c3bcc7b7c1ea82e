package com.belritia.openaccess.auth;

import com.google.common.base.Objects;
import com.belritia.openaccess.common.AbstractQuery;

/**
 * The query object used to get back {@link AuthRoles}
 * 
 *
 */
public final class AuthQuery extends AbstractQuery<AuthRoles> {

	public static final long serialVersionUID = 1L;

	private final String password;

	/**
	 * Constructs an AuthQuery
	 * @param userParam The user to get roles for
	 * @param passwordParam The password for the user
	 */
	public AuthQuery(String userParam, String passwordParam) {
		// The user name is stored as the base query string, which getUser reads back.
		super(userParam);
		password = passwordParam;
	}

	/**
	 * @return The user for this query
	 */
	public String getUser() {
		return getQuery();
	}

	/**
	 * @return The password for this query
	 */
	public String getPassword() {
		return password;
	}

	
	@Override
	public boolean equals(final Object other) {
		boolean ret = false;
		if (other instanceof AuthQuery) {
			final AuthQuery otherQuery = (AuthQuery) other;
			// Queries match only when both user and password match, so the same user with another
			// password is a different query.
			ret = Objects.equal(getUser(), otherQuery.getUser());
			ret &= Objects.equal(getPassword(), otherQuery.getPassword());
		}
		return ret;
	}
	
	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares.
		return Objects.hashCode(getUser(), password);
	}
	
	@Override
	public Class<AuthRoles> getDataType() {
		return AuthRoles.class;
	}

}
