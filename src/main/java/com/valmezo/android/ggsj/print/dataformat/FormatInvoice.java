/*
 * Formats an invoice ticket: a header line, the current time to the minute, the enterprise name,
 * the formatted invoice total and a QR code for the invoice URL, followed by line feeds. It reads
 * getInvoivePrintInfo() directly, so PrintData must carry invoice info, which FormatFactory checks
 * for type 11.
 */
package com.valmezo.android.ggsj.print.dataformat;

import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

/**
 * 打印发票二维码小票
 *
 */
public class FormatInvoice extends BaseFormat{
    /**
     * The three widths sum to the paper width in each case, e.g. 20+4+8 = 32, or 12+8+12 = 32 at
     * font size 4; paper widths other than 32, 42 and 48 leave all three at 0.
     */
    private int dishItem_width = 0;
    private int dishAmount_width = 0;
    private int dishSumPrice_width = 0;

    public FormatInvoice(int level,int paper, PrintData printData) {
        super(level, paper, printData, 0);
        init();
    }

    public FormatInvoice(int level,int paper, PrintData printData,int printDevicetype) {
        super(level, paper, printData,printDevicetype);
        init();
    }

    /**
     * 初始化
     */
    private void init(){

        if(usePaper == 32){
            dishItem_width = 20;
            dishAmount_width = 4;
            dishSumPrice_width = 8;
            if(fontSize == 4){
                dishItem_width = 12;
                dishAmount_width = 8;
                dishSumPrice_width = 12;
            }
        }else if(usePaper == 48){
            dishItem_width = 36;
            dishAmount_width = 4;
            dishSumPrice_width = 8;
            if(fontSize == 4){
                dishItem_width = 24;
                dishAmount_width = 8;
                dishSumPrice_width = 16;
            }
        }else if(usePaper == 42){
            dishItem_width = 30;
            dishAmount_width = 4;
            dishSumPrice_width = 8;
            if(fontSize == 4){
                dishItem_width = 18;
                dishAmount_width = 8;
                dishSumPrice_width = 16;
            }
        }
    }

    @Override
    public void formatContent() {

        writeLine("",2,4);
        writeEnter();
        writeLine(""+ DateUtils.getCurrentDateMinute());
        writeLine(""+printData.getEntName());
        writeLine("开票金额：￥"+OrderHelpUtils.formatTotal(printData.getInvoivePrintInfo().getTotalPrice()));
        writeDividerLine("-");
        writeLine("",2,3);
        // The QR code is written between control commands 3 and 4, keeping it apart from the text
        // above and the feeds below.
        add(QNPrintCommand.getControlCommand(3));
        writeQRCode(printData.getInvoivePrintInfo().getUrl() , "", 3);
        add(QNPrintCommand.getControlCommand(4));
        writeEnter();
        writeEnter();
        writeEnter();
        writeEnter();
        writeEnter();
    }
}
