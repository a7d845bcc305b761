package com.ixnetro.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnetro.common.vo.excel.RowWrapper;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class SmallHelpersTest {

	@Test
	void pointInsideAndOutsidePolygon() {
		List<Point2D.Double> square = Arrays.asList(new Point2D.Double(0, 0), new Point2D.Double(10, 0),
				new Point2D.Double(10, 10), new Point2D.Double(0, 10));
		assertTrue(MapTools.checkWithJdkGeneralPath(new Point2D.Double(5, 5), square));
		assertFalse(MapTools.checkWithJdkGeneralPath(new Point2D.Double(15, 5), square));
	}

	@Test
	void stringConvertsToProperties() {
		Properties p = StringToPropertiesConverter.convert("rid=1\nuid=2\ntoken=apple");
		assertEquals("apple", p.getProperty("token"));
		assertEquals("2", p.getProperty("uid"));
		assertNull(StringToPropertiesConverter.convert(null));
	}

	@Test
	void rowErrorMessageJoinsAppendedMessages() {
		RowWrapper row = new RowWrapper();
		row.setRow(5);
		row.appendErrorMsg("a");
		row.appendErrorMsg("b");
		assertEquals("行[5]:a, b", row.getErrorMsg());
	}

	@Test
	void mobileNumbers() {
		assertTrue(ValidationUtil.isMobile("13800000001"));
		assertFalse(ValidationUtil.isMobile("1380000000"));
		assertFalse(ValidationUtil.isMobile("12800000001"));
		assertFalse(ValidationUtil.isMobile(null));
	}
}
