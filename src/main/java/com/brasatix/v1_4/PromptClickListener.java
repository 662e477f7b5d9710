package com.brasatix.v1_4;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brasatix.v1_4.entity.Prompt;

/**
 * A "预约咨询" prompt row opens the dialer with the prompt's value as the number (the call is not
 * placed), like the shop phone row on the merchant page.
 */
class PromptClickListener implements View.OnClickListener {

    final ProductsDetailsActivity activity;
    final Prompt prompt;

    PromptClickListener(ProductsDetailsActivity activity, Prompt prompt) {
        this.activity = activity;
        this.prompt = prompt;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + prompt.value)));
    }

}
