/*
 * Holds one viewing-history record and a nested ProductBean describing the viewed product, as
 * plain fields behind getters and setters with no logic or validation. The getters and setters for
 * create_time and uid override ones declared by BankBean, so they use the fields declared here
 * even when the object is handled as a BankBean. The record's type_id and the product's product_id
 * are stored separately, and nothing checks that they agree.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.List;

public class ViewHistoryBean extends BankBean implements Serializable {

    /**
     * Keeping this number fixed lets earlier serialized instances still deserialize after
     * compatible changes to the class; changing it makes those earlier forms fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7459655719293362039L;

    private String content;

    /**
     * Declared in this class because the overriding getter and setter below read and write this
     * field.
     */
    private String create_time ;

    private ProductBean product;
    private String type;
    /**
     * Primitive ints here read 0 until set, so an unset value cannot be told apart from an
     * explicit 0.
     */
    private int type_id;
    private int uid;
    private int user_visit_id;

    public String getContent() {
        return content;
    }

    @Override
    public String getCreate_time() {
        return create_time;
    }

    public ProductBean getProduct() {
        return product;
    }

    public String getType() {
        return type;
    }

    public int getType_id() {
        return type_id;
    }

    /**
     * The getter and setter for uid are both overridden, so each uses the same field declared in
     * this class.
     */
    @Override
    public int getUid() {
        return uid;
    }

    public int getUser_visit_id() {
        return user_visit_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    @Override
    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser_visit_id(int user_visit_id) {
        this.user_visit_id = user_visit_id;
    }

    /**
     * Static, so it can be created without an enclosing ViewHistoryBean. It must be Serializable
     * because a ViewHistoryBean can be serialized only if the product it holds can be too,
     * including the runtime List held in slider_image.
     */
    public static class ProductBean implements Serializable {

        private String image;
        private int is_show;
        /**
         * Price is kept as text, so arithmetic needs parsing first, and an empty or malformed
         * value only surfaces at that point.
         */
        private String price;
        private int product_id;
        private int sales;
        private List<String> slider_image;
        private int status;
        private String store_name;

        public String getImage() {
            return image;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getPrice() {
            return price;
        }

        public int getProduct_id() {
            return product_id;
        }

        public int getSales() {
            return sales;
        }

        public List<String> getSlider_image() {
            return slider_image;
        }

        public int getStatus() {
            return status;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        /**
         * Stores the caller's list reference without copying it, so later changes to that list
         * show through getSlider_image; null is accepted.
         */
        public void setSlider_image(List<String> slider_image) {
            this.slider_image = slider_image;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }
}
