/*
 * Holds a raw payment result string; parse pulls out the value inside resultStatus={...}, and
 * getResultStatus returns null until parse finds that part.
 */
package com.alveria.user.utils.pay;

/**
 * 支付宝支付结果：resultStatus={..};memo={..};result={..}
 */
public class PayResult {
	private String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/** parse 从支付结果字符串取出 resultStatus */
	public void parse() {
		if (rawResult == null) {
			return;
		}
		// For example resultStatus={abc};memo={} yields abc; a later matching part overwrites an
		// earlier one.
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
