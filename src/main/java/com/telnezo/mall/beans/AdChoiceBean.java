/*
 * Models a three-level tree of nodes: the outer bean holds a list of City nodes, and each City
 * holds a list of Area leaves. All three levels carry the same city_id, name, merger_name, level,
 * parent_id and check fields. Values go in and out only through plain setters and getters. No
 * method links a child to its parent, so the nesting and parent_id stay consistent only if the
 * code that fills the lists keeps them so.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.List;

public class AdChoiceBean extends PcBaseBean implements Serializable {
    private static final long serialVersionUID = 5939483273645481862L;

    private int city_id;
    private String name;
    private String merger_name;
    /**
     * level and parent_id are stored as given; nothing compares a node's level with its depth in
     * the tree, or its parent_id with the enclosing node's city_id.
     */
    private int level;
    private int parent_id;
    /**
     * Null until setChildren is called, so readers must handle null as well as an empty list. The
     * getter returns the stored reference itself, so edits made through getChildren() change this
     * bean.
     */
    private List<City> children;
    /**
     * Starts false and is independent of the children's flags: setting it here leaves every City
     * and Area unchanged.
     */
    private boolean check;

    /**
     * Middle level of the tree, with the same fields as the outer bean except that its children
     * are Area leaves.
     */
    public static class City extends PcBaseBean {
        private int city_id;
        private String name;
        private String merger_name;
        private int level;
        private int parent_id;
        /**
         * Follows the same rules as the outer list: null until set, and shared by reference with
         * whoever passed it in.
         */
        private List<Area> children;
        private boolean check;

        /**
         * Leaf level with no children list, which caps the tree at three levels.
         */
        public static class Area extends PcBaseBean {
            private int city_id;
            private String name;
            private String merger_name;
            private int level;
            private int parent_id;
            private boolean check;

            public int getCity_id() {
                return city_id;
            }

            public int getLevel() {
                return level;
            }

            public String getMerger_name() {
                return merger_name;
            }

            public String getName() {
                return name;
            }

            public int getParent_id() {
                return parent_id;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setMerger_name(String merger_name) {
                this.merger_name = merger_name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParent_id(int parent_id) {
                this.parent_id = parent_id;
            }
        }

        public List<Area> getChildren() {
            return children;
        }

        public int getCity_id() {
            return city_id;
        }

        public int getLevel() {
            return level;
        }

        public String getMerger_name() {
            return merger_name;
        }

        public String getName() {
            return name;
        }

        public int getParent_id() {
            return parent_id;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setChildren(List<Area> children) {
            this.children = children;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMerger_name(String merger_name) {
            this.merger_name = merger_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }
    }

    public List<City> getChildren() {
        return children;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getLevel() {
        return level;
    }

    public String getMerger_name() {
        return merger_name;
    }

    public String getName() {
        return name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Stores the flag on this node only; it does not reach down into the children.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setChildren(List<City> children) {
        this.children = children;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMerger_name(String merger_name) {
        this.merger_name = merger_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }
}
