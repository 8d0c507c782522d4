/*
 * Lists the devices authorized on the merchant account, one row per AuthDevice. Each row shows the
 * device name and five right icons, each visible only when its right field equals "1". The
 * function buttons are hidden for industry id "31", and the order-right icon is hidden for
 * merchant type "10". The cancel button asks for confirmation and calls HttpRequestNew.CancelAuth;
 * on success it removes the row and, when the list becomes empty, tells AuthDeviceListActivity
 * through noData(). The change button opens ChangeAuthDeviceDialog with the current rights, and
 * its success callback writes the edited values back into the same AuthDevice object before the
 * list refreshes.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.AuthDeviceListActivity;
import com.valmezo.android.ggsj.bean.AuthDevice;
import com.valmezo.android.ggsj.dialog.ChangeAuthDeviceDialog;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CancelAuthListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;

/**
 * 授权设备列表Adapter
 */

public class AuthDeviceListAdapter extends BaseAdapter {

    private Context context;
    private List<AuthDevice> authDevices;

    public AuthDeviceListAdapter(Context context, List<AuthDevice> authDevices) {
        this.context = context;
        this.authDevices = authDevices;
    }

    @Override
    public int getCount() {
        // authDevices has no null guard here, so the constructor must receive a non-null list.
        return authDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return authDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_auth_device, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.changeAuth = (TextView) convertView.findViewById(R.id.tv_change_auth);
            holder.cancelAuth = (TextView) convertView.findViewById(R.id.tv_cancel_auth);
            holder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
            holder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
            holder.iv3 = (ImageView) convertView.findViewById(R.id.iv3);
            holder.iv4 = (ImageView) convertView.findViewById(R.id.iv4);
            holder.iv5 = (ImageView) convertView.findViewById(R.id.iv5);
            holder.llFunctionButton=(LinearLayout) convertView.findViewById(R.id.ll_function_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The device is captured as final so the click listeners below act on the object bound to
        // this row.
        final AuthDevice authDevice = authDevices.get(position);
        holder.name.setText(authDevice.getDeviceName());
        // Checked on every bind because recycled rows may carry the visibility set for an earlier
        // row.
        if("31".equals(new LoginValueUtils().getIndustryId())){
            holder.llFunctionButton.setVisibility(View.GONE);
        }else{
            holder.llFunctionButton.setVisibility(View.VISIBLE);
        }
        // Each right is a string flag; the null check comes first because equals is called on the
        // field itself, and any value other than "1", null included, hides the icon.
        if (authDevice.getReturnCouponRight() != null && authDevice.getReturnCouponRight().equals("1")) {
            holder.iv1.setVisibility(View.VISIBLE);
        } else {
            holder.iv1.setVisibility(View.GONE);
        }

        if (authDevice.getVerifyCouponRight() != null && authDevice.getVerifyCouponRight().equals("1")) {
            holder.iv2.setVisibility(View.VISIBLE);
        } else {
            holder.iv2.setVisibility(View.GONE);
        }
        if (authDevice.getOrderRight() != null && authDevice.getOrderRight().equals("1")) {
            holder.iv3.setVisibility(View.VISIBLE);
        } else {
            holder.iv3.setVisibility(View.GONE);
        }
        if (authDevice.getMemberController() != null && authDevice.getMemberController().equals("1")) {
            holder.iv4.setVisibility(View.VISIBLE);
        } else {
            holder.iv4.setVisibility(View.GONE);
        }
        if (authDevice.getInvoiceRight() != null && authDevice.getInvoiceRight().equals("1")) {
            holder.iv5.setVisibility(View.VISIBLE);
        } else {
            holder.iv5.setVisibility(View.GONE);
        }
        final  LoginValueUtils loginValueUtils=new LoginValueUtils();
        //商户类型为10时不显示订单权限图标
        if(!TextUtils.isEmpty(loginValueUtils.getMerchantType())){
            if("10".equals(loginValueUtils.getMerchantType())){
                holder.iv3.setVisibility(View.GONE);
            }
        }
        holder.cancelAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialog(context, new CommonDialog.clickListener() {

                    @Override
                    public void clickSure(String result) {
                        // The dialog reports "1" for confirmation; any other result does nothing.
                        if (result.equals("1")) {
                            HttpRequestNew.CancelAuth(authDevice.getId(), new CancelAuthListener() {
                                @Override
                                public void result(boolean isSuccess) {
                                    if (isSuccess) {
                                        UITools.Toast("踢出成功！");
                                        // position was captured when the row was bound, and the
                                        // size check keeps remove() from throwing if the list
                                        // shrank before the request returned.
                                        if (authDevices.size() > position) {
                                            authDevices.remove(position);
                                        }
                                        // Refreshing rebinds the visible rows, so their listeners
                                        // capture the shifted positions after a removal.
                                        notifyDataSetChanged();
                                        // After the last device is removed, the activity switches
                                        // to its empty state.
                                        if (authDevices.size() == 0) {
                                            AuthDeviceListActivity.noData();
                                        }
                                    } else {
                                        UITools.Toast("踢出失败！");
                                    }
                                }
                            });

                        }
                    }
                }, "踢出", "踢出后，该设备将不能使用重庆餐饮帮，您确定要踢出吗？", "取消", "踢出", 0xfff25555).show();
            }
        });
        holder.changeAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the device id, name and all five current right flags so it can
                // start from the existing settings.
                ChangeAuthDeviceDialog dialog = new ChangeAuthDeviceDialog(context, authDevice.getId(), authDevice.getDeviceName(), authDevice.getReturnCouponRight(), authDevice.getVerifyCouponRight(), authDevice.getOrderRight(), authDevice.getMemberController(), authDevice.getInvoiceRight(), new ChangeAuthDeviceDialog.ChangeAuthDeviceClickListener() {
                    @Override
                    public void clickSure(int result) {
                        // result 1 means the change was saved; refreshing redraws the row from the
                        // values written in success().
                        if (result == 1) {
                            UITools.Toast("修改成功！");
                            notifyDataSetChanged();
                        } else {
                            UITools.Toast("修改失败！");
                        }
                    }

                    @Override
                    public void success(String deviceName, String returnCouponRight, String verifyCouponRight, String orderRight, String memberManagerRight, String invoiced) {
                        // Writes the edited values straight into the AuthDevice held in
                        // authDevices, so no new list is needed for the refresh.
                        authDevice.setDeviceName(deviceName);
                        authDevice.setReturnCouponRight(returnCouponRight);
                        authDevice.setVerifyCouponRight(verifyCouponRight);
                        authDevice.setOrderRight(orderRight);
                        authDevice.setMemberController(memberManagerRight);
                        authDevice.setInvoiceRight(invoiced);

                    }
                });
                dialog.show();
            }
        });
        return convertView;
    }

    /**
     * Holds the name, the two action buttons, the five right icons and the button bar for one row.
     */
    class ViewHolder {
        private TextView name, changeAuth, cancelAuth;
        private ImageView iv1, iv2, iv3, iv4, iv5;
        private LinearLayout llFunctionButton;
    }
}
