/*
 * Holds one order as plain mutable state: order totals, payment, delivery and status values, a
 * list of product lines and the merchant the order belongs to. Each line nests a cart snapshot,
 * and that snapshot nests the product record and the chosen attribute entry. A reader therefore
 * walks from the order to orderProduct, then to cart_info, then to product or productAttr. No
 * method computes or checks anything: each getter returns its field as stored and each setter
 * overwrites it, so callers must fill the tree before reading it. Every class here is
 * Serializable, so each object reachable from an order must be serializable too.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Money, rate and time values are kept as String, so any arithmetic or comparison must parse them
 * first and decide how to treat null or non-numeric text. Ids, counts and flags are int and read 0
 * when never set, so 0 cannot be told apart from an unset value.
 */
public class CommOrderBean extends BaseBean implements Serializable {

    /**
     * Fixed serial id for this outer class only; the nested classes declare none, so Java derives
     * theirs from each class's shape.
     */
    private static final long serialVersionUID = 4851251090398284308L;

    /**
     * Type and flag fields below are plain ints with no range check, so any int is accepted as
     * given.
     */
    private int activity_type; // 活动类型
    private String admin_mark;
    /**
     * Held as String here, while each OrderProductBean keeps its cart_id as int, so matching an
     * order to its lines by cart id needs a conversion.
     */
    private String cart_id; // 购物车
    private int cate_parid;
    /**
     * Like the other money and rate fields, this is text; nothing in this class parses, rounds or
     * validates it.
     */
    private String commission_rate; // 佣金比例
    private String consumption_value; // 抵扣消费值
    private String cost; // 商品成本
    private String coupon_id; // 优惠券id
    private String coupon_price; // 优惠券减免金额
    /**
     * Times are stored as text in whatever form was supplied; sorting orders by time needs a parse
     * first, since string order matches time order only for fixed-width formats.
     */
    private String create_time; // 创建时间
    private String deduction_securities; // 抵扣股票配给
    private String delivery_id; // 快递编号
    private String delivery_name; // 快递公司名字
    /**
     * A String, while stock_type below is an int; the two fields are set separately and neither
     * setter changes the other.
     */
    private String delivery_type; // 发货类型
    /**
     * An int, whereas pay_duihuan is a String, so code that compares the two must convert one side
     * first.
     */
    private int duihuan; // 抵扣兑换值
    private String extension_one; // 分销提成
    private String extension_two;
    /**
     * Read as 0 when unset; nothing here ties it to order_id or checks that it names an existing
     * group.
     */
    private int group_order_id;
    /**
     * is_del, is_gift_bag_n and is_system_del are ints rather than booleans, so any value is
     * stored as given and callers decide which values count as set.
     */
    private int is_del; // 是否删除
    private int is_gift_bag_n;
    private int is_system_del;
    private String mark; // 商家备注
    private int mer_id; // 商户id
    /**
     * Line items of the order; null until a setter or deserializer fills it, so callers must check
     * before iterating.
     */
    private List<OrderProductBean> orderProduct;
    private int order_id; // 订单id
    private String order_sn; // 订单编号
    private int order_type; // 订单类型
    /**
     * Stored apart from order_type; setting one leaves the other unchanged.
     */
    private int order_type_n; // 购物券类型订单
    /**
     * Int flag, 0 when unset, and not derived from pay_time or pay_price.
     */
    private int paid; // 是否支付
    private String pay_duihuan; // 支付的兑换值
    private String pay_postage; // 支付邮费
    /**
     * Text such as "12.50" becomes a number only through a parse such as new
     * BigDecimal(pay_price), which throws on null or non-numeric text.
     */
    private String pay_price; // 支付金额
    private String pay_time; // 支付时间
    private int pay_type; // 支付方式
    private String rangli_coin; // 推广奖励
    private String ranglibs; // 推广奖励比例
    private String real_name;
    private int reconciliation_id; // 对账id
    private String remark; // 订单备注
    /**
     * sheng, shi and xian are separate Strings beside user_address; nothing here joins them or
     * keeps them consistent with it.
     */
    private String sheng;
    private String shi;
    private int status; // 订单状态
    private int stock_type; // 发货类型
    /**
     * Stored on its own: nothing here sums product_num over orderProduct, so the two can differ if
     * only one is set.
     */
    private int total_num; // 商品数量
    private String total_postage; // 总邮费
    /**
     * Set independently of pay_price, total_postage and coupon_price; this class performs no sum
     * or check among them.
     */
    private String total_price; // 总金额
    private int uid; // 用户id
    private String user_address; // 用户地址
    private String user_phone; // 用户电话
    /**
     * Stored as given; comparing a code the user enters against it is left to callers.
     */
    private String verify_code; // 核对码
    private int verify_service_id;
    private String verify_time; // 核销时间
    private String xian;
    /**
     * Merchant holder; its own mer_id is separate from the order's mer_id above, and neither
     * setter keeps the two in sync.
     */
    private MerchantBean merchant;

    /**
     * Getters below return fields as stored: 0 for an unset int, and null for an unset String or
     * object.
     */
    public int getActivity_type() {
        return activity_type;
    }

    public String getAdmin_mark() {
        return admin_mark;
    }

    public String getCart_id() {
        return cart_id;
    }

    public int getCate_parid() {
        return cate_parid;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public String getConsumption_value() {
        return consumption_value;
    }

    public String getCost() {
        return cost;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDeduction_securities() {
        return deduction_securities;
    }

    public String getDelivery_id() {
        return delivery_id;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public int getDuihuan() {
        return duihuan;
    }

    public String getExtension_one() {
        return extension_one;
    }

    public String getExtension_two() {
        return extension_two;
    }

    public int getGroup_order_id() {
        return group_order_id;
    }

    public int getIs_del() {
        return is_del;
    }

    public int getIs_gift_bag_n() {
        return is_gift_bag_n;
    }

    public int getIs_system_del() {
        return is_system_del;
    }

    public String getMark() {
        return mark;
    }

    public int getMer_id() {
        return mer_id;
    }

    /**
     * Returns the stored reference, or null when no merchant was set, so a chain such as
     * getMerchant().getMer_name() needs a null check first.
     */
    public MerchantBean getMerchant() {
        return merchant;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing elements through it changes this
     * order.
     */
    public List<OrderProductBean> getOrderProduct() {
        return orderProduct;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getOrder_type_n() {
        return order_type_n;
    }

    public int getPaid() {
        return paid;
    }

    public String getPay_duihuan() {
        return pay_duihuan;
    }

    public String getPay_postage() {
        return pay_postage;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getPay_time() {
        return pay_time;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getRangli_coin() {
        return rangli_coin;
    }

    public String getRanglibs() {
        return ranglibs;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getReconciliation_id() {
        return reconciliation_id;
    }

    public String getRemark() {
        return remark;
    }

    public String getSheng() {
        return sheng;
    }

    public String getShi() {
        return shi;
    }

    public int getStatus() {
        return status;
    }

    public int getStock_type() {
        return stock_type;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getTotal_postage() {
        return total_postage;
    }

    public String getTotal_price() {
        return total_price;
    }

    public int getUid() {
        return uid;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public int getVerify_service_id() {
        return verify_service_id;
    }

    public String getVerify_time() {
        return verify_time;
    }

    public String getXian() {
        return xian;
    }

    /**
     * Setters below store values as given, with no validation, trimming or copying; passing null
     * to a String setter clears that field.
     */
    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public void setAdmin_mark(String admin_mark) {
        this.admin_mark = admin_mark;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public void setCate_parid(int cate_parid) {
        this.cate_parid = cate_parid;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public void setConsumption_value(String consumption_value) {
        this.consumption_value = consumption_value;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDeduction_securities(String deduction_securities) {
        this.deduction_securities = deduction_securities;
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }

    public void setDelivery_name(String delivery_name) {
        this.delivery_name = delivery_name;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public void setDuihuan(int duihuan) {
        this.duihuan = duihuan;
    }

    public void setExtension_one(String extension_one) {
        this.extension_one = extension_one;
    }

    public void setExtension_two(String extension_two) {
        this.extension_two = extension_two;
    }

    public void setGroup_order_id(int group_order_id) {
        this.group_order_id = group_order_id;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public void setIs_gift_bag_n(int is_gift_bag_n) {
        this.is_gift_bag_n = is_gift_bag_n;
    }

    public void setIs_system_del(int is_system_del) {
        this.is_system_del = is_system_del;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMer_id(int mer_id) {
        this.mer_id = mer_id;
    }

    /**
     * Keeps the caller's MerchantBean reference, so later edits to that object show through this
     * order.
     */
    public void setMerchant(MerchantBean merchant) {
        this.merchant = merchant;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change this order. To
     * serialize, the list object and each element must be serializable, as an ArrayList of
     * OrderProductBean is.
     */
    public void setOrderProduct(List<OrderProductBean> orderProduct) {
        this.orderProduct = orderProduct;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setOrder_type_n(int order_type_n) {
        this.order_type_n = order_type_n;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setPay_duihuan(String pay_duihuan) {
        this.pay_duihuan = pay_duihuan;
    }

    public void setPay_postage(String pay_postage) {
        this.pay_postage = pay_postage;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setRangli_coin(String rangli_coin) {
        this.rangli_coin = rangli_coin;
    }

    public void setRanglibs(String ranglibs) {
        this.ranglibs = ranglibs;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setReconciliation_id(int reconciliation_id) {
        this.reconciliation_id = reconciliation_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStock_type(int stock_type) {
        this.stock_type = stock_type;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setTotal_postage(String total_postage) {
        this.total_postage = total_postage;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setVerify_service_id(int verify_service_id) {
        this.verify_service_id = verify_service_id;
    }

    public void setVerify_time(String verify_time) {
        this.verify_time = verify_time;
    }

    public void setXian(String xian) {
        this.xian = xian;
    }

    /**
     * One product line of the order. It carries its own order_id and uid, and nothing here checks
     * them against the enclosing order's values. Without a declared serialVersionUID, adding or
     * renaming a field changes its derived serial id.
     */
    public static class OrderProductBean implements Serializable {
        private int activity_id; // 活动id
        /**
         * An int, unlike the String cart_id on the enclosing order.
         */
        private int cart_id; // 购物车id
        /**
         * Null until set, so a read such as getCart_info().getProduct() must check each level
         * before use.
         */
        private CartInfoBean cart_info;
        private String create_time; // 创建时间
        private String extension_one;
        private String extension_two;
        private int is_refund; // 是否退货
        private int is_reply; // 是否评论
        private int order_id; // 订单id
        private int order_product_id; // 订单商品id
        private int product_id; // 商品id
        /**
         * product_price is text, so a line total needs a parse: 3 units at "4.50" give 13.50 only
         * after converting the price, since nothing here multiplies the two.
         */
        private int product_num; // 商品数量
        private String product_price; // 商品金额
        private String product_sku; // 商品选择属性
        /**
         * A separate copy from CartInfoBean's and ProductBean's product_type; none of the three
         * setters updates the others.
         */
        private int product_type; // 商品类型
        /**
         * Kept apart from product_num and not bounded by it, so a value above product_num is
         * stored as given.
         */
        private int refund_num;
        private int uid; // 用户id

        public int getActivity_id() {
            return activity_id;
        }

        public int getCart_id() {
            return cart_id;
        }

        /**
         * Returns the stored snapshot object itself, so edits through it affect this line.
         */
        public CartInfoBean getCart_info() {
            return cart_info;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExtension_one() {
            return extension_one;
        }

        public String getExtension_two() {
            return extension_two;
        }

        public int getIs_refund() {
            return is_refund;
        }

        public int getIs_reply() {
            return is_reply;
        }

        public int getOrder_id() {
            return order_id;
        }

        public int getOrder_product_id() {
            return order_product_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public int getProduct_num() {
            return product_num;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_sku() {
            return product_sku;
        }

        public int getProduct_type() {
            return product_type;
        }

        public int getRefund_num() {
            return refund_num;
        }

        public int getUid() {
            return uid;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public void setCart_id(int cart_id) {
            this.cart_id = cart_id;
        }

        /**
         * Stores the caller's reference; the snapshot and everything it holds must be serializable
         * for this line to serialize.
         */
        public void setCart_info(CartInfoBean cart_info) {
            this.cart_info = cart_info;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setExtension_one(String extension_one) {
            this.extension_one = extension_one;
        }

        public void setExtension_two(String extension_two) {
            this.extension_two = extension_two;
        }

        public void setIs_refund(int is_refund) {
            this.is_refund = is_refund;
        }

        public void setIs_reply(int is_reply) {
            this.is_reply = is_reply;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public void setOrder_product_id(int order_product_id) {
            this.order_product_id = order_product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setProduct_num(int product_num) {
            this.product_num = product_num;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public void setProduct_sku(String product_sku) {
            this.product_sku = product_sku;
        }

        public void setProduct_type(int product_type) {
            this.product_type = product_type;
        }

        public void setRefund_num(int refund_num) {
            this.refund_num = refund_num;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }


        /**
         * Groups the product record and the chosen attribute entry for one line. Its own
         * product_type is stored apart from the values on the line and on the product.
         */
        public static class CartInfoBean implements Serializable {
            private ProductBean product;
            /**
             * Named in camelCase, unlike the snake_case fields beside it; Java serialization
             * matches fields by name, so renaming it affects stored forms.
             */
            private ProductAttrBean productAttr;
            private int product_type;

            public ProductBean getProduct() {
                return product;
            }

            public ProductAttrBean getProductAttr() {
                return productAttr;
            }

            public int getProduct_type() {
                return product_type;
            }

            public void setProduct(ProductBean product) {
                this.product = product;
            }

            public void setProductAttr(ProductAttrBean productAttr) {
                this.productAttr = productAttr;
            }

            public void setProduct_type(int product_type) {
                this.product_type = product_type;
            }

            /**
             * One attribute entry of a product. price, ot_price and cost are text, while the two
             * bc_extension values are numeric, so the two groups need different handling in any
             * calculation.
             */
            public static class ProductAttrBean implements Serializable {
                /**
                 * A double, unlike the String extension_one, so it cannot be null and reads 0.0
                 * when unset. As binary floating point, a value such as 0.1 is not stored exactly.
                 */
                private double bc_extension_one;
                /**
                 * An int, so it cannot hold a fractional value, unlike the text in extension_two.
                 */
                private int bc_extension_two;
                private String cost;
                private String extension_one;
                private String extension_two;
                private String image;
                private String ot_price;
                private String price;
                private int product_id;
                private String sku;
                /**
                 * Plain int count with no lower bound here, so negative values are stored as
                 * given.
                 */
                private int stock;
                /**
                 * Stored as given; nothing here checks that it is actually unique.
                 */
                private String unique;
                /**
                 * volume and weight are text like the prices, so any shipping calculation must
                 * parse them first.
                 */
                private String volume;
                private String weight;

                public double getBc_extension_one() {
                    return bc_extension_one;
                }

                public int getBc_extension_two() {
                    return bc_extension_two;
                }

                public String getCost() {
                    return cost;
                }

                public String getExtension_one() {
                    return extension_one;
                }

                public String getExtension_two() {
                    return extension_two;
                }

                public String getImage() {
                    return image;
                }

                public String getOt_price() {
                    return ot_price;
                }

                public String getPrice() {
                    return price;
                }

                public int getProduct_id() {
                    return product_id;
                }

                public String getSku() {
                    return sku;
                }

                public int getStock() {
                    return stock;
                }

                public String getUnique() {
                    return unique;
                }

                public String getVolume() {
                    return volume;
                }

                public String getWeight() {
                    return weight;
                }

                public void setBc_extension_one(double bc_extension_one) {
                    this.bc_extension_one = bc_extension_one;
                }

                public void setBc_extension_two(int bc_extension_two) {
                    this.bc_extension_two = bc_extension_two;
                }

                public void setCost(String cost) {
                    this.cost = cost;
                }

                public void setExtension_one(String extension_one) {
                    this.extension_one = extension_one;
                }

                public void setExtension_two(String extension_two) {
                    this.extension_two = extension_two;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setOt_price(String ot_price) {
                    this.ot_price = ot_price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setProduct_id(int product_id) {
                    this.product_id = product_id;
                }

                public void setSku(String sku) {
                    this.sku = sku;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public void setUnique(String unique) {
                    this.unique = unique;
                }

                public void setVolume(String volume) {
                    this.volume = volume;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }
            }

            /**
             * Product record held in the cart snapshot. Several fields repeat names found on the
             * order, such as cate_parid, duihuan, consumption_value and stock_type. Each copy is
             * stored separately, and no setter updates another copy.
             */
            public static class ProductBean implements Serializable {
                private int cate_parid;
                private String consumption_value;
                private String deduction_securities;
                private int duihuan;
                /**
                 * The element type is left open, so readers must cast each element; for
                 * serialization, each element must itself be serializable.
                 */
                private List<?> give_coupon_ids;
                private int gongxian;
                private String image;
                private int is_del;
                /**
                 * Separate from the order's is_gift_bag_n; nothing here copies one into the other.
                 */
                private int is_gift_bag;
                private int is_show;
                private int is_used;
                private int mer_status;
                private int old_product_id;
                /**
                 * Text, so comparing it with ProductAttrBean.price or the line's product_price
                 * needs a parse on both sides.
                 */
                private String price;
                private int product_id;
                private int product_type;
                private String rangli;
                private int status;
                private int stock_type;
                private String store_name;
                private int temp_id;
                private String unit_name;

                public int getCate_parid() {
                    return cate_parid;
                }

                public String getConsumption_value() {
                    return consumption_value;
                }

                public String getDeduction_securities() {
                    return deduction_securities;
                }

                public int getDuihuan() {
                    return duihuan;
                }

                /**
                 * Returns the stored list or null, not a copy, so changes through it alter this
                 * product.
                 */
                public List<?> getGive_coupon_ids() {
                    return give_coupon_ids;
                }

                public int getGongxian() {
                    return gongxian;
                }

                public String getImage() {
                    return image;
                }

                public int getIs_del() {
                    return is_del;
                }

                public int getIs_gift_bag() {
                    return is_gift_bag;
                }

                public int getIs_show() {
                    return is_show;
                }

                public int getIs_used() {
                    return is_used;
                }

                public int getMer_status() {
                    return mer_status;
                }

                public int getOld_product_id() {
                    return old_product_id;
                }

                public String getPrice() {
                    return price;
                }

                public int getProduct_id() {
                    return product_id;
                }

                public int getProduct_type() {
                    return product_type;
                }

                public String getRangli() {
                    return rangli;
                }

                public int getStatus() {
                    return status;
                }

                public int getStock_type() {
                    return stock_type;
                }

                public String getStore_name() {
                    return store_name;
                }

                public int getTemp_id() {
                    return temp_id;
                }

                public String getUnit_name() {
                    return unit_name;
                }

                public void setCate_parid(int cate_parid) {
                    this.cate_parid = cate_parid;
                }

                public void setConsumption_value(String consumption_value) {
                    this.consumption_value = consumption_value;
                }

                public void setDeduction_securities(String deduction_securities) {
                    this.deduction_securities = deduction_securities;
                }

                public void setDuihuan(int duihuan) {
                    this.duihuan = duihuan;
                }

                /**
                 * Keeps the caller's list reference rather than copying it.
                 */
                public void setGive_coupon_ids(List<?> give_coupon_ids) {
                    this.give_coupon_ids = give_coupon_ids;
                }

                public void setGongxian(int gongxian) {
                    this.gongxian = gongxian;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setIs_del(int is_del) {
                    this.is_del = is_del;
                }

                public void setIs_gift_bag(int is_gift_bag) {
                    this.is_gift_bag = is_gift_bag;
                }

                public void setIs_show(int is_show) {
                    this.is_show = is_show;
                }

                public void setIs_used(int is_used) {
                    this.is_used = is_used;
                }

                public void setMer_status(int mer_status) {
                    this.mer_status = mer_status;
                }

                public void setOld_product_id(int old_product_id) {
                    this.old_product_id = old_product_id;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setProduct_id(int product_id) {
                    this.product_id = product_id;
                }

                public void setProduct_type(int product_type) {
                    this.product_type = product_type;
                }

                public void setRangli(String rangli) {
                    this.rangli = rangli;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setStock_type(int stock_type) {
                    this.stock_type = stock_type;
                }

                public void setStore_name(String store_name) {
                    this.store_name = store_name;
                }

                public void setTemp_id(int temp_id) {
                    this.temp_id = temp_id;
                }

                public void setUnit_name(String unit_name) {
                    this.unit_name = unit_name;
                }
            }
        }
    }

    /**
     * Holds only an id and a name; its mer_id is set independently of the enclosing order's
     * mer_id.
     */
    public static class MerchantBean implements Serializable {
        private int mer_id; // 商户id
        private String mer_name; // 商户名称

        public int getMer_id() {
            return mer_id;
        }

        public String getMer_name() {
            return mer_name;
        }

        /**
         * Stores the id as given; it does not update CommOrderBean.mer_id.
         */
        public void setMer_id(int mer_id) {
            this.mer_id = mer_id;
        }

        public void setMer_name(String mer_name) {
            this.mer_name = mer_name;
        }
    }
}
