/*
 * Response holder for start-up data: update flag and version strings, banner pictures as a
 * BannerPics wrapper around a list of BannerPicture, and the AccountDefine limits, plus inherited
 * code and msg.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

import java.util.List;

/**
 * 初始化信息
 *
 */
public class IninInfo extends BaseBeanRsp {
	public String isUpdate;
	public String version;
	public BannerPics bannerPics;
	public AccountDefine accountDefine;

	/**
	 * 轮播图
	 */
	public static class BannerPics {
		public List<BannerPicture> bannerPicture;
	}

	/**
	 * 轮播图片
	 */
	public static class BannerPicture {
		public String picUrl;
		public String picHref;
	}

	/**
	 * 提现限制
	 */
	public static class AccountDefine {
		public String personApplyLimit;
		public String personApplyNum;
		public String groupApplyLimit;
		public String groupApplyNum;
	}
}
