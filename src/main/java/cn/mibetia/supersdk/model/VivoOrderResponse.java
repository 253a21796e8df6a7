/*
 * Adds two strings from an order reply, an order value and its signature, to the base status
 * fields; both are null until set.
 */
package cn.mibetia.supersdk.model;

/**
 * vivo下单返回
 */
public class VivoOrderResponse extends BaseResponse {
    private String vivoOrder;
    private String vivoSignature;

    public String getVivoOrder() {
        return vivoOrder;
    }

    public void setVivoOrder(String vivoOrder) {
        this.vivoOrder = vivoOrder;
    }

    public String getVivoSignature() {
        return vivoSignature;
    }

    public void setVivoSignature(String vivoSignature) {
        this.vivoSignature = vivoSignature;
    }
}
