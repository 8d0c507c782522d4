/*
 * Push message body naming the print outlines to print; the list is null if the message carries
 * none.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

/**
 * @Description: 打印推送消息内容
 */
public class PrintPushContent {
    private List<String> printOutlineIds;//需要打印的打印单ID

    public List<String> getPrintOutlineIds() {
        return printOutlineIds;
    }
}
