/*
 * Holds a code and a DataBean with two strings, img and content. TiXianErWeiMaActivity reads its
 * image address from a "url" intent extra and never refers to this bean.
 */
package com.fennetra.what.app.enter.bean;

public class TiXianErWeiMaBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String content;

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }
    }
}
