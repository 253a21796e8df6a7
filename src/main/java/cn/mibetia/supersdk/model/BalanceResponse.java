/*
 * Adds the queried balance, kept as the server's string, to the base status fields.
 */
package cn.mibetia.supersdk.model;

/**
 * 余额查询返回，余额为字符串
 */
public class BalanceResponse extends BaseResponse {
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
