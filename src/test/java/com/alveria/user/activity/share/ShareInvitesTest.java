/*
 * Covers the share page that MainActivity shows from its menu, and the pages it opens. The share
 * page shows the invite code "EKS" plus the customerId and a picture. CouponJlmxActivity lists
 * invited friends with paging, refresh and a result on back. ShareWxgzhOrderActivity leads back to
 * a new MainActivity. Invited friends are created on the server with inviteFriends before the
 * pages load. The tests also check the server's error message and the offline toasts.
 */
package com.alveria.user.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alveria.user.AppTest;
import com.alveria.user.MainActivity;
import com.alveria.user.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 分享与邀请 (issue 13): 邀请码和邀请图片, 奖励明细, 微信公众号下单页 */
public class ShareInvitesTest extends AppTest {

	/** 主页菜单 "分享" */
	static MainActivity share() {
		MainActivity main = start(MainActivity.class);
		menu(main, R.id.rb_share);
		return main;
	}

	/** 分享页 -> 奖励明细, 等第一页到达 */
	static CouponJlmxActivity rewards(MainActivity main) {
		click(main, R.id.tv_share_reward);
		CouponJlmxActivity jlmx = next(main);
		// The header with "位好友~" appears only once the first page has arrived.
		waitForText(jlmx, "位好友~");
		return jlmx;
	}

	@Test
	public void showsMyInviteCodeAndPicture() {
		String id = login("13800001301");
		MainActivity main = share();
		waitForText(main, "EKS" + id);
		ImageView pic = (ImageView) main.findViewById(R.id.iv_share_pic);
		// The picture loads asynchronously, so the test waits for a bitmap 400 pixels wide.
		waitUntil(() -> pic.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 400);
		assertEquals(ImageView.ScaleType.FIT_START, pic.getScaleType());
		assertEquals("EKS" + id, shown(main, R.id.tv_invite_code));
	}

	@Test
	public void listsInvitedFriendsWithRefreshAndLoadMoreAndBack() {
		String id = login("13800001302");
		// Creates friends with phones 13900013000 to 13900013010. They are listed newest first and
		// masked to the first three and last four digits, so row 0 is "139****3010" and the 11th
		// row is "139****3000".
		inviteFriends(id, 13900013000L, 11);
		MainActivity main = share();
		CouponJlmxActivity jlmx = rewards(main);
		assertTrue(text(jlmx).contains("共成功邀请 11位好友~"));
		assertTrue(text(jlmx).contains("139****3010 | "));
		assertEquals(10, jlmx.inviteInfos.size());
		// After a failed load-more, the next load-more still brings the 11th friend.
		failLoadMore(jlmx.inviteListView);
		loadMore(jlmx.inviteListView);
		waitUntil(() -> jlmx.inviteInfos.size() == 11);
		assertEquals("139****3000", jlmx.inviteInfos.get(10).invitePhone);

		// A 12th friend, 13900013100, is shown first after a pull refresh, and load-more then
		// reaches 12 rows again.
		inviteFriends(id, 13900013100L, 1);
		pull(jlmx.inviteListView);
		waitForText(jlmx, "共成功邀请 12位好友~");
		assertEquals("139****3100", jlmx.inviteInfos.get(0).invitePhone);
		loadMore(jlmx.inviteListView);
		waitUntil(() -> jlmx.inviteInfos.size() == 12);

		click(jlmx, R.id.rl_leftt_itle);
		assertTrue(jlmx.isFinishing());
		Intent result = shadowOf(jlmx).getResultIntent();
		// Back finishes the list with the "wxgzhToshare" result, and main shows the share page
		// again.
		assertEquals("wxgzhToshare", result.getStringExtra("result"));
		returnTo(main, jlmx);
		waitForText(main, "EKS" + id);
	}

	@Test
	public void opensWxgzhOrderPageAndGoesBackToShare() {
		String id = login("13800001303");
		MainActivity main = share();
		click(main, R.id.tv_share_wxgzh);
		ShareWxgzhOrderActivity wxgzh = next(main);
		assertTrue(text(wxgzh).contains("返回"));
		click(wxgzh, R.id.rl_leftt_itle);
		// Back from this page starts a new MainActivity on the share page instead of returning a
		// result.
		MainActivity back = next(wxgzh);
		waitForText(back, "EKS" + id);
	}

	@Test
	public void showsServerMessageOnFailure() {
		login("13800001304");
		// Replaces customerId with one the server rejects. Both the share page and the reward list
		// then show the server's message.
		prefs("customer").edit().putString("customerId", "999999").commit();
		MainActivity main = share();
		waitForToast("用户不存在，请重新登录");
		ShadowToast.reset();
		click(main, R.id.tv_share_reward);
		next(main);
		waitForToast("用户不存在，请重新登录");
	}

	@Test
	public void refreshAndLoadMoreNeedNetwork() {
		String id = login("13800001305");
		inviteFriends(id, 13900013500L, 2);
		CouponJlmxActivity jlmx = rewards(share());
		// Offline, refresh and load-more each toast at once, with no wait.
		offline();
		pull(jlmx.inviteListView);
		assertEquals("请检查网络链接", toast());
		ShadowToast.reset();
		loadMore(jlmx.inviteListView);
		assertEquals("请检查网络链接", toast());
	}
}
