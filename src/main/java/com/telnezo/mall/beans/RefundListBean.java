/*
 * Models a refund as a tree of mutable beans: the top level holds the merchant, refund order id,
 * total, status and a list of refunded lines; each line holds a ProductBeanX order item, which
 * holds a CartInfoBean pairing a ProductBean with a ProductAttrBean. Every method is a getter or
 * setter that stores or returns the exact value or reference given, with no validation, copying or
 * derived fields, so callers fill each level with setters and read it back by walking getters
 * downward. Unset ints read as 0 and unset references as null.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One refund entry with its merchant, its refunded lines and the refund total. This outer class
 * and the nested classes below all declare Serializable, so merchant and the elements of
 * refundProduct are serialized along with it.
 */
public class RefundListBean extends BaseBean implements Serializable {

    /**
     * Held apart from the merchant's own mer_id; no method keeps the two equal, so code that
     * writes one and reads the other must set both.
     */
    private int mer_id;
    /**
     * Null until setMerchant runs, so a chain such as getMerchant().getMer_name() throws
     * NullPointerException on a bean that never received a merchant.
     */
    private MerchantBean merchant;
    /**
     * Each RefundProductBean also carries a refund_order_id; those are separate ints, and nothing
     * checks that they match this one.
     */
    private int refund_order_id;
    /**
     * Kept as text, so no parsing, rounding or sign check happens here, and callers must parse it
     * to total or compare refunds; for example "12.50" and "12.5" are unequal Strings even though
     * they are equal amounts.
     */
    private String refund_price;
    /**
     * Raw int with no range check; a bean whose setStatus was never called reports 0, the same as
     * an explicit 0.
     */
    private int status;
    /**
     * List does not itself extend Serializable, so serializing this bean succeeds only if the
     * stored list object is serializable, as an ArrayList is; otherwise writeObject throws
     * NotSerializableException.
     */
    private List<RefundProductBean> refundProduct;

    public int getMer_id() {
        return mer_id;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean; it
     * is null if never set.
     */
    public List<RefundProductBean> getRefundProduct() {
        return refundProduct;
    }

    public int getRefund_order_id() {
        return refund_order_id;
    }

    public String getRefund_price() {
        return refund_price;
    }

    public int getStatus() {
        return status;
    }

    public void setMer_id(int mer_id) {
        this.mer_id = mer_id;
    }

    public void setMerchant(MerchantBean merchant) {
        this.merchant = merchant;
    }

    /**
     * Keeps the caller's reference, so later edits the caller makes to that list show through
     * getRefundProduct.
     */
    public void setRefundProduct(List<RefundProductBean> refundProduct) {
        this.refundProduct = refundProduct;
    }

    public void setRefund_order_id(int refund_order_id) {
        this.refund_order_id = refund_order_id;
    }

    public void setRefund_price(String refund_price) {
        this.refund_price = refund_price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Fixed so that serialized RefundListBean data stays readable after compatible edits; changing
     * the number makes earlier data fail with InvalidClassException. Default serialization matches
     * fields by name, so a renamed field is left at its default when older data is read.
     */
    private static final long serialVersionUID = 713665718588771031L;

    /**
     * Static, so it holds no link to an enclosing RefundListBean and can be built alone as new
     * RefundListBean.MerchantBean(). It declares no serialVersionUID, so the runtime derives one
     * from its members, and adding or removing a member changes that id.
     */
    public static class MerchantBean implements Serializable {

        private int mer_id;
        private String mer_name;

        public int getMer_id() {
            return mer_id;
        }

        /**
         * Returns null until setMer_name runs.
         */
        public String getMer_name() {
            return mer_name;
        }

        public void setMer_id(int mer_id) {
            this.mer_id = mer_id;
        }

        public void setMer_name(String mer_name) {
            this.mer_name = mer_name;
        }
    }

    /**
     * Stores refund_order_id and order_product_id as plain ints beside a nested ProductBeanX. They
     * are not read from product, so getOrder_product_id() and getProduct().getOrder_product_id()
     * can differ if they are set apart.
     */
    public static class RefundProductBean implements Serializable {

        /**
         * Time held as unparsed text; no format is checked.
         */
        private String create_time;
        private int order_product_id;
        private ProductBeanX product;
        private int refund_order_id;
        /**
         * The line's own id, separate from order_product_id; nothing checks that ids are unique
         * among the lines in refundProduct.
         */
        private int refund_product_id;

        /**
         * Independent of product.refund_num and product.product_num; for example 3 can be set here
         * while product holds 2 for product_num, and nothing rejects it.
         */
        private int refund_num;

        public String getCreate_time() {
            return create_time;
        }

        public int getOrder_product_id() {
            return order_product_id;
        }

        /**
         * Null until setProduct runs; every deeper read, such as getProduct().getCart_info(),
         * starts here.
         */
        public ProductBeanX getProduct() {
            return product;
        }

        public int getRefund_order_id() {
            return refund_order_id;
        }

        public int getRefund_product_id() {
            return refund_product_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setOrder_product_id(int order_product_id) {
            this.order_product_id = order_product_id;
        }

        public void setProduct(ProductBeanX product) {
            this.product = product;
        }

        public void setRefund_order_id(int refund_order_id) {
            this.refund_order_id = refund_order_id;
        }

        public void setRefund_product_id(int refund_product_id) {
            this.refund_product_id = refund_product_id;
        }

        /**
         * Returns 0 when unset, which cannot be told apart from a refund count of zero.
         */
        public int getRefund_num() {
            return refund_num;
        }

        public void setRefund_num(int refund_num) {
            this.refund_num = refund_num;
        }

        /**
         * Order item nested in a refund line; like the other nested classes it only stores values,
         * so this class enforces no relation between its quantities, flags and ids.
         */
        public static class ProductBeanX implements Serializable {

            private int order_product_id;
            private int order_id;
            private int product_id;
            private int uid;
            private String extension_one;
            private String extension_two;
            private int product_type;
            /**
             * An int kept next to cart_info; it is not derived from the CartInfoBean and can
             * disagree with it.
             */
            private int cart_id;
            /**
             * The is_ flags are ints, not booleans, so the setters accept any value, not only 0
             * and 1, and callers decide how to test them.
             */
            private int is_reply;
            private int is_refund;
            /**
             * Both quantities are free ints; refund_num 3 with product_num 2 is stored as given,
             * and neither is checked against RefundProductBean.refund_num.
             */
            private int refund_num;
            private int product_num;
            /**
             * Separate from RefundProductBean.create_time; both are unparsed text.
             */
            private String create_time;
            private int activity_id;
            /**
             * Price and SKU are Strings with no format check; product_price is not linked to the
             * price in cart_info's ProductAttrBean.
             */
            private String product_price;
            private String product_sku;
            /**
             * Reaching the attribute from a refund line takes
             * getProduct().getCart_info().getProductAttr(), and any step can return null.
             */
            private CartInfoBean cart_info;

            public int getOrder_product_id() {
                return order_product_id;
            }

            public int getOrder_id() {
                return order_id;
            }

            public int getProduct_id() {
                return product_id;
            }

            public int getUid() {
                return uid;
            }

            public String getExtension_one() {
                return extension_one;
            }

            public String getExtension_two() {
                return extension_two;
            }

            public int getProduct_type() {
                return product_type;
            }

            public int getCart_id() {
                return cart_id;
            }

            public int getIs_reply() {
                return is_reply;
            }

            public int getIs_refund() {
                return is_refund;
            }

            public int getRefund_num() {
                return refund_num;
            }

            public int getProduct_num() {
                return product_num;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getActivity_id() {
                return activity_id;
            }

            public String getProduct_price() {
                return product_price;
            }

            public String getProduct_sku() {
                return product_sku;
            }

            public CartInfoBean getCart_info() {
                return cart_info;
            }

            public void setOrder_product_id(int order_product_id) {
                this.order_product_id = order_product_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setExtension_one(String extension_one) {
                this.extension_one = extension_one;
            }

            public void setExtension_two(String extension_two) {
                this.extension_two = extension_two;
            }

            public void setProduct_type(int product_type) {
                this.product_type = product_type;
            }

            public void setCart_id(int cart_id) {
                this.cart_id = cart_id;
            }

            public void setIs_reply(int is_reply) {
                this.is_reply = is_reply;
            }

            public void setIs_refund(int is_refund) {
                this.is_refund = is_refund;
            }

            public void setRefund_num(int refund_num) {
                this.refund_num = refund_num;
            }

            public void setProduct_num(int product_num) {
                this.product_num = product_num;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setActivity_id(int activity_id) {
                this.activity_id = activity_id;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }

            public void setProduct_sku(String product_sku) {
                this.product_sku = product_sku;
            }

            /**
             * Replaces the whole snapshot reference; the previous CartInfoBean is not merged with
             * the new one.
             */
            public void setCart_info(CartInfoBean cart_info) {
                this.cart_info = cart_info;
            }

            /**
             * Pairs a ProductBean with a ProductAttrBean; its product_type is a third int
             * alongside ProductBeanX.product_type and ProductBean.product_type, and nothing keeps
             * the three equal.
             */
            public static class CartInfoBean implements Serializable {

                private int product_type;
                /**
                 * Either reference may be null on its own; a CartInfoBean that has a product but
                 * no attribute is accepted.
                 */
                private ProductBean product;
                private ProductAttrBean productAttr;

                public int getProduct_type() {
                    return product_type;
                }

                public ProductBean getProduct() {
                    return product;
                }

                public ProductAttrBean getProductAttr() {
                    return productAttr;
                }

                public void setProduct_type(int product_type) {
                    this.product_type = product_type;
                }

                public void setProduct(ProductBean product) {
                    this.product = product;
                }

                public void setProductAttr(ProductAttrBean productAttr) {
                    this.productAttr = productAttr;
                }

                /**
                 * Product record in the cart snapshot; image, store_name, price, rangli and
                 * unit_name are Strings, and the remaining scalars, including is_del, is_show,
                 * gongxian and duihuan, are ints taken without range checks.
                 */
                public static class ProductBean implements Serializable {

                    private int status;
                    private int product_type;
                    private int is_del;
                    private String image;
                    private String store_name;
                    private int is_used;
                    private String price;
                    private int stock_type;
                    private int is_show;
                    /**
                     * Separate from ProductBeanX.product_id and ProductAttrBean.product_id; the
                     * three are set independently.
                     */
                    private int product_id;
                    private String rangli;
                    private int gongxian;
                    private int is_gift_bag;
                    private int cate_parid;
                    private int duihuan;
                    private int mer_status;
                    private String unit_name;
                    private int temp_id;
                    /**
                     * Another product id kept apart from product_id; nothing in this class relates
                     * the two.
                     */
                    private int old_product_id;
                    /**
                     * The element type is left open, so elements read back as Object and need a
                     * cast; serializing requires both the list and every element to be
                     * serializable.
                     */
                    private List<?> give_coupon_ids;

                    public int getStatus() {
                        return status;
                    }

                    public int getProduct_type() {
                        return product_type;
                    }

                    public int getIs_del() {
                        return is_del;
                    }

                    public String getImage() {
                        return image;
                    }

                    public String getStore_name() {
                        return store_name;
                    }

                    public int getIs_used() {
                        return is_used;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public int getStock_type() {
                        return stock_type;
                    }

                    public int getIs_show() {
                        return is_show;
                    }

                    public int getProduct_id() {
                        return product_id;
                    }

                    public String getRangli() {
                        return rangli;
                    }

                    public int getGongxian() {
                        return gongxian;
                    }

                    public int getIs_gift_bag() {
                        return is_gift_bag;
                    }

                    public int getCate_parid() {
                        return cate_parid;
                    }

                    public int getDuihuan() {
                        return duihuan;
                    }

                    public int getMer_status() {
                        return mer_status;
                    }

                    public String getUnit_name() {
                        return unit_name;
                    }

                    public int getTemp_id() {
                        return temp_id;
                    }

                    public int getOld_product_id() {
                        return old_product_id;
                    }

                    /**
                     * Returns the stored list or null; through the List<?> type, only null can be
                     * added.
                     */
                    public List<?> getGive_coupon_ids() {
                        return give_coupon_ids;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    public void setProduct_type(int product_type) {
                        this.product_type = product_type;
                    }

                    public void setIs_del(int is_del) {
                        this.is_del = is_del;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public void setStore_name(String store_name) {
                        this.store_name = store_name;
                    }

                    public void setIs_used(int is_used) {
                        this.is_used = is_used;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public void setStock_type(int stock_type) {
                        this.stock_type = stock_type;
                    }

                    public void setIs_show(int is_show) {
                        this.is_show = is_show;
                    }

                    public void setProduct_id(int product_id) {
                        this.product_id = product_id;
                    }

                    public void setRangli(String rangli) {
                        this.rangli = rangli;
                    }

                    public void setGongxian(int gongxian) {
                        this.gongxian = gongxian;
                    }

                    public void setIs_gift_bag(int is_gift_bag) {
                        this.is_gift_bag = is_gift_bag;
                    }

                    public void setCate_parid(int cate_parid) {
                        this.cate_parid = cate_parid;
                    }

                    public void setDuihuan(int duihuan) {
                        this.duihuan = duihuan;
                    }

                    public void setMer_status(int mer_status) {
                        this.mer_status = mer_status;
                    }

                    public void setUnit_name(String unit_name) {
                        this.unit_name = unit_name;
                    }

                    public void setTemp_id(int temp_id) {
                        this.temp_id = temp_id;
                    }

                    public void setOld_product_id(int old_product_id) {
                        this.old_product_id = old_product_id;
                    }

                    public void setGive_coupon_ids(List<?> give_coupon_ids) {
                        this.give_coupon_ids = give_coupon_ids;
                    }
                }

                /**
                 * Attribute entry paired with the product in CartInfoBean; bc_extension_one and
                 * bc_extension_two are ints while extension_one and extension_two are Strings, so
                 * the similarly named pairs take different types.
                 */
                public static class ProductAttrBean implements Serializable {

                    private int product_id;
                    private String sku;
                    /**
                     * price, ot_price and cost are separate Strings; nothing here orders or
                     * compares them.
                     */
                    private String price;
                    /**
                     * No lower bound; a negative stock is stored as given.
                     */
                    private int stock;
                    private String image;
                    private String ot_price;
                    private int bc_extension_one;
                    private int bc_extension_two;
                    private String cost;
                    private String extension_one;
                    private String extension_two;
                    /**
                     * Plain String; this class does not check it against other entries.
                     */
                    private String unique;
                    /**
                     * Weight and volume are text with no unit or format check.
                     */
                    private String weight;
                    private String volume;

                    public int getProduct_id() {
                        return product_id;
                    }

                    public String getSku() {
                        return sku;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public int getStock() {
                        return stock;
                    }

                    public String getImage() {
                        return image;
                    }

                    public String getOt_price() {
                        return ot_price;
                    }

                    public int getBc_extension_one() {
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

                    public String getUnique() {
                        return unique;
                    }

                    public String getWeight() {
                        return weight;
                    }

                    public String getVolume() {
                        return volume;
                    }

                    public void setProduct_id(int product_id) {
                        this.product_id = product_id;
                    }

                    public void setSku(String sku) {
                        this.sku = sku;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public void setStock(int stock) {
                        this.stock = stock;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public void setOt_price(String ot_price) {
                        this.ot_price = ot_price;
                    }

                    public void setBc_extension_one(int bc_extension_one) {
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

                    public void setUnique(String unique) {
                        this.unique = unique;
                    }

                    public void setWeight(String weight) {
                        this.weight = weight;
                    }

                    /**
                     * Like every setter in this tree, it stores the argument as given and
                     * overwrites any earlier value.
                     */
                    public void setVolume(String volume) {
                        this.volume = volume;
                    }
                }
            }
        }
    }
}
