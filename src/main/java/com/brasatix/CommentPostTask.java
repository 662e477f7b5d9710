/*
 * Handles the outcome of posting a comment from CommentEdActivity. On success it sets the
 * activity's finishOnResult flag to true. It then builds a share message from the order name and
 * the trimmed comment text, adds the address and phone when they are present, and adds the goods
 * URL as an extra if there is one. It opens SharedUnEdActivity for a result with that message. On
 * error it sets the flag to false and shows a failure dialog.
 */
package com.brasatix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.brasatix.v1_4.api.ErrorHandlingCallback;

class CommentPostTask extends ErrorHandlingCallback {

    final CommentEdActivity activity;

    CommentPostTask(CommentEdActivity activity, Context context,
            String loadingMessage) {
        super(context, loadingMessage);
        this.activity = activity;
    }

    /**
     * The result argument is not read; reaching this method is what counts as success.
     */
    public void shareComment(Boolean result) {
        activity.finishOnResult = true;
        Intent intent = new Intent();

        // Fills the share_context_comment template with the order name and the comment, trimmed of
        // surrounding whitespace.
        StringBuffer buffer = new StringBuffer(activity.getString(
                R.string.share_context_comment, activity.order.getName(),
                activity.contentEdit.getText().toString().trim()));

        // A null or empty field is skipped, so no empty "地址:" line is added. The phone check below
        // works the same way.
        if (activity.order.getAddress() != null && activity.order.getAddress().length() > 0) {
            buffer.append("\n地址:").append(activity.order.getAddress()).append("\n");
        }

        if (activity.order.getTel() != null && activity.order.getTel().length() > 0) {
            buffer.append("\n电话:").append(activity.order.getTel()).append("\n");
        }

        // share_url is set only when a goods URL exists, so the receiving screen may find the
        // extra missing.
        if (activity.order.getGoodsUrl() != null && activity.order.getGoodsUrl().length() > 0) {
            intent.putExtra("share_url", activity.order.getGoodsUrl());
        }

        intent.putExtra("share_message", buffer.toString());
        intent.setClass(activity, SharedUnEdActivity.class);
        
        // Request code 0 is the code under which the result of the share screen comes back to the
        // activity.
        activity.startActivityForResult(intent,0);
    }

    @Override
    public void onSuccess(Object result) {
        shareComment((Boolean) result);
    }

    @Override
    public void onError(Throwable t) {
        // Clearing the flag marks the failed post for the activity.
        activity.finishOnResult = false;

        // The OK button has no listener, so pressing it only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("发表评论失败").setMessage("当前网络不稳定,建议你稍后重试.")
                .setPositiveButton(android.R.string.ok,
                        null)
                .setOnKeyListener(new ConsumeKeyListener(activity)).create();

        dialog.show();
    }
}
