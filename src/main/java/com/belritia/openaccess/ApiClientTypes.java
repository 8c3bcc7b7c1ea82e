/*
 * Declares the two client kinds as enum constants, with no other members.
 */
package com.belritia.openaccess;

public enum ApiClientTypes {
	OpenAccessApiClient, WebMontage
}
