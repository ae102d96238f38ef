/*
 * Edits either the sender half or the recipient half of the order parameters, chosen by the
 * addressCode extra: the exact value send2recipient_send picks the sender, and any other value,
 * including a missing extra, picks the recipient. Fields are prefilled from the order parameters
 * and can be filled from a phone contact, a map address search or the address history. They are
 * written back only by save. Every exit reports to the caller through setResult with the same
 * addressCode: 16 after a save, 10000 with isBack true after back, and 10000 with a result extra
 * for the common address button.
 */
package com.alveria.user.activity.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.EKSAppliation;
import com.alveria.user.R;
import com.alveria.user.activity.address.AddressHistoryActivity;
import com.alveria.user.activity.address.SelectAddressActivity;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.OrderParmInfo;
import com.alveria.user.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑寄件人/收件人信息（addressCode：send2recipient_send 寄件人，send2recipient_recipient 收件人）
 */
public class SendAndRecipentInfoActivity extends BaseActivity implements TextWatcher {
	private RelativeLayout titleLayout;
	private TextView titleText;
	EditText nameText, phoneText;// 姓名、电话
	View nameClearView, phoneClearView;// 清除图标
	private ImageView contactsIcon;// 通讯录
	private TextView addressText;// 地址（地图搜索）
	private EditText addressDetailEdit;// 详细地址
	private TextView historyText, commonText;// 历史地址、常用地址
	private Button saveButton;
	String fromType;
	OrderParmInfo sendOrderInfo;
	String contactName;
	List<String> phoneList = new ArrayList<String>();
	NumberPicker phonePicker;
	/**
	 * Coordinate string kept apart from the visible address text. It is replaced by a map search
	 * or history result and written to the order parameters on save without any check.
	 */
	private String location;// 地址坐标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_and_recipent_info);
		fromType = getIntent().getStringExtra("addressCode");
		sendOrderInfo = EKSAppliation.getInstance().getOrderParmInfo();
		// bindViews has to run first: it finds the views and registers the text watchers, so the
		// setText calls below also fire afterTextChanged and show the clear icons for prefilled
		// fields.
		bindViews();
		if ("send2recipient_send".equals(fromType)) {
			titleText.setText("寄件人信息");
			nameText.setText(sendOrderInfo.senderName);
			phoneText.setText(sendOrderInfo.senderPhone);
			addressText.setText(sendOrderInfo.sendAddressMain);
			addressDetailEdit.setText(sendOrderInfo.sendAddressDetail);
			location = sendOrderInfo.senderLocation;
		} else {
			titleText.setText("收件人信息");
			nameText.setText(sendOrderInfo.recipientName);
			phoneText.setText(sendOrderInfo.recipientPhone);
			addressText.setText(sendOrderInfo.receiveAddressMain);
			addressDetailEdit.setText(sendOrderInfo.receiveAddressDetail);
			location = sendOrderInfo.recipientLocation;
		}
	}

	/**
	 * 方法名 bindViews 绑定视图及监听
	 * @return void
	 */
	private void bindViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
		titleText = (TextView) findViewById(R.id.tv_send_recipient_title);
		nameText = (EditText) findViewById(R.id.et_send_recipient_name);
		phoneText = (EditText) findViewById(R.id.et_send_recipient_phone);
		nameClearView = findViewById(R.id.iv_send_recipient_name_del);
		phoneClearView = findViewById(R.id.iv_send_recipient_phone_del);
		contactsIcon = (ImageView) findViewById(R.id.iv_send_recipient_contacts);
		addressText = (TextView) findViewById(R.id.tv_send_recipient_address);
		addressDetailEdit = (EditText) findViewById(R.id.et_send_recipient_address_detail);
		historyText = (TextView) findViewById(R.id.tv_send_recipient_history);
		commonText = (TextView) findViewById(R.id.tv_send_recipient_common);
		saveButton = (Button) findViewById(R.id.bt_send_recipient_save);
		titleLayout.setOnClickListener(this);
		nameClearView.setOnClickListener(this);
		phoneClearView.setOnClickListener(this);
		contactsIcon.setOnClickListener(this);
		addressText.setOnClickListener(this);
		historyText.setOnClickListener(this);
		commonText.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		nameText.addTextChangedListener(this);
		phoneText.addTextChangedListener(this);
		addressDetailEdit.setOnEditorActionListener(new SendRecipientEditorListener(this));
	}

	/**
	 * 方法名 save 保存信息到下单参数，返回首页（16）
	 * @return void
	 */
	private void save() {
		// Name and phone are trimmed before the empty check, so input made only of spaces counts
		// as empty. The address texts are not trimmed, and the detail address may be empty.
		String name = nameText.getText().toString().trim();
		String phone = phoneText.getText().toString().trim();
		String addressMain = addressText.getText().toString();
		String addressDetail = addressDetailEdit.getText().toString();
		// Checks run in the order name, phone, address. The first failure shows its prompt and
		// keeps the screen open with nothing written.
		if (name.isEmpty()) {
			ToastUtils.show(this, "请输入姓名", Toast.LENGTH_SHORT);
		} else if (phone.isEmpty()) {
			ToastUtils.show(this, "请输入电话", Toast.LENGTH_SHORT);
		} else if (addressMain.isEmpty()) {
			ToastUtils.show(this, "请选择地址", Toast.LENGTH_SHORT);
		} else {
			if ("send2recipient_send".equals(fromType)) {
				sendOrderInfo.senderName = name;
				sendOrderInfo.senderPhone = phone;
				sendOrderInfo.sendAddressMain = addressMain;
				sendOrderInfo.sendAddressDetail = addressDetail;
				sendOrderInfo.senderLocation = location;
			} else {
				sendOrderInfo.recipientName = name;
				sendOrderInfo.recipientPhone = phone;
				sendOrderInfo.receiveAddressMain = addressMain;
				sendOrderInfo.receiveAddressDetail = addressDetail;
				sendOrderInfo.recipientLocation = location;
			}
			Intent intent = new Intent();
			intent.putExtra("addressCode", fromType);
			// Result code 16 with addressCode tells the caller which half was saved.
			setResult(16, intent);
			finish();
		}
	}

	/**
	 * 方法名 goBack 不保存返回首页（10000，isBack）
	 * @return void
	 */
	private void goBack() {
		Intent intent = new Intent();
		intent.putExtra("addressCode", fromType);
		// Result 10000 with isBack tells the caller nothing was saved, and the order parameters
		// keep their earlier values.
		intent.putExtra("isBack", true);
		setResult(10000, intent);
		finish();
	}

	/**
	 * 方法名 readContact 读取通讯录选中的联系人，多个号码时弹出号码选择框
	 * @return void
	 */
	private void readContact(Intent data) {
		// The picked contact's URI yields the contact row. Its display name and id are read from
		// the first row, and the id then selects all phone rows of that contact.
		Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
		cursor.moveToFirst();
		contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
		cursor.close();
		Cursor phoneCursor = getContentResolver().query(Phone.CONTENT_URI, null,
				Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
		phoneList.clear();
		while (phoneCursor.moveToNext()) {
			String phone = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
			// A leading +86 is cut before trimming, so "+86 12345" becomes " 12345" and then
			// "12345". A number with a space before +86 keeps the prefix, because the check runs
			// on the untrimmed string.
			if (phone.startsWith("+86")) {
				phone = phone.substring(3);
			}
			phoneList.add(phone.trim());
		}
		phoneCursor.close();
		// With exactly one number, name and phone are filled at once. With no number, neither
		// field changes, not even the name.
		if (phoneList.size() == 1) {
			nameText.setText(contactName);
			phoneText.setText(phoneList.get(0));
		} else if (phoneList.size() > 1) {
			// With several numbers, the picker runs from 0 to size minus 1 and shows each number
			// as its label, so picker value 2 stands for phoneList.get(2). The picker and dialog
			// listeners handle the choice.
			phonePicker = new NumberPicker(this);
			phonePicker.setMinValue(0);
			phonePicker.setMaxValue(phoneList.size() - 1);
			phonePicker.setDisplayedValues(phoneList.toArray(new String[phoneList.size()]));
			phonePicker.setOnValueChangedListener(new NumberPickerListener(this));
			new AlertDialog.Builder(this).setTitle("选择号码").setView(phonePicker)
					.setPositiveButton("确定", new PickerConfirmListener(this))
					.setNegativeButton("取消", new DialogDismissListener(this)).create().show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the contacts pick is matched on request code. The other branches match the result
		// code alone, so the history screen started with request 11 is recognised by its result
		// 10010.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			readContact(data);
		} else if (resultCode == 10) {// 地图搜索地址
			// Map search returns the address text under addressDate and the coordinate under
			// location.
			addressText.setText(data.getStringExtra("addressDate"));
			location = data.getStringExtra("location");
		} else if (resultCode == 10010) {// 历史地址
			nameText.setText(data.getStringExtra("linkmanName"));
			phoneText.setText(data.getStringExtra("linkmanPhone"));
			addressText.setText(data.getStringExtra("addressMain"));
			addressDetailEdit.setText(data.getStringExtra("addressDetail"));
			// A history entry replaces all five values, including name and phone.
			location = data.getStringExtra("addressCoordinate");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			goBack();
			break;
		case R.id.iv_send_recipient_name_del:
			nameText.setText("");
			break;
		case R.id.iv_send_recipient_phone_del:
			phoneText.setText("");
			break;
		case R.id.iv_send_recipient_contacts:// 打开通讯录
			// Request code 0 is the code onActivityResult checks for the contacts result.
			startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
			break;
		case R.id.tv_send_recipient_address:// 地图搜索地址
			Intent selectIntent = new Intent(this, SelectAddressActivity.class);
			selectIntent.putExtra("incode", fromType);
			selectIntent.putExtra("addressInfo", addressText.getText().toString());
			startActivityForResult(selectIntent, 10);
			break;
		case R.id.tv_send_recipient_history:// 历史地址
			Intent historyIntent = new Intent(this, AddressHistoryActivity.class);
			historyIntent.putExtra("isAddressAdd", true);
			startActivityForResult(historyIntent, 11);
			break;
		case R.id.tv_send_recipient_common:// 常用地址
			// Opens no screen here: it closes with result 10000 and a result extra, without
			// isBack, and leaves the next step to the caller.
			Intent intent = new Intent();
			intent.putExtra("result", fromType);
			intent.putExtra("addressCode", fromType);
			setResult(10000, intent);
			finish();
			break;
		case R.id.bt_send_recipient_save:
			save();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event goes through goBack, so the caller still gets the 10000
		// result. Returning true stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 方法名 afterTextChanged 有输入时显示清除图标
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Both fields share this one watcher, so any change recomputes both icons. INVISIBLE keeps
		// each icon's space in the layout.
		nameClearView.setVisibility(nameText.getText().toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
		phoneClearView.setVisibility(phoneText.getText().toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SendAndRecipentInfoActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SendAndRecipentInfoActivity");
		MobclickAgent.onPause(this);
	}
}
