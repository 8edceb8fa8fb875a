/*
 * Text watcher that only acts after each edit, rewriting the counter label.
 */
package com.just.vning.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the "length/max" counter of UserInfoEditActivity current while typing.
 */
class UserInfoEditTextWatcher implements TextWatcher {

    final UserInfoEditActivity activity;

    UserInfoEditTextWatcher(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "hello" with maxLength 20 shows "5/20".
        activity.countView.setText(s.length() + "/" + activity.maxLength);
    }
}
