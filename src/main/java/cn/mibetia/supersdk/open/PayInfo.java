/*
 * An immutable payment request: all six values are fixed in the constructor and only read back
 * through getters, so each order needs a new PayInfo.
 */
package cn.mibetia.supersdk.open;

/**
 * 充值参数，price 以元为单位
 */
public class PayInfo {
    /**
     * Because the price is held as a float, an amount such as 0.1 yuan is stored only
     * approximately.
     */
    private float price;
    private String serverId;
    private String productName;
    private String productDesc;
    private float goods;
    private String cutsomInfo;

    public PayInfo(float price, String serverId, String productName, String productDesc, float goods,
                   String cutsomInfo) {
        this.price = price;
        this.serverId = serverId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.goods = goods;
        this.cutsomInfo = cutsomInfo;
    }

    public float getPrice() {
        return price;
    }

    public String getServerId() {
        return serverId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public float getGoods() {
        return goods;
    }

    public String getCutsomInfo() {
        return cutsomInfo;
    }
}
