/*
 * Read-only holder for an order result: a success flag, a payment route flag, user and order ids,
 * a URL and a message.
 */
package com.syrorix.model;

/**
 * 融合下单结果：result 成功与否，payself 为 "0" 时走小米支付
 */
public class Fgpy {
	/**
	 * Read through isResult, not getResult.
	 */
	private boolean result;
	private String payself;
	private String uid;
	private String orderid;
	private String purl;
	private String msg;

	public boolean isResult() {
		return result;
	}

	public String getPayself() {
		return payself;
	}

	public String getUid() {
		return uid;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getPurl() {
		return purl;
	}

	public String getMsg() {
		return msg;
	}
}
