/*
 * Holds two compile-time constants, the offer-wall price and the product id; the private
 * constructor keeps the class from being instantiated.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar;

/**
 * What this theme costs on the offer wall, and the product name its price reports carry.
 */
public final class GetJarConfig {

	/** The theme's price in offer-wall points. */
	public static final int price = 100;

	/** The product named first in each price report. */
	public static final String productId = "timeline";

	private GetJarConfig() {
	}
}
