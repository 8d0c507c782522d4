/*
 * Lists third-party accounts in a ListView-style adapter, one row per ThirdAccountInfo with an
 * icon, a masked account number and a label picked by account type. The constructor sets up the
 * ImageLoader singleton once with its cache settings. getView then recycles rows through a tagged
 * ViewHolder and loads each icon from a URL, while setNotify swaps in a new list and refreshes.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

/**
 * 类描述: 结账页选择银行卡,支付宝,微信
 */
public class ChoiceBankCardAdapter extends BaseAdapter {
    private ImageLoader imgLoader;
    private List<ThirdAccountInfo> mlist;
    private Context mcontext;
    /**
     * One holder is shared across calls; getView reassigns it before each use, so it only ever
     * refers to the row last returned.
     */
    private ViewHolder viewHolder;
    private LayoutInflater inflater;
    /**
     * Built only by init, and only when the ImageLoader singleton is not yet initialized;
     * otherwise it stays null.
     */
    private ImageLoaderConfiguration config;

    public ChoiceBankCardAdapter(Context context, List<ThirdAccountInfo> list) {
        super();
        this.mcontext = context;
        this.mlist = list;
        this.inflater = LayoutInflater.from(context);
        imgLoader = ImageLoader.getInstance();
        init(context);
    }

    /**
     * The long heap limit is cast to int, so a limit above Integer.MAX_VALUE bytes does not fit.
     */
    public static int getMaxMemory() {
        return (int) Runtime.getRuntime().maxMemory();
    }

    public static int getCacheSize() {
        int maxMemory = getMaxMemory();
        // One eighth of the heap limit, in bytes, sizes the memory cache; for example a 256 MB
        // limit gives 32 MB.
        return maxMemory / 8;
    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating without a parent drops the root's layout_ attributes from the XML.
            convertView = inflater.inflate(R.layout.item_choice_bank_cash, null);
            viewHolder = new ViewHolder();
            viewHolder.ic_bank = (ImageView) convertView.findViewById(R.id.ic_bank);
            viewHolder.bank_name = (TextView) convertView.findViewById(R.id.txt_bank_name);
            viewHolder.txt_endnum = (TextView) convertView.findViewById(R.id.txt_endnum);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every row loads the same 1.png whatever its account type; the backslash-to-slash replace
        // turns path separators into URL form and leaves this name unchanged.
        String acctType = "1.png";
        String imgName = acctType;
        imgName = imgName.replaceAll("\\\\", "/");
        imgLoader.displayImage(CommonUtils.getMicrowebUrl() + imgName, viewHolder.ic_bank, getWholeOptions());
        // 获得第三方后四位;
        viewHolder.txt_endnum.setText("****" + OrderHelpUtils.getLastString(mlist.get(position).getThirdAccountNumber()));

        // Types 0, 1 and 2 get labels; any other type leaves whatever text a recycled row already
        // had.
        if (mlist.get(position).getThirdAccountType() == 0) {
            viewHolder.bank_name.setText("xx银行");
        } else if (mlist.get(position).getThirdAccountType() == 1) {
            viewHolder.bank_name.setText("微信");
        } else if (mlist.get(position).getThirdAccountType() == 2) {
            viewHolder.bank_name.setText("支付宝");
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView ic_bank;
        TextView bank_name;
        TextView txt_endnum;

    }

    private void init(Context mcontext) {
        // Skipped when the singleton is already initialized, in which case the earlier
        // configuration stays in force.
        if (!imgLoader.isInited()) {
            if (config == null) {
                // Six loader threads, with LIFO order so the newest requests are processed first.
                config = new ImageLoaderConfiguration.Builder(mcontext).threadPriority(Thread.NORM_PRIORITY - 1)
                        .threadPoolSize(6).denyCacheImageMultipleSizesInMemory()// 解码图像的大尺寸将在内存中缓存先前解码图像的小尺寸
                        .memoryCache(new LruMemoryCache(getCacheSize())).tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheSize(50 * 1024 * 1024) // 50 Mb
                        .diskCacheFileCount(100) // 缓存的file数量
                        .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                        .build();
            }
            imgLoader.init(config);
        }
    }

    private DisplayImageOptions getWholeOptions() {
        // The same dish_default image stands in while loading, for an empty URI and on failure; a
        // fresh options object is built on every getView call.
        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.dish_default) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.dish_default)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.dish_default) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.ARGB_8888)// 设置图片的解码类型
                .delayBeforeLoading(0) // 下载前的延迟时间
                .resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
                .build();// 构建完成

        return options1;
    }

    /***************************************************************************************************
     * 数据适配器
     * @param list
     *
     */
    public void setNotify(List<ThirdAccountInfo> list) {
        // A null or empty list keeps the old mlist, so getCount still reports its rows; only a
        // non-empty list replaces the data.
        if (null == list || list.size() == 0) {
            notifyDataSetInvalidated();
        } else {
            mlist = list;
            notifyDataSetChanged();
        }
    }


}
