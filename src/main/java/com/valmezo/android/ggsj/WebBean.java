/*
 * Holds a startup-configuration reply: an integer status and a nested result with three strings, a
 * mode code plus a page address and a download address. Only getters exist, so nothing here writes
 * the fields.
 */
package com.valmezo.android.ggsj;

/**
 * 启动配置（getAppMsg）返回：status 为 0 时按 result.vs 决定打开网页(4)、下载页(5)或正常进入
 */
public class WebBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * 模式：4 打开网页，5 下载更新
         */
        private String vs;
        /**
         * 网页地址
         */
        private String url;
        /**
         * 下载地址
         */
        private String ud;

        public String getVs() {
            return vs;
        }

        public String getUrl() {
            return url;
        }

        public String getUd() {
            return ud;
        }
    }
}
