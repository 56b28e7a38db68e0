package com.umeng.analytics.a;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;

public class RecordListTest {
	@Test
	public void parsesANamedArrayAndWritesItBack() throws Exception {
		JSONObject in = new JSONObject("{\"events\":[{\"id\":\"start\",\"n\":1},{\"id\":\"pay\"}]}");
		b list = new b();
		list.a(in);
		assertEquals("events", list.a);
		assertEquals(2, list.b.size());
		assertTrue(list.a());
		JSONObject out = new JSONObject();
		list.b(out);
		assertEquals(in.toString(), out.toString());
	}

	@Test
	public void isValidOnlyWithANameAndValidChildrenAndMergesLists() throws Exception {
		b list = new b();
		list.a(new JSONObject("{\"events\":[{\"id\":\"start\"}]}"));
		assertFalse(new b().a());
		b empty = new b("other", new a());
		assertFalse(empty.a());
		list.a(empty);
		assertEquals("events", list.a);
		assertEquals(2, list.b.size());
		assertFalse(list.a());
		try {
			new b().a(new JSONObject("{\"events\":{\"id\":\"start\"}}"));
			fail("read a non-array");
		} catch (Exception expected) {
		}
	}
}
