/*
 * Checks that the ids in Woo3dLayoutResources and Woo3dIdResources equal the values in the
 * generated R class.
 */
package com.telmevex.woo3d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Woo3dResourcesTest {
	@Test
	public void generatedIdsAreTheOnesTheFrameworkWrites() {
		assertEquals(Woo3dLayoutResources.woo3d_framework_game_activity, R.layout.woo3d_framework_game_activity);
		assertEquals(Woo3dIdResources.woo3d_main, R.id.woo3d_main);
	}
}
