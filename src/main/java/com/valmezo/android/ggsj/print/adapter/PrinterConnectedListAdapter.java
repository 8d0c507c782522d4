/*
 * Supplies the rows of a list of printers, one per PrinterDataToShow, each row showing a
 * print-type icon, the printer name, a connection-type icon and a status text. setData swaps in
 * the list and asks the list widget to redraw. getView reuses rows through a ViewHolder kept in
 * the view's tag and fills it from the item's config and connect data. Status comes from the
 * QNPrinterManager singleton when a row is drawn, so a status change shows only after the next
 * redraw. Tapping a row hands its printer id to the listener, when one is set.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.bean.PrinterDataToShow;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;
import com.valmezo.android.ggsj.print.printer.QNPrinter;

import java.util.List;

/**
 * @ClassName: PrinterConnectedListAdapter
 * @Description: 已经连接的设备列表Adapter
 */
public class PrinterConnectedListAdapter extends BaseAdapter {
    private static final String TAG="PrinterConnectedListAdapter";
    private Context mContext;
    private List<PrinterDataToShow> mShowList;
    private QNPrinterManager service = null;
    /**
     * Stays null until setOnDeviceClickedListener is called, and row taps are ignored while it is
     * null.
     */
    private PrinterConnectedListAdapter.OnDeviceClickedListener mListener =null;

    public PrinterConnectedListAdapter(Context context)
    {
        mContext = context;
        service=QNPrinterManager.getInstance();
    }

    public void setData(List<PrinterDataToShow> showList)
    {
        // The list is kept by reference, so later changes to it appear only after another
        // notifyDataSetChanged.
        mShowList = showList;
        notifyDataSetChanged();
    }


    public void setOnDeviceClickedListener(PrinterConnectedListAdapter.OnDeviceClickedListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A list not yet set counts as empty, so the widget asks for no rows before setData.
        return mShowList==null?0:mShowList.size();
    }

    @Override
    public Object getItem(int position) {
        return mShowList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_connected_printer_list, null);
            holder = new ViewHolder(convertView);
            // The holder rides in the tag so a recycled row skips the view lookups in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PrinterDataToShow data = (PrinterDataToShow) getItem(position);
        final PrinterConnectData connectData = data.getConnectData();
        final PrinterConfigData configData = data.getConfig();
        // Captured by the click listener below; a null connect or config object in the item throws
        // here or on the next lines.
        final String printerId = data.getConnectData().getPrinterId();
        // 打印机打印类型
        int printType = configData.getPrintType();
        setPrintType(holder, printType);
        //显示打印机名称
        String printerName = configData.getPrinterName();
        holder.printerNameTv.setText(printerName);
        //显示打印机类型
        int printerType = connectData.getPrinterType();
        setPrinterType(holder, printerType);
        //显示打印机状态
        int connectStatus = service.getPrinterStatusById(printerId);
        int printerState = service.getPrinterStateById(printerId);
        setPrinterStatus(holder, connectStatus, printerState);
        // A fresh listener on every bind replaces the one from the row this view showed before, so
        // a recycled view reports its current printer id.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onClicked(printerId);
                }
            }
        });
        // Only the last row hides its divider; the else branch restores it on a view recycled from
        // a former last row.
        if (position == getCount()-1){
            holder.lineV.setVisibility(View.GONE);
        }else {
            holder.lineV.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    /**
     * Types 2 and 4 share the kitchen icon; any other value sets nothing, so a recycled row keeps
     * the icon it had before.
     */
    private void setPrintType(ViewHolder holder,int type) {
        switch (type) {
            case 1:
                holder.printTypeIv.setImageResource(R.mipmap.print_type_custom);
                break;
            case 2:
                holder.printTypeIv.setImageResource(R.mipmap.print_type_kitchen);
                break;
            case 3:
                holder.printTypeIv.setImageResource(R.mipmap.print_type_kitchen_custom);
                break;
            case 4:
                holder.printTypeIv.setImageResource(R.mipmap.print_type_kitchen);
                break;
        }
    }

    /**
     * 0 is Bluetooth, 1 network, 3 USB; other values, 2 included, leave the previous image in
     * place.
     */
    private void setPrinterType(ViewHolder holder,int type) {
        switch (type) {
            // 蓝牙
            case 0:
                holder.printerTypeIv.setImageResource(R.mipmap.printer_type_blue);
                break;
            // 网络
            case 1:
                holder.printerTypeIv.setImageResource(R.mipmap.printer_type_net);
                break;
            // USB
            case 3:
                holder.printerTypeIv.setImageResource(R.mipmap.printer_type_usb);
                break;
        }
    }


    /**
     * 设置UI状态
     * @param holder
     * @param cStatus
     */
    private void setPrinterStatus(ViewHolder holder, int cStatus,int pState) {
        // Only connect status 3 counts as connected: there, printer state 0 shows 已连接 in bg_56 and
        // any other state shows the text from QNPrinter.getPrinterStateToShow in red; every other
        // status shows 已断开 in red.
        switch (cStatus) {
            //正常使用
            case 3:
                if(pState==0){
                    holder.statusTv.setText("已连接");
                    holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
                }else{
                    String state = QNPrinter.getPrinterStateToShow(pState);
                    holder.statusTv.setText(state);
                    holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_unprint_red));
                }
                break;

            default:
                // 已经断开
                holder.statusTv.setText("已断开");
                holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_unprint_red));
                break;
        }
    }


    /**
     * Its fields are package-private so the ButterKnife binding class can assign them;
     * constructing it binds them from the row view.
     */
    public class ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.iv_print_type)
        ImageView printTypeIv;
        @BindView(R.id.tv_printer_name)
        TextView printerNameTv;
        @BindView(R.id.tv_status)
        TextView statusTv;
        @BindView(R.id.iv_printer_type)
        ImageView printerTypeIv;
        @BindView(R.id.v_line)
        View lineV;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public interface OnDeviceClickedListener {
        void onClicked(String printerId);
    }
}
