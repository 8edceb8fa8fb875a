/*
 * Gson type token for List<TimingBean>; subclassing TypeToken keeps the generic argument, so
 * getType() can return it at runtime.
 */
package com.just.vning.activity;

import com.google.gson.reflect.TypeToken;
import com.just.vning.bean.TimingBean;

import java.util.List;

class ListTypeToken extends TypeToken<List<TimingBean>> {

    final ListLoadCallback outer;

    ListTypeToken(ListLoadCallback outer) {
        this.outer = outer;
    }
}
