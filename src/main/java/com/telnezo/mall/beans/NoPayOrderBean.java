/*
 * Models one order group as a tree of mutable holders. The top level keeps totals, payment,
 * contact and time fields. orderList splits the group into per-merchant orders, each with a
 * MerchantBean and an orderProduct list of product lines. Each line has a CartInfoBean holding a
 * ProductBean and a ProductAttrBean. Every class only stores and returns values, with no parsing,
 * validation or computed fields. Amounts arrive as String and flags as int, so callers parse and
 * interpret them.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean also walks orderList and every nested bean below it. Each nested
 * class therefore implements Serializable, and the List objects placed in these fields must be
 * serializable too.
 */
public class NoPayOrderBean extends BaseBean implements Serializable {

    /**
     * A fixed id keeps serialized forms of this outer class compatible across field changes as
     * long as the value is kept. The nested classes declare none, so their ids are computed from
     * their class shape and change whenever their fields or methods change.
     */
    private static final long serialVersionUID = -7689726588212288082L;

    /**
     * Times are kept as raw strings with no parsing here, so their format and zone are whatever
     * the setter was given. An absent value stays null.
     */
    private String cancel_time;
    /**
     * cost, coupon_price, pay_postage, pay_price, total_postage and total_price are String
     * amounts. Add or compare them only after parsing, for example new BigDecimal("12.50"):
     * comparing as strings would rank "9.00" above "12.50" because '9' sorts after '1'.
     */
    private String cost;
    private String coupon_price;
    private String create_time;
    /**
     * Also present on every OrderListBean. The two copies are set separately and nothing here
     * keeps them equal.
     */
    private int group_order_id;
    private String group_order_sn;
    /**
     * is_del, is_remind and paid are int flags rather than booleans, so any int is accepted. Each
     * reads 0, the int default, when never set.
     */
    private int is_del;
    private int is_remind;
    private int paid;
    private String pay_postage;
    private String pay_price;
    private String pay_time;
    /**
     * A raw int code with no enum or range check. An unset value reads as 0.
     */
    private int pay_type;
    private String real_name;
    /**
     * A stored count, not computed from orderList. It can therefore disagree with the sum of
     * product_num over all product lines.
     */
    private int total_num;
    private String total_postage;
    private String total_price;
    private int uid;
    private String user_address;
    private String user_phone;
    /**
     * With a wildcard element type, callers can read elements only as Object and cannot add
     * anything through this reference except null.
     */
    private List<?> give_coupon_ids;
    /**
     * Holds the per-merchant parts of the group. It is null until set, and an empty list is a
     * separate case, so callers iterating it must handle both null and empty.
     */
    private List<OrderListBean> orderList;


    public String getCancel_time() {
        return cancel_time;
    }

    public String getCost() {
        return cost;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getGroup_order_id() {
        return group_order_id;
    }

    public String getGroup_order_sn() {
        return group_order_sn;
    }

    public int getIs_del() {
        return is_del;
    }

    public int getIs_remind() {
        return is_remind;
    }

    /**
     * Returned as the stored int. This class maps no value to a meaning, so callers decide which
     * codes count as paid.
     */
    public int getPaid() {
        return paid;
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

    public String getReal_name() {
        return real_name;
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

    /**
     * uid is also stored on each OrderProductBean, and the values are not cross-checked.
     */
    public int getUid() {
        return uid;
    }

    public String getUser_address() {
        return user_address;
    }

    /**
     * Returned exactly as stored: no masking or formatting happens in this class.
     */
    public String getUser_phone() {
        return user_phone;
    }

    /**
     * Returns the stored list itself, so any change made through the result is seen by every later
     * caller.
     */
    public List<?> getGive_coupon_ids() {
        return give_coupon_ids;
    }

    /**
     * Returns the live list. A null result means setOrderList was never called or was given null.
     */
    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Changing this does not update group_order_id on the OrderListBean entries in orderList.
     */
    public void setGroup_order_id(int group_order_id) {
        this.group_order_id = group_order_id;
    }

    public void setGroup_order_sn(String group_order_sn) {
        this.group_order_sn = group_order_sn;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    public void setPaid(int paid) {
        this.paid = paid;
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

    public void setReal_name(String real_name) {
        this.real_name = real_name;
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

    public void setGive_coupon_ids(List<?> give_coupon_ids) {
        this.give_coupon_ids = give_coupon_ids;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits to that list show
     * up here.
     */
    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * One merchant's part of the group, holding its own order_id and order_sn, its pay_price, a
     * nested MerchantBean and its product lines in orderProduct. Like the outer class, it only
     * stores values.
     */
    public static class OrderListBean implements Serializable {

        /**
         * An uninterpreted int that reads 0 when never set.
         */
        private int activity_type;
        private int group_order_id;
        /**
         * mer_id is stored both here and inside merchant. The copies are independent and may
         * differ.
         */
        private int mer_id;
        private MerchantBean merchant;
        private int order_id;
        private String order_sn;
        /**
         * Covers only this part. Nothing here checks that the parts' pay_price values add up to
         * the outer pay_price.
         */
        private String pay_price;
        /**
         * Held as a String, so any structure inside it must be parsed by the caller.
         */
        private String presellOrder;
        private List<OrderProductBean> orderProduct;

        public int getActivity_type() {
            return activity_type;
        }

        public int getGroup_order_id() {
            return group_order_id;
        }

        public int getMer_id() {
            return mer_id;
        }

        /**
         * May return null when the merchant block was never set, so guard before calling
         * getMer_name().
         */
        public MerchantBean getMerchant() {
            return merchant;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getPresellOrder() {
            return presellOrder;
        }

        /**
         * Returns the live list of product lines, or null if never set.
         */
        public List<OrderProductBean> getOrderProduct() {
            return orderProduct;
        }

        public void setActivity_type(int activity_type) {
            this.activity_type = activity_type;
        }

        /**
         * Setting this does not touch the outer bean's group_order_id.
         */
        public void setGroup_order_id(int group_order_id) {
            this.group_order_id = group_order_id;
        }

        public void setMer_id(int mer_id) {
            this.mer_id = mer_id;
        }

        public void setMerchant(MerchantBean merchant) {
            this.merchant = merchant;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public void setPresellOrder(String presellOrder) {
            this.presellOrder = presellOrder;
        }

        public void setOrderProduct(List<OrderProductBean> orderProduct) {
            this.orderProduct = orderProduct;
        }

        /**
         * Minimal merchant reference holding only an id and a name.
         */
        public static class MerchantBean implements Serializable {

            private int mer_id;
            private String mer_name;

            public int getMer_id() {
                return mer_id;
            }

            public String getMer_name() {
                return mer_name;
            }

            /**
             * Independent of OrderListBean.mer_id: update both if they must match.
             */
            public void setMer_id(int mer_id) {
                this.mer_id = mer_id;
            }

            public void setMer_name(String mer_name) {
                this.mer_name = mer_name;
            }
        }

        /**
         * One product line of a merchant order, with quantity, unit price, sku text, int refund
         * and reply flags, and a nested CartInfoBean carrying product and attribute details.
         */
        public static class OrderProductBean implements Serializable {

            private int activity_id;
            private int cart_id;
            private CartInfoBean cart_info;
            private String create_time;
            private String extension_one;
            private String extension_two;
            /**
             * is_refund and is_reply are int flags that read 0 when unset.
             */
            private int is_refund;
            private int is_reply;
            /**
             * order_id, product_id and uid repeat values held elsewhere in the tree. Each is
             * stored separately.
             */
            private int order_id;
            private int order_product_id;
            private int product_id;
            /**
             * product_num and refund_num are independent ints. Nothing here keeps refund_num
             * within product_num or keeps either non-negative.
             */
            private int product_num;
            /**
             * A String unit price, so a line total must be computed after parsing: 2 × new
             * BigDecimal("19.90") gives 39.80.
             */
            private String product_price;
            private String product_sku;
            private int product_type;
            private int refund_num;
            private int uid;

            public int getActivity_id() {
                return activity_id;
            }

            public int getCart_id() {
                return cart_id;
            }

            /**
             * Returns null when cart_info was never set, so check it before reaching getProduct()
             * or getProductAttr().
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
             * Replaces the reference only. The previous CartInfoBean is left unchanged.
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

            /**
             * Accepts any int, including 0 or negatives, without checking stock or refund_num.
             */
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
             * Groups the product record and the attribute row for this line, plus its own
             * product_type copy.
             */
            public static class CartInfoBean implements Serializable {

                private ProductBean product;
                private ProductAttrBean productAttr;
                /**
                 * A third product_type besides those on OrderProductBean and ProductBean. Each one
                 * is set on its own.
                 */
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
                 * Product-level record holding int status codes, a price and several value fields
                 * as Strings, and a coupon id list typed List<?>. No field here is derived from
                 * another.
                 */
                public static class ProductBean implements Serializable {

                    private int cate_parid;
                    /**
                     * consumption_value, deduction_securities, discount_cash, price and rangli are
                     * Strings and must be parsed before any arithmetic.
                     */
                    private String consumption_value;
                    private String deduction_securities;
                    private String discount_cash;
                    /**
                     * duihuan and gongxian are plain ints with no meaning assigned in this class.
                     * Both default to 0.
                     */
                    private int duihuan;
                    private int gongxian;
                    private String image;
                    /**
                     * is_del, is_gift_bag, is_show, is_used, mer_status, status and stock_type are
                     * int codes. Each is 0 until set and is not range-checked.
                     */
                    private int is_del;
                    private int is_gift_bag;
                    private int is_show;
                    private int is_used;
                    private int mer_status;
                    /**
                     * Kept alongside product_id. Nothing here relates the two values.
                     */
                    private int old_product_id;
                    private String price;
                    private int product_id;
                    private int product_type;
                    private String rangli;
                    private int status;
                    private int stock_type;
                    private String store_name;
                    private int temp_id;
                    private String unit_name;
                    /**
                     * Same wildcard list type as the outer give_coupon_ids, so elements can be
                     * read only as Object.
                     */
                    private List<?> give_coupon_ids;

                    public int getCate_parid() {
                        return cate_parid;
                    }

                    public String getConsumption_value() {
                        return consumption_value;
                    }

                    public String getDeduction_securities() {
                        return deduction_securities;
                    }

                    public String getDiscount_cash() {
                        return discount_cash;
                    }

                    public int getDuihuan() {
                        return duihuan;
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

                    /**
                     * The same id is also stored on OrderProductBean and ProductAttrBean. Each
                     * setter updates only its own copy.
                     */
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

                    /**
                     * Returns the stored list reference directly, not a copy.
                     */
                    public List<?> getGive_coupon_ids() {
                        return give_coupon_ids;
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

                    public void setDiscount_cash(String discount_cash) {
                        this.discount_cash = discount_cash;
                    }

                    public void setDuihuan(int duihuan) {
                        this.duihuan = duihuan;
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

                    public void setGive_coupon_ids(List<?> give_coupon_ids) {
                        this.give_coupon_ids = give_coupon_ids;
                    }
                }

                /**
                 * Attribute row for one sku, holding price strings, an int stock count, and volume
                 * and weight as text.
                 */
                public static class ProductAttrBean implements Serializable {

                    /**
                     * bc_extension_one is a double and bc_extension_two an int, while
                     * extension_one and extension_two are Strings. Comparing one of these pairs
                     * needs a conversion first.
                     */
                    private double bc_extension_one;
                    private int bc_extension_two;
                    private String cost;
                    private String extension_one;
                    private String extension_two;
                    private String image;
                    /**
                     * ot_price, price and cost are String amounts. Parse them before comparing, as
                     * with the amounts on the outer bean.
                     */
                    private String ot_price;
                    private String price;
                    private int product_id;
                    private String sku;
                    /**
                     * An int count with no lower bound enforced. It reads 0 when unset.
                     */
                    private int stock;
                    /**
                     * Free text. No uniqueness check is made here.
                     */
                    private String unique;
                    /**
                     * volume and weight are kept as Strings, so their units and format come from
                     * whoever set them.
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

                    /**
                     * Returns the figure as last set, not a live count.
                     */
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

                    /**
                     * Like every other setter in this tree, it assigns without validation.
                     */
                    public void setWeight(String weight) {
                        this.weight = weight;
                    }
                }
            }
        }
    }
}
