/*
 * Models an order as a tree of plain serializable value holders: the top level holds an address,
 * two order-wide amounts, an int order type, a status and a list of OrderDetail groups, and each
 * group holds merchant fields, ListBean lines, one OrderInnerBean of amounts, a TakeBean and a
 * coupon list. Fields change only through setters or deserialization, and no method computes,
 * validates or converts anything, so every amount stays the text it was given. Reading a value
 * means walking the tree, e.g.
 * bean.getOrder().get(0).getList().get(0).getProduct().getStore_name(), where any step that was
 * never set returns null.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an OrderBean writes the whole tree, so it succeeds only if every object reachable
 * from these fields is serializable at that moment; a non-serializable List implementation or
 * element makes ObjectOutputStream throw NotSerializableException.
 */
public class OrderBean extends BaseBean implements Serializable {
    /**
     * Default serialization compares this number on read, so changing it makes streams written
     * earlier fail with InvalidClassException, while keeping it lets fields added later load as
     * null or 0.
     */
    private static final long serialVersionUID = -1196859995888693661L;

    /**
     * Null until setAddress is called; no default address is created here.
     */
    private AddressBean address;

    /**
     * Amounts are held as text, so arithmetic needs parsing first: new BigDecimal("12.50") gives
     * 12.50, but a null string throws NullPointerException and an empty string throws
     * NumberFormatException.
     */
    private String order_price;
    /**
     * An unset order_type reads 0, the same as one set to 0; each group's OrderInnerBean has its
     * own order_type as a String, so comparing the two needs a conversion.
     */
    private int order_type;
    private String total_price;

    /**
     * Status is free text, so checks against it must use equals rather than ==, and it is null
     * when never set.
     */
    private String status;
    /**
     * Shares its name with OrderDetail.order but not its type: here getOrder() returns the list of
     * groups, while one level down it returns a single OrderInnerBean.
     */
    private List<OrderDetail> order;


    public AddressBean getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean.
     */
    public List<OrderDetail> getOrder() {
        return order;
    }

    public String getOrder_price() {
        return order_price;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    /**
     * Keeps the caller's list reference, so later changes made through that reference also show
     * here.
     */
    public void setOrder(List<OrderDetail> order) {
        this.order = order;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    /**
     * No explicit serialVersionUID is declared, so the JVM computes one from the class's shape;
     * adding or changing a field or method alters it, and streams written before the change no
     * longer load. The same holds for every nested class below.
     */
    public static class OrderDetail implements Serializable {

        /**
         * Lines of this group; each ListBean carries ids, numeric flags, its chosen attribute and
         * its product.
         */
        private List<ListBean> list;

        /**
         * Amounts for this group alone; nothing links them to the top-level order_price or
         * total_price, so keeping the two levels consistent is up to whoever fills both.
         */
        private OrderInnerBean order;
        private String mer_avatar;

        /**
         * Null until set, so getTake().getMer_take_status() throws NullPointerException for a
         * group that has no TakeBean.
         */
        private TakeBean take;
        private String mer_name;
        /**
         * mer_state and mer_id are ints, so an unset value reads 0 and cannot be told apart from a
         * real 0.
         */
        private int mer_state;
        /**
         * Kept as a String rather than a boolean, so readers compare text, and it is null when
         * unset.
         */
        private String openReceipt;
        private int mer_id;
        /**
         * Entries are couponBean, which declares no fields, so each entry holds no data and only
         * the list's size and its null elements can be observed.
         */
        private List<couponBean> coupon;

        public List<couponBean> getCoupon() {
            return coupon;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getMer_avatar() {
            return mer_avatar;
        }

        public int getMer_id() {
            return mer_id;
        }

        public String getMer_name() {
            return mer_name;
        }

        public int getMer_state() {
            return mer_state;
        }

        public String getOpenReceipt() {
            return openReceipt;
        }

        public OrderInnerBean getOrder() {
            return order;
        }

        public TakeBean getTake() {
            return take;
        }

        public void setCoupon(List<couponBean> coupon) {
            this.coupon = coupon;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setMer_avatar(String mer_avatar) {
            this.mer_avatar = mer_avatar;
        }

        public void setMer_id(int mer_id) {
            this.mer_id = mer_id;
        }

        public void setMer_name(String mer_name) {
            this.mer_name = mer_name;
        }

        public void setMer_state(int mer_state) {
            this.mer_state = mer_state;
        }

        public void setOpenReceipt(String openReceipt) {
            this.openReceipt = openReceipt;
        }

        public void setOrder(OrderInnerBean order) {
            this.order = order;
        }

        public void setTake(TakeBean take) {
            this.take = take;
        }

        /**
         * One line of a group: int ids and flags, two text fields, a boolean, and the chosen
         * attribute and the product as nested objects.
         */
        public static class ListBean implements Serializable {
            /**
             * Every int here defaults to 0, so a missing id and an id of 0 look the same to
             * readers.
             */
            private int cart_id;
            private int uid;
            private int product_id;
            private int cate_parid;
            /**
             * Held as text separately from productAttr; setting one does not change the other.
             */
            private String product_attr_unique;
            private int cart_num;
            /**
             * is_new, is_pay and is_del are ints rather than booleans, so readers compare numbers,
             * and nothing here limits them to 0 or 1.
             */
            private int is_new;
            private int is_pay;
            private int is_del;
            /**
             * Stored as text with no parsing or format check; any conversion to a time value is
             * left to the reader.
             */
            private String create_time;
            private int source;
            private int product_type;
            private int source_id;
            private int duihuan;
            /**
             * Another int flag, read by the same rules as is_new.
             */
            private int is_fail;

            /**
             * productAttr and product are null until set, and each repeats product_id, so nothing
             * here ensures that their ids match this line's product_id.
             */
            private ProductAttrBean productAttr;

            private ProductBean product;
            /**
             * The only boolean in this class; its getter is isUndelivered rather than
             * getUndelivered, and it defaults to false.
             */
            private boolean undelivered;

            public int getCart_id() {
                return cart_id;
            }

            public int getCart_num() {
                return cart_num;
            }

            public int getCate_parid() {
                return cate_parid;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getDuihuan() {
                return duihuan;
            }

            public int getIs_del() {
                return is_del;
            }

            public int getIs_fail() {
                return is_fail;
            }

            public int getIs_new() {
                return is_new;
            }

            public int getIs_pay() {
                return is_pay;
            }

            public ProductAttrBean getProductAttr() {
                return productAttr;
            }

            public ProductBean getProduct() {
                return product;
            }

            public String getProduct_attr_unique() {
                return product_attr_unique;
            }

            public int getProduct_id() {
                return product_id;
            }

            public int getProduct_type() {
                return product_type;
            }

            public int getSource() {
                return source;
            }

            public int getSource_id() {
                return source_id;
            }

            public int getUid() {
                return uid;
            }

            public boolean isUndelivered() {
                return undelivered;
            }

            public void setCart_id(int cart_id) {
                this.cart_id = cart_id;
            }

            public void setCart_num(int cart_num) {
                this.cart_num = cart_num;
            }

            public void setCate_parid(int cate_parid) {
                this.cate_parid = cate_parid;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setDuihuan(int duihuan) {
                this.duihuan = duihuan;
            }

            public void setIs_del(int is_del) {
                this.is_del = is_del;
            }

            public void setIs_fail(int is_fail) {
                this.is_fail = is_fail;
            }

            public void setIs_new(int is_new) {
                this.is_new = is_new;
            }

            public void setIs_pay(int is_pay) {
                this.is_pay = is_pay;
            }

            public void setProductAttr(ProductAttrBean productAttr) {
                this.productAttr = productAttr;
            }

            public void setProduct(ProductBean product) {
                this.product = product;
            }

            public void setProduct_attr_unique(String product_attr_unique) {
                this.product_attr_unique = product_attr_unique;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public void setProduct_type(int product_type) {
                this.product_type = product_type;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public void setSource_id(int source_id) {
                this.source_id = source_id;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUndelivered(boolean undelivered) {
                this.undelivered = undelivered;
            }

            /**
             * One attribute variant of a product: prices, extension_one, extension_two, weight,
             * volume, image, sku and unique as Strings, with product_id, stock and the two
             * bc_extension values as ints.
             */
            public static class ProductAttrBean implements Serializable {
                private String unique;
                private int product_id;
                private String image;
                /**
                 * Both prices are text, so comparing them as strings misleads:
                 * "10.00".compareTo("8.00") is negative because '1' sorts before '8', while as
                 * numbers 8.00 is smaller; parse before comparing.
                 */
                private String price;
                private String ot_price;
                /**
                 * An unset stock reads 0, the same as a real stock of 0.
                 */
                private int stock;
                /**
                 * bc_extension_one and bc_extension_two are ints while extension_one and
                 * extension_two are Strings, so moving a value between the similarly named pairs
                 * needs a conversion.
                 */
                private int bc_extension_one;
                private int bc_extension_two;
                private String extension_one;
                private String extension_two;
                private String sku;
                /**
                 * weight and volume are text; no unit or format is checked here.
                 */
                private String weight;
                private String volume;

                public int getBc_extension_one() {
                    return bc_extension_one;
                }

                public int getBc_extension_two() {
                    return bc_extension_two;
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
             * Product data for one line; it repeats product_id, cate_parid, duihuan, is_del and
             * product_type from ListBean, and nothing keeps the copies in step.
             */
            public static class ProductBean implements Serializable {
                private int product_id;
                private String store_name;
                private int duihuan;
                private int gongxian;
                private String image;
                /**
                 * Price as text, separate from productAttr's price; neither is derived from the
                 * other here.
                 */
                private String price;
                private int cate_parid;
                private int is_del;
                /**
                 * This status is an int, while OrderBean.status is a String, so the two cannot be
                 * compared directly.
                 */
                private int status;
                private int is_used;
                private int product_type;
                private int old_product_id;
                private int is_show;
                private int temp_id;
                private String rangli;
                private int is_gift_bag;
                private int stock_type;
                private String unit_name;
                private int mer_status;
                /**
                 * Wildcard list: elements come back as Object, so a reader checks each element's
                 * type before casting, and the setter takes a list of any element type.
                 */
                private List<?> give_coupon_ids;

                public int getCate_parid() {
                    return cate_parid;
                }

                public int getDuihuan() {
                    return duihuan;
                }

                /**
                 * Returns the stored list; through List<?> a caller can add only null, but
                 * removing or clearing entries still changes this bean.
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

                public void setDuihuan(int duihuan) {
                    this.duihuan = duihuan;
                }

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

        /**
         * Amounts and counters for one OrderDetail: every field except total_num and
         * use_coupon_product is a String, so even order_type and use_store_coupon are compared as
         * text.
         */
        public static class OrderInnerBean implements Serializable {
            private String total_price;
            /**
             * None of these amounts is computed or cross-checked here; for example, pay_price is
             * whatever was set, not total_price minus coupon_price plus postage_price.
             */
            private String pay_price;
            private String pay_voucher;
            private String pay_duihuan;
            private String coupon_price;
            private String postage_price;
            private String valid_total_price;
            /**
             * Text form of an order type, unlike the int order_type on OrderBean; a "1" here and a
             * 1 there are equal only after conversion.
             */
            private String order_type;
            private String org_price;
            private String down_price;
            private String final_price;
            /**
             * The only int field here, 0 when never set.
             */
            private int total_num;
            private String use_store_coupon;
            /**
             * Wildcard list like ProductBean.give_coupon_ids: elements are read as Object and must
             * be type-checked before use.
             */
            private List<?> use_coupon_product;

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getDown_price() {
                return down_price;
            }

            public String getFinal_price() {
                return final_price;
            }

            public String getOrder_type() {
                return order_type;
            }

            public String getOrg_price() {
                return org_price;
            }

            public String getPay_duihuan() {
                return pay_duihuan;
            }

            public String getPay_price() {
                return pay_price;
            }

            public String getPay_voucher() {
                return pay_voucher;
            }

            public String getPostage_price() {
                return postage_price;
            }

            public int getTotal_num() {
                return total_num;
            }

            public String getTotal_price() {
                return total_price;
            }

            public List<?> getUse_coupon_product() {
                return use_coupon_product;
            }

            public String getUse_store_coupon() {
                return use_store_coupon;
            }

            public String getValid_total_price() {
                return valid_total_price;
            }

            public void setCoupon_price(String coupon_price) {
                this.coupon_price = coupon_price;
            }

            public void setDown_price(String down_price) {
                this.down_price = down_price;
            }

            public void setFinal_price(String final_price) {
                this.final_price = final_price;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public void setOrg_price(String org_price) {
                this.org_price = org_price;
            }

            public void setPay_duihuan(String pay_duihuan) {
                this.pay_duihuan = pay_duihuan;
            }

            public void setPay_price(String pay_price) {
                this.pay_price = pay_price;
            }

            public void setPay_voucher(String pay_voucher) {
                this.pay_voucher = pay_voucher;
            }

            public void setPostage_price(String postage_price) {
                this.postage_price = postage_price;
            }

            public void setTotal_num(int total_num) {
                this.total_num = total_num;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public void setUse_coupon_product(List<?> use_coupon_product) {
                this.use_coupon_product = use_coupon_product;
            }

            public void setUse_store_coupon(String use_store_coupon) {
                this.use_store_coupon = use_store_coupon;
            }

            public void setValid_total_price(String valid_total_price) {
                this.valid_total_price = valid_total_price;
            }
        }

        /**
         * Wraps one int so that it can be absent: a null take differs from a TakeBean whose
         * mer_take_status is 0.
         */
        public static class TakeBean implements Serializable {
            private int mer_take_status;

            public int getMer_take_status() {
                return mer_take_status;
            }

            public void setMer_take_status(int mer_take_status) {
                this.mer_take_status = mer_take_status;
            }
        }

        /**
         * Declares no fields or methods, so serializing one writes only its class description, and
         * reading it back yields an empty instance.
         */
        public static class couponBean implements Serializable {

        }
    }
}
