package com.just.vning.activity;

import com.a.a.c.a_2;
import com.just.vning.bean.TimingBean;

import java.util.List;

/**
 * Built per load in ListLoadCallback; its type argument List<TimingBean> matches timingList.
 */
class ListTypeToken extends a_2<List<TimingBean>> {

    final ListLoadCallback outer;

    ListTypeToken(ListLoadCallback outer) {
        this.outer = outer;
    }
}
