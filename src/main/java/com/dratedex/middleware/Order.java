package com.dratedex.middleware;

/**
 * An order the game pays for; money is a whole number of cents, such as "600".
 */
public class Order {
	private String productName;
	private String productDesc;
	private String money;
	
	public String getProductName() {
		return productName;
	}
	
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public String getProductDesc() {
		return productDesc;
	}
	
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	
	public String getMoney() {
		return money;
	}
	
	public void setMoney(String money) {
		this.money = money;
	}
}
