/*
 * Describes one node of a category tree, with child nodes held in a list of this same type so
 * callers can walk the tree recursively. hasChildren is the only method here with logic; all
 * others read or write a single field.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.List;

public class QuestionFeedbackTypeBean implements Serializable {

    private static final long       serialVersionUID       = -8694713226696657188L;
    private              String     cate_name;
    private              String     create_time;
    /**
     * The int fields default to 0 and cannot hold null, so an unset value reads the same as an
     * explicit 0; a node never given a pid reports pid 0.
     */
    private              int        feedback_category_id;
    private              int        is_show;
    private              int        level;
    private              int        mer_id;
    private              String     pic;
    private              int        pid;
    private              int        sort;
    /**
     * Nothing links these children to this node's feedback_category_id or checks their pid or
     * level.
     */
    private              List<QuestionFeedbackTypeBean> children;


    public String getCate_name() {
        return cate_name;
    }

    public List<QuestionFeedbackTypeBean> getChildren() {
        return children;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getFeedback_category_id() {
        return feedback_category_id;
    }

    public int getIs_show() {
        return is_show;
    }

    public int getLevel() {
        return level;
    }

    public int getMer_id() {
        return mer_id;
    }

    public String getPic() {
        return pic;
    }

    public int getPid() {
        return pid;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Returns false for both a null and an empty list, so a recursive walk can stop on either
     * without a separate null check.
     */
    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public void setChildren(List<QuestionFeedbackTypeBean> children) {
        this.children = children;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFeedback_category_id(int feedback_category_id) {
        this.feedback_category_id = feedback_category_id;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMer_id(int mer_id) {
        this.mer_id = mer_id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
