/*
 * Keeps a list of printer configs and finds, adds, updates and removes entries by printerId,
 * taking the first match in list order. add creates the list on first use; until then lookups
 * return null and remove returns false. modifyConfig finds the stored entry that has the incoming
 * config's id and copies the new values into it through PrinterConfigData.modifyData.
 */
package com.valmezo.android.ggsj.print.db;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PrinterConfigDataList {

    private List<PrinterConfigData> configList;

    public List<PrinterConfigData> getConfigList() {
        return configList;
    }

    public void setConfigList(List<PrinterConfigData> configList) {
        this.configList = configList;
    }

    public boolean hasPrinterConfigById(String printerId) {
        PrinterConfigData temp = getPrinterConfigDataById(printerId);
        return temp != null;
    }

    public void modifyConfig(@NonNull PrinterConfigData config) {
        String printerId = config.getPrinterId();
        PrinterConfigData currentConfig = getPrinterConfigDataById(printerId);
        currentConfig.modifyData(config);
    }

    public void add(@NonNull PrinterConfigData config) {
        if (configList == null) {
            configList = new ArrayList<>();
        }
        configList.add(config);
    }

    /**
     * Returns the first config whose id equals printerId, or null when none matches or no list
     * exists yet.
     */
    public PrinterConfigData getPrinterConfigDataById(String printerId) {
        PrinterConfigData temp = null;
        if (configList == null) {
            return null;
        }
        for (PrinterConfigData data : configList) {
            String id = data.getPrinterId();
            if (id.equals(printerId)) {
                temp = data;
                break;
            }
        }
        return temp;
    }

    public boolean remove(String printerId) {
        if (printerId == null) {
            return false;
        }
        if (configList == null || configList.size() == 0) {
            return false;
        }
        PrinterConfigData temp = getPrinterConfigDataById(printerId);
        if (temp == null) {
            return false;
        }
        // Removes the object found above, so when two entries share an id only the first one goes.
        configList.remove(temp);
        return true;
    }
}
