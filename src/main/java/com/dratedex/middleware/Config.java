package com.dratedex.middleware;

/**
 * Which features the channel supports.
 */
public class Config {
	private boolean supportFloat;
	private boolean supportLogin;
	private boolean supportPay;
	private boolean supportSwitchAccount;
	
	public boolean isSupportFloat() {
		return supportFloat;
	}
	
	public void setSupportFloat(boolean supportFloat) {
		this.supportFloat = supportFloat;
	}
	
	public boolean isSupportLogin() {
		return supportLogin;
	}
	
	public void setSupportLogin(boolean supportLogin) {
		this.supportLogin = supportLogin;
	}
	
	public boolean isSupportPay() {
		return supportPay;
	}
	
	public void setSupportPay(boolean supportPay) {
		this.supportPay = supportPay;
	}
	
	public boolean isSupportSwitchAccount() {
		return supportSwitchAccount;
	}
	
	public void setSupportSwitchAccount(boolean supportSwitchAccount) {
		this.supportSwitchAccount = supportSwitchAccount;
	}
}
