/*
 * Holds refund data as a tree of plain mutable beans. A RefundBean carries order-level figures and
 * a list of ProductBeanX entries; each entry may point to a CartInfoBean, which in turn points to
 * a ProductBean and a ProductAttrBean. Every class only stores and returns values: none validates,
 * converts or computes anything, and no call order is needed beyond setting a field before reading
 * it. Until set, int fields read as 0 and object fields as null. All four nested classes are
 * static, so each can be built, passed around and serialized on its own without an enclosing
 * instance.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization writes every non-transient field below, including
 * the product list. A write succeeds only if the list object and every element reachable from it
 * are serializable; otherwise writeObject throws NotSerializableException.
 */
public class RefundBean implements Serializable {
    /**
     * A fixed version id keeps serialized RefundBean streams readable after fields here are added
     * or removed. The nested classes declare none, so their ids are computed from their structure,
     * and changing their members makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6028061228717794583L;

    private int activity_type;
    /**
     * Postage is held as an int, while total_refund_price and the per-item prices are Strings.
     * Code that combines them has to parse the strings first, and a null or non-numeric string
     * fails at that step rather than here.
     */
    private int postage_price;
    private int status;
    /**
     * Stored as text exactly as set. No numeric check or rounding happens in this class, so an
     * empty or malformed value is kept and returned unchanged.
     */
    private String total_refund_price;
    /**
     * Ordered list of the refunded items. It stays null until setProduct is called, so callers
     * that iterate it need a null check.
     */
    private List<ProductBeanX> product;

    public int getActivity_type() {
        return activity_type;
    }

    public int getPostage_price() {
        return postage_price;
    }

    public int getStatus() {
        return status;
    }

    public String getTotal_refund_price() {
        return total_refund_price;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this bean's contents.
     */
    public List<ProductBeanX> getProduct() {
        return product;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public void setPostage_price(int postage_price) {
        this.postage_price = postage_price;
    }

    /**
     * Any int is accepted. The nested ProductBean has its own separate status field, and nothing
     * links the two values.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal_refund_price(String total_refund_price) {
        this.total_refund_price = total_refund_price;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getProduct. Passing null clears the field.
     */
    public void setProduct(List<ProductBeanX> product) {
        this.product = product;
    }

    /**
     * One line item of a refund, tying an order line (order_id, order_product_id) to the cart
     * snapshot in cart_info. Being static, it holds no reference to the RefundBean that lists it.
     */
    public static class ProductBeanX implements Serializable {

        private int activity_id;
        private int cart_id;
        /**
         * Nested cart snapshot, null unless set. Nothing copies its product_type or product_id
         * into the matching fields of this item, so the two sets of values can differ.
         */
        private CartInfoBean cart_info;
        private String create_time;
        private String extension_one;
        private String extension_two;
        /**
         * Kept as an int rather than a boolean. This class places no limit on the value, so any
         * int passes through unchanged, and the same holds for is_reply.
         */
        private int is_refund;
        private int is_reply;
        private int order_id;
        private int order_product_id;
        private int product_id;
        /**
         * product_num and refund_num are independent ints. Nothing checks that refund_num stays
         * within product_num or that either is non-negative; for example, product_num 3 with
         * refund_num 5 is accepted as is.
         */
        private int product_num;
        /**
         * Per-item price as a string, separate from the price fields of ProductBean and
         * ProductAttrBean. Nothing keeps these equal, so the field a caller reads decides which
         * figure it gets.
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
         * Groups the product record and the attribute record for one cart line. Both references
         * start null and are set independently, so either may be absent while the other is
         * present.
         */
        public static class CartInfoBean implements Serializable {

            private ProductBean product;
            private ProductAttrBean productAttr;
            /**
             * Third product_type field in the tree, alongside those in ProductBeanX and
             * ProductBean. Each is set on its own, and they may disagree.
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
             * Flat product record inside the cart snapshot. Like the other beans it only stores
             * values, and int flags such as is_del and is_show pass through unchanged with no
             * range check.
             */
            public static class ProductBean implements Serializable {

                private int cate_parid;
                private int duihuan;
                private int gongxian;
                private String image;
                private int is_del;
                private int is_gift_bag;
                private int is_show;
                private int is_used;
                private int mer_status;
                private int old_product_id;
                /**
                 * Price is kept as a String, separate from the attribute-level
                 * ProductAttrBean.price. Numeric use requires the caller to parse it.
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
                /**
                 * Unbounded wildcard list: elements can be read only as Object, and the setter
                 * accepts a list of any element type. When the bean is serialized, each element
                 * must be serializable at runtime or the write fails.
                 */
                private List<?> give_coupon_ids;

                public int getCate_parid() {
                    return cate_parid;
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
                 * Returns the stored list reference without copying. Casting its elements is up to
                 * the caller and fails with ClassCastException if the runtime type differs.
                 */
                public List<?> getGive_coupon_ids() {
                    return give_coupon_ids;
                }

                public void setCate_parid(int cate_parid) {
                    this.cate_parid = cate_parid;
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
             * Attribute record for one variant of a product. Its product_id is set separately from
             * ProductBean.product_id, and nothing checks that the two match.
             */
            public static class ProductAttrBean implements Serializable {

                /**
                 * bc_extension_one and bc_extension_two are ints, while extension_one and
                 * extension_two here are Strings. The two pairs are separate fields, and nothing
                 * converts between them.
                 */
                private int bc_extension_one;
                private int bc_extension_two;
                /**
                 * cost, ot_price and price are all stored as strings exactly as set, so comparing
                 * or summing them requires parsing, which fails on null or non-numeric text.
                 */
                private String cost;
                private String extension_one;
                private String extension_two;
                private String image;
                private String ot_price;
                private String price;
                private int product_id;
                /**
                 * SKU text for this attribute. ProductBeanX keeps its own product_sku, which is
                 * not linked to this value.
                 */
                private String sku;
                /**
                 * Stock is a plain int with no lower bound enforced here, so negative values are
                 * stored as given.
                 */
                private int stock;
                /**
                 * Stored as given; this class does not check the value for uniqueness, emptiness
                 * or null.
                 */
                private String unique;
                /**
                 * Volume and weight are strings, so any numeric use requires parsing by the
                 * caller.
                 */
                private String volume;
                private String weight;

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
        }
    }
}
