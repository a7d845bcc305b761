/*
 * Checks CommonUtil's JSON helpers on a small bean. parseJson reads the "obj" object, parseArray
 * reads the "obj" array, and parseDataArray reads the "rows" array into typed results. Separately,
 * toJson with toObject and toMap round-trip one instance.
 */
package com.ixnetro.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnetro.common.result.DataResult;
import com.ixnetro.common.result.ResultBase;
import com.ixnetro.common.result.ResultBaseArray;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CommonUtilTest {

	/**
	 * Public, static, with an implicit no-argument constructor and bean accessors, so the JSON
	 * helpers can create and fill it from outside the test class.
	 */
	public static class Item {
		private String name;
		private int count;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	@Test
	void parseJsonGivesTypedObject() {
		ResultBase<Item> base = CommonUtil.parseJson("{\"obj\":{\"name\":\"a\",\"count\":3}}", Item.class);
		assertEquals("a", base.getObj().getName());
		assertEquals(3, base.getObj().getCount());
	}

	@Test
	void parseArrayAndParseDataArrayGiveTypedLists() {
		// The first element has no count, so it keeps the int default 0; only the second element's
		// count is checked.
		ResultBaseArray<Item> array = CommonUtil.parseArray("{\"obj\":[{\"name\":\"a\"},{\"name\":\"b\",\"count\":2}]}", Item.class);
		List<Item> items = array.getObj();
		assertEquals(2, items.size());
		assertEquals("b", items.get(1).getName());
		assertEquals(2, items.get(1).getCount());

		DataResult<Item> data = CommonUtil.parseDataArray("{\"rows\":[{\"name\":\"r\",\"count\":7}]}", Item.class);
		assertEquals(7, data.getRows().get(0).getCount());
	}

	@Test
	void objectRoundTripsThroughJsonAndMap() {
		Item item = new Item();
		item.setName("x");
		item.setCount(5);
		String json = CommonUtil.toJson(item);
		assertEquals(5, CommonUtil.toObject(json, Item.class).getCount());
		Map<String, Object> map = CommonUtil.toMap(item);
		assertEquals("x", map.get("name"));
		// Only the presence of count is checked, not its boxed type.
		assertTrue(map.containsKey("count"));
	}
}
