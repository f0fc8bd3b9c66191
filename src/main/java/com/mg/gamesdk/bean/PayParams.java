/*
 * Order details for pay, all as strings; totalFee must parse as a number whenever the order is
 * paid.
 */
package com.mg.gamesdk.bean;

public class PayParams {
    public String serverId;
    public String roleId;
    public String roleName;
    public String roleLevel;
    /**
     * 支付金额，单位元
     */
    public String totalFee;
    public String ext;
    public String cpOrderNum;
    public String productName;
}
