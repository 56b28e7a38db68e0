/*
 * Checks that SceneFactory.createScene rejects id 2 with a RuntimeException whose message names
 * the id.
 */
package com.leo.car.cmbjwx.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SceneFactoryTest {
	@Test
	public void onlySceneOneIsDefined() {
		RuntimeException e = assertThrows(RuntimeException.class, () -> new SceneFactory().createScene(2));
		assertEquals("Undefined Scene! id: 2", e.getMessage());
	}
}
