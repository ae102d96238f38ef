/*
 * Lets the user pick who pays (sender or recipient) and how (cash, balance or Alipay). Each tap
 * sets one field, makes the tapped view the only selected one in its group and plays a short
 * animation on it. The choices are copied into the order parameters only when confirm is pressed
 * with both set, and back leaves the order parameters as they were.
 */
package com.alveria.user.activity.order;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.EKSAppliation;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.OrderParmInfo;
import com.alveria.user.utils.ToastUtils;

/**
 * 选择付款人及支付方式
 */
public class SelecterPayPersonActivity extends BaseActivity {
	private RelativeLayout titleLayout;
	private LinearLayout senderLayout, recipientLayout;// 寄件人付款、收件人付款
	private TextView cashText, balanceText, alipayText;// 现金、余额、支付宝
	private Button sureButton;
	/**
	 * -1 marks that no payer has been chosen yet; the confirm handler will not proceed while it is
	 * -1.
	 */
	private int mailPayment = -1;// 0寄件人付款 1收件人付款
	/**
	 * Display label of the chosen method, written to the order parameters together with
	 * paymentMethodType.
	 */
	private String payMoneyStyle = "";
	/**
	 * Stays empty until a method is tapped, and the confirm handler treats empty as no method
	 * chosen.
	 */
	private String paymentMethodType = "";// 1现金 2余额 3支付宝

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selecter_pay_person);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
		senderLayout = (LinearLayout) findViewById(R.id.ll_pay_sender);
		recipientLayout = (LinearLayout) findViewById(R.id.ll_pay_recipient);
		cashText = (TextView) findViewById(R.id.tv_pay_cash);
		balanceText = (TextView) findViewById(R.id.tv_pay_balance);
		alipayText = (TextView) findViewById(R.id.tv_pay_alipay);
		sureButton = (Button) findViewById(R.id.bt_pay_sure);
		titleLayout.setOnClickListener(this);
		senderLayout.setOnClickListener(this);
		recipientLayout.setOnClickListener(this);
		cashText.setOnClickListener(this);
		balanceText.setOnClickListener(this);
		alipayText.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}

	/**
	 * 方法名 selectPayer 选择付款人（翻转动画）
	 * @return void
	 */
	private void selectPayer(View view, int payer) {
		// Both layouts are set from the same payer value, so exactly one is selected; for example
		// payer 1 deselects the sender layout and selects the recipient layout.
		mailPayment = payer;
		senderLayout.setSelected(payer == 0);
		recipientLayout.setSelected(payer == 1);
		// Spins the tapped layout one full turn around its vertical axis over 300 ms, and the
		// attached listener receives the animation's events.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", 0, 360);
		animator.addListener(new RotationResetAnimatorListener(this));
		animator.setDuration(300).start();
	}

	/**
	 * 方法名 selectMethod 选择支付方式（缩放动画）
	 * @return void
	 */
	private void selectMethod(View view, String style, String type) {
		payMoneyStyle = style;
		paymentMethodType = type;
		// Comparing each text view with the tapped view leaves only the tapped one selected, so a
		// switch from cash to balance clears cash.
		cashText.setSelected(view == cashText);
		balanceText.setSelected(view == balanceText);
		alipayText.setSelected(view == alipayText);
		// Grows the tapped view to 1.2 times its size on both axes over 300 ms; the attached
		// listener receives the animation's events.
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f),
				PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f));
		animator.addListener(new ScaleResetAnimatorListener(this));
		animator.setDuration(300).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			finish();
			break;
		case R.id.ll_pay_sender:
			selectPayer(v, 0);
			break;
		case R.id.ll_pay_recipient:
			selectPayer(v, 1);
			break;
		case R.id.tv_pay_cash:
			selectMethod(v, "现金支付", "1");
			break;
		case R.id.tv_pay_balance:
			selectMethod(v, "余额支付", "2");
			break;
		case R.id.tv_pay_alipay:
			selectMethod(v, "支付宝支付", "3");
			break;
		case R.id.bt_pay_sure:
			// The payer is checked before the method, so with neither chosen only the payer prompt
			// appears. The screen closes only after all three values are written.
			if (mailPayment == -1) {
				ToastUtils.show(this, "请选择付款人", Toast.LENGTH_SHORT);
			} else if (paymentMethodType.isEmpty()) {
				ToastUtils.show(this, "请选择支付方式", Toast.LENGTH_SHORT);
			} else {
				OrderParmInfo orderParam = EKSAppliation.getInstance().getOrderParmInfo();
				orderParam.mailPayment = mailPayment;
				orderParam.payMoneyStyle = payMoneyStyle;
				orderParam.paymentMethodType = paymentMethodType;
				finish();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SelecterPayPersonActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelecterPayPersonActivity");
		MobclickAgent.onPause(this);
	}
}
