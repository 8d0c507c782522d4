/*
 * Describes how members earn points: the accumulation mode, whether points are added
 * automatically, and one rule per member level. The two top-level flags are read-only, while each
 * level rule has setters for its level id, divisor and multiple so a rule can be edited in place.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 会员积分规则
 */
public class MemberIntegralRules extends BaseInfo {

    private int accumulatType; //积分方式
    private int autoAccumnlat; //是否自动积分
    private List<RulesBean> rules;

    public int getAccumulatType() {
        return accumulatType;
    }

    public int getAutoAccumnlat() {
        return autoAccumnlat;
    }

    public List<RulesBean> getRules() {
        return rules;
    }

    public static class RulesBean {

        private String levelId;
        private String levelName;
        /**
         * Read together with pointMultiple: with divisor 10 and multiple 2, each 10 yuan (or 10
         * visits) earns 2 points.
         */
        private int pointDivisor; //消费多少元/次
        private int pointMultiple; //积多少分

        public String getLevelId() {
            return levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getPointDivisor() {
            return pointDivisor;
        }

        public void setPointDivisor(int pointDivisor) {
            this.pointDivisor = pointDivisor;
        }

        public int getPointMultiple() {
            return pointMultiple;
        }

        public void setPointMultiple(int pointMultiple) {
            this.pointMultiple = pointMultiple;
        }
    }
}
