/*
 * Holds a refund record as a tree of mutable objects with no logic of its own: each method either
 * returns one field or overwrites it, with no validation, copying or derived values. The outer
 * type carries refund-level fields and a list of RefundProductBean entries. Each entry holds one
 * ProductBeanX, which holds one CartInfoBean, which in turn holds a ProductBean and a
 * ProductAttrBean. Setters and getters can be called in any order, because no field depends on
 * another. Ids, counts and types repeated at several levels are stored independently, so whoever
 * fills the tree must keep them consistent.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The accessor names keep the snake_case of the fields, so JavaBeans introspection turns
 * getOrder_id into a property named order_id. Any tool that maps properties by name sees the
 * underscored form, and renaming a field's accessor pair changes that property name.
 */
public class RefundDetailBean implements Serializable{

    /**
     * Only the outer type fixes its serialization id. The nested types declare none, so the
     * runtime computes theirs from each class's structure. Adding, removing or retyping a field in
     * a nested type therefore makes previously serialized instances fail to deserialize with an
     * InvalidClassException, even though this class's own id stays stable.
     */
    private static final long serialVersionUID = 3361898354169394627L;

    /**
     * Every int field starts at 0 and every reference field at null until its setter runs. A 0
     * read back from any int getter therefore cannot be told apart from a value that was never
     * set.
     */
    private int uid;
    private int order_id;
    private int mer_id;
    private String delivery_type;
    private String delivery_id;
    private String delivery_phone;
    private String delivery_pics;
    /**
     * Kept as a raw int. No constant or check in this class limits its range, so any int passed to
     * the setter is stored as given.
     */
    private int refund_type;
    private String phone;
    private String admin_mark;
    private String mer_mark;
    /**
     * Like the other int codes here, any value is accepted, and changing it does not update
     * status_time. The two fields must be set separately if they are meant to agree.
     */
    private int status;
    private String mer_delivery_user;
    private String mer_delivery_address;
    private String fail_message;
    private String delivery_mark;
    private String extension_one;
    private String extension_two;
    /**
     * Times are held as text and never parsed here. Ordering or comparing them, or checking their
     * format, is up to the caller, and the stored text is exactly what was set.
     */
    private String status_time;
    private int is_del;
    private String refund_message;
    private int reconciliation_id;
    private int refund_order_id;
    private String refund_order_sn;
    /**
     * Amounts are kept as String, so this class does no arithmetic on them. A caller that sums
     * refund_price across records must parse each value itself and handle null or non-numeric
     * text.
     */
    private String refund_price;
    private String refund_gongxian;
    /**
     * This total is separate from the refund_num on each RefundProductBean and on each
     * ProductBeanX. Nothing here sums the entries or compares them with it: a top value of 3 with
     * two entries of 1 each is stored exactly as given.
     */
    private int refund_num;
    /**
     * Held as an int, while status_time and create_time are text. Comparing it with those fields
     * needs a conversion that this class does not provide.
     */
    private int auto_refund_time;
    private String mark;
    private int is_system_del;
    private String create_time;
    /**
     * With the wildcard element type, elements read back only as Object, and the setter accepts a
     * list of any element type. Java serialization of this bean throws NotSerializableException if
     * the list implementation or any element is not Serializable.
     */
    private List<?> pics;
    /**
     * Holds null until setRefundProduct runs, which is different from an empty list. Code that
     * loops over the entries must check for null first.
     */
    private List<RefundProductBean> refundProduct;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getMer_id() {
        return mer_id;
    }

    public void setMer_id(int mer_id) {
        this.mer_id = mer_id;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getDelivery_id() {
        return delivery_id;
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }

    public String getDelivery_phone() {
        return delivery_phone;
    }

    public void setDelivery_phone(String delivery_phone) {
        this.delivery_phone = delivery_phone;
    }

    public String getDelivery_pics() {
        return delivery_pics;
    }

    public void setDelivery_pics(String delivery_pics) {
        this.delivery_pics = delivery_pics;
    }

    public int getRefund_type() {
        return refund_type;
    }

    public void setRefund_type(int refund_type) {
        this.refund_type = refund_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAdmin_mark() {
        return admin_mark;
    }

    public void setAdmin_mark(String admin_mark) {
        this.admin_mark = admin_mark;
    }

    public String getMer_mark() {
        return mer_mark;
    }

    public void setMer_mark(String mer_mark) {
        this.mer_mark = mer_mark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMer_delivery_user() {
        return mer_delivery_user;
    }

    public void setMer_delivery_user(String mer_delivery_user) {
        this.mer_delivery_user = mer_delivery_user;
    }

    public String getMer_delivery_address() {
        return mer_delivery_address;
    }

    public void setMer_delivery_address(String mer_delivery_address) {
        this.mer_delivery_address = mer_delivery_address;
    }

    public String getFail_message() {
        return fail_message;
    }

    public void setFail_message(String fail_message) {
        this.fail_message = fail_message;
    }

    public String getDelivery_mark() {
        return delivery_mark;
    }

    public void setDelivery_mark(String delivery_mark) {
        this.delivery_mark = delivery_mark;
    }

    public String getExtension_one() {
        return extension_one;
    }

    public void setExtension_one(String extension_one) {
        this.extension_one = extension_one;
    }

    public String getExtension_two() {
        return extension_two;
    }

    public void setExtension_two(String extension_two) {
        this.extension_two = extension_two;
    }

    public String getStatus_time() {
        return status_time;
    }

    public void setStatus_time(String status_time) {
        this.status_time = status_time;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public String getRefund_message() {
        return refund_message;
    }

    public void setRefund_message(String refund_message) {
        this.refund_message = refund_message;
    }

    public int getReconciliation_id() {
        return reconciliation_id;
    }

    public void setReconciliation_id(int reconciliation_id) {
        this.reconciliation_id = reconciliation_id;
    }

    public int getRefund_order_id() {
        return refund_order_id;
    }

    public void setRefund_order_id(int refund_order_id) {
        this.refund_order_id = refund_order_id;
    }

    public String getRefund_order_sn() {
        return refund_order_sn;
    }

    public void setRefund_order_sn(String refund_order_sn) {
        this.refund_order_sn = refund_order_sn;
    }

    public String getRefund_price() {
        return refund_price;
    }

    public void setRefund_price(String refund_price) {
        this.refund_price = refund_price;
    }

    public String getRefund_gongxian() {
        return refund_gongxian;
    }

    public void setRefund_gongxian(String refund_gongxian) {
        this.refund_gongxian = refund_gongxian;
    }

    public int getRefund_num() {
        return refund_num;
    }

    public void setRefund_num(int refund_num) {
        this.refund_num = refund_num;
    }

    public int getAuto_refund_time() {
        return auto_refund_time;
    }

    public void setAuto_refund_time(int auto_refund_time) {
        this.auto_refund_time = auto_refund_time;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getIs_system_del() {
        return is_system_del;
    }

    public void setIs_system_del(int is_system_del) {
        this.is_system_del = is_system_del;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the stored list itself rather than a copy. Changes a caller makes through it show up
     * in this bean and in any other holder of the same list.
     */
    public List<?> getPics() {
        return pics;
    }

    /**
     * Stores the given reference without copying it. Later changes to the caller's list remain
     * visible here, and passing null clears the field.
     */
    public void setPics(List<?> pics) {
        this.pics = pics;
    }

    /**
     * Returns the shared list reference, so adding or removing an entry through it changes this
     * record directly.
     */
    public List<RefundProductBean> getRefundProduct() {
        return refundProduct;
    }

    /**
     * Keeps the caller's list as is. Entries are not checked against this record's refund_order_id
     * or refund_num.
     */
    public void setRefundProduct(List<RefundProductBean> refundProduct) {
        this.refundProduct = refundProduct;
    }

    /**
     * Describes one entry of refundProduct. Because it is a static nested class, it can be created
     * with its implicit no-argument constructor and no enclosing RefundDetailBean, which an inner
     * class would require.
     */
    public static class RefundProductBean implements Serializable {

        /**
         * Stored independently of the outer refund_order_id. An entry whose value differs from its
         * parent's is kept without complaint.
         */
        private int refund_order_id;
        /**
         * The same name appears on ProductBeanX. The two copies are separate fields, so changing
         * one does not change the other.
         */
        private int order_product_id;
        private int refund_num;
        private String create_time;
        /**
         * Null until setProduct runs. A chain such as getProduct().getCart_info().getProduct()
         * throws NullPointerException at the first level that was never set.
         */
        private ProductBeanX product;
        private int refund_product_id;

        public int getRefund_order_id() {
            return refund_order_id;
        }

        public void setRefund_order_id(int refund_order_id) {
            this.refund_order_id = refund_order_id;
        }

        public int getOrder_product_id() {
            return order_product_id;
        }

        public void setOrder_product_id(int order_product_id) {
            this.order_product_id = order_product_id;
        }

        public int getRefund_num() {
            return refund_num;
        }

        public void setRefund_num(int refund_num) {
            this.refund_num = refund_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Returns the held object itself, so setters called on the result modify this entry.
         */
        public ProductBeanX getProduct() {
            return product;
        }

        public void setProduct(ProductBeanX product) {
            this.product = product;
        }

        public int getRefund_product_id() {
            return refund_product_id;
        }

        public void setRefund_product_id(int refund_product_id) {
            this.refund_product_id = refund_product_id;
        }

        /**
         * Holds one product line within an entry. It is also static, so it can be built without an
         * enclosing RefundProductBean or RefundDetailBean instance.
         */
        public static class ProductBeanX implements Serializable {

            private int uid;
            private int order_id;
            /**
             * A price kept as text, like the other amounts in this tree, and not validated or
             * parsed here.
             */
            private String product_price;
            /**
             * product_num and refund_num are stored independently. Setting one neither changes nor
             * checks the other, so a pair such as 2 and 1 is simply kept as given.
             */
            private int product_num;
            private int refund_num;
            private String extension_one;
            private String extension_two;
            /**
             * Kept as a plain int rather than a boolean, so any int is accepted. Callers testing
             * it must decide themselves how values other than 0 and 1 are treated.
             */
            private int is_reply;
            private int product_id;
            private int cart_id;
            private int activity_id;
            private String product_sku;
            /**
             * One of three product_type fields in the tree, alongside CartInfoBean and
             * ProductBean. They are set separately and can hold different values.
             */
            private int product_type;
            private int is_refund;
            private String create_time;
            private int order_product_id;
            /**
             * Null until setCart_info runs. Its nested product and productAttr are null as well
             * until their own setters are called.
             */
            private CartInfoBean cart_info;

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public String getProduct_price() {
                return product_price;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }

            public int getProduct_num() {
                return product_num;
            }

            public void setProduct_num(int product_num) {
                this.product_num = product_num;
            }

            public int getRefund_num() {
                return refund_num;
            }

            public void setRefund_num(int refund_num) {
                this.refund_num = refund_num;
            }

            public String getExtension_one() {
                return extension_one;
            }

            public void setExtension_one(String extension_one) {
                this.extension_one = extension_one;
            }

            public String getExtension_two() {
                return extension_two;
            }

            public void setExtension_two(String extension_two) {
                this.extension_two = extension_two;
            }

            public int getIs_reply() {
                return is_reply;
            }

            public void setIs_reply(int is_reply) {
                this.is_reply = is_reply;
            }

            public int getProduct_id() {
                return product_id;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public int getCart_id() {
                return cart_id;
            }

            public void setCart_id(int cart_id) {
                this.cart_id = cart_id;
            }

            public int getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(int activity_id) {
                this.activity_id = activity_id;
            }

            public String getProduct_sku() {
                return product_sku;
            }

            public void setProduct_sku(String product_sku) {
                this.product_sku = product_sku;
            }

            public int getProduct_type() {
                return product_type;
            }

            public void setProduct_type(int product_type) {
                this.product_type = product_type;
            }

            public int getIs_refund() {
                return is_refund;
            }

            public void setIs_refund(int is_refund) {
                this.is_refund = is_refund;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public int getOrder_product_id() {
                return order_product_id;
            }

            public void setOrder_product_id(int order_product_id) {
                this.order_product_id = order_product_id;
            }

            public CartInfoBean getCart_info() {
                return cart_info;
            }

            public void setCart_info(CartInfoBean cart_info) {
                this.cart_info = cart_info;
            }

            /**
             * Groups a ProductBean and a ProductAttrBean under one holder, plus its own
             * product_type. None of these fields is filled automatically when the others are set.
             */
            public static class CartInfoBean implements Serializable {

                private ProductBean product;
                private ProductAttrBean productAttr;
                /**
                 * Independent of ProductBean's product_type on the object returned by getProduct,
                 * even though both sit under the same holder.
                 */
                private int product_type;

                public ProductBean getProduct() {
                    return product;
                }

                public void setProduct(ProductBean product) {
                    this.product = product;
                }

                public ProductAttrBean getProductAttr() {
                    return productAttr;
                }

                public void setProductAttr(ProductAttrBean productAttr) {
                    this.productAttr = productAttr;
                }

                public int getProduct_type() {
                    return product_type;
                }

                public void setProduct_type(int product_type) {
                    this.product_type = product_type;
                }

                /**
                 * Holds the product fields inside CartInfoBean. Its product_id is a separate field
                 * from the product_id on ProductBeanX and on ProductAttrBean, and nothing links
                 * the three.
                 */
                public static class ProductBean implements Serializable {

                    private int product_id;
                    /**
                     * This price is a separate text field from ProductAttrBean's price and from
                     * ProductBeanX's product_price. Setting one updates none of the others.
                     */
                    private String price;
                    private String image;
                    private String store_name;
                    private String unit_name;
                    private int status;
                    private int is_show;
                    private int is_del;
                    private int product_type;
                    private int cate_parid;
                    /**
                     * rangli is text while gongxian is an int, and refund_gongxian on the outer
                     * type is text again. Moving values between these fields takes a conversion
                     * that this class does not perform.
                     */
                    private String rangli;
                    private int gongxian;
                    private int stock_type;
                    private int is_gift_bag;
                    private int temp_id;
                    private int is_used;
                    private int mer_status;
                    private int old_product_id;
                    private int duihuan;
                    /**
                     * Another wildcard list, so elements read back as Object. When the bean is
                     * serialized, the same Serializable requirement as for pics applies.
                     */
                    private List<?> give_coupon_ids;

                    public int getProduct_id() {
                        return product_id;
                    }

                    public void setProduct_id(int product_id) {
                        this.product_id = product_id;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public String getStore_name() {
                        return store_name;
                    }

                    public void setStore_name(String store_name) {
                        this.store_name = store_name;
                    }

                    public String getUnit_name() {
                        return unit_name;
                    }

                    public void setUnit_name(String unit_name) {
                        this.unit_name = unit_name;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    public int getIs_show() {
                        return is_show;
                    }

                    public void setIs_show(int is_show) {
                        this.is_show = is_show;
                    }

                    public int getIs_del() {
                        return is_del;
                    }

                    public void setIs_del(int is_del) {
                        this.is_del = is_del;
                    }

                    public int getProduct_type() {
                        return product_type;
                    }

                    public void setProduct_type(int product_type) {
                        this.product_type = product_type;
                    }

                    public int getCate_parid() {
                        return cate_parid;
                    }

                    public void setCate_parid(int cate_parid) {
                        this.cate_parid = cate_parid;
                    }

                    public String getRangli() {
                        return rangli;
                    }

                    public void setRangli(String rangli) {
                        this.rangli = rangli;
                    }

                    public int getGongxian() {
                        return gongxian;
                    }

                    public void setGongxian(int gongxian) {
                        this.gongxian = gongxian;
                    }

                    public int getStock_type() {
                        return stock_type;
                    }

                    public void setStock_type(int stock_type) {
                        this.stock_type = stock_type;
                    }

                    public int getIs_gift_bag() {
                        return is_gift_bag;
                    }

                    public void setIs_gift_bag(int is_gift_bag) {
                        this.is_gift_bag = is_gift_bag;
                    }

                    public int getTemp_id() {
                        return temp_id;
                    }

                    public void setTemp_id(int temp_id) {
                        this.temp_id = temp_id;
                    }

                    public int getIs_used() {
                        return is_used;
                    }

                    public void setIs_used(int is_used) {
                        this.is_used = is_used;
                    }

                    public int getMer_status() {
                        return mer_status;
                    }

                    public void setMer_status(int mer_status) {
                        this.mer_status = mer_status;
                    }

                    public int getOld_product_id() {
                        return old_product_id;
                    }

                    public void setOld_product_id(int old_product_id) {
                        this.old_product_id = old_product_id;
                    }

                    public int getDuihuan() {
                        return duihuan;
                    }

                    public void setDuihuan(int duihuan) {
                        this.duihuan = duihuan;
                    }

                    /**
                     * Returns the stored list reference, not a copy, or null if it was never set.
                     */
                    public List<?> getGive_coupon_ids() {
                        return give_coupon_ids;
                    }

                    public void setGive_coupon_ids(List<?> give_coupon_ids) {
                        this.give_coupon_ids = give_coupon_ids;
                    }
                }

                /**
                 * Holds the attribute fields inside CartInfoBean, again with its own product_id
                 * that nothing here compares with the product's.
                 */
                public static class ProductAttrBean implements Serializable {

                    /**
                     * Stored as text with no uniqueness check. Two ProductAttrBean objects can
                     * hold the same value.
                     */
                    private String unique;
                    private int product_id;
                    private String sku;
                    /**
                     * A plain int with no lower bound enforced, so negative values are stored as
                     * given.
                     */
                    private int stock;
                    private String image;
                    private String extension_one;
                    private String extension_two;
                    /**
                     * ot_price, price and cost are all text. Any comparison or margin between them
                     * must be computed by the caller after parsing.
                     */
                    private String ot_price;
                    private String price;
                    private String cost;
                    /**
                     * Volume and weight are text too, so their units and number format are
                     * whatever the setter received.
                     */
                    private String volume;
                    private String weight;
                    /**
                     * Unlike extension_one, which is text, this is a double. Binary floating point
                     * cannot represent decimal amounts such as 0.1 exactly, so sums of these
                     * values can drift in the last digits.
                     */
                    private double bc_extension_one;
                    /**
                     * An int counterpart to extension_two's text. Setting either one leaves the
                     * other unchanged.
                     */
                    private int bc_extension_two;

                    public String getUnique() {
                        return unique;
                    }

                    public void setUnique(String unique) {
                        this.unique = unique;
                    }

                    public int getProduct_id() {
                        return product_id;
                    }

                    public void setProduct_id(int product_id) {
                        this.product_id = product_id;
                    }

                    public String getSku() {
                        return sku;
                    }

                    public void setSku(String sku) {
                        this.sku = sku;
                    }

                    public int getStock() {
                        return stock;
                    }

                    public void setStock(int stock) {
                        this.stock = stock;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public String getExtension_one() {
                        return extension_one;
                    }

                    public void setExtension_one(String extension_one) {
                        this.extension_one = extension_one;
                    }

                    public String getExtension_two() {
                        return extension_two;
                    }

                    public void setExtension_two(String extension_two) {
                        this.extension_two = extension_two;
                    }

                    public String getOt_price() {
                        return ot_price;
                    }

                    public void setOt_price(String ot_price) {
                        this.ot_price = ot_price;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public String getCost() {
                        return cost;
                    }

                    public void setCost(String cost) {
                        this.cost = cost;
                    }

                    public String getVolume() {
                        return volume;
                    }

                    public void setVolume(String volume) {
                        this.volume = volume;
                    }

                    public String getWeight() {
                        return weight;
                    }

                    public void setWeight(String weight) {
                        this.weight = weight;
                    }

                    public double getBc_extension_one() {
                        return bc_extension_one;
                    }

                    /**
                     * Stores the double exactly as passed, including NaN or infinity, since
                     * nothing here checks the value.
                     */
                    public void setBc_extension_one(double bc_extension_one) {
                        this.bc_extension_one = bc_extension_one;
                    }

                    public int getBc_extension_two() {
                        return bc_extension_two;
                    }

                    public void setBc_extension_two(int bc_extension_two) {
                        this.bc_extension_two = bc_extension_two;
                    }
                }
            }
        }
    }
}
