/*
 * One billing point: a code, an int price and a name, with getters and setters and no checks.
 */
package cn.mibetia.supersdk.model;

/**
 * 计费点
 */
public class PayCode {
    private String code;
    /**
     * An int with no unit fixed here; it starts at 0.
     */
    private int price;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
