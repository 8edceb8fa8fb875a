package com.just.vning.activity;

import com.just.vning.view.DialogTipsAlert;

class ScanConfirmDialog  implements DialogTipsAlert.Dialogconfirm{
    final ScanActivity activity;
    ScanConfirmDialog(ScanActivity activity) {
        this.activity = activity;
    }
    @Override
    public void dialogdo() {
        // Confirming the dialog restarts the handler's preview and decoding.
        activity.handler.restartPreviewAndDecode();
    }
}
