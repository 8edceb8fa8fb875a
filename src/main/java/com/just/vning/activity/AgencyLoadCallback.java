/*
 * Parses the agency response into ProductAgencyActivity. The body is read as JSON into the
 * activity's agency field, and then fillAgencyInfo is called.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.bean.AgencyBean;
import com.just.vning.listener.CheckCallback;
import com.just.vning.util.JsonUtil;

class AgencyLoadCallback implements CheckCallback {
    final ProductAgencyActivity activity;

    AgencyLoadCallback(ProductAgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(ResponseMessage msg, String body) {
        try {
            activity.agency = JsonUtil.fromJson(body, AgencyBean.class);
            // fillAgencyInfo runs only after agency has been assigned. If parsing throws, both
            // steps are skipped and the error is only logged.
            activity.fillAgencyInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
