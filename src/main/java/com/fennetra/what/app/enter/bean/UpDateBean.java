/*
 * Read-only reply holder with an integer code, info text and one nested object of version, content
 * and url strings.
 */
package com.fennetra.what.app.enter.bean;

public class UpDateBean {
    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * UpdateApkBean inherits this unchanged, so changing these fields changes both reply types.
     */
    public static class DataBean {
        private String version;
        private String content;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
