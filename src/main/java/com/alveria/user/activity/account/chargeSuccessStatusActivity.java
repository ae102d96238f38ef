/*
 * Status screen shown after a charge or an order submission. onResume uses the goInCode extra to
 * set the heading and description, then starts a timer whose ChargeStatusCountdownTask posts one
 * tick per second to ChargeStatusCountdownHandler. The handler shows the seconds and at zero calls
 * navigateAfterSuccess, while the title area and the back key go through navigateHome instead.
 * Both navigation methods pick the next screen from goInCode, finish this one and play the same
 * transition.
 */
package com.alveria.user.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.order.WaitRecieveOrderDetialActivity;
import com.alveria.user.base.BaseActivity;

import java.util.Timer;

public class chargeSuccessStatusActivity extends BaseActivity {

    private RelativeLayout titleLayout;
    private TextView statusText;
    private TextView addressText;
    private TextView statusDesText;
    /**
     * Set in onResume from the intent. It is null when the extra is absent, which sends both
     * navigation methods to MainActivity.
     */
    private String goInCode;
    /**
     * Package-visible because ChargeStatusCountdownTask decrements it on the timer thread.
     * startCountdown does not reset it, so a countdown restarted by another onResume continues
     * from the current value.
     */
    int countdown = 5;
    /**
     * Cancelled by the handler at zero, by startCountdown before it is replaced, and in onDestroy.
     */
    Timer countdownTimer;
    TextView timerText;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_leftt_itle:
                navigateHome();
                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and handleMessage may update timerText.
     */
    Handler countdownHandler = new ChargeStatusCountdownHandler(this);

    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
        statusText = (TextView) findViewById(R.id.tv_status);
        addressText = (TextView) findViewById(R.id.tv_address);
        statusDesText = (TextView) findViewById(R.id.tv_status_des);
        timerText = (TextView) findViewById(R.id.tv_timer);
        titleLayout.setOnClickListener(this);
    }

    private void startCountdown() {
        // 只保留一个计时器，避免重复 onResume 时旧计时器继续运行
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        // Delay 0 and period 1000 make the first tick immediate. With countdown 5, the ticks 5 to
        // 0 arrive at 0 to 5 seconds, so navigation happens about five seconds in.
        countdownTimer.schedule(new ChargeStatusCountdownTask(this), 0, 1000);
    }

    /**
     * Automatic exit at countdown zero. A charge returns to MyAccountYuEActivity with the
     * IsexchangeMoney flag, an order submission opens WaitRecieveOrderDetialActivity with the
     * incoming orderId and successIn, and anything else opens MainActivity.
     */
    final void navigateAfterSuccess() {
        if ("IsexchangeMoney".equals(goInCode)) {
            Intent intent = new Intent(this, MyAccountYuEActivity.class);
            intent.putExtra("IsexchangeMoney", true);
            startActivity(intent);
            finish();
        } else if ("IssubmitOrder".equals(goInCode)) {
            Intent intent = new Intent(this, WaitRecieveOrderDetialActivity.class);
            intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
            intent.putExtra("successIn", true);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        // The transition override follows finish so that it applies to this screen's exit.
        overridePendingTransition(R.anim.in_from_down,
                R.anim.before_out_to_up);
    }

    /**
     * User-initiated exit. It differs from navigateAfterSuccess only for "IssubmitOrder", which
     * goes to MainActivity rather than the order detail.
     */
    private void navigateHome() {
        if ("IsexchangeMoney".equals(goInCode)) {
            Intent intent = new Intent(this, MyAccountYuEActivity.class);
            intent.putExtra("IsexchangeMoney", true);
            startActivity(intent);
            finish();
        } else if ("IssubmitOrder".equals(goInCode)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        overridePendingTransition(R.anim.in_from_down,
                R.anim.before_out_to_up);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is consumed; repeats from a held key fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            navigateHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same animation pair is used on entry and on both exits.
        overridePendingTransition(R.anim.in_from_down, R.anim.before_out_to_up);
        setContentView(R.layout.trading_status);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 统计页面
        MobclickAgent.onPageEnd("chargeSuccessStatusActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so that no ticks are posted after the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onPageStart("chargeSuccessStatusActivity");
        MobclickAgent.onResume(this);

        Intent intent = getIntent();
        if (intent != null) {
            goInCode = intent.getStringExtra("goInCode");
            String balance = intent.getStringExtra("context");
            String chargeMoney = intent.getStringExtra("chargeMoney");
            if ("IsexchangeMoney".equals(goInCode)) {
                statusText.setText("充值成功!");
                String content = "本次成功充值" + chargeMoney + "元,账户余额" + balance + "元";
                SpannableString ss = new SpannableString(content);
                // Example: chargeMoney "100" and balance "350" give "本次成功充值100元,账户余额350元". indexOf
                // returns 6 and end is 6+3+1=10, so "100元" is red; the first match is the charge
                // amount because the prefix holds no digits.
                int start = content.indexOf(chargeMoney);
                int end = start + chargeMoney.length() + 1;
                ss.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                statusDesText.setText(ss);
            } else if ("IssubmitOrder".equals(goInCode)) {
                statusText.setText("订单提交成功!");
                statusDesText.setText("正在匹配最近的快送员");
            }
        }
        // The countdown starts for every goInCode, including a missing one. In that case the
        // layout's own texts stay and the exit goes to MainActivity.
        startCountdown();
    }

}
