/*
 * Backs a message list with a MessageListResponse held in data, binding each message to a row of
 * text, formatted time and a delete check box. The message's read flag doubles as the check state:
 * setAllChecked and the row binding both use it, and getCheckedText collects the ids of flagged
 * items. setData replaces the contents and invalidates the list, appendData adds to them, and
 * clear drops them so getCount falls to 0.
 */
package com.brasatix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taldatec.download.ValueUtils;
import com.brasatix.model.MessageItem;
import com.brasatix.model.MessageListResponse;

import java.util.List;

/**
 * 消息队列记录
 * 
 */
class MessageListAdapter extends BaseAdapter {

    private MessageListResponse data;
    private LayoutInflater inflater;
    private Context context;

    public MessageListAdapter(Context context) {
        this.context = context;

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void clear() {
        if (data != null) {
            data.clearMessages();
            data = null;
        }
    }

    /**
     * Requires a non-null argument: its messages are read straight away, unlike appendData, which
     * ignores null.
     */
    public void setData(MessageListResponse data) {
        if (this.data != null) {
            this.data = null;
        }

        this.data = new MessageListResponse();
        this.data.addMessages(data.getMessages());
        notifyDataSetInvalidated();
    }

    /**
     * Assumes data is set; it only flips each item's read flag, so rows show the new state once
     * getView runs again.
     */
    public void setAllChecked(boolean checked) {
        List<MessageItem> msgs = data.getMessages();
        for (int i = 0; i < msgs.size(); i++) {
            msgs.get(i).read = checked;
        }
    }

    public MessageListResponse getData() {
        return data;
    }

    public void appendData(MessageListResponse data) {
        if (data != null) {
            this.data.addMessages(data.getMessages());
            // 增加消息记录后不重置
            notifyDataSetChanged();
        }
    }

    /**
     * Assumes data is set. Ids are joined with commas and the trailing comma is cut, e.g. checked
     * ids 3 and 7 give "3,7,", returned as "3,7"; with none checked the result is null, not an
     * empty string.
     */
    public String getCheckedText() {
        StringBuilder sb = new StringBuilder();
        List<MessageItem> msgs = data.getMessages();
        for (int i = 0; i < msgs.size(); i++) {
            MessageItem msg = msgs.get(i);
            if (msg.read) {
                sb.append(msg.getId() + ",");
            }
        }

        return sb.toString() == null || sb.toString().length() == 0 ? null
                : sb.toString().substring(
                        0,
                        sb.toString().length() - 1);
    }

    @Override
    public int getCount() {
        // Zero when data or its message list is null, for example after clear.
        return data != null && data.getMessages() != null ? data.getMessages()
                .size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null && data.getMessages() != null
                && position < data.getMessageCount() ? data.getMessages().get(
                position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // Inflates a row only when no recycled view is offered, storing its child views in a
        // MessageViewHolder tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_msg_item, null);

            holder = new MessageViewHolder();
            holder.msgText = (TextView) convertView.findViewById(R.id.msg);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.deleteBox = (CheckBox) convertView
                    .findViewById(R.id.icon_del);

            holder.topView = convertView.findViewById(R.id.itemTop);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        MessageItem item = (MessageItem) data.getMessages().get(position);

        // Reset on every bind, since a recycled view may have shown another position.
        holder.deleteBox.setTag(position);
        holder.timeText.setText(ValueUtils.formatTime(item.getTime()));
        holder.msgText.setText(item.getContent());
        holder.deleteBox.setChecked(item.read);

        if (item.read) {
            holder.topView.setBackgroundResource(R.drawable.slip_orange);
        } else {
            holder.topView.setBackgroundResource(R.drawable.slip_blue);
        }

        return convertView;
    }
}
