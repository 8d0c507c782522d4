package com.valmezo.android.ggsj.ui;

/**
 * 月平均走势中的一个点：曲线名（status）、横轴名、月平均值和历史值
 */
public class MonthAverageNV {
    private String status;
    private String xName;
    private String mouthAverage;
    private String historyValue;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getxName() {
        return xName;
    }

    public void setxName(String xName) {
        this.xName = xName;
    }

    public String getMouthAverage() {
        return mouthAverage;
    }

    public void setMouthAverage(String mouthAverage) {
        this.mouthAverage = mouthAverage;
    }

    public String getHistoryValue() {
        return historyValue;
    }

    public void setHistoryValue(String historyValue) {
        this.historyValue = historyValue;
    }
}
