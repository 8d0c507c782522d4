/*
 * Feeds a ListView with announcement rows. getView inflates or reuses a row and fills in the
 * title, the creation time formatted by DateUtils, and the content. It shows the red dot when
 * NewAnnouncementRedDotUtils holds a non-empty value for that announcement's id. The adapter keeps
 * the caller's list reference rather than a copy, so changes to that list appear only after the
 * owner makes the list redraw.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.AnnouncementListResponse;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.NewAnnouncementRedDotUtils;

import java.util.List;

/**
 * 公告（消息）列表：标题、发布时间、内容，未读的公告显示红点
 */
public class AnnouncementListAdapter extends BaseAdapter {

    private Context context;
    private List<AnnouncementListResponse.AnnouncementItem> data;
    /**
     * Created once per adapter from the same context and queried on every bind, so the dot
     * reflects whatever is stored at the moment a row is drawn.
     */
    private NewAnnouncementRedDotUtils redDotUtils;

    public AnnouncementListAdapter(Context context, List<AnnouncementListResponse.AnnouncementItem> data) {
        this.context = context;
        this.data = data;
        this.redDotUtils = new NewAnnouncementRedDotUtils(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never calls getItem or getView and their
        // unguarded get calls are not reached.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_announcement, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AnnouncementListResponse.AnnouncementItem item = data.get(position);
        holder.tv_title.setText(item.getTitle());
        holder.tv_time.setText(DateUtils.getAnnouncementShowTime(item.getCreateTime()));
        holder.tv_content.setText(item.getContent());
        // 推送时记下的公告 id 即为未读
        boolean unread = !TextUtils.isEmpty(redDotUtils.getValueByAnnouncementId(item.getAnnouncementId()));
        // Both states are set because rows are reused: a row that showed the dot for an unread
        // item would otherwise keep it when it is rebound to a read one.
        holder.red_dot.setVisibility(unread ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_content;
        View red_dot;

        ViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            red_dot = view.findViewById(R.id.red_dot);
        }
    }
}
