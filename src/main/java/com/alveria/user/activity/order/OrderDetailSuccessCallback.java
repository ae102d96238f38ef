/*
 * Stores a loaded order detail on the activity and redraws the screen from it.
 */
package com.alveria.user.activity.order;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.OrderDetialInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

class OrderDetailSuccessCallback implements ResponseHandler {
    final WaitRecieveOrderDetialActivity activity;

    OrderDetailSuccessCallback(WaitRecieveOrderDetialActivity waitRecieveOrderDetialActivity) {
        activity = waitRecieveOrderDetialActivity;
    }

    @Override
    public void onResponse(BaseBeanRsp response) {
        DialogUtils.dismissLoading();
        activity.detailInfo = (OrderDetialInfo) response;
        // The detail is stored before this check, so even without order info it replaces the old
        // value; only the redraw is skipped.
        if (activity.detailInfo.orderInfo != null) {
            activity.refreshView();
        }
    }
}
