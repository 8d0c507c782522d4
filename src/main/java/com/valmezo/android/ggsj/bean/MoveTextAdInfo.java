/*
 * Response for a scrolling text ad: one ad with id, text and on/off status, plus a list of
 * templates, each a title and its content. All fields are read-only.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 滚动文字广告
 */
public class MoveTextAdInfo extends BaseInfo {

    private RollingAdsBean rollingAds;

    public RollingAdsBean getRollingAds() {
        return rollingAds;
    }

    public static class RollingAdsBean {

        private String adsId;
        private String adsContent;
        private int adsStatus; //0:关闭 1:开启
        /**
         * Nothing here initialises this list, so it stays null unless the response fills it.
         */
        private List<MouldAdsListBean> mouldAdsList;

        public String getAdsId() {
            return adsId;
        }

        public String getAdsContent() {
            return adsContent;
        }

        public int getAdsStatus() {
            return adsStatus;
        }

        public List<MouldAdsListBean> getMouldAdsList() {
            return mouldAdsList;
        }

        public static class MouldAdsListBean {

            private String title; //模板名称，如 欢迎语
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
