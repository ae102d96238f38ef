/*
 * Stand-in for the courier service's backend (/companyopencustomer/... on port 20066), which can't be had here.
 * A small working replacement with its state in memory, started in-process on 127.0.0.1 by the tests and the
 * start command (the app reaches it through the system property eks.server). Inside it are two plain stand-ins
 * as well: the SMS service (a code is made, printed and kept per phone: lastCode) and the courier side
 * (moveOrder); payNotify plays Alipay's payment notification.
 */
package com.alveria.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class EksServer {

	static final String ROOT = "/companyopencustomer";
	static final int PAGE = 10;
	/** 基础配置版本（customerMobileInit 的 version） */
	static final String INIT_VERSION = "1";
	/** 资费：起步价含 3 公里、5 公斤，超出每公里 2 元，每公斤 2 元 */
	static final BigDecimal BASE_PRICE = new BigDecimal("10"), PER_KM = new BigDecimal("2"), PER_KG = new BigDecimal("2");
	static final int BASE_KM = 3, BASE_KG = 5;
	/** 提现限制：单笔上限（元）与每日次数 */
	static final String PERSON_APPLY_LIMIT = "2000", PERSON_APPLY_NUM = "3", GROUP_APPLY_LIMIT = "20000", GROUP_APPLY_NUM = "10";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

	/** 最新版本 {versionCode, versionName, updateDescribe, forceUpgrade} */
	static volatile String[] latest = { "1", "1.0", "", "0" };

	/** 设置版本检查返回的最新版本 */
	public static void setLatestVersion(int code, String name, String describe, boolean force) {
		latest = new String[] { String.valueOf(code), name, describe, force ? "1" : "0" };
	}

	/** 一条记录：字段名到字符串值 */
	static class Rec extends LinkedHashMap<String, String> {
		String g(String k) {
			String v = get(k);
			return v == null ? "" : v;
		}

		BigDecimal dec(String k) {
			try {
				return new BigDecimal(g(k).trim());
			} catch (NumberFormatException e) {
				return BigDecimal.ZERO;
			}
		}

		Rec with(String... kv) {
			for (int i = 0; i < kv.length; i += 2) put(kv[i], kv[i + 1]);
			return this;
		}
	}

	/** 业务失败：code 不为 "100" */
	static class Fail extends RuntimeException {
		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private final HttpServer server;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Rec> customers = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final List<Rec> orders = new ArrayList<>(), addresses = new ArrayList<>(), txs = new ArrayList<>(),
			bindings = new ArrayList<>(), coupons = new ArrayList<>(), invites = new ArrayList<>();
	private final Map<String, Rec> giftCards = new LinkedHashMap<>();
	/** 支付宝待支付：out_trade_no -> {kind, id, customerId, amount, paid} */
	private final Map<String, Rec> payments = new HashMap<>();
	private int seq = 1000;

	private EksServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		LocalDate today = LocalDate.now();
		coupons.add(coupon("EKS005", "新用户优惠券", "5", "10", "满10元可用", today.plusDays(180)));
		coupons.add(coupon("EKS010", "满减优惠券", "10", "30", "满30元可用", today.plusDays(90)));
		coupons.add(coupon("EKS003", "限时优惠券", "3", "0", "已过期的优惠券", today.minusDays(1)));
		coupons.add(coupon("", "邀请奖励券", "5", "0", "邀请好友注册奖励", today.plusDays(90)));
		addGiftCard("GC100001", "111111", "50");
		addGiftCard("GC100002", "222222", "100");
		addGiftCard("GC100003", "333333", "200");
	}

	/** 在 127.0.0.1 的端口 port 上启动（0 = 任一空闲端口） */
	public static EksServer start(int port) {
		try {
			EksServer s = new EksServer(port);
			s.server.start();
			System.out.println("[EksServer] " + s.baseUrl() + " 礼品卡(卡号/密码/金额): GC100001/111111/50 GC100002/222222/100"
					+ " GC100003/333333/200; 兑换码: EKS005(5元,满10) EKS010(10元,满30) EKS003(已过期)");
			return s;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	/** 短信服务：该手机最近一次下发且未使用的验证码（无则 null） */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** 新增一张礼品卡 */
	public synchronized void addGiftCard(String cardNo, String password, String amount) {
		giftCards.put(cardNo, new Rec().with("password", password, "amount", money(new BigDecimal(amount)), "used", "0"));
	}

	/** 最近创建的订单 id（无则 null） */
	public synchronized String lastOrderId() {
		return orders.isEmpty() ? null : orders.get(orders.size() - 1).g("orderId");
	}

	/** 快送员端：把订单推进到 102/103/105 或取消为 104，使用默认快送员 */
	public void moveOrder(String orderId, int status) {
		moveOrder(orderId, status, "王师傅", "13900000000", null);
	}

	/** 快送员端：把订单推进到 102/103/105 或取消为 104；position 为 "lat,lng"，null 取订单上的地址坐标 */
	public synchronized void moveOrder(String orderId, int status, String driverName, String driverPhone, String position) {
		Rec o = null;
		for (Rec r : orders) if (r.g("orderId").equals(orderId)) o = r;
		if (o == null) throw new IllegalArgumentException("订单不存在: " + orderId);
		int from = Integer.parseInt(o.g("orderStatus"));
		boolean ok = status == 104 ? from >= 101 && from <= 103 : (from == 101 && status == 102) || (from == 102 && status == 103) || (from == 103 && status == 105);
		if (!ok) throw new IllegalStateException("订单状态不能从" + from + "变为" + status);
		String now = now();
		Rec c = customers.get(o.g("customerId"));
		o.put("orderStatus", String.valueOf(status));
		if (driverName != null) o.put("driverName", driverName);
		if (driverPhone != null) o.put("driverPhone", driverPhone);
		o.put("currentCoordinate", position != null ? position : o.g(status == 105 ? "receiveAddressCoordinate" : "sendAddressCoordinate"));
		if (status == 102) o.put("receiveTime", now);
		if (status == 103) o.put("serviceStartTime", now);
		if (status == 105) {
			o.put("serviceEndTime", now);
			long minutes = java.time.Duration.between(LocalDateTime.parse(o.g("createTime"), TIME), LocalDateTime.now()).toMinutes();
			o.put("usedTime", Math.max(1, minutes) + "分钟");
			BigDecimal cod = o.dec("collectionCharges");
			if (cod.signum() > 0) {
				c.put("collectBalance", money(c.dec("collectBalance").add(cod)));
				tx(c, "2", true, cod, "代收货款", "代收货款入账", o.g("orderNo"), "收件人" + o.g("receiveUserName") + "支付的货款", "已到账");
			}
		}
		if (status == 104) {
			o.put("cancelTime", now);
			if ("2".equals(o.g("paymentType"))) {
				c.put("customerBalance", money(c.dec("customerBalance").add(o.dec("serviceMoney"))));
				tx(c, "1", true, o.dec("serviceMoney"), "退款", "订单取消退款", o.g("orderNo"), "订单取消，费用退回余额", "已到账");
			}
			for (Rec b : bindings) if (b.g("bindCodeId").equals(o.g("couponBindId")) && !b.g("bindCodeId").isEmpty()) b.with("usedStatus", "0", "usedOrderId", "");
		}
		System.out.println("[EksServer] 订单 " + orderId + " " + from + " -> " + status);
	}

	/** 支付宝异步通知：out_trade_no（或整段 requestData）对应的充值入账 / 订单标为已付；未知或已付返回 false */
	public synchronized boolean payNotify(String outTradeNoOrRequestData) {
		Matcher m = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(outTradeNoOrRequestData);
		Rec p = payments.get(m.find() ? m.group(1) : outTradeNoOrRequestData);
		if (p == null || "1".equals(p.g("paid"))) return false;
		p.put("paid", "1");
		Rec c = customers.get(p.g("customerId"));
		if ("recharge".equals(p.g("kind"))) {
			c.put("customerBalance", money(c.dec("customerBalance").add(p.dec("amount"))));
			tx(c, "1", true, p.dec("amount"), "充值", "支付宝充值", "", "", "已到账");
		} else {
			for (Rec o : orders) if (o.g("orderId").equals(p.g("id"))) o.put("payState", "1");
		}
		return true;
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + ROOT;
			boolean post = "POST".equals(ex.getRequestMethod());
			if (post && path.equals(ROOT + "/u/v24/mobile")) {
				json(ex, mobile(form(ex).get("param"), base));
			} else if (post && path.equals(ROOT + "/update_new/android/")) {
				json(ex, version(form(ex).get("appVerson"), base));
			} else if (path.startsWith(ROOT + "/mobile/customer-user/") && page(path.substring(ROOT.length() + 22)) != null) {
				send(ex, 200, "text/html;charset=UTF-8", page(path.substring(ROOT.length() + 22)).getBytes(StandardCharsets.UTF_8));
			} else if (path.matches(ROOT + "/static/banner[1-3]\\.png")) {
				int[] colours = { 0x3F8EF3, 0xF39C3F, 0x4CB050 };
				send(ex, 200, "image/png", png(640, 240, colours[path.charAt(path.length() - 5) - '1']));
			} else if (path.equals(ROOT + "/static/invite.png")) {
				send(ex, 200, "image/png", png(400, 400, 0xE0523F));
			} else if (path.equals(ROOT + "/static/xks_customer.apk")) {
				send(ex, 200, "application/vnd.android.package-archive",
						("xks_customer update " + latest[1] + " (" + latest[0] + ")\n").getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain;charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> f = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) f.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return f;
	}

	private void json(HttpExchange ex, Map<String, Object> out) throws IOException {
		send(ex, 200, "application/json;charset=UTF-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** 网页：使用帮助、提现账户绑定协议、用户协议、价格表 */
	private static String page(String name) {
		String body;
		switch (name) {
		case "user-guide":
			body = "<h2>使用帮助</h2><ol><li>登录：输入手机号，获取并填写短信验证码。</li><li>下单：填写寄件人、收件人和物品信息，确认价格后提交。</li>"
					+ "<li>支付：可选现金、账户余额或支付宝。</li><li>跟踪：在“我的订单”中查看订单状态，快送员接单后可查看位置并联系快送员。</li></ol>";
			break;
		case "account-bind":
			body = "<h2>支付宝提现账户绑定协议</h2><p>绑定支付宝账户后，账户余额与代收货款可提现至该账户。请确认账号与实名一致，"
					+ "绑定与解绑均需短信验证。单笔提现不超过" + PERSON_APPLY_LIMIT + "元，每日最多" + PERSON_APPLY_NUM + "次。</p>";
			break;
		case "agreement":
			body = "<h2>用户协议</h2><p>使用本服务即表示同意按所示价格付费，并如实填写寄件人、收件人和物品信息。</p>";
			break;
		case "price":
			body = "<h2>价格说明</h2><table border=\"1\"><tr><th>项目</th><th>价格</th></tr><tr><td>起步价（" + BASE_KM + "公里、" + BASE_KG
					+ "公斤以内）</td><td>" + BASE_PRICE + "元</td></tr><tr><td>超出距离</td><td>" + PER_KM + "元/公里</td></tr>"
					+ "<tr><td>超出重量</td><td>" + PER_KG + "元/公斤</td></tr></table>";
			break;
		default:
			return null;
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>Alveria快送</title></head><body>" + body + "</body></html>";
	}

	/** 版本检查 */
	private Map<String, Object> version(String appVerson, String base) {
		try {
			Integer.parseInt(appVerson == null ? "" : appVerson.trim());
		} catch (NumberFormatException e) {
			return m("code", "101", "msg", "版本号有误");
		}
		String[] v = latest;
		return m("code", "100", "msg", "成功", "versionCode", v[0], "versionName", v[1], "forceUpgrade", v[3],
				"url", base + "/static/xks_customer.apk", "updateDescribe", v[2]);
	}

	/** 统一入口 param = {"action_name", "action_info"} */
	private synchronized Map<String, Object> mobile(String param, String base) {
		String name = "";
		Map<String, Object> out;
		try {
			JsonObject p = JsonParser.parseString(param).getAsJsonObject();
			name = s(p, "action_name");
			JsonElement ai = p.get("action_info");
			JsonObject in = ai == null || ai.isJsonNull() ? new JsonObject()
					: ai.isJsonObject() ? ai.getAsJsonObject() : JsonParser.parseString(ai.getAsString()).getAsJsonObject();
			out = act(name, in, base);
		} catch (Fail f) {
			out = m("code", f.code, "msg", f.getMessage());
		} catch (RuntimeException e) {
			out = m("code", "101", "msg", "请求参数有误");
		}
		System.out.println("[EksServer] " + name + " -> " + out.get("code") + " " + out.get("msg"));
		return out;
	}

	// ------------------------------------------------------------------ actions

	private Map<String, Object> act(String name, JsonObject in, String base) {
		Map<String, Object> out = m("code", "100", "msg", "成功");
		Rec c;
		switch (name) {
		case "customerMobileInit": {
			List<Object> pics = new ArrayList<>();
			for (int i = 1; i <= 3; i++) pics.add(m("picUrl", base + "/static/banner" + i + ".png", "picHref", base + "/mobile/customer-user/user-guide"));
			out.put("isUpdate", String.valueOf(!INIT_VERSION.equals(s(in, "initVersion"))));
			out.put("version", INIT_VERSION);
			out.put("bannerPics", m("bannerPicture", pics));
			out.put("accountDefine", m("personApplyLimit", PERSON_APPLY_LIMIT, "personApplyNum", PERSON_APPLY_NUM,
					"groupApplyLimit", GROUP_APPLY_LIMIT, "groupApplyNum", GROUP_APPLY_NUM));
			return out;
		}
		case "customerHomeInfo": {
			c = cust(in);
			int[] n = new int[5];
			for (Rec o : paidOrders(c)) n[Integer.parseInt(o.g("orderStatus")) - 101]++;
			return put(out, "waitReceiveNum", "" + n[0], "waitStartNum", "" + n[1], "waitEndNum", "" + n[2], "cancelNum", "" + n[3], "finishNum", "" + n[4]);
		}
		case "getOrderPrice": {
			c = s(in, "customerId").isEmpty() ? null : cust(in);
			int metres = (int) Math.round(number(s(in, "addressDistance"), "-1").doubleValue());
			if (metres < 0) throw fail("未获取到两地之间的距离，请稍后重试");
			int kg = weight(s(in, "itemWeight"));
			int km = (metres + 999) / 1000;
			BigDecimal price = BASE_PRICE.add(PER_KM.multiply(BigDecimal.valueOf(Math.max(0, km - BASE_KM))))
					.add(PER_KG.multiply(BigDecimal.valueOf(Math.max(0, kg - BASE_KG))));
			String outRemind = kg > BASE_KG ? "1" : "0";
			List<Rec> usable = c == null ? new ArrayList<>() : usable(c, price);
			put(out, "orderMoney", money(price), "kilometer", BigDecimal.valueOf(metres).divide(BigDecimal.valueOf(1000), 1, RoundingMode.HALF_UP) + "公里",
					"couponNum", c == null ? "-1" : "" + usable.size(), "isFirstOrder", c != null && of(orders, "customerId", c.g("customerId")).isEmpty() ? "1" : "0");
			out.put("defaultCouponInfo", couponItem(usable.isEmpty() ? null : usable.get(0), price, outRemind));
			return out;
		}
		case "createOrderInfo": {
			c = cust(in);
			for (String k : new String[] { "sendUserName", "sendUserPhone", "sendAddressMain", "receiveUserName", "receiveUserPhone", "receiveAddressMain", "itemName" })
				if (s(in, k).isEmpty()) throw fail("请填写完整的订单信息");
			String pay = s(in, "paymentType");
			if (!pay.matches("[1-4]")) throw fail("请选择支付方式");
			BigDecimal payable = number(s(in, "serviceMoney").isEmpty() ? s(in, "factMoney") : s(in, "serviceMoney"), null);
			if (payable.signum() < 0) throw fail("订单金额有误");
			if (!s(in, "collectionCharges").isEmpty()) number(s(in, "collectionCharges"), null);
			Rec bind = null;
			if (!s(in, "couponBindId").isEmpty()) {
				for (Rec b : of(bindings, "customerId", c.g("customerId"))) if (b.g("bindCodeId").equals(s(in, "couponBindId"))) bind = b;
				if (bind == null || "1".equals(bind.g("usedStatus")) || expired(bind)) throw fail("优惠券不存在或已使用");
			}
			if ("2".equals(pay) && payable.compareTo(c.dec("customerBalance")) > 0) throw fail("账户余额不足，请充值或选择其他支付方式");
			Rec o = new Rec();
			for (String k : in.keySet()) o.put(k, s(in, k));
			String id = "" + (++seq);
			o.with("orderId", id, "orderNo", "EKS" + LocalDateTime.now().format(STAMP) + id, "customerId", c.g("customerId"), "orderStatus", "101",
					"createTime", now(), "sendAddress", s(in, "sendAddressMain") + s(in, "sendAddressDetail"),
					"receiveAddress", s(in, "receiveAddressMain") + s(in, "receiveAddressDetail"), "payState", "3".equals(pay) ? "0" : "1", "requestData", "");
			orders.add(o);
			if (bind != null) bind.with("usedStatus", "1", "usedOrderId", id);
			if ("2".equals(pay)) {
				c.put("customerBalance", money(c.dec("customerBalance").subtract(payable)));
				tx(c, "1", false, payable, "消费", "订单支付", o.g("orderNo"), "余额支付快送订单", "已完成");
			}
			if ("3".equals(pay)) {
				o.put("requestData", alipay(o.g("orderNo"), "Alveria快送订单", "快送订单" + o.g("orderNo"), payable, base));
				payments.put(o.g("orderNo"), new Rec().with("kind", "order", "id", id, "customerId", c.g("customerId"), "amount", money(payable), "paid", "0"));
			}
			history(c, s(in, "sendUserName"), s(in, "sendUserPhone"), s(in, "sendAddressMain"), s(in, "sendAddressDetail"), s(in, "sendAddressCoordinate"));
			history(c, s(in, "receiveUserName"), s(in, "receiveUserPhone"), s(in, "receiveAddressMain"), s(in, "receiveAddressDetail"), s(in, "receiveAddressCoordinate"));
			return put(out, "orderId", id, "requestData", o.g("requestData"));
		}
		case "getCustomerOrders": {
			c = cust(in);
			String status = s(in, "orderStatus");
			if (!status.matches("10[1-5]")) throw fail("订单状态有误");
			List<Object> rows = new ArrayList<>();
			for (Rec o : newest(of(paidOrders(c), "orderStatus", status)))
				rows.add(pick(o, "orderId", "sendUserName", "receiveUserName", "sendAddress", "receiveAddress", "createTime", "usedTime"));
			return page(out, "orderInfos", rows, in);
		}
		case "getOrderDetail": {
			c = cust(in);
			for (Rec o : of(orders, "customerId", c.g("customerId")))
				if (o.g("orderId").equals(s(in, "orderId"))) {
					Map<String, Object> info = pick(o, "orderId", "orderNo", "orderStatus", "createTime", "cancelTime", "currentCoordinate", "sendAddressCoordinate",
							"receiveAddressCoordinate", "sendUserName", "sendUserPhone", "sendAddress", "receiveUserName", "receiveUserPhone", "receiveAddress",
							"itemName", "itemWeight", "kilometerNumber", "sendTimeAppointment", "receiveTimeAppointment", "paymentType", "mailPayment", "memoInfo",
							"couponMoney", "factMoney", "serviceMoney", "collectionCharges", "driverName", "driverPhone", "usedTime", "serviceStartTime",
							"serviceEndTime", "receiveTime");
					// 详情里 factMoney 是实付、serviceMoney 是总价；下单请求里两者相反（factMoney 全价，serviceMoney 应付）
					info.put("factMoney", o.g("serviceMoney"));
					info.put("serviceMoney", o.g("factMoney"));
					out.put("orderInfo", info);
					return out;
				}
			throw fail("订单不存在");
		}
		case "getCustomerPurse":
			return purse(out, cust(in));
		case "encryptionData": {
			c = cust(in);
			BigDecimal amount = positive(s(in, "applyMoney"), "充值金额有误");
			String no = "R" + LocalDateTime.now().format(STAMP) + (++seq);
			String data = alipay(no, "账户充值", "Alveria快送账户余额充值", amount, base);
			payments.put(no, new Rec().with("kind", "recharge", "id", no, "customerId", c.g("customerId"), "amount", money(amount), "paid", "0"));
			return put(out, "requestData", data, "encryptionData", data.replaceAll(".*&sign=\"([^\"]*)\".*", "$1"),
					"staySignData", data.substring(0, data.indexOf("&sign=")), "showBalance", money(c.dec("customerBalance").add(amount)));
		}
		case "accountApply":
		case "collectAccountApply": {
			c = cust(in);
			boolean cod = name.equals("collectAccountApply");
			if (!"1".equals(c.g("accountType"))) throw fail("请先绑定提现账户");
			BigDecimal amount = positive(s(in, "applyMoney"), "提现金额有误");
			String balanceKey = cod ? "collectBalance" : "customerBalance";
			if (amount.compareTo(c.dec(balanceKey)) > 0) throw fail(cod ? "提现金额超出代收货款余额" : "提现金额超出账户余额");
			if (!cod && amount.compareTo(new BigDecimal(PERSON_APPLY_LIMIT)) > 0) throw fail("单笔提现金额不能超过" + PERSON_APPLY_LIMIT + "元");
			int today = 0;
			for (Rec t : of(txs, "customerId", c.g("customerId")))
				if ("提现".equals(t.g("exchangeTypeStr")) && t.g("exchangeTime").startsWith(LocalDate.now().toString())) today++;
			if (today >= Integer.parseInt(PERSON_APPLY_NUM)) throw fail("今日提现次数已达上限");
			c.put(balanceKey, money(c.dec(balanceKey).subtract(amount)));
			Rec t = tx(c, cod ? "2" : "1", false, amount, "提现", cod ? "代收货款提现" : "余额提现", "", "提现至支付宝账户" + c.g("receiverAccount"), "处理中");
			t.with("exchangeMoneyMemo", "预计1-3个工作日到账", "auditTime", "", "payTime", "");
			return cod ? histories(out, c, "2", 1) : purse(out, c);
		}
		case "getAccountTransHistoryDetail": {
			c = cust(in);
			for (Rec t : of(txs, "customerId", c.g("customerId")))
				if (t.g("tid").equals(s(in, "tid")) && (s(in, "accountType").isEmpty() || t.g("accountType").equals(s(in, "accountType")))) {
					out.putAll(pick(t, "exchangeFlowNo", "exchangeTypeStr", "exchangeMoney", "exchangeType", "exchangeMoneyMemo", "exchangeTime",
							"exchangeOrderNo", "exchangeMemo", "exchangeResult", "auditTime", "payTime"));
					return out;
				}
			throw fail("交易记录不存在");
		}
		case "bindCouponCode": {
			c = cust(in);
			String code = s(in, "couponCode").trim();
			Rec cp = null;
			for (Rec r : coupons) if (!r.g("couponCode").isEmpty() && r.g("couponCode").equalsIgnoreCase(code)) cp = r;
			if (cp == null) throw fail("兑换码不存在");
			if (expired(cp)) throw fail("兑换码已过期");
			if (!of(of(bindings, "customerId", c.g("customerId")), "couponCodeId", cp.g("couponCodeId")).isEmpty()) throw fail("您已兑换过该优惠券");
			bind(c, cp);
			return put(out, "couponMoney", cp.g("couponMoney"), "couponType", cp.g("couponType"));
		}
		case "getAllCouponInfos": {
			c = cust(in);
			List<Object> rows = new ArrayList<>();
			for (Rec b : newest(of(bindings, "customerId", c.g("customerId")))) rows.add(couponItem(b, null, ""));
			return page(out, "couponInfos", rows, in);
		}
		case "getCouponInfos": {
			c = cust(in);
			BigDecimal price = number(s(in, "orderMoney"), null);
			String outRemind = s(in, "itemWeight").isEmpty() ? "0" : weight(s(in, "itemWeight")) > BASE_KG ? "1" : "0";
			List<Object> rows = new ArrayList<>();
			for (Rec b : usable(c, price)) rows.add(couponItem(b, price, outRemind));
			return page(out, "couponInfos", rows, in);
		}
		case "getCustomerAddresses": {
			c = cust(in);
			String often = s(in, "oftenStatus");
			if (!often.matches("[01]")) throw fail("地址类型有误");
			return addressPage(out, c, often, in);
		}
		case "changeCustomerAddressStatus": {
			c = cust(in);
			List<Rec> found = new ArrayList<>();
			for (String id : s(in, "addressIds").split(",")) found.add(address(c, id.trim()));
			for (Rec a : found) a.put("oftenStatus", "1");
			return addressPage(out, c, "1", new JsonObject());
		}
		case "addCustomerAddress": {
			c = cust(in);
			if (s(in, "linkmanName").isEmpty() || s(in, "linkmanPhone").isEmpty() || s(in, "addressMain").isEmpty()) throw fail("请填写完整的地址信息");
			Rec a = newAddress(c, s(in, "linkmanName"), s(in, "linkmanPhone"), s(in, "addressMain"), s(in, "addressDetail"), s(in, "addressCoordinate"),
					s(in, "oftenStatus").isEmpty() ? "1" : s(in, "oftenStatus"));
			return put(out, "addressId", a.g("addressId"));
		}
		case "deleteCustomerAddress": {
			c = cust(in);
			addresses.remove(address(c, s(in, "addressId")));
			return put(out, "addressId", s(in, "addressId"));
		}
		case "getCustomerInviteInfo":
			c = cust(in);
			return put(out, "inviteCode", c.g("inviteCode"), "picUrl", base + "/static/invite.png");
		case "getCustomerInviteRewardHistorys": {
			c = cust(in);
			List<Rec> mine = of(invites, "inviterId", c.g("customerId"));
			List<Object> rows = new ArrayList<>();
			for (Rec r : newest(mine)) rows.add(pick(r, "invitePhone", "inviteDate", "inviteType", "codeName"));
			out.put("inviteNum", "" + mine.size());
			return page(out, "inviteInfos", rows, in);
		}
		case "getVerifyCode": {
			String type = s(in, "type"), phone = s(in, "phone");
			if (type.equals("bind") || type.equals("unbind")) phone = cust(in).g("phone");
			else if (!type.equals("login")) throw fail("验证码类型有误");
			else if (!phone.matches("1\\d{10}")) throw fail("手机号码格式不正确");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			System.out.println("[EksServer] 短信验证码 " + phone + " (" + type + "): " + code);
			return out;
		}
		case "customerLogin": {
			String phone = s(in, "phone");
			checkCode(phone, s(in, "verifyCode"));
			c = null;
			for (Rec r : customers.values()) if (r.g("phone").equals(phone)) c = r;
			if (c == null) {
				String id = "" + (++seq);
				c = new Rec().with("customerId", id, "phone", phone, "createTime", now(), "inviteCode", "EKS" + id, "customerBalance", "0.00",
						"collectBalance", "0.00", "isEnableCollect", "1", "collectionMoneyMax", "2000.00", "accountType", "0", "receiverAccount", "", "receiverName", "");
				customers.put(id, c);
				for (Rec inviter : customers.values())
					if (!s(in, "inviteCode").isEmpty() && inviter.g("inviteCode").equalsIgnoreCase(s(in, "inviteCode")) && inviter != c) {
						Rec reward = coupons.get(3);
						bind(inviter, reward);
						invites.add(new Rec().with("inviterId", inviter.g("customerId"), "invitePhone", phone.substring(0, 3) + "****" + phone.substring(7),
								"inviteDate", now(), "inviteType", "邀请注册", "codeName", reward.g("couponMoney") + "元" + reward.g("couponName")));
					}
			}
			c.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
			return put(out, "customerId", c.g("customerId"), "accessToken", c.g("accessToken"), "phone", phone);
		}
		case "bindReceiverAccount":
			c = cust(in);
			if (s(in, "receiverAccount").isEmpty() || s(in, "receiverName").isEmpty()) throw fail("请填写支付宝账号和真实姓名");
			checkCode(c.g("phone"), s(in, "verifyCode"));
			c.with("accountType", "1", "receiverAccount", s(in, "receiverAccount"), "receiverName", s(in, "receiverName"));
			return put(out, "receiverAccount", c.g("receiverAccount"), "receiverName", c.g("receiverName"));
		case "unbindReceiverAccount":
			c = cust(in);
			if (!"1".equals(c.g("accountType"))) throw fail("尚未绑定提现账户");
			checkCode(c.g("phone"), s(in, "verifyCode"));
			c.with("accountType", "0", "receiverAccount", "", "receiverName", "");
			return put(out, "receiverAccount", "", "receiverName", "");
		case "giftCardRecharge": {
			c = cust(in);
			Rec card = giftCards.get(s(in, "cardNo").trim());
			if (card == null) throw fail("礼品卡不存在");
			if (!card.g("password").equals(s(in, "cardPassword").trim())) throw fail("礼品卡密码错误");
			if ("1".equals(card.g("used"))) throw fail("该礼品卡已被使用");
			card.put("used", "1");
			c.put("customerBalance", money(c.dec("customerBalance").add(card.dec("amount"))));
			tx(c, "1", true, card.dec("amount"), "充值", "礼品卡充值", "", "礼品卡" + s(in, "cardNo").trim(), "已到账");
			purse(out, c);
			return put(out, "exchangeMoney", card.g("amount"));
		}
		case "getAccountExchageHistorys": {
			c = cust(in);
			String type = s(in, "accountType");
			if (!type.matches("[12]")) throw fail("账户类型有误");
			return histories(out, c, type, pageNo(in));
		}
		default:
			throw new Fail("102", "未知操作");
		}
	}

	// ------------------------------------------------------------------ helpers

	private Rec cust(JsonObject in) {
		Rec c = customers.get(s(in, "customerId"));
		if (c == null) throw fail("用户不存在，请重新登录");
		return c;
	}

	private void checkCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(codes.get(phone))) throw fail("验证码错误");
		codes.remove(phone);
	}

	private Map<String, Object> purse(Map<String, Object> out, Rec c) {
		for (String k : new String[] { "customerBalance", "isEnableCollect", "collectionMoneyMax", "collectBalance", "accountType", "receiverAccount", "receiverName" })
			out.put(k, c.g(k));
		int n = 0;
		for (Rec b : of(bindings, "customerId", c.g("customerId"))) if (!"1".equals(b.g("usedStatus")) && !expired(b)) n++;
		boolean[] pending = new boolean[2];
		for (Rec t : of(txs, "customerId", c.g("customerId"))) if ("处理中".equals(t.g("exchangeResult"))) pending[t.g("accountType").equals("2") ? 1 : 0] = true;
		return put(out, "couponNum", "" + n, "accountApplyStatus", pending[0] ? "1" : "0", "collectApplyStatus", pending[1] ? "1" : "0",
				"accountOutMes", pending[1] ? "您有一笔代收货款提现正在处理中" : "");
	}

	private Map<String, Object> histories(Map<String, Object> out, Rec c, String type, int pageNo) {
		List<Object> rows = new ArrayList<>();
		for (Rec t : newest(of(of(txs, "customerId", c.g("customerId")), "accountType", type)))
			rows.add(pick(t, "tid", "accountType", "recordTitle", "exchangeType", "exchangeTypeStr", "exchangeMoney", "bizExchangeTypeStr", "exchangeTime"));
		JsonObject in = new JsonObject();
		in.addProperty("pageNo", pageNo);
		put(out, "pageNo", "" + Math.max(1, pageNo), "accountBalance", c.g(type.equals("2") ? "collectBalance" : "customerBalance"));
		return page(out, "accoutHistorys", rows, in);
	}

	private Rec tx(Rec c, String account, boolean income, BigDecimal amount, String typeStr, String biz, String orderNo, String memo, String result) {
		LocalDateTime now = LocalDateTime.now();
		String tid = "" + (++seq);
		Rec t = new Rec().with("tid", tid, "customerId", c.g("customerId"), "accountType", account, "exchangeType", income ? "1" : "0",
				"exchangeTypeStr", typeStr, "bizExchangeTypeStr", biz, "exchangeMoney", money(amount), "exchangeTime", now.format(TIME),
				"recordTitle", now.getYear() + "年" + String.format("%02d", now.getMonthValue()) + "月", "exchangeFlowNo", "T" + now.format(STAMP) + tid,
				"exchangeMoneyMemo", "", "exchangeOrderNo", orderNo, "exchangeMemo", memo, "exchangeResult", result, "auditTime", now.format(TIME), "payTime", now.format(TIME));
		txs.add(t);
		return t;
	}

	private Map<String, Object> addressPage(Map<String, Object> out, Rec c, String often, JsonObject in) {
		List<Object> rows = new ArrayList<>();
		for (Rec a : newest(of(of(addresses, "customerId", c.g("customerId")), "oftenStatus", often)))
			rows.add(pick(a, "addressId", "linkmanName", "linkmanPhone", "addressMain", "addressDetail", "addressCoordinate"));
		return page(out, "customerAddressInfos", rows, in);
	}

	private Rec address(Rec c, String id) {
		for (Rec a : of(addresses, "customerId", c.g("customerId"))) if (a.g("addressId").equals(id)) return a;
		throw fail("地址不存在");
	}

	private Rec newAddress(Rec c, String name, String phone, String main, String detail, String coordinate, String often) {
		Rec a = new Rec().with("addressId", "" + (++seq), "customerId", c.g("customerId"), "linkmanName", name, "linkmanPhone", phone,
				"addressMain", main, "addressDetail", detail, "addressCoordinate", coordinate, "oftenStatus", often, "createTime", now());
		addresses.add(a);
		return a;
	}

	/** 下单时记为历史地址（已有相同地址则不重复记录） */
	private void history(Rec c, String name, String phone, String main, String detail, String coordinate) {
		for (Rec a : of(addresses, "customerId", c.g("customerId")))
			if (a.g("linkmanName").equals(name) && a.g("linkmanPhone").equals(phone) && a.g("addressMain").equals(main) && a.g("addressDetail").equals(detail)) return;
		newAddress(c, name, phone, main, detail, coordinate, "0");
	}

	private Rec coupon(String code, String name, String money, String threshold, String explain, LocalDate end) {
		return new Rec().with("couponCodeId", "" + (++seq), "couponCode", code, "couponName", name, "couponType", "1", "couponMoney", money(new BigDecimal(money)),
				"contractPrice", money(new BigDecimal(threshold)), "useExplain", explain, "startDate", LocalDate.now().minusDays(30).toString(), "endDate", end.toString());
	}

	private void bind(Rec c, Rec coupon) {
		Rec b = new Rec();
		b.putAll(coupon);
		bindings.add(b.with("bindCodeId", "" + (++seq), "customerId", c.g("customerId"), "usedStatus", "0", "usedOrderId", "", "bindTime", now()));
	}

	private static boolean expired(Rec coupon) {
		return LocalDate.parse(coupon.g("endDate")).isBefore(LocalDate.now());
	}

	/** 该订单金额可用的优惠券，优惠最多的在前 */
	private List<Rec> usable(Rec c, BigDecimal price) {
		List<Rec> list = new ArrayList<>();
		for (Rec b : of(bindings, "customerId", c.g("customerId")))
			if (!"1".equals(b.g("usedStatus")) && !expired(b) && price.compareTo(b.dec("contractPrice")) >= 0) list.add(b);
		list.sort(Comparator.comparing((Rec b) -> b.dec("couponMoney").min(price)).reversed().thenComparing(b -> b.g("endDate")));
		return list;
	}

	/** CouponItem；price 不为 null 时按该订单金额计算优惠 */
	private static Map<String, Object> couponItem(Rec b, BigDecimal price, String outRemind) {
		Map<String, Object> item = new LinkedHashMap<>();
		for (String k : new String[] { "couponMoney", "couponType", "couponName", "startDate", "endDate", "couponCodeId", "bindCodeId", "contractPrice", "useExplain" })
			item.put(k, b == null ? "" : b.g(k));
		item.put("expiryStatus", b != null && expired(b) ? "1" : "0");
		item.put("usedStatus", b != null && "1".equals(b.g("usedStatus")) ? "1" : "0");
		BigDecimal discount = b == null || price == null ? null : b.dec("couponMoney").min(price);
		item.put("orderMoney", price == null ? "" : money(price));
		item.put("orderCouponMoney", discount == null ? "" : money(discount));
		item.put("orderServiceMoney", price == null ? "" : money(discount == null ? price : price.subtract(discount)));
		item.put("showOutRemind", outRemind);
		return item;
	}

	private static String alipay(String outTradeNo, String subject, String body, BigDecimal amount, String base) {
		String unsigned = "partner=\"2088000000000000\"&seller_id=\"pay@eks.example\"&out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject
				+ "\"&body=\"" + body + "\"&total_fee=\"" + money(amount) + "\"&notify_url=\"" + base + "/alipay/notify\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		try {
			// In this stub the sign is only a Base64 SHA-256 digest of the unsigned string;
			// Alipay's payment strings with sign_type RSA carry an RSA signature made with the
			// merchant's private key instead.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(unsigned.getBytes(StandardCharsets.UTF_8));
			return unsigned + "&sign=\"" + Base64.getEncoder().encodeToString(digest) + "\"&sign_type=\"RSA\"";
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<Rec> of(List<Rec> list, String key, String value) {
		List<Rec> r = new ArrayList<>();
		for (Rec x : list) if (x.g(key).equals(value)) r.add(x);
		return r;
	}

	/** 客户的订单，不含支付宝尚未通知已付的（payState "0"） */
	private List<Rec> paidOrders(Rec c) {
		List<Rec> r = of(orders, "customerId", c.g("customerId"));
		r.removeAll(of(r, "payState", "0"));
		return r;
	}

	private static List<Rec> newest(List<Rec> list) {
		List<Rec> r = new ArrayList<>(list);
		java.util.Collections.reverse(r);
		return r;
	}

	private static Map<String, Object> pick(Rec r, String... keys) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys) m.put(k, r.g(k));
		return m;
	}

	private static Map<String, Object> page(Map<String, Object> out, String key, List<Object> all, JsonObject in) {
		int from = (pageNo(in) - 1) * PAGE;
		out.put(key, from < all.size() ? new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE))) : new ArrayList<>());
		out.put("more", String.valueOf(from + PAGE < all.size()));
		return out;
	}

	private static int pageNo(JsonObject in) {
		return s(in, "pageNo").isEmpty() ? 1 : Math.max(1, number(s(in, "pageNo"), "1").intValue());
	}

	private static int weight(String v) {
		BigDecimal w = positive(v, "物品重量有误");
		return w.setScale(0, RoundingMode.CEILING).intValue();
	}

	/** 数字；无法解析时用 fallback，fallback 为 null 则失败 */
	private static BigDecimal number(String v, String fallback) {
		try {
			return new BigDecimal(v.trim());
		} catch (NumberFormatException e) {
			if (fallback == null) throw fail("订单金额有误");
			return new BigDecimal(fallback);
		}
	}

	private static BigDecimal positive(String v, String msg) {
		try {
			BigDecimal d = new BigDecimal(v.trim());
			if (d.signum() > 0) return d;
		} catch (NumberFormatException e) {
			// falls through to the failure
		}
		throw fail(msg);
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static Fail fail(String msg) {
		return new Fail("101", msg);
	}

	static String money(BigDecimal d) {
		return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static Map<String, Object> m(Object... kv) {
		return put(new LinkedHashMap<>(), kv);
	}

	static Map<String, Object> put(Map<String, Object> out, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
		return out;
	}

	/** 纯色带格纹的 PNG（不依赖 java.awt） */
	static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				int c = (x / 40 + y / 40) % 2 == 0 ? rgb : (rgb & 0xFEFEFE) >> 1 | 0x808080;
				raw.write(c >> 16 & 255);
				raw.write(c >> 8 & 255);
				raw.write(c & 255);
			}
		}
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
			z.write(raw.toByteArray());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(out, "IDAT", zipped.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
