/*
 * Shows the invite code from the response. When the picture URL is non-empty, it also loads that
 * picture into the share image, aligned to the top, with the banner drawable as the fallback
 * image.
 */
package com.alveria.user.fragment;

import android.widget.ImageView;

import com.alveria.user.R;
import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.CustomerInviteInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

class ShareSuccessCallback implements ResponseHandler {
	final ShareFragment fragment;
	ShareSuccessCallback(ShareFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onResponse(BaseBeanRsp response) {

		DialogUtils.dismissLoading();

		CustomerInviteInfo inviteInfo = (CustomerInviteInfo) response;

		if (inviteInfo != null) {
			
			fragment.inviteCodeText.setText(inviteInfo.inviteCode);

			if (!inviteInfo.picUrl.isEmpty()) {
				// FIT_START keeps the image's aspect ratio and aligns it to the view's top-left
				// corner.
				fragment.picView.setScaleType(ImageView.ScaleType.FIT_START);
				fragment.picView.loadImageUrl(inviteInfo.picUrl, R.drawable.banner);
			}
			
		}
	}
}
