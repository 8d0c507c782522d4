/*
 * Runs a two-level picker over a flat list of Department records that are linked by parentId. A
 * horizontal strip (mRecyclerView1, mTopAdapter) shows the path chosen so far, often ending in a
 * TAG_1 placeholder. A vertical list (mRecyclerView2, mAdapter) shows the candidates for the
 * current step, found by scanning mLists for entries whose parentId equals a given id. The
 * constructor binds views, builds both adapters, loads data from its argument or from
 * SubmitOrderAndGetDepartmentRequest, then wires the click handlers. Picking an entry with no
 * children, or a TAG_2 entry, hands the path to the listener from setCommonListener and dismisses.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ChooseDepartmentAdapter;
import com.valmezo.android.ggsj.adapter.ChooseDepartmentAdapter2;
import com.valmezo.android.ggsj.bean.Department;
import com.valmezo.android.ggsj.http.SubmitOrderAndGetDepartmentRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressDialog extends Dialog {

    public static final String TAG_1 = "请选择";
    public static final String TAG_2 = "暂不选择";
    private View notDataView;
    private Context mContext;
    /**
     * Flat list of every Department, scanned by each child lookup; stays null until a non-empty
     * list arrives from the constructor or the request.
     */
    private List<Department> mLists;
    private ChooseDepartmentAdapter2 mTopAdapter = null;
    private ChooseDepartmentAdapter mAdapter = null;
    @BindView(R.id.mRecyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerView2;

    public ChooseAddressDialog(@NonNull Context context, List<Department> selectedAddress, List<Department> lists) {
        super(context, R.style.ActionSheetDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chooseaddress);
        ButterKnife.bind(this);//绑定
        mContext = context;
        // A null or empty argument leaves mLists null, which makes initData fetch from the server
        // instead.
        if (lists != null && lists.size() > 0) {
            this.mLists = lists;
        }
        // initView must run first because dealData, which initData may call synchronously, writes
        // into both adapters and would hit null adapters otherwise.
        initView();
        initData(selectedAddress);
        initListener();
    }

    //将mCommonListener的方法实现再调用此方法传入监听,此类的其他地方就可以调用mCommonListener了
    public void setCommonListener(CommonListener<List<Department>> commonListener) {
        // Without a listener, a leaf pick still appends to the strip but nothing is returned and
        // the dialog stays open; a TAG_2 pick then does nothing.
        mCommonListener = commonListener;
    }

    //实现接口CommonListener<List<Department>> 回调
    private CommonListener<List<Department>> mCommonListener;


    /**
     * 获取数据，本地没有时从服务端请求
     *
     * @param selectedAddress
     */
    private void initData(List<Department> selectedAddress) {
        //保存的数据本地没有
        if (mLists == null || mLists.size() <= 0) {
            // Only reached when no data was passed in. The callback fills mLists and builds the
            // view, shows notDataView for an empty result, or toasts for null; in the last two
            // cases dealData never runs, so mRecyclerView1 gets no adapter.
            SubmitOrderAndGetDepartmentRequest.getDepartment(new CommonListener<List<Department>>() {
                @Override
                public void response(List<Department> result) {
                    if (result != null) {
                        if (result.size() > 0) {
                            mLists = result;
                            dealData(selectedAddress);
                        } else {
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else {
                        UITools.Toast("获取配送信息失败，请重试");
                    }
                }
            }, null);
        } else {
            dealData(selectedAddress);
        }
    }

    /**
     * 初始化数据
     */
    private void dealData(List<Department> selectedAddress) {
        boolean isEdit = false;
        // Edit mode applies when a previous path is passed in; its last element is the deepest
        // chosen entry.
        if (selectedAddress != null && selectedAddress.size() > 0) {

            isEdit = true;
        }
        List<Department> lists = new ArrayList<>();
        String lastDepartmentId = "";
        String lastDepartmentParentId = "";
        if (isEdit) {
            //获取最终选择的地址的标识，作为最底层标识赋值给adapter，首次显示其所在下级列表
            lastDepartmentId = selectedAddress.get(selectedAddress.size() - 1).getId();
            lastDepartmentParentId = selectedAddress.get(selectedAddress.size() - 1).getParentId();
        }
        //adapter1的数据集合
        List<Department> tags = new ArrayList<>();
        //adapter2的数组集合1
        List<Department> temptags1 = new ArrayList<>();
        //adapter2的数组集合2
        List<Department> temptags2 = new ArrayList<>();
        // In edit mode, temptags1 collects the children of the last chosen entry and temptags2 its
        // siblings (same parentId); otherwise only children of mLists.get(0) are kept, so the
        // first element acts as the root.
        for (Department department : mLists) {
            if (isEdit) {//已选地址，集合中有数据
                if (lastDepartmentId.equals(department.getParentId())) {
                    temptags1.add(department);
                } else if (lastDepartmentParentId.equals(department.getParentId())) {
                    temptags2.add(department);
                }
            } else {//未选地址，集合中无数据

                if (mLists.get(0).getId().equals(department.getParentId())) {
                    lists.add(department);
                }
            }
        }
        if (isEdit) {
            //adapter1的数据类型是department，adapter2也是
            tags.addAll(selectedAddress);
            // The last chosen entry is a leaf, so its siblings are listed and it is checked. E.g.
            // path [A, B] with childless B and siblings [C, B] gives list [C, B] with position 1
            // checked.
            if (temptags1.size() == 0) {
                lists.addAll(temptags2);
                for (int i = 0; i < lists.size(); i++) {
                    Department depart = lists.get(i);
                    if (depart.getId().equals(lastDepartmentId)) {
                        mAdapter.setCheckedPosition(i);
                    }
                }
            } else {
                // The last chosen entry has children: a TAG_1 placeholder built from
                // lastDepartmentId is appended to the strip and the children are listed; at level
                // 4 or deeper a TAG_2 row at index 0 lets the user stop here.
                Department nextTag = new Department(null, lastDepartmentId, TAG_1);
                tags.add(nextTag);
                lists.addAll(temptags1);
                if (Integer.parseInt(selectedAddress.get(selectedAddress.size() - 1).getLevel()) >= 4) {
                    Department tempDepartment = new Department(null, null, TAG_2);
                    lists.add(0, tempDepartment);
                }
            }
        } else {
            // Fresh pick: the strip holds only a TAG_1 placeholder and the list holds the root's
            // children.
            Department tag = new Department(null, null, TAG_1);
            tags.add(tag);
        }
        mAdapter.setNewData(lists);
        mTopAdapter.setNewData(tags);
        //设置点击的位置
        mTopAdapter.setCheckedPosition(tags.size() - 1);
        //设置适配器
        mRecyclerView1.setAdapter(mTopAdapter);
        // The checked tab is always the last one, and scrolling keeps it visible on long paths.
        mRecyclerView1.scrollToPosition(mTopAdapter.getItemCount() - 1);
    }

    /**
     * 初始化view，并设置各个mAdapter,设置layoutmanager
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView1.setLayoutManager(linearLayoutManager);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        // Inflated against mRecyclerView2's parent with attachToRoot false, so it gets layout
        // params without being added; it appears only through setEmptyView.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.prompting_emptydata, (ViewGroup) mRecyclerView2.getParent(), false);
        // Both adapters start with no data, and mTopAdapter is attached to mRecyclerView1 only
        // later, in dealData.
        mTopAdapter = new ChooseDepartmentAdapter2(null);
        mAdapter = new ChooseDepartmentAdapter(null);
        mRecyclerView2.setAdapter(mAdapter);
    }

    /**
     * 设置两个适配器的监听
     */
    private void initListener() {
        // Tapping a different tab re-lists every entry sharing the tapped tag's parentId and
        // checks the row whose id matches the tag; tapping the already checked tab is ignored.
        mTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //adapter1当前位置选中的tag与前位置选中的tag不相同
                if (mTopAdapter.getCheckedPosition() != position) {
                    //tag为选中的tag
                    Department tag = (Department) mTopAdapter.getItem(position);
                    //adapter1点击的tag的父id
                    String id = tag.getParentId();
                    //adapter2的数据集合
                    List<Department> lists = new ArrayList<>();
                    //从所有部门的数据集合中取出parentId为id的地址（集合）放入adapter2的集合
                    for (Department depart : mLists) {
                        if (id.equals(depart.getParentId())) {
                            lists.add(depart);
                        }
                    }
                    //adapter2中不设置选中
                    mAdapter.setCheckedPosition(-1);
                    //用adapter1当前位置选中的tag,和adapter2的集合进行比较，如果adapter1和adapter2有相同的标签
                    for (int i = 0; i < lists.size(); i++) {
                        Department depart = lists.get(i);
                        if (depart.getId().equals(tag.getId())) {
                            //设置adapter2中相同标签选中
                            mAdapter.setCheckedPosition(i);
                        }
                    }
                    // TAG_2 is prepended only after the matching loop. This cannot shift a checked
                    // index, because it happens only for a TAG_1 placeholder, which matches no
                    // row. An empty level skips parseInt.
                    if ((TAG_1.equals(tag.getName()) && position > 0)) {

                        Department lastSelectTag = (Department) mTopAdapter.getItem(position - 1);
                        if (!TextUtils.isEmpty(lastSelectTag.getLevel()) && Integer.parseInt(lastSelectTag.getLevel()) >= 4) {
                            Department tempDepartment = new Department(null, null, TAG_2);
                            lists.add(0, tempDepartment);
                        }
                    }
                    mAdapter.setNewData(lists);
                    // All tabs are kept and only the highlight moves; a later pick in the list
                    // truncates the strip from there.
                    mTopAdapter.setCheckedPosition(position);
                    mTopAdapter.notifyDataSetChanged();

                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Department department = (Department) mAdapter.getItem(position);
                List<Department> tags = mTopAdapter.getData();
                //点击了暂不选择并且标签数大于1，将最后的标签去掉，把选择的地址返回
                if (TAG_2.equals(department.getName()) && tags.size() > 1) {
                    if (mCommonListener != null) {
                        // Drops the trailing TAG_1 placeholder so that only real entries are
                        // returned. The list passed on is the adapter's own data list.
                        tags.remove(tags.size() - 1);
                        mCommonListener.response(tags);
                        dismiss();
                    }
                } else {//如果不是“暂不选择”这个地址
                    //获取每层的tag在集合中的位置
                    int tabPosition = mTopAdapter.getPosition(department.getParentId());
                    //adapter1原数据大小
                    int tabSize = tags.size();
                    if (tabPosition < tabSize) {
                        for (int i = tabSize - 1; i >= tabPosition; i--) {
                            tags.remove(i);
                        }
                    }
                    String id = department.getId();
                    //adapter2的数据集合
                    List<Department> lists = new ArrayList<>();
                    for (Department depart : mLists) {
                        if (id.equals(depart.getParentId())) {
                            lists.add(depart);
                        }
                    }
                    // The entry has children: they are shown, the highlight advances one tab, and
                    // the entry plus a new TAG_1 placeholder built from its id are appended. E.g.
                    // with checked position 1 and the strip cut to [A], picking B gives [A, B,
                    // TAG_1] checked at 2.
                    if (lists.size() > 0) {
                        if (Integer.parseInt(department.getLevel()) >= 4) {
                            Department tempDepartment = new Department(null, null, TAG_2);
                            lists.add(0, tempDepartment);
                        }
                        mAdapter.setCheckedPosition(-1);
                        mAdapter.setNewData(lists);

                        Department nextTag = new Department(null, id, TAG_1);
                        int pos = mTopAdapter.getCheckedPosition() + 1;
                        mTopAdapter.setCheckedPosition(pos);
                        tags.add(department);
                        tags.add(nextTag);
                    } else {
                        // Leaf reached: the path ends with this entry and is returned at once.
                        tags.add(department);
                        if (mCommonListener != null) {
                            mCommonListener.response(tags);
                            dismiss();
                        }
                    }
                    mTopAdapter.notifyDataSetChanged();
                    mRecyclerView1.scrollToPosition(mTopAdapter.getItemCount() - 1);
                }
            }
        });
    }

    //点击有效区域的外部，关闭dialog，类似于点击取消。
    @OnClick({R.id.ll_bg, R.id.tv_close})
    public void onViewClicked() {
        // Both the backdrop and the close button dismiss without calling the listener, so the
        // caller gets no result.
        dismiss();
    }

    @Override
    public void show() {
        // After super.show() the window is stretched to the full screen width and to MATCH_PARENT
        // height.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
