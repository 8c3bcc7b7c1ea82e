package com.belritia.openaccess.auth;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * The object returned for an {@link AuthQuery}
 * 
 *
 */
public final class AuthRoles implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<String> roles;
	private final boolean admin;
	/**
	 * Creates an AuthRoles object filled with the supplied roles
	 * @param rolesParam The roles to give to the user
	 * @param canAdmin Whether the user is an admin
	 */
	public AuthRoles(List<String> rolesParam, boolean canAdmin) {
		// The view is read-only, but later changes to the caller's list still show through it.
		roles = Collections.unmodifiableList(rolesParam);
		admin = canAdmin;
	}

	/**
	 * @return The roles the user is a member of
	 */
	public List<String> getRoles() {
		return roles;
	}

	public boolean isAdmin() {
		return admin;
	}

	@Override
	public boolean equals(final Object other) {
		boolean ret = false;
		if (other instanceof AuthRoles) {
			final AuthRoles otherResponse = (AuthRoles) other;
			// Two results are equal when their role lists are equal in order and content.
			ret = Objects.equal(getRoles(), otherResponse.getRoles());
		}
		return ret;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(roles);
	}
	
	@Override
	public String toString() {
		return "AuthRoles - " + roles;
	}

}
