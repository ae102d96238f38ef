/*
 * Tests that PayResult.parse takes the value from the braces after resultStatus, and that the
 * status is null when the result string has no resultStatus entry.
 */
package com.alveria.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alveria.user.utils.pay.PayResult;

import org.junit.Test;

public class PayResultTest {

	@Test
	public void parsesResultStatus() {
		PayResult result = new PayResult("resultStatus={9000};memo={处理成功};result={partner=\"1\"&success=\"true\"}");
		result.parse();
		assertEquals("9000", result.getResultStatus());
	}

	@Test
	public void missingStatusIsNull() {
		PayResult result = new PayResult("memo={用户取消}");
		result.parse();
		assertNull(result.getResultStatus());
	}
}
