/*
 * Stands in for the app's backend (http://203.0.113.10:8080/qd/ and http://203.0.113.1:8080/qd/) and for the
 * picture hosts cdn.example, images.example and bucket.example, none of which can be had. An in-memory HTTP
 * server on 127.0.0.1; start() points the JVM's HTTP proxy setting at it, so the app's fixed URLs arrive here as
 * absolute URIs. Every answer is computed from its state: accounts, sessions, areas, scenic spots, guesthouses,
 * orders, grabs, deals, cancels, check-ins, appraisals and avatars. grab() and checkIn() do what only the
 * guesthouses' own app does.
 */
package com.selmelio.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * All state is static and guarded by the class lock. Every public method but stop is synchronized,
 * and the handler holds the same lock while it looks up the session and routes. So each request's
 * reads and changes happen one at a time, even though answers are sent on many pool threads.
 */
public final class StubServer {

	/**
	 * Page n of a list holds items n*10 to n*10+9. For example, page 2 of 25 items gives items 20
	 * to 24, and page 3 gives an empty array.
	 */
	public static final int PAGE_SIZE = 10;
	/** A pending order nobody chose a guesthouse for ends this long after its creation. */
	private static final long EXPIRY_MILLIS = 30 * 60 * 1000L;
	/**
	 * States are compared with == everywhere, so a state must always be assigned from these
	 * constants. Moves: NORMAL to DEALLED by deal, NORMAL or DEALLED to CANCELLED, DEALLED to
	 * CHECKEDIN by checkIn, NORMAL to EXPIRED by expire.
	 */
	public static final String NORMAL = "normal", DEALLED = "dealled", CHECKEDIN = "checkedin",
			CANCELLED = "cancelled", EXPIRED = "expired";
	/**
	 * Prefix of the avatar URLs handed out in replies. Fetching one comes back through the proxy
	 * to public/avatar/getByMobile.
	 */
	private static final String BASE = "http://203.0.113.10:8080/qd/";
	/**
	 * Requests to these hosts skip path routing: route answers each with a PNG generated from the
	 * decoded path.
	 */
	private static final List<String> PICTURE_HOSTS = Arrays.asList("cdn.example", "images.example", "bucket.example");

	// areaId, areaName
	private static final String[][] AREAS = { { "1", "怀柔" }, { "2", "密云" }, { "3", "延庆" } };
	// scenicId, scenicName, areaId
	private static final String[][] SPOTS = { { "11", "慕田峪长城", "1" }, { "12", "红螺寺", "1" },
			{ "13", "雁栖湖", "1" }, { "21", "古北水镇", "2" }, { "22", "黑龙潭", "2" }, { "23", "云蒙山", "2" },
			{ "31", "八达岭长城", "3" }, { "32", "龙庆峡", "3" } };
	// userId, fname, realName, scenicId, average, wifi, bathRoom, single, double, triple, multiple rooms,
	// x (latitude), y (longitude), address, description
	private static final String[][] BUSINESSES = {
			{ "101", "慕田峪农家院", "王建国", "11", "120", "1", "1", "2", "4", "1", "1", "40.4319", "116.5650",
					"怀柔区渤海镇慕田峪村18号", "长城脚下的四合院，柴锅炖鱼，自家种的蔬菜。" },
			{ "102", "长城人家", "李秀英", "11", "100", "1", "0", "1", "3", "1", "0", "40.4285", "116.5602",
					"怀柔区渤海镇北沟村6号", "院里有核桃树，步行十分钟到慕田峪长城。" },
			{ "103", "红螺山庄", "张德明", "12", "150", "0", "1", "3", "2", "0", "1", "40.3792", "116.6275",
					"怀柔区红螺东路32号", "紧邻红螺寺，房间宽敞，院里可以烧烤。" },
			{ "104", "雁栖湖渔家乐", "刘桂兰", "13", "180", "1", "1", "0", "5", "2", "0", "40.4032", "116.6718",
					"怀柔区雁栖镇柏崖厂村9号", "虹鳟鱼垂钓，晚饭后到湖边散步。" },
			{ "105", "古北口农家院", "陈志强", "21", "200", "1", "1", "2", "3", "0", "2", "40.6541", "117.2620",
					"密云区古北口镇司马台村21号", "推窗看得见司马台长城，步行到古北水镇。" },
			{ "106", "水镇客栈", "杨丽华", "21", "260", "1", "1", "1", "6", "1", "0", "40.6577", "117.2689",
					"密云区古北口镇汤河村3号", "独门小院，冬天有地暖，早餐现做。" },
			{ "107", "黑龙潭山居", "赵福生", "22", "90", "0", "0", "2", "2", "2", "1", "40.5561", "116.7936",
					"密云区石城镇鹿皮关村15号", "山泉水点的豆腐，农家贴饼子。" },
			{ "108", "八达岭农家小院", "孙玉梅", "31", "110", "1", "0", "2", "4", "1", "1", "40.3601", "116.0159",
					"延庆区八达岭镇石峡村7号", "离八达岭长城五公里，可以接送。" } };

	/**
	 * Null before start and after stop; start reuses it while it is set.
	 */
	private static HttpServer server;
	/**
	 * Keyed by userId in insertion order, so guesthouse lists come out in seed order; lookups by
	 * mobile scan it.
	 */
	private static final Map<String, User> users = new LinkedHashMap<String, User>();
	/**
	 * Keyed by orderId in creation order; find reverses that to newest first.
	 */
	private static final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/**
	 * Appraised orders in the order they were rated; a rating's gradeId is its position plus one.
	 */
	private static final List<Order> appraisals = new ArrayList<Order>();
	/**
	 * Keyed by the whole Cookie header, so a session matches only when the client sends back
	 * exactly the Set-Cookie value.
	 */
	private static final Map<String, User> sessions = new HashMap<String, User>();
	/**
	 * reset sets them to 2 and 1; ids are never reused until the next reset.
	 */
	private static int nextUserId, nextOrderId;
	/** the path whose next answer waits for release(), and what it waits on once worked out */
	private static String holdPath;
	/**
	 * Null until the held path's request has been routed; release counts it down.
	 */
	private static CountDownLatch held;

	static {
		// Seeds the state at class load, so the Java API works before start.
		reset();
	}

	private StubServer() {
	}

	/**
	 * One type for both roles: a non-null fname marks a guesthouse, and only seeded users get one.
	 */
	private static final class User {
		String userId, mobile, password, realName, qq, age, sex = "2";
		byte[] avatar;
		// guesthouse profile; fname stays null for a general user
		String fname, telephone, address, description, scenic, x, y;
		int average, wifi, bathRoom, singleRoom, doubleRoom, tripleRoom, multipleRoom;
		List<String> descPic;
	}

	/**
	 * created (epoch millis) drives expiry, and createTime is its text. business is set only by
	 * deal, and grade stays null until the stay is rated.
	 */
	private static final class Order {
		String orderId, createTime, gradeCreateTime;
		long created;
		User owner, business;
		/** every param order/add got, the dates zero-padded */
		Map<String, String> fields;
		String state = NORMAL;
		/**
		 * Each guesthouse at most once, in grab order; grab checks contains before adding.
		 */
		final List<User> grabbers = new ArrayList<User>();
		Integer grade;
	}

	/**
	 * A parsed request. cookie is filled only by login and sent back as Set-Cookie; user is the
	 * session's owner or null.
	 */
	private static final class Req {
		String cookie;
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		User user;

		String get(String key) {
			return params.get(key);
		}
	}

	// ---- Java API for tests and the start ----

	/** Starts the server once and points http.proxyHost/http.proxyPort at it. */
	public static synchronized void start() {
		// Later calls only point the proxy properties at the running server's port again.
		if (server == null) {
			try {
				// Port 0 lets the system pick a free port, which is read back from getAddress
				// below.
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			// Every path lands in one handler; route does the dispatching.
			server.createContext("/", new Handler());
			// a held answer must not keep the others waiting
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				// Worker threads are daemons, so one still waiting on a held answer does not keep
				// the JVM alive.
				Thread t = new Thread(r);
				t.setDaemon(true);
				return t;
			}));
			// the dispatcher thread inherits daemon-ness from the thread that starts it: it must not keep the JVM up
			final HttpServer s = server;
			Thread t = new Thread(new Runnable() {
				public void run() {
					s.start();
				}
			});
			t.setDaemon(true);
			t.start();
			try {
				// Waits for s.start() to return, so the server is started before the proxy
				// properties point at it.
				t.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// Set on every call with the current port. The JVM's HTTP client reads these properties,
		// so plain-http URLs reach this server as proxy requests with absolute URIs.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** Stops the server; the proxy setting stays, so requests fail to connect rather than leave the machine. */
	public static void stop() {
		HttpServer s;
		synchronized (StubServer.class) {
			// Swapped under the lock but stopped outside it, so handlers waiting for the lock can
			// go on; a delay of 0 does not wait for open exchanges.
			s = server;
			server = null;
		}
		if (s != null) {
			s.stop(0);
		}
	}

	/** Puts the state back to the seed: one general user, the guesthouses, no orders, no sessions. */
	public static synchronized void reset() {
		users.clear();
		orders.clear();
		appraisals.clear();
		sessions.clear();
		// Drops a pending hold so it cannot catch a request made after the reset.
		holdPath = null;
		// Id 1 goes to the seeded general user just below, so registrations start at 2.
		nextUserId = 2;
		nextOrderId = 1;
		addUser("1", "13800000000", "123456", "张三");
		for (String[] b : BUSINESSES) {
			// Each guesthouse's mobile and telephone are fixed prefixes plus its userId, so they
			// differ per guesthouse and stay the same after every reset.
			User u = addUser(b[0], "13900000" + b[0], "123456", b[2]);
			u.fname = b[1];
			u.telephone = "010-61620" + b[0];
			// Columns follow the comment above BUSINESSES: 3 is scenicId, 4 the average price, and
			// 5 to 10 the facility and room counts.
			u.scenic = b[3];
			u.average = Integer.parseInt(b[4]);
			u.wifi = Integer.parseInt(b[5]);
			u.bathRoom = Integer.parseInt(b[6]);
			u.singleRoom = Integer.parseInt(b[7]);
			u.doubleRoom = Integer.parseInt(b[8]);
			u.tripleRoom = Integer.parseInt(b[9]);
			u.multipleRoom = Integer.parseInt(b[10]);
			u.x = b[11];
			u.y = b[12];
			u.address = b[13];
			u.description = b[14];
			u.descPic = new ArrayList<String>();
			// Odd ids get three pictures and even ids two. For example, 101 gets b101_0.jpg to
			// b101_2.jpg, and 102 gets b102_0.jpg and b102_1.jpg.
			for (int i = 0; i < 2 + Integer.parseInt(b[0]) % 2; i++) {
				u.descPic.add("b" + b[0] + "_" + i + ".jpg");
			}
		}
	}

	/** A guesthouse grabs a pending order. */
	public static synchronized void grab(String orderId, String businessUserId) {
		// Expires first, so an order more than 30 minutes old can no longer be grabbed.
		expire();
		Order o = orders.get(orderId);
		User b = users.get(businessUserId);
		// Throws to the calling test rather than answering, since no HTTP client makes this call;
		// a user without fname is not a guesthouse.
		if (o == null || o.state != NORMAL || b == null || b.fname == null) {
			throw new IllegalStateException("guesthouse " + businessUserId + " cannot grab order " + orderId);
		}
		// A repeated grab changes nothing, so business/get lists each guesthouse once.
		if (!o.grabbers.contains(b)) {
			o.grabbers.add(b);
		}
	}

	/** The guest of a dealt order checks in at the guesthouse. */
	public static synchronized void checkIn(String orderId) {
		// No expire call is needed here, because expire only touches NORMAL orders.
		Order o = orders.get(orderId);
		if (o == null || o.state != DEALLED) {
			throw new IllegalStateException("no dealt order " + orderId);
		}
		o.state = CHECKEDIN;
	}

	/** The next answer to path ("/qd/...") is worked out when asked but sent only at release(), so a later request
	 * can be answered first. */
	public static synchronized void holdNextAnswer(String path) {
		// Compared with the request URI's decoded path, so it must carry the /qd/ prefix. Clearing
		// held makes holding() false until that request arrives.
		holdPath = path;
		held = null;
	}

	/** Whether the held answer has been worked out. */
	public static synchronized boolean holding() {
		// Stays true after release until the next holdNextAnswer.
		return held != null;
	}

	public static synchronized void release() {
		// Needs held set, so call it only once holding() is true. The handler waits at most 10
		// seconds and then sends the answer anyway.
		held.countDown();
	}

	/** Forgets every session: the next /qd/user or /qd/common call answers "102". */
	public static synchronized void dropSessions() {
		// Clients keep sending their old cookie, which now finds no user.
		sessions.clear();
	}

	/**
	 * An order as stored: every field order/add got (dates zero-padded) plus createTime, state
	 * (normal/dealled/checkedin/cancelled/expired), businessUserId, grade, gradeCreateTime; null for an unknown id.
	 */
	public static synchronized Map<String, String> order(String orderId) {
		// Expires first, so the state shown takes the 30-minute limit into account.
		expire();
		Order o = orders.get(orderId);
		if (o == null) {
			return null;
		}
		// A copy, so the caller cannot change the stored fields; missing business, grade or grade
		// time stay as null entries.
		Map<String, String> m = new LinkedHashMap<String, String>(o.fields);
		m.put("createTime", o.createTime);
		m.put("state", o.state);
		m.put("businessUserId", o.business == null ? null : o.business.userId);
		m.put("grade", o.grade == null ? null : o.grade.toString());
		m.put("gradeCreateTime", o.gradeCreateTime);
		return m;
	}

	/** A user as info/get shows it, plus the password; null for an unknown mobile. */
	public static synchronized Map<String, String> user(String mobile) {
		User u = byMobile(mobile);
		if (u == null) {
			return null;
		}
		// toMap turns JSON null into null and everything else into text, so completedCount reads
		// like "0".
		Map<String, String> m = toMap(info(u));
		m.put("password", u.password);
		return m;
	}

	/** The seeded guesthouses as business/get and the home list show them (descPic, p as JSON text), in seed order. */
	public static synchronized List<Map<String, String>> businesses() {
		// Only seeded users have fname (register never sets one), so this lists the guesthouses in
		// seed order.
		List<Map<String, String>> r = new ArrayList<Map<String, String>>();
		for (User u : users.values()) {
			if (u.fname != null) {
				r.add(toMap(guesthouse(u)));
			}
		}
		return r;
	}

	// ---- HTTP ----

	private static final class Handler implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			try {
				Req q = new Req();
				// The whole body is read before routing, because multipart parsing needs all of
				// its bytes.
				byte[] body = ex.getRequestBody().readAllBytes();
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.startsWith("multipart/form-data")) {
					multipart(q, body, type);
				} else {
					// Read as ISO-8859-1 so each byte becomes one char; form then percent-decodes
					// as UTF-8, so escaped Chinese text comes out intact.
					form(q.params, new String(body, StandardCharsets.ISO_8859_1));
				}
				Object r;
				CountDownLatch hold = null;
				// Session lookup, routing and the hold check happen under one lock, so a request's
				// state change is complete before another request is routed.
				synchronized (StubServer.class) {
					q.user = sessions.get(ex.getRequestHeaders().getFirst("Cookie"));
					r = route(ex.getRequestURI(), q);
					// The answer is worked out and the state changed right now; only the sending
					// waits for release.
					if (ex.getRequestURI().getPath().equals(holdPath)) {
						holdPath = null;
						// Clearing holdPath means only the first matching request is held.
						hold = held = new CountDownLatch(1);
					}
				}
				if (hold != null) {
					try {
						// Waits outside the lock so other requests go on. After 10 seconds the
						// answer is sent whether or not release came; the await result is not
						// checked.
						hold.await(10, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						throw new IOException(e);
					}
				}
				// A JSONObject goes out as UTF-8 JSON text, null as a 404 with "Not Found", and
				// anything else as image bytes with no Content-Type.
				byte[] out = r instanceof JSONObject ? r.toString().getBytes(StandardCharsets.UTF_8)
						: r == null ? "Not Found".getBytes(StandardCharsets.UTF_8) : (byte[]) r;
				if (r instanceof JSONObject) {
					ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
				}
				// Only login sets cookie, so only its reply carries Set-Cookie.
				if (q.cookie != null) {
					ex.getResponseHeaders().set("Set-Cookie", q.cookie);
				}
				ex.sendResponseHeaders(r == null ? 404 : 200, out.length);
				ex.getResponseBody().write(out);
			} finally {
				// The exchange is closed even when parsing or routing throws; the exception still
				// propagates to the server.
				ex.close();
			}
		}
	}

	/** Answers a request (an absolute URI: it came through the proxy): a JSONObject, byte[] (an image) or null (404). */
	private static Object route(URI uri, Req q) {
		// Expiry is checked lazily on every request rather than by a timer.
		expire();
		if (PICTURE_HOSTS.contains(uri.getHost())) {
			// The same picture URL always gets the same colour, because the decoded path is the
			// key.
			return png(decode(uri.getRawPath().substring(1)));
		}
		// Only a leading /qd/ is stripped; the remaining path must match a pattern exactly.
		String p = uri.getRawPath().replaceFirst("^/qd/", "");
		User u = q.user;
		// Every user/ and common/ path needs a session, which is what lets the branches below use
		// u without a null check.
		if ((p.startsWith("user/") || p.startsWith("common/")) && u == null) {
			return fail("102", "no session");
		}
		String[] a;
		// match gives an empty array for patterns without "*", so the null test alone decides the
		// branch.
		if (match(p, "public/login") != null) {
			return login(q);
		} else if (match(p, "public/reg") != null) {
			return register(q.get("mobile"), q.get("realName"), q.get("pwd"));
		} else if (match(p, "user/password/change") != null) {
			if (!u.password.equals(q.get("oldPassword"))) {
				return fail("1", "wrong old password");
			}
			u.password = q.get("newPassword");
			return ok(null);
		} else if (match(p, "user/info/get") != null) {
			return ok(info(u));
		} else if (match(p, "user/info/change") != null) {
			return changeInfo(q, u);
		} else if ((a = match(p, "public/avatar/getByMobile/*")) != null) {
			User v = byMobile(a[0]);
			// Gives uploaded bytes if there are any, or else a PNG generated from the mobile; an
			// unknown mobile is a 404. info still reports a null avatar URL until an upload.
			return v == null ? null : v.avatar != null ? v.avatar : png("avatar " + v.mobile);
		} else if (match(p, "common/getAvatar") != null) {
			return ok(o("mobile", u.mobile, "avatar", avatarUrl(u)));
		} else if (match(p, "public/area/list") != null) {
			JSONArray r = new JSONArray();
			for (String[] area : AREAS) {
				r.put(o("areaId", area[0], "areaName", area[1]));
			}
			return ok(r);
		} else if ((a = match(p, "public/scenic/list/*")) != null) {
			JSONArray r = new JSONArray();
			for (String[] s : SPOTS) {
				if (s[2].equals(a[0])) {
					r.put(o("areaId", s[2], "scenicId", s[0], "scenicName", s[1], "businessCount", businessCount(s[0])));
				}
			}
			return ok(r);
		} else if ((a = match(p, "user/scenic/list/*")) != null) {
			JSONArray r = new JSONArray();
			for (String[] s : SPOTS) {
				// Matches by scenic name, not by id. The segment is percent-decoded first, so an
				// escaped Chinese name works, and an unknown name gives status "2".
				if (s[1].equals(a[0])) {
					r.put(o("scenicId", s[0], "scenicName", s[1], "areaId", s[2], "areaName", areaName(s[2])));
				}
			}
			return r.length() == 0 ? fail("2", "no scenic spot named " + a[0]) : ok(r);
		} else if (match(p, "user/normal/list") != null) {
			JSONArray r = new JSONArray();
			for (Order o : find(u, null, NORMAL)) {
				r.put(pending(o));
			}
			return ok(r);
		} else if (match(p, "user/order/add") != null) {
			return addOrder(q, u);
		} else if ((a = match(p, "user/business/get/*")) != null) {
			// own hides other users' orders, so they fail like unknown ids.
			Order o = own(u, a[0]);
			if (o == null) {
				return fail("2", "no order " + a[0]);
			}
			JSONArray r = new JSONArray();
			for (User b : o.grabbers) {
				r.put(guesthouse(b));
			}
			return ok(r);
		} else if (match(p, "user/order/deal") != null) {
			Order o = own(u, q.get("orderId"));
			User b = users.get(q.get("businessId"));
			// An unknown businessId gives a null b, which no grabbers list contains. Expired,
			// cancelled or dealt orders fail too.
			if (o == null || o.state != NORMAL || !o.grabbers.contains(b)) {
				return fail("3", "guesthouse " + q.get("businessId") + " has not grabbed pending order " + q.get("orderId"));
			}
			o.state = DEALLED;
			o.business = b;
			return ok(null);
		} else if (match(p, "user/order/cancel") != null) {
			// A dealt order can be cancelled as well; it keeps its business, so it then counts in
			// that guesthouse's cancelled list and cancelledCount.
			Order o = own(u, q.get("orderId"));
			if (o == null || (o.state != NORMAL && o.state != DEALLED)) {
				return fail("3", "no pending or dealt order " + q.get("orderId"));
			}
			o.state = CANCELLED;
			return ok(null);
		} else if (match(p, "user/appraise/publish") != null) {
			return appraise(q, u);
		} else if ((a = match(p, "user/appraise/list/*")) != null) {
			List<JSONObject> items = appraisalsOf(u, null);
			// The page holds ten of the user's ratings, newest first, while totalCount is the
			// number of all of them.
			return page(items, a[0], "totalCount", items.size());
		} else if ((a = match(p, "public/grade/list/*/*")) != null) {
			User b = users.get(a[0]);
			// First segment is the guesthouse's userId and second the page; the ratings are newest
			// first.
			return b == null ? fail("2", "no user " + a[0]) : page(appraisalsOf(null, b), a[1]);
		} else if (match(p, "public/recommend/list") != null) {
			// All guesthouses at once, unpaged, in seed order.
			JSONArray r = new JSONArray();
			for (User b : users.values()) {
				if (b.fname != null) {
					r.put(guesthouse(b));
				}
			}
			return ok(r);
		} else if ((a = match(p, "common/dealled/list/*")) != null) {
			// The common lists select by owner, so a logged-in guesthouse sees the orders it
			// placed, not those it was chosen for.
			return page(dealt(find(u, null, DEALLED)), a[0]);
		} else if ((a = match(p, "common/checkedin/list/*")) != null) {
			List<JSONObject> items = dealt(find(u, null, CHECKEDIN));
			// Rounds up: 11 items give (11+9)/10 = 2 pages, and none give 0.
			return page(items, a[0], "totalPage", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		} else if ((a = match(p, "common/cancelled/list/*")) != null) {
			return page(brief(find(u, null, CANCELLED)), a[0]);
		} else if ((a = match(p, "public/business/dealled/list/*/*")) != null
				|| (a = match(p, "public/business/cancelled/list/*/*")) != null) {
			User b = users.get(a[0]);
			if (b == null) {
				return fail("2", "no user " + a[0]);
			}
			// The dealled list also includes checked-in stays; the cancelled list holds only
			// cancelled orders.
			boolean dealled = p.startsWith("public/business/dealled/");
			return page(brief(dealled ? find(null, b, DEALLED, CHECKEDIN) : find(null, b, CANCELLED)), a[1]);
		}
		// An unmatched path becomes a 404.
		return null;
	}

	private static JSONObject login(Req q) {
		User u = byMobile(q.get("mobile"));
		if (u == null || !u.password.equals(q.get("password"))) {
			return fail("1", "wrong mobile or password");
		}
		// Each login makes a new random session and keeps the older ones valid.
		q.cookie = "JSESSIONID=" + UUID.randomUUID();
		sessions.put(q.cookie, u);
		// roleId is echoed from the request, and alias is "u" plus the userId.
		return ok(o("userId", u.userId, "mobile", u.mobile, "realName", u.realName, "roleId", q.get("roleId"), "status",
				"1", "alias", "u" + u.userId, "tags", ""));
	}

	private static JSONObject register(String mobile, String realName, String pwd) {
		if (byMobile(mobile) != null) {
			return fail("4", "mobile " + mobile + " is registered already");
		}
		// Skips ids already taken. After 99 registrations (ids 2 to 100) the next one jumps over
		// the seeded 101 to 108 and gets 109.
		while (users.containsKey(String.valueOf(nextUserId))) {
			nextUserId++;
		}
		addUser(String.valueOf(nextUserId++), mobile, pwd, realName);
		return ok(null);
	}

	private static JSONObject changeInfo(Req q, User u) {
		// only what the form sent changes
		if (q.get("sex") != null) {
			u.sex = q.get("sex");
		}
		if (q.get("qq") != null) {
			u.qq = q.get("qq");
		}
		if (q.get("age") != null) {
			u.age = q.get("age");
		}
		// The multipart part named "file" replaces the avatar, after which avatarUrl is no longer
		// null.
		if (q.files.get("file") != null) {
			u.avatar = q.files.get("file");
		}
		return ok(null);
	}

	private static JSONObject addOrder(Req q, User u) {
		// Keeps every param sent, including keys pending() never shows.
		Map<String, String> f = new LinkedHashMap<String, String>(q.params);
		f.put("checkinTime", padDate(f.get("checkinTime")));
		f.put("checkoutTime", padDate(f.get("checkoutTime")));
		Order o = new Order();
		o.orderId = String.valueOf(nextOrderId++);
		o.owner = u;
		o.fields = f;
		o.created = System.currentTimeMillis();
		// Formatted in the JVM's default zone.
		o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.created));
		orders.put(o.orderId, o);
		// result stays null; the new id goes beside it as returnId.
		return ok(null, "returnId", o.orderId);
	}

	private static JSONObject appraise(Req q, User u) {
		Order o = own(u, q.get("orderId"));
		// Only the owner's checked-in, unrated stay can be rated, and only once.
		if (o == null || o.state != CHECKEDIN || o.grade != null) {
			return fail("3", "no unrated checked-in stay " + q.get("orderId"));
		}
		// The guesthouse view counts 1 as good, 2 as middle and 3 as bad.
		o.grade = Integer.valueOf(q.get("grade"));
		o.gradeCreateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		appraisals.add(o);
		return ok(null);
	}

	// ---- replies ----

	private static JSONObject info(User u) {
		// completedCount counts only checked-in stays, while the guesthouse view also counts dealt
		// ones.
		return o("mobile", u.mobile, "realName", u.realName, "sex", u.sex, "qq", u.qq, "age", u.age, "avatar",
				avatarUrl(u), "completedCount", find(u, null, CHECKEDIN).size(), "cancelledCount",
				find(u, null, CANCELLED).size());
	}

	/** The 18 keys of a pending order. */
	private static JSONObject pending(Order o) {
		Map<String, String> f = o.fields;
		return o("orderId", o.orderId, "createTime", o.createTime, "checkinTime", f.get("checkinTime"), "checkoutTime",
				f.get("checkoutTime"), "person", f.get("person"), "singleRoom", f.get("singleRoom"), "doubleRoom",
				f.get("doubleRoom"), "tripleRoom", f.get("tripleRoom"), "multipleRoom", f.get("multipleRoom"), "wifi",
				f.get("wifi"), "bathroom", f.get("bathroom"), "upPrice", f.get("upPrice"), "downPrice",
				f.get("downPrice"), "areaName", areaName(f.get("area")), "scenicName", scenicName(f.get("scenic")),
				"area", f.get("area"), "scenic", f.get("scenic"), "otype", f.get("otype"));
	}

	/** An order with its chosen guesthouse. */
	private static List<JSONObject> dealt(List<Order> list) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (Order o : list) {
			Map<String, String> f = o.fields;
			// Deal sets business before an order can be dealt or checked in, so b is set for these
			// lists.
			User b = o.business;
			r.add(o("orderId", o.orderId, "generalUserId", o.owner.userId, "businessUserId", b.userId, "createTime",
					o.createTime, "checkinTime", f.get("checkinTime"), "checkoutTime", f.get("checkoutTime"),
					"businessMobile", b.mobile, "businessRealName", b.realName, "generalRealName", o.owner.realName,
					"generalMobile", o.owner.mobile, "fname", b.fname, "wifi", f.get("wifi"), "bathroom",
					f.get("bathroom"), "area", f.get("area"), "scenic", f.get("scenic"), "areaName",
					areaName(f.get("area")), "scenicName", scenicName(f.get("scenic")), "person", f.get("person"),
					"singleRoom", f.get("singleRoom"), "doubleRoom", f.get("doubleRoom"), "tripleRoom",
					f.get("tripleRoom"), "multipleRoom", f.get("multipleRoom"), "upPrice", f.get("upPrice"),
					"downPrice", f.get("downPrice"), "dealPrice", b.average, "average", b.average, "grade", o.grade,
					"gradeCreateTime", o.gradeCreateTime, "descPic", new JSONArray(b.descPic)));
		}
		return r;
	}

	/** Order number and creation time. */
	private static List<JSONObject> brief(List<Order> list) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (Order o : list) {
			r.add(o("orderId", o.orderId, "createTime", o.createTime));
		}
		return r;
	}

	/** Newest first; owner or business null means any. */
	private static List<JSONObject> appraisalsOf(User owner, User business) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		// Walks backwards for newest first. Ratings are only appended, so gradeId i+1 stays the
		// same between calls.
		for (int i = appraisals.size() - 1; i >= 0; i--) {
			Order o = appraisals.get(i);
			if ((owner == null || o.owner == owner) && (business == null || o.business == business)) {
				r.add(o("gradeId", String.valueOf(i + 1), "orderId", o.orderId, "grade", o.grade, "generalUserId",
						o.owner.userId, "createTime", o.gradeCreateTime, "businessUserId", o.business.userId,
						"generalMobile", o.owner.mobile, "generalRealName", o.owner.realName, "businessMobile",
						o.business.mobile, "businessRealName", o.business.realName));
			}
		}
		return r;
	}

	/** A guesthouse, as the grabbers and the home screen show it. */
	private static JSONObject guesthouse(User b) {
		// businessDetailId is the userId minus 100, so 101 gives "1". spot(...)[2] is the spot's
		// areaId. In p, x carries the latitude and y the longitude.
		return o("userId", b.userId, "businessDetailId", String.valueOf(Integer.parseInt(b.userId) - 100), "fname",
				b.fname, "realName", b.realName, "mobile", b.mobile, "telephone", b.telephone, "address", b.address,
				"description", b.description, "average", b.average, "area", spot(b.scenic)[2], "areaName",
				areaName(spot(b.scenic)[2]), "scenic", b.scenic, "scenicName", scenicName(b.scenic), "wifi", b.wifi,
				"bathRoom", b.bathRoom, "singleRoom", b.singleRoom, "doubleRoom", b.doubleRoom, "tripleRoom",
				b.tripleRoom, "multipleRoom", b.multipleRoom, "completedCount", find(null, b, DEALLED, CHECKEDIN).size(),
				"cancelledCount", find(null, b, CANCELLED).size(), "goodCount", grades(b, 1), "middleCount",
				grades(b, 2), "badCount", grades(b, 3), "descPic", new JSONArray(b.descPic), "p",
				o("geometry", o("x", b.x, "y", b.y)));
	}

	/** Page number page (from 0) of the items. */
	private static JSONObject page(List<JSONObject> items, String page, Object... extra) {
		// from is clamped to the list size, so a page past the end gives an empty array instead of
		// failing.
		int from = Math.min(Integer.parseInt(page) * PAGE_SIZE, items.size());
		return ok(new JSONArray(items.subList(from, Math.min(from + PAGE_SIZE, items.size()))), extra);
	}

	private static JSONObject ok(Object result, Object... extra) {
		// Pairs in order: status "0", then result, then any extra key/value pairs.
		List<Object> kv = new ArrayList<Object>(Arrays.asList("status", "0", "result", result));
		kv.addAll(Arrays.asList(extra));
		return o(kv.toArray());
	}

	private static JSONObject fail(String status, String message) {
		return o("status", status, "result", null, "message", message);
	}

	/** A JSON object of key/value pairs; a null value becomes JSON null. */
	private static JSONObject o(Object... kv) {
		JSONObject j = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2) {
				// JSONObject.put with a null value would remove the key, so JSONObject.NULL keeps
				// it present as JSON null; kv must have an even length.
				j.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return j;
	}

	private static Map<String, String> toMap(JSONObject j) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (Iterator<String> it = j.keys(); it.hasNext();) {
			String k = it.next();
			// Numbers and arrays become their JSON text, such as descPic as a JSON array string.
			m.put(k, j.isNull(k) ? null : j.opt(k).toString());
		}
		return m;
	}

	// ---- state helpers ----

	private static User addUser(String userId, String mobile, String password, String realName) {
		User u = new User();
		u.userId = userId;
		u.mobile = mobile;
		u.password = password;
		u.realName = realName;
		// A userId already present is replaced.
		users.put(userId, u);
		return u;
	}

	private static User byMobile(String mobile) {
		for (User u : users.values()) {
			// Returns the first user with that mobile; a null mobile finds nobody.
			if (u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	private static String avatarUrl(User u) {
		return u.avatar == null ? null : BASE + "public/avatar/getByMobile/" + u.mobile;
	}

	/** The user's own order of that id, or null. */
	private static Order own(User u, String orderId) {
		Order o = orderId == null ? null : orders.get(orderId);
		// Null for a null or unknown id and for an order of another user.
		return o != null && o.owner == u ? o : null;
	}

	/** Orders in one of the states, newest first; owner or business null means any. */
	private static List<Order> find(User owner, User business, String... states) {
		List<Order> r = new ArrayList<Order>();
		for (Order o : orders.values()) {
			if ((owner == null || o.owner == owner) && (business == null || o.business == business)
					&& Arrays.asList(states).contains(o.state)) {
				// Inserting at the front reverses creation order, giving newest first.
				r.add(0, o);
			}
		}
		return r;
	}

	private static int grades(User b, int grade) {
		int n = 0;
		for (Order o : appraisals) {
			// Every appraised order has a non-null grade, because appraise sets it before adding,
			// so unboxing here is safe.
			n += o.business == b && o.grade == grade ? 1 : 0;
		}
		return n;
	}

	private static int businessCount(String scenicId) {
		int n = 0;
		for (User u : users.values()) {
			// General users have a null scenic, so only guesthouses count.
			n += scenicId.equals(u.scenic) ? 1 : 0;
		}
		return n;
	}

	private static void expire() {
		long now = System.currentTimeMillis();
		for (Order o : orders.values()) {
			// Only pending orders expire, including those already grabbed but not dealt, once 30
			// minutes have passed since creation.
			if (o.state == NORMAL && now - o.created >= EXPIRY_MILLIS) {
				o.state = EXPIRED;
			}
		}
	}

	private static String areaName(String areaId) {
		for (String[] a : AREAS) {
			if (a[0].equals(areaId)) {
				return a[1];
			}
		}
		return null;
	}

	private static String[] spot(String scenicId) {
		for (String[] s : SPOTS) {
			if (s[0].equals(scenicId)) {
				return s;
			}
		}
		return null;
	}

	private static String scenicName(String scenicId) {
		// Null for an unknown scenic id.
		return spot(scenicId) == null ? null : spot(scenicId)[1];
	}

	/** "yyyy-M-d H:m:s" as the app sends it, zero-padded "yyyy-MM-dd HH:mm:ss". */
	private static String padDate(String s) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Parses and formats in UTC, so no daylight-saving gap can shift the fields. A month of 3
		// becomes 03, and a time of 9:5:0 becomes 09:05:00.
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(f.parse(s, new ParsePosition(0)));
	}

	// ---- request parsing ----

	/** The path's segments matched to a pattern; "*" takes a form-decoded segment. Null when it doesn't match. */
	private static String[] match(String path, String pattern) {
		// The -1 limit keeps trailing empty segments, so "public/login/" has three segments and
		// does not match "public/login".
		String[] s = path.split("/", -1), t = pattern.split("/");
		if (s.length != t.length) {
			return null;
		}
		List<String> args = new ArrayList<String>();
		for (int i = 0; i < t.length; i++) {
			if (t[i].equals("*")) {
				args.add(decode(s[i]));
			} else if (!t[i].equals(s[i])) {
				return null;
			}
		}
		return args.toArray(new String[0]);
	}

	private static String decode(String s) {
		// '+' decodes to a space, as in form encoding.
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static void form(Map<String, String> params, String encoded) {
		for (String pair : encoded.split("&")) {
			// Pairs without '=' are dropped, so an empty body yields no params; a repeated key
			// keeps its last value.
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				params.put(decode(kv[0]), decode(kv[1]));
			}
		}
	}

	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	/** multipart/form-data: text parts into params (UTF-8), parts with a filename into files. */
	private static void multipart(Req q, byte[] body, String type) {
		// Each part starts with "--" plus the boundary taken from the Content-Type header.
		byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
		int i = indexOf(body, delimiter, 0);
		while (i >= 0) {
			// The extra 2 skips the CRLF after the delimiter line.
			int start = i + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			// The closing delimiter has no delimiter after it, so reaching it ends the loop.
			if (next < 0) {
				return;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			// Content runs from after the blank line to 2 bytes before the next delimiter, which
			// drops the CRLF in front of it.
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			Matcher m = NAME.matcher(head);
			m.find();
			// A part with a filename is stored as bytes under its field name; any other part is
			// stored as UTF-8 text.
			if (head.contains("filename=")) {
				q.files.put(m.group(1), content);
			} else {
				q.params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
			}
			i = next;
		}
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		// A plain byte-by-byte search giving the first match at or after from, or -1.
		outer: for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- pictures ----

	/** A 32x32 PNG of one colour derived from the key. */
	private static byte[] png(String key) {
		// Each colour channel is 0x40 plus 0 to 0x7F of the hash, so it lies in 64 to 191. Each
		// row is 1 filter byte plus 3 bytes per pixel, which is 97 bytes for 32 pixels.
		int w = 32, h = 32, rgb = 0x404040 + (key.hashCode() & 0x7F7F7F), row = 1 + 3 * w;
		byte[] raw = new byte[h * row];
		for (int i = 0; i < raw.length; i++) {
			int c = i % row;
			// Column 0 is filter type 0, meaning none. Otherwise (c-1)%3 picks red, green or blue
			// by shifting 16, 8 or 0 bits, and the byte cast keeps the low 8 bits.
			raw[i] = c == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((c - 1) % 3)));
		}
		try {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			// DeflaterOutputStream writes the zlib format, with header and checksum, which PNG
			// requires inside IDAT.
			DeflaterOutputStream deflater = new DeflaterOutputStream(z);
			deflater.write(raw);
			deflater.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
			// IHDR is 13 bytes: width, height, bit depth 8 and colour type 2 (RGB). The last three
			// bytes (compression, filter, interlace) stay 0 from allocate.
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		// The CRC covers the type and the data but not the length.
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		// Casting the long CRC to int keeps its low 32 bits, written big-endian like the length.
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
