/*
 * Static helpers shared across the app. They cover number formatting through FormatUtil, date
 * parsing and formatting, blank checks, regex validators for phone numbers, ID numbers and
 * passwords, exact decimal arithmetic with BigDecimal, keyboard, clipboard and dialer actions, and
 * WeChat sharing and payment. The no-argument shareWechatUrl and wechatPay first wait for an Api
 * callback. They then build a request for the WeChat open SDK: shareWechatUrl hands the result to
 * the five-argument shareWechatUrl, and wechatPay fills a PayReq from the server's order fields.
 */
package com.xy.magicplanet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.model.ShareItem;
import com.xy.magicplanet.model.WechatPayItem;
import com.galnovex.net.JustCallback;
import com.galnovex.util.FormatUtil;
import com.galnovex.util.TextUtils;
import com.galnovex.util.ToastUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
	/**
	 * 格式化重量
	 * @param weight 重量
	 * @return 格式化后的重量
	 */
	public static String formatWeight(Object weight) {
		// Same delegation as formatMoney, but passes 3 instead of 2 as FormatUtil's second
		// argument.
		return FormatUtil.formatNumber(weight, 3);
	}

	public static String formatMileage(Object mileage) {
		return FormatUtil.formatNumber(mileage, 2);
	}
	
	/** 
	 * 格式化金额
	 */
	public static String formatMoney(Object money){
		return FormatUtil.formatNumber(money, 2);
	}

	public static String formatPayPeriod(Object payperiod){
		return FormatUtil.formatNumber(payperiod, 2);
	}

	public static String formatEmptyStr(String content) {
		return TextUtils.isEmpty(content) ? "" : content;
	}
	
	/**
	 * 格式化时间字符串
	 */
	public static String getDateStr(String time, String sourceFormat, String targetFormat) {
		// Returns "" when time is null or cannot be parsed with sourceFormat. An invalid pattern
		// string is not caught and throws IllegalArgumentException from the SimpleDateFormat
		// constructor.
		String result = "";
		if (time == null) {
			return result;
		}
		SimpleDateFormat sdf_origin = new SimpleDateFormat(sourceFormat);
		try {
			// parse reads from the start of the string and may ignore trailing text that does not
			// fit the pattern.
			Date date = sdf_origin.parse(time);
			SimpleDateFormat sdf_result = new SimpleDateFormat(targetFormat);
			result = sdf_result.format(date);
			return result;
		} catch (ParseException e) {
		}

		return result;
	}

	public static String getStrFromDate(Date time, String targetFormat) {
		String result = "";
		if (time == null) {
			return result;
		}
		SimpleDateFormat sdf_result = new SimpleDateFormat(targetFormat);
		result = sdf_result.format(time);
		return result;
	}

	public static boolean isEmpty(List var) {
		return var == null || var.isEmpty();
	}
	
	public static boolean isEmpty(EditText var) {
		// Whitespace-only text counts as empty because of the trim.
		return var == null || var.getText().toString().trim().equals("");
	}
	
	public static boolean isEmpty(TextView var) {
		return var == null || var.getText().toString().trim().equals("");
	}
	
	public static boolean isEmpty(String var) {
		return var == null || var.trim().equals("");
	}
	
	public static boolean isNotEmpty(EditText var) {
		return var != null && !var.getText().toString().trim().equals("");
	}
	
	public static boolean isNotEmpty(TextView var) {
		return var != null && !var.getText().toString().trim().equals("");
	}

	public static boolean isNotEmpty(List var) {
		return var != null && var.size() > 0;
	}

	public static boolean isNotEmpty(String var) {
		return var != null && !var.trim().equals("");
	}

	public static Date parseDate(String rule, String strDate) {
		Date date = null;
		try {
			// Unparseable text yields null. A null strDate is not caught, because only
			// ParseException is handled.
			date = new SimpleDateFormat(rule).parse(strDate);
		} catch (ParseException e) {
		}
		return date;
	}

	public static Date adjustDate(int yearAdju,int monthAdju,int dateAdju){
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Offsets apply in the order year, month, then day-of-year, so month-end clamping from the
		// month step happens before the day offset is added.
		calendar.add(Calendar.YEAR, yearAdju);
		calendar.add(Calendar.MONTH, monthAdju);
		calendar.add(Calendar.DAY_OF_YEAR, dateAdju);
		return calendar.getTime();
	}

	public static boolean isMobileNO(String num){
		if (TextUtils.isEmpty(num)){
			return false;
		}else {
			// Needs exactly 11 digits with a leading 1: "1" followed by ten zeros matches, while
			// 10 or 12 digits do not.
			return  num.matches("[1]\\d{10}");
		}
	}

	public static boolean isIdNO(String id){
		if (TextUtils.isEmpty(id)){
			return  false;
		}else {
			// Fifteen-character form: a nonzero digit and five more digits, a two-digit year,
			// month 01 to 12, a day from 01 to 31, and three digits.
			boolean b_15 = id.matches("[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}");
			// Eighteen-character form: the same area prefix, a four-digit year starting 18, 19, 2
			// or 3, month, day, three digits, and a final digit, X or x.
			boolean b_18 = id.matches("[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]");
			return b_15| b_18;
		}
	}

	/**
	 * Exact product as a plain string, for example "1.5" times "2" gives "3.0" because the scales
	 * add (1 + 0). Blank input returns "". Non-numeric input prints the stack trace and also
	 * returns "".
	 */
	public static String multiply(String left, String right) {
		if (isEmpty(left) || isEmpty(right)) {
			return "";
		}
		
		String result = "";
		try {
			BigDecimal bLeft = new BigDecimal(left);
			BigDecimal bRight = new BigDecimal(right);
			result = bLeft.multiply(bRight).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * A blank argument throws NullPointerException, and a non-numeric one rethrows
	 * NumberFormatException. compareTo ignores scale, so "2.0" against "2" returns 0.
	 */
	public static int compare(String left, String right) throws Exception {
		if (isEmpty(left) || isEmpty(right)) {
			throw new NullPointerException();
		}

		int result = 0;
		try {
			BigDecimal bLeft = new BigDecimal(left);
			BigDecimal bRight = new BigDecimal(right);
			result = bLeft.compareTo(bRight);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	
	/**
	 * 隐藏输入法
	 */
	public static void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()){
			imm.hideSoftInputFromWindow( v.getApplicationWindowToken(), 0);
		}

	}

	public static void showKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public static String getTimestr(String time) {
		String result = "";
		if (isNotEmpty(time)) {
			// Expects at least 14 characters laid out year-month-day-hour-minute-second:
			// "12345678901234" becomes "1234-56-78 90:12:34". A shorter non-blank string throws
			// StringIndexOutOfBoundsException.
			result = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + " " +
					time.substring(8,10)+":"+time.substring(10,12)+":"+time.substring(12,14);
		}
		return result;
	}

	public static void copyText(Context context, String text){
		try {
			// Any failure, including a missing clipboard service, shows the failure toast instead
			// of throwing.
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("copied text", text);
			clipboard.setPrimaryClip(clip);
			Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(context, "复制失败！", Toast.LENGTH_SHORT).show();
		}
	}

	public static void dial(Context context, String phone) {
		Uri uri = Uri.parse("tel:" + phone);
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call. If no app handles the intent, the failure toast shows.
		Intent call = new Intent(Intent.ACTION_DIAL, uri);
		try {
			context.startActivity(call);
		} catch (Exception e) {
			Toast.makeText(context, "拨打电话失败！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 登录密码，6到20位数字和字母的组合
	 */
	public static boolean checkPassword(String password) {
		// The two lookaheads reject strings that are all digits or all letters. "abc123" passes,
		// while "123456" and "abcdef" fail, and so does any character outside letters and digits.
		// A null password throws from matcher.
		String regex = "(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

	/**
	 * 支付密码，6位数字
	 */
	public static boolean checkPayPassword(String password) {
		// Exactly six ASCII digits, for example "123456". Five or seven digits, or any letter,
		// fail.
		String regex = "[0-9]{6}";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}
	
	
	public static int getNowYear() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR);
	}
	
	public static int getNowMonth() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
		return c.get(Calendar.MONTH) + 1;
	}
	
	public static int getNowMonthDate() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.DATE);
	}

	public static String getInteger(String temp) {
		try {
			if (temp == null) {
				return "";
			}
			if (temp.contains(".")) {
				// The cast truncates toward zero: "3.9" gives "3" and "-3.9" gives "-3". "007"
				// gives "7". Anything unparseable, including values beyond int range, returns the
				// input unchanged.
				return "" + (int) (Double.parseDouble(temp));
			} else {
				return "" + Integer.parseInt(temp);
			}
		} catch (Exception e) {
			return temp;
		}
	}

	public static String formatNumber(String sum, int decimalPlaces) {
		if (sum == null) {
			return "";
		}
		// With decimalPlaces 2: "1.2345" has its dot at index 1 and becomes "1.2"; "12.345" has
		// its dot at index 2 and becomes "12". "123" has no dot and is returned whole, as is any
		// string no longer than decimalPlaces.
		if (sum.length() <= decimalPlaces) {
			return sum;
		} else {
			int index = sum.indexOf(".");
			if (index == -1) {
				return sum;
			}
			if (index < decimalPlaces) {
				return sum.substring(0, decimalPlaces + 1);
			} else {
				return sum.substring(0, index);
			}
		}
	}

	public static void shareWechatUrlRemote(String pageUrl, String invitationCode) {
		// Returns quietly on a null or blank page URL or a null code. Otherwise it appends the
		// code as a query, so "p" and "c" give "p?invitationCode=c".
		if(pageUrl == null || invitationCode == null || !Util.isNotEmpty(pageUrl)) {
			return;
		}
		String url = pageUrl + "?invitationCode=" + invitationCode;
		String title = App.getInstance().getResources().getString(R.string.wechat_share_title);
		String description = App.getInstance().getResources().getString(R.string.wechat_share_desc);
		Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.wechat_share_thumb);

		Util.shareWechatUrl(App.getInstance(), url, title, description, bitmap);
	}

	public static void shareWechatUrl() {

		// Nothing is shared until Api.getShareInfo succeeds. A null ShareItem or a blank page URL
		// ends silently, and then it builds the URL the same way as shareWechatUrlRemote.
		Api.getShareInfo(new JustCallback<ShareItem>(App.getInstance()) {
			@Override
			public void onSuccess(ShareItem shareItem, String loadTip) {
				if(shareItem == null || !Util.isNotEmpty(shareItem.getPageUrl()) ) {
					return;
				}

				String url = shareItem.getPageUrl() + "?invitationCode=" + shareItem.getInvitationCode();
				String title = App.getInstance().getResources().getString(R.string.wechat_share_title);
				String description = App.getInstance().getResources().getString(R.string.wechat_share_desc);
				Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.wechat_share_thumb);

				Util.shareWechatUrl(App.getInstance(), url, title, description, bitmap);
			}
		});
	}


	/**
	 * 分享网页到微信
	 */
	public static void shareWechatUrl(Context appContext, String url_page, String title, String description, Bitmap bitmap) {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID");
		// Without the WeChat app installed, only a toast shows and no request is built.
		if (!msgApi.isWXAppInstalled()) {
			ToastUtil.showShort(appContext, "您还没有安装微信");
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url_page;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			msg.setThumbImage(bitmap);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "webpage";
			req.message = msg;
			// WXSceneSession sends the link to a chat rather than to another scene.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			msgApi.sendReq(req);
		}
	}

	public static void wechatPay(Context appContext, String id, String number) {
		// The PayReq is built only in onSuccess, from the order data Api.unifiedOrder returns for
		// id and number.
		Api.unifiedOrder(id, number, new JustCallback<WechatPayItem>(appContext){
			@Override
			public void onSuccess(WechatPayItem wechatPayItem, String loadTip) {
				try {
					PayReq request = new PayReq();
					request.appId = wechatPayItem.getAppid();
					request.partnerId =  wechatPayItem.getPartnerid();
					request.prepayId = wechatPayItem.getPrepayid();
					request.packageValue = "Sign=WXPay";
					request.nonceStr = wechatPayItem.getNoncestr();
					request.timeStamp = wechatPayItem.getTimestamp();
					request.sign = wechatPayItem.getSign();
					IWXAPI api = WXAPIFactory.createWXAPI( appContext, "YOUR_WECHAT_APP_ID");
					api.sendReq(request);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
