package cn.mibetia.supersdk.model;

/**
 * 合作商（渠道）
 */
public enum PlatformType {
    UcJiuyou(9);

    private final int id;

    PlatformType(int id) {
        this.id = id;
    }

    /**
     * cooperationid sent to the server
     */
    public int getId() {
        return id;
    }
}
