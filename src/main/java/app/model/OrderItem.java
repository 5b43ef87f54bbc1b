/*
 * Describes one promoted order: when it was created, the goods and their thumbnail, the anchor,
 * its amounts, its status and its promotion type. Only some of the fields have getters.
 */
package app.model;

public class OrderItem {
    /**
     * 订单创建时间
     */
    private long createTime;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 商品缩略图
     */
    private String goodsThumbnailUrl;

    /**
     * 订单id
     */
    private String id;

    /**
     * 主播昵称
     */
    private String liveUserNickName;

    /**
     * 订单金额
     */
    private int orderAmount;

    /**
     * 订单状态
     */
    private String orderStatus;

    /**
     * 订单状态描述
     */
    private String orderStatusDesc;

    /**
     * 推广收益
     */
    private int promotionAmount;

    /**
     * 排序值
     */
    private String sortValue;

    /**
     * 订单推广类型子平台
     */
    private String subType;

    /**
     * 补贴收益
     */
    private int subsidyAmount;

    /**
     * 订单推广类型
     */
    private String type;

    /**
     * 订单推广类型 展示文案
     */
    private String typeIcon;

    /**
     * 订单推广平台名称
     */
    private String typePlatformName;

    public long getCreateTime() {
        return createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsThumbnailUrl() {
        return goodsThumbnailUrl;
    }

    public String getId() {
        return id;
    }

    /**
     * The order, promotion and subsidy amounts are all plain ints, returned straight from the
     * fields.
     */
    public int getOrderAmount() {
        return orderAmount;
    }

    /**
     * Returns the raw status; the orderStatusDesc field has no getter.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public int getPromotionAmount() {
        return promotionAmount;
    }

    public int getSubsidyAmount() {
        return subsidyAmount;
    }

    /**
     * Returns the display text of the promotion type, not the type code itself.
     */
    public String getTypeIcon() {
        return typeIcon;
    }

    /**
     * subType, sortValue and liveUserNickName have no getters.
     */
    public String getTypePlatformName() {
        return typePlatformName;
    }
}
