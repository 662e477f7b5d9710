/*
 * Caches one row's child views so getView avoids repeated findViewById lookups.
 */
package com.brasatix;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class MessageViewHolder {

    TextView msgText, timeText;
    CheckBox deleteBox;
    View topView;
}
