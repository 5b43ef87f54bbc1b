/*
 * Holds the poster list as plain state; each PosterBean carries just a picture string, and the
 * list is null until set.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The user's spread images (/api/user/v3/spread_image): the posters they can save or share.
 */
public class SpreadImage implements Serializable {
    private List<PosterBean> poster;

    public List<PosterBean> getPoster() {
        return poster;
    }

    public void setPoster(List<PosterBean> poster) {
        this.poster = poster;
    }

    /**
     * One poster, reduced to the pic string.
     */
    public static class PosterBean implements Serializable {
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
