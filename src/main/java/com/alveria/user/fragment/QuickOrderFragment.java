/*
 * Order-entry form for the recipient's name and phone, the item name, weight, coupon, note and
 * payment type. createView inflates the layout and wires the views and listeners there, so
 * initData has nothing to do. Text watchers show each field's clear icon only while its trimmed
 * text is not empty. The address-book link opens the system contact picker, and onActivityResult
 * copies the picked contact's name and phone into the form. The weight and coupon rows only show a
 * tip dialog, and the note row toggles the visibility of the note field.
 */
package com.alveria.user.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alveria.user.R;
import com.alveria.user.base.BaseFragment;
import com.alveria.user.utils.DialogUtils;

public class QuickOrderFragment extends BaseFragment implements View.OnClickListener{
	//第一步第一个界面输入收货人相关消息，调整物品重量，优惠券，加备注，结算
	
	private ImageView backIcon;
	EditText recipientNameEdit;
	private EditText recipientPhoneEdit;
	private TextView addressBookText;
	ImageView nameIcon;//显示收货人姓名清除图标
	private LinearLayout extraLayout;
	
	EditText itemsNameEdit;//物品名称输入框
	ImageView itemsNameClearIcon;//清除图标
	/**
	 * Hold the contact last read in onActivityResult; the phone has any "+86" prefix removed.
	 */
	private String contactName,contactPhone;//通讯录添加收货人信息存入变量
	
	private LinearLayout weightLayout;//选择物品重量
	private TextView weightText;//选择物品重量
	private LinearLayout couponLayout,noteLayout;//选择优惠券与添加备注按钮
	private TextView couponText;
	private RadioGroup payStyleGroup;//选择支付方式按钮
	private RadioButton payOnlineButton,payOnDeliveryButton;//选择支付方式
	
	private Button calculateButton;//计算结算上门费按钮
	private EditText noteEdit;//添加备注
	/**
	 * Tracks whether noteEdit is shown; it starts false, matching a hidden note field.
	 */
	private boolean noteExpanded = false;
	@Override
	public View createView(LayoutInflater inflater) {
		// The views are bound here rather than in initData, so they exist as soon as the layout is
		// inflated.
		rootView = inflater.inflate(R.layout.quick_order_second, null);
		initViews();
		initListeners();
		return rootView;
	}
	/**
	 * 方法名 initViews 初始化整个界面的View
	 * @return void
	 */
	private void initViews() {
		backIcon = (ImageView)rootView.findViewById(R.id.iv_leftt_itle);//返回上一级按钮（收货人信息页面）
		recipientNameEdit = (EditText)rootView.findViewById(R.id.et_quick_order_recipient_name);//收货人姓名输入框
		recipientPhoneEdit = (EditText)rootView.findViewById(R.id.et_quick_order_recipient_send_number);//收货人手机号码输入框
		addressBookText = (TextView)rootView.findViewById(R.id.address_book_recipient);//打开通讯录按钮
		itemsNameEdit = (EditText)rootView.findViewById(R.id.et_items_name_recipient);//物品名称输入框
		itemsNameClearIcon = (ImageView)rootView.findViewById(R.id.iv_items_name_recipient_del);//清楚物品名称输入框中名称
		
		weightLayout = (LinearLayout)rootView.findViewById(R.id.ll_et_items_kg_recipient);//物品重量布局
		weightText = (TextView)rootView.findViewById(R.id.tv_items_kg_recipient);//选择物品重量文字
		couponLayout = (LinearLayout)rootView.findViewById(R.id.ll_use_coupon_recipient);//使用优惠券进入优惠券选择界面
		couponText = (TextView)rootView.findViewById(R.id.tv_coupons_recipient);//所用优惠券
		
		payStyleGroup = (RadioGroup)rootView.findViewById(R.id.rg_recipient_select_pay_style);
		payOnlineButton = (RadioButton)rootView.findViewById(R.id.rb_recipient_select_jifu);//付款方法
		payOnDeliveryButton = (RadioButton)rootView.findViewById(R.id.rb_recipient_select_daofu);
		
		noteLayout = (LinearLayout)rootView.findViewById(R.id.ll_recipient_add_note);//添加备注
		noteEdit = (EditText)rootView.findViewById(R.id.et_recipient_add_note);
		
		calculateButton = (Button)rootView.findViewById(R.id.bt_recipient_calculate);//计算结算上门费
		
	}
	
	/**
	 * 方法名 initListeners 初始化按钮监听事件
	 * @return void
	 */
	private void initListeners() {
		backIcon.setOnClickListener(this);//打开slidingmenu
		addressBookText.setOnClickListener(this);
		nameIcon.setOnClickListener(this);
		extraLayout.setOnClickListener(this);
		itemsNameClearIcon.setOnClickListener(this);//清除物品名称
		
		weightLayout.setOnClickListener(this);//选择重量
		couponLayout.setOnClickListener(this);//选择优惠券
		noteLayout.setOnClickListener(this);//填写备注
		
		calculateButton.setOnClickListener(this);//计算按钮
		
		//监听收货人姓名输入框
		recipientNameEdit.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Trimming means text made only of spaces hides the icon; INVISIBLE keeps the
				// icon's space in the layout.
				if(s.toString().trim().length()>0){
					nameIcon.setVisibility(View.VISIBLE);
				}else{
					nameIcon.setVisibility(View.INVISIBLE);
				}
			}
		});
		//监听物品名称输入框
		itemsNameEdit.addTextChangedListener(new TextWatcher(){//TextWatcher用于文本监听器。
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Same rule as the name field: the clear icon is visible only for non-blank text.
				if(s.toString().trim().length()>0){
					itemsNameClearIcon.setVisibility(View.VISIBLE);
				}else{
					itemsNameClearIcon.setVisibility(View.INVISIBLE);
					
				}
			}
		});
		
	}
	
	/**
	 * 方法名 onClick 响应事件
	 *        重写onClick方法
	 * 
	 * @param view
	 * @return void
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_leftt_itle:
			slidingMenu.toggle();
			break;
		case R.id.address_book_recipient://打开通讯录
			// Opens the system contact picker; the chosen contact comes back to onActivityResult
			// with request code 0.
			Intent intent=new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 0);
			break;
		case R.id.iv_items_name_recipient_del://清除物品名称
			// Clearing the text fires afterTextChanged, which then hides the clear icon.
			itemsNameEdit.setText("");
			break;
		case R.id.ll_et_items_kg_recipient://选择物品重量
			// Shows only a tip text; no weight is chosen and weightText is left unchanged.
			DialogUtils.showTip(activity, "弹出重量选择框");
			break;
		case R.id.ll_use_coupon_recipient://选择优惠券
			DialogUtils.showTip(activity, "进入优惠券选择界面");
			break;
		case R.id.ll_recipient_add_note:
			// Each click flips the note field between GONE and VISIBLE.
			if (noteExpanded) {
				noteExpanded = false;
				noteEdit.setVisibility(View.GONE);
			} else {
				noteExpanded = true;
				noteEdit.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	/**
	 * 方法名 initData 初始化数据
	 * @return void
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		
		
	}
	/***选择联系人返回操作****/
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so any request that returns RESULT_OK is read as a contact
		// pick.
		if (resultCode == Activity.RESULT_OK) {//判断需要申请的代码是否已经完成
			ContentResolver contentResolver = activity.getContentResolver();
			Uri contactData=data.getData();
			// managedQuery ties the cursor to the activity's lifecycle, which is why it is not
			// closed here.
			@SuppressWarnings("deprecation")
			Cursor cursor = ((Activity) activity).managedQuery(contactData, null, null,
                    null, null);//uri,检索要返回的列,选择条件，参数，排序条件
			// The picked-contact URI yields a single row, so the first row holds its name and _ID.
			cursor.moveToFirst();
			contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			//得到该联系人的电话号码
			Cursor phoneCursor = contentResolver.query(
                    Phone.CONTENT_URI, null,
                    Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
                // Every valid number overwrites the fields, so the last one in the cursor ends up
                // in the form.
                while (phoneCursor.moveToNext()) {
                    contactPhone = phoneCursor.getString(phoneCursor
                            .getColumnIndex(Phone.NUMBER));//返回的是给定索引列中的String值
                    if (!contactName.isEmpty() && !contactPhone.isEmpty()) {
    					// For example, "+86 555 0100" becomes " 555 0100" after substring(3) and
    					// then "555 0100" after trim.
    					if (contactPhone.startsWith("+86")) {
							contactPhone = contactPhone.substring(3).trim();
						}
    					recipientNameEdit.setText(contactName);
    					recipientPhoneEdit.setText(contactPhone);
    					// setText has already fired the name watcher; this applies the icon rule
    					// again but without trimming.
    					if(recipientNameEdit.getText().toString().isEmpty()){//显示及清除图标
							nameIcon.setVisibility(View.INVISIBLE);
						}else{
							nameIcon.setVisibility(View.VISIBLE);
						}
    				}
                }
                // Closed here because, unlike the managed contact cursor, ContentResolver.query
                // leaves closing to the caller.
                phoneCursor.close();
		}
	}

}
