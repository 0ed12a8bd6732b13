/*
 * Backs a list of saved accounts. setData sorts the given list newest-first by its time string and
 * keeps that same list object, sorted in place, as the adapter's data. getView binds each row's
 * username, date text and divider. Row taps and delete taps are passed, with the account at that
 * row, to the listener set through setListener. The click handlers read only that listener field,
 * so it can be set or replaced after rows are bound.
 */
package com.q1.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.entity.AccountInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountAdapter extends BaseAdapter {

    private Context context;
    private OnItemClickListener listener;

    private List<AccountInfo.Account> mAccountList = new ArrayList<>();


    public int choosePosition = 0;

    @Override
    public int getCount() {
        return mAccountList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names a different account once setData
        // reorders or replaces the list.
        return position;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    /**
     * Implemented by the hosting view: onDeleteClick fires for the delete icon, onItemClick for a
     * tap anywhere on the row.
     */
    public interface OnItemClickListener {
        void onDeleteClick(View view, AccountInfo.Account data);

        void onItemClick(int position, View view, AccountInfo.Account data);
    }

    public AccountAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    class ViewHolder {
        TextView mAccountTv;
        TextView mTimeTv;
        ImageView mDeleteIv;
        RelativeLayout mItem;
        View mView;
    }

    private LayoutInflater mInflater;
    public OnItemClickListener mItemClickListener;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag; only a newly inflated row gets
        // a new holder attached.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_account, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The views are looked up again on every bind, recycled or not, so the holder only holds
        // references for the current call.
        holder.mAccountTv = convertView.findViewById(R.id.tv_account);
        holder.mTimeTv = convertView.findViewById(R.id.tv_time);
        holder.mDeleteIv = convertView.findViewById(R.id.iv_delete);
        holder.mView = convertView.findViewById(R.id.view);
        holder.mItem = convertView.findViewById(R.id.rl_item);

        final AccountInfo.Account model = mAccountList.get(position);

        holder.mAccountTv.setText(model.getUsername());
        // Only the first ten characters of the time are shown. When the time is null or empty
        // nothing is set, so a recycled row keeps the text of the account it showed before.
        if (!TextUtils.isEmpty(model.getTime())) {
            holder.mTimeTv.setText(model.getTime().substring(0,10));
        }

        // The position is captured when the row is bound, and the account is read from the list at
        // tap time.
        holder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(v,mAccountList.get(position));
                }
            }
        });

        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AccountInfo.Account data = mAccountList.get(position);
                    listener.onItemClick(position,v,data);

                    // The list is redrawn after the listener has handled the tap, so any change
                    // the listener made to the data or choosePosition shows at once.
                    notifyDataSetChanged();
                }
            }
        });

        // Only the last row hides its divider. For example, with 3 accounts row 2 is GONE and rows
        // 0 and 1 are VISIBLE.
        if (mAccountList.size() - 1 == position) {
            holder.mView.setVisibility(View.GONE);
        } else {
            holder.mView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void setData(List<AccountInfo.Account> data) {
        // The times are compared as strings, in reverse (s2 before s1), so a greater string comes
        // first. This gives newest-first only when all times share one fixed-width format.
        Collections.sort(data, new Comparator<AccountInfo.Account>() {
            @Override
            public int compare(AccountInfo.Account s1, AccountInfo.Account s2) {
                return s2.getTime().compareTo(s1.getTime());
            }
        });
        mAccountList = data;
        notifyDataSetChanged();
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

}
