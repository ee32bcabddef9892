package com.zenmevik.ane.billing.util;

/**
 *	The outcome of an IabHelper operation: the store's response code (0 is success) or one of IabHelper's own
 *	negative codes, with a message.
 */
public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message + " (response: " + response + ")";
	}

	public int getResponse() {
		return response;
	}

	public boolean isFailure() {
		return response != IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	@Override
	public String toString() {
		return "IabResult: " + message;
	}
}
