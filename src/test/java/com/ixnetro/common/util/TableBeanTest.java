package com.ixnetro.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class TableBeanTest {

	@Test
	void insertQuotesValuesAndWritesNullForEmpty() {
		String sql = new TableBean.Builder("t_user").insert().add("name", "O'Brien").add("note", null).build();
		assertTrue(sql.startsWith("insert into t_user ("), sql);
		assertTrue(sql.contains("'O''Brien'"), sql);
		assertTrue(sql.contains("null"), sql);
	}

	@Test
	void updatePairsEachColumnWithItsOwnOperation() {
		String sql = new TableBean.Builder("t_user").update()
				.set("name", "a").setAdd("score", 5).setMinus("coins", 2).set("city", "b")
				.equal("uid", 7).build();
		assertTrue(sql.contains("name = 'a'"), sql);
		assertTrue(sql.contains("score = score + 5"), sql);
		assertTrue(sql.contains("coins = coins - 2"), sql);
		assertTrue(sql.contains("city = 'b'"), sql);
		assertTrue(sql.endsWith(" where uid = '7'"), sql);
		assertEquals("update t_user set score = score + 2, city = 'b'", new TableBean.Builder("t_user").update()
				.set("score", 1).setAdd("score", 2).set("city", "b").build());
	}

	@Test
	void selectWithConditionsOrderAndLimit() {
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.FEBRUARY, 29, 8, 30, 0);
		String sql = new TableBean.Builder("t_log").select("id", "msg")
				.greaterThanEqual("ctime", c.getTime())
				.in("type", Arrays.asList(1, 2))
				.condition("flag = 1")
				.orderBy("id", false).limit(10, 20).build();
		assertEquals("select id, msg from t_log where ctime >= '2024-02-29 08:30:00' and type in('1', '2')"
				+ " and flag = 1 order by id desc limit 10,20", sql);
		assertEquals("delete from t_log where id = '1'", new TableBean.Builder("t_log").delete().equal("id", 1).build());
		assertEquals("select count(*) total from t_log", new TableBean.Builder("t_log").count().build());
	}

	@Test
	void parameterListFormCollectsValuesInPlaceholderOrder() {
		List<Object> params = new ArrayList<Object>();
		String sql = new TableBean.Builder("t_user", params).update().set("name", "it's").setAdd("score", 1)
				.equal("uid", 9).build();
		assertEquals("update t_user set name = ?, score = score + ? where uid = ?", sql);
		assertEquals(Arrays.asList("it's", "1", "9"), params);

		params.clear();
		sql = new TableBean.Builder("stock", params).select("id").equal("qty", 20).like("name", "pen").build();
		assertEquals("select id from stock where qty = ? and name like ?", sql);
		assertEquals(Arrays.asList("20", "%pen%"), params);

		params.clear();
		params.add("before");
		sql = new TableBean.Builder("stock", params).update().set("note", "x").in("id", Arrays.asList(1, 2)).build();
		assertEquals("update stock set note = ? where id in(?,?)", sql);
		assertEquals(Arrays.asList("before", "x", "1", "2"), params);

		params.clear();
		sql = new TableBean.Builder("t_user", params).insert().add("uid", 3).build();
		assertEquals("insert into t_user ( `uid`) values ( ?)", sql);
		assertEquals(Arrays.asList("3"), params);
	}

	@Test
	void misuseIsRefused() {
		assertThrows(RuntimeException.class, () -> new TableBean.Builder("t").select().add("a", 1));
		assertThrows(RuntimeException.class, () -> new TableBean.Builder("t").update().build());
		assertThrows(RuntimeException.class, () -> new TableBean.Builder("t").select().equal("a", ""));
	}
}
