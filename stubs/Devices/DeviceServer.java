/*
 * Stand-in for the device and host programs the framework drives over WebDriver: an Appium server
 * with an Android or iOS phone (/wd/hub, W3C answers), the Device Connect cloud (/Appium) and UFT
 * Mobile cloud (/wd/hub), WinAppDriver (root path on 4723) and Winium.Desktop (root path, default
 * port 9999), both answering in the legacy JSON wire form. Every session gets its own copy of an
 * in-memory app read from a JSON file: {"device": {...}, "capabilities": {...}, "contexts": [...],
 * "apps": {...}, "elements": [{"id": ..., "class": ..., "name": ..., "text": ..., "checked": ...}]}.
 * Start: java Devices.DeviceServer <app json> <port> [<port> ...]
 */
package Devices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.openqa.selenium.json.Json;
import org.openqa.selenium.remote.ErrorCodes;

public class DeviceServer {

	static Logger logger = Logger.getLogger(DeviceServer.class);
	static final String W3C_ELEMENT = "element-6066-11e4-a52e-4f735466cecf";
	final Json json = new Json();
	final Map<String, Object> app;
	final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	final List<HttpServer> servers = new ArrayList<HttpServer>();

	public static void main(String[] args) throws Exception {
		int[] ports = new int[args.length - 1];
		for (int i = 1; i < args.length; i++)
			ports[i - 1] = Integer.parseInt(args[i]);
		start(args[0], ports);
	}

	public static DeviceServer start(String appFile, int... ports) throws Exception {
		DeviceServer server = new DeviceServer(appFile);
		for (int port : ports) {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			http.createContext("/", server::handle);
			http.start();
			server.servers.add(http);
		}
		return server;
	}

	DeviceServer(String appFile) throws Exception {
		app = json.toType(new String(Files.readAllBytes(new File(appFile).toPath()), StandardCharsets.UTF_8), Json.MAP_TYPE);
	}

	public void stop() {
		for (HttpServer http : servers)
			http.stop(0);
	}

	/** One session: the capabilities, a copy of the app's elements and the device's state. */
	class Session {
		Map<String, Object> caps = new LinkedHashMap<String, Object>();
		List<Map<String, Object>> elements = new ArrayList<Map<String, Object>>();
		Map<String, Object> state = new HashMap<String, Object>();
		Map<String, Object> apps = new HashMap<String, Object>();
		String context = "NATIVE_APP";
		String pointerOn = null;
	}

	static class Fault extends RuntimeException {
		final String error;
		final int status;

		Fault(String error, int status, String message) {
			super(message);
			this.error = error;
			this.status = status;
		}
	}

	@SuppressWarnings("unchecked")
	void handle(HttpExchange exchange) {
		String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
		boolean w3c = path.startsWith("/wd/hub") || path.startsWith("/Appium");
		path = path.replaceFirst("^/(wd/hub|Appium)", "");
		String method = exchange.getRequestMethod();
		String sessionId = null;
		Object value;
		int code = 200;
		try (InputStream in = exchange.getRequestBody()) {
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			Map<String, Object> params = body.trim().startsWith("{") ? json.toType(body, Json.MAP_TYPE) : new HashMap<String, Object>();
			Matcher m = Pattern.compile("^/session/([^/]+)(/.*)?$").matcher(path);
			if (path.equals("/session") && method.equals("POST")) {
				Session session = newSession(params);
				sessionId = UUID.randomUUID().toString();
				sessions.put(sessionId, session);
				value = session.caps;
				if (w3c)
					value = Map.of("sessionId", sessionId, "capabilities", session.caps);
			} else if (path.equals("/status")) {
				value = Map.of("ready", true, "message", "stand-in");
			} else if (m.matches()) {
				sessionId = m.group(1);
				Session session = sessions.get(sessionId);
				if (session == null)
					throw new Fault("invalid session id", 404, "No session " + sessionId);
				String command = m.group(2) == null ? "" : m.group(2);
				value = command(session, method, command, params);
				if (method.equals("DELETE") && command.isEmpty())
					sessions.remove(sessionId);
			} else
				throw new Fault("unknown command", 404, method + " " + path);
		} catch (Fault f) {
			code = f.status;
			value = Map.of("error", f.error, "message", String.valueOf(f.getMessage()));
			logger.info(String.format("%s %s: %s", method, path, f.getMessage()));
		} catch (Exception e) {
			code = 500;
			value = Map.of("error", "unknown error", "message", String.valueOf(e));
			logger.error(String.format("%s %s failed: %s", method, path, e));
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (!w3c) {
			// JSON wire: status 0 on success, the legacy error number otherwise
			answer.put("sessionId", sessionId);
			answer.put("status", code == 200 ? 0 : legacyStatus(((Map<String, Object>) value).get("error")));
		}
		answer.put("value", value);
		try (OutputStream out = exchange.getResponseBody()) {
			byte[] bytes = json.toJson(answer).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(code, bytes.length);
			out.write(bytes);
		} catch (Exception e) {
			logger.error(String.format("Error while answering %s: %s", path, e));
		}
	}

	static int legacyStatus(Object error) {
		switch (String.valueOf(error)) {
		// Stale element reference and invalid selector fall to UNHANDLED_ERROR here, while a JSON
		// wire server answers with their own codes.
		case "no such element":
			return ErrorCodes.NO_SUCH_ELEMENT;
		case "invalid session id":
			return ErrorCodes.NO_SUCH_SESSION;
		case "unknown command":
			return ErrorCodes.UNKNOWN_COMMAND;
		case "no such window":
			return ErrorCodes.NO_SUCH_WINDOW;
		case "no such alert":
			return ErrorCodes.NO_ALERT_PRESENT;
		default:
			return ErrorCodes.UNHANDLED_ERROR;
		}
	}

	@SuppressWarnings("unchecked")
	Session newSession(Map<String, Object> params) {
		Session session = new Session();
		if (params.get("desiredCapabilities") instanceof Map)
			session.caps.putAll((Map<String, Object>) params.get("desiredCapabilities"));
		Object w3cCaps = params.get("capabilities");
		if (w3cCaps instanceof Map) {
			Map<String, Object> caps = (Map<String, Object>) w3cCaps;
			if (caps.get("alwaysMatch") instanceof Map)
				session.caps.putAll((Map<String, Object>) caps.get("alwaysMatch"));
			if (caps.get("firstMatch") instanceof List && !((List<Object>) caps.get("firstMatch")).isEmpty())
				session.caps.putAll((Map<String, Object>) ((List<Object>) caps.get("firstMatch")).get(0));
		}
		for (String key : new ArrayList<String>(session.caps.keySet())) {
			if (key.startsWith("appium:"))
				session.caps.putIfAbsent(key.substring(7), session.caps.get(key));
		}
		Map<String, Object> defaults = (Map<String, Object>) app.getOrDefault("capabilities", Map.of());
		for (Map.Entry<String, Object> entry : defaults.entrySet())
			session.caps.putIfAbsent(entry.getKey(), entry.getValue());
		session.caps.putIfAbsent("platform", session.caps.get("platformName"));
		// Device Connect answers with the device it reserved
		if (session.caps.get("gigafox:device") != null)
			session.caps.putIfAbsent("deviceName", session.caps.get("gigafox:device"));
		for (Map<String, Object> element : (List<Map<String, Object>>) app.getOrDefault("elements", List.of()))
			session.elements.add(new LinkedHashMap<String, Object>(element));
		session.apps.putAll((Map<String, Object>) app.getOrDefault("apps", Map.of()));
		for (String key : new String[] { "appPackage", "bundleId" }) {
			if (session.caps.get(key) != null)
				session.apps.put(String.valueOf(session.caps.get(key)), 4L);
		}
		session.state.put("orientation", "PORTRAIT");
		session.state.put("url", "");
		return session;
	}

	@SuppressWarnings("unchecked")
	Object command(Session session, String method, String command, Map<String, Object> params) throws Exception {
		Matcher el = Pattern.compile("^/element/([^/]+)(/.*)?$").matcher(command);
		if (el.matches() && !el.group(1).equals("active")) {
			Map<String, Object> element = byId(session, el.group(1));
			return elementCommand(session, element, method, el.group(2) == null ? "" : el.group(2), params);
		}
		Map<String, Object> device = (Map<String, Object>) app.getOrDefault("device", Map.of());
		switch (command) {
		case "":
			if (method.equals("DELETE"))
				return null;
			return session.caps;
		case "/element":
		case "/elements":
			return find(session, params, command.equals("/elements"));
		case "/element/active":
			// The active element here is the one last moved to, or else the first element of the
			// app, not the element that has focus as on a real server.
			return ref(session.pointerOn == null ? session.elements.get(0) : byId(session, session.pointerOn));
		// Timeouts, window maximizing, multi-touch, raw touch and mouse button steps, and frame
		// switches are accepted and ignored here, while a real server applies them. So a find in
		// this stub fails at once instead of waiting for the implicit timeout.
		case "/timeouts":
		case "/timeouts/implicit_wait":
		case "/timeouts/async_script":
		case "/window/maximize":
		case "/window/current/maximize":
		case "/touch/multi/perform":
		case "/appium/device/long_press_keycode":
		case "/appium/settings":
		case "/buttondown":
		case "/buttonup":
		case "/touch/down":
		case "/touch/up":
		case "/touch/move":
		case "/touch/scroll":
		case "/touch/flick":
		case "/frame/parent":
		case "/frame":
			return null;
		case "/url":
			// Setting the URL only stores it, and back, forward and refresh change nothing, where
			// a real driver navigates.
			if (method.equals("POST"))
				session.state.put("url", params.get("url"));
			return session.state.get("url");
		case "/back":
		case "/forward":
		case "/refresh":
			return null;
		case "/title":
			return device.getOrDefault("title", "");
		case "/source":
			StringBuilder source = new StringBuilder("<hierarchy>");
			for (Map<String, Object> element : session.elements)
				source.append(String.format("<%s resource-id=\"%s\" text=\"%s\"/>", element.get("class"), element.get("id"), element.getOrDefault("text", "")));
			return source.append("</hierarchy>").toString();
		case "/window":
		case "/window_handle":
			// Switching to any window succeeds and changes nothing, whereas a real server answers
			// no such window for an unknown handle.
			if (method.equals("POST"))
				return null;
			return "CDwindow-1";
		case "/window/handles":
		case "/window_handles":
			return List.of("CDwindow-1");
		case "/window/rect":
		case "/window/current/size":
		case "/window/current/position":
		case "/window/CDwindow-1/size":
			return Map.of("x", 0L, "y", 0L, "width", device.getOrDefault("width", 360L), "height", device.getOrDefault("height", 640L));
		case "/screenshot":
			return screenshot(session, device);
		case "/contexts":
			return app.getOrDefault("contexts", List.of("NATIVE_APP"));
		case "/context":
			if (method.equals("POST")) {
				if (!((List<Object>) app.getOrDefault("contexts", List.of("NATIVE_APP"))).contains(params.get("name")))
					throw new Fault("no such context", 404, "No context " + params.get("name"));
				session.context = String.valueOf(params.get("name"));
				return null;
			}
			return session.context;
		case "/orientation":
			if (method.equals("POST"))
				session.state.put("orientation", params.get("orientation"));
			return session.state.get("orientation");
		case "/execute/sync":
		case "/execute":
		case "/execute_async":
		case "/execute/async":
			return script(session, device, String.valueOf(params.get("script")), (List<Object>) params.getOrDefault("args", List.of()));
		case "/touch/perform":
		case "/actions":
			if (method.equals("POST"))
				gesture(session, params);
			return null;
		case "/touch/click":
		case "/touch/doubleclick":
		case "/touch/longclick":
			// A double or long click counts as a single click here.
			click(byId(session, String.valueOf(params.get("element"))));
			return null;
		case "/moveto":
			if (params.get("element") != null)
				session.pointerOn = String.valueOf(params.get("element"));
			return null;
		case "/click":
		case "/doubleclick":
			if (session.pointerOn != null)
				click(byId(session, session.pointerOn));
			return null;
		case "/keys":
			// Keys go to the element last moved to, not to the focused element as on a real
			// server.
			if (session.pointerOn != null)
				type(byId(session, session.pointerOn), params);
			return null;
		case "/appium/device/lock":
			session.state.put("locked", true);
			return null;
		case "/appium/device/unlock":
			session.state.put("locked", false);
			return null;
		case "/appium/device/is_locked":
			return session.state.getOrDefault("locked", false);
		case "/appium/device/shake":
			session.state.merge("shakes", 1, (a, b) -> (Integer) a + 1);
			return null;
		case "/appium/device/system_time":
			// The host's clock is answered, not the device's.
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date());
		case "/appium/device/toggle_wifi":
		case "/appium/device/toggle_data":
		case "/appium/device/toggle_airplane_mode":
		case "/appium/device/toggle_location_services":
			session.state.put(command, !(Boolean) session.state.getOrDefault(command, false));
			return null;
		case "/appium/device/start_activity":
			session.state.put("activity", params.get("appActivity"));
			session.state.put("package", params.get("appPackage"));
			session.apps.put(String.valueOf(params.get("appPackage")), 4L);
			return null;
		case "/appium/device/current_activity":
			return session.state.getOrDefault("activity", session.caps.get("appActivity"));
		case "/appium/device/current_package":
			return session.state.getOrDefault("package", session.caps.get("appPackage"));
		case "/appium/device/app_state":
			return session.apps.getOrDefault(String.valueOf(params.getOrDefault("appId", params.get("bundleId"))), 0L);
		case "/appium/device/hide_keyboard":
			session.state.put("keyboard", false);
			return null;
		case "/appium/device/is_keyboard_shown":
			return session.state.getOrDefault("keyboard", false);
		case "/appium/device/press_keycode":
			session.state.put("lastKey", params.get("keycode"));
			return null;
		default:
			throw new Fault("unknown command", 404, method + " " + command);
		}
	}

	Object elementCommand(Session session, Map<String, Object> element, String method, String command, Map<String, Object> params) throws Exception {
		if (command.equals("/element") || command.equals("/elements"))
			return find(session, params, command.equals("/elements"));
		if (command.startsWith("/attribute/") || command.startsWith("/property/"))
			return attribute(element, command.substring(command.indexOf('/', 1) + 1));
		// Every CSS value is an empty string here, while a real server returns the computed style.
		if (command.startsWith("/css/"))
			return "";
		switch (command) {
		case "/click":
			click(element);
			return null;
		case "/value":
			type(element, params);
			session.state.put("keyboard", true);
			return null;
		case "/clear":
			element.put("text", "");
			return null;
		case "/text":
			return element.getOrDefault("text", "");
		case "/name":
			return element.get("class");
		case "/displayed":
			return flag(element, "displayed", true);
		case "/enabled":
			return flag(element, "enabled", true);
		case "/selected":
			return flag(element, "selected", false) || flag(element, "checked", false);
		case "/location":
		case "/location_in_view":
		case "/size":
		case "/rect":
			return rect(session, element);
		case "/screenshot":
			return screenshot(session, Map.of("width", 40L, "height", 20L));
		// Submit does nothing in this stub.
		case "/submit":
			return null;
		default:
			throw new Fault("unknown command", 404, method + " element" + command);
		}
	}

	static boolean flag(Map<String, Object> element, String name, boolean absent) {
		return element.containsKey(name) ? Boolean.parseBoolean(String.valueOf(element.get(name))) : absent;
	}

	/** A click flips a checkable element (one that declares "checked"). */
	static void click(Map<String, Object> element) {
		if (element.containsKey("checked"))
			element.put("checked", String.valueOf(!flag(element, "checked", false)));
		element.put("clicks", ((Number) element.getOrDefault("clicks", 0L)).longValue() + 1);
	}

	@SuppressWarnings("unchecked")
	static void type(Map<String, Object> element, Map<String, Object> params) {
		String text = params.get("text") != null ? String.valueOf(params.get("text")) : String.join("", (List<String>) params.getOrDefault("value", List.of()));
		// WebDriver key codes (U+E000..U+E05D) are keys, not text
		element.put("text", element.getOrDefault("text", "") + text.replaceAll("[\\uE000-\\uE05D]", ""));
	}

	static Object attribute(Map<String, Object> element, String name) {
		switch (name) {
		case "value":
		case "text":
		case "label":
			return element.getOrDefault("text", "");
		case "resource-id":
		case "resourceId":
		case "AutomationId":
			return element.get("id");
		case "content-desc":
		case "contentDescription":
		case "Name":
			return element.get("name");
		case "className":
		case "ClassName":
			return element.get("class");
		default:
			return element.containsKey(name) ? String.valueOf(element.get(name)) : null;
		}
	}

	/**
	 * Layout is invented here, while a real server reports the actual layout. Unless the app file
	 * sets them, elements stack 60 pixels apart from y 10, each 300 by 50 at x 10, so the third
	 * element (index 2) sits at y 130.
	 */
	Map<String, Object> rect(Session session, Map<String, Object> element) {
		int index = session.elements.indexOf(element);
		Map<String, Object> rect = new LinkedHashMap<String, Object>();
		rect.put("x", element.getOrDefault("x", 10L));
		rect.put("y", element.getOrDefault("y", 10L + 60L * index));
		rect.put("width", element.getOrDefault("width", 300L));
		rect.put("height", element.getOrDefault("height", 50L));
		return rect;
	}

	Map<String, Object> byId(Session session, String id) {
		for (Map<String, Object> element : session.elements) {
			if (id.equals(refId(element)))
				return element;
		}
		throw new Fault("stale element reference", 404, "No element " + id);
	}

	static Map<String, Object> ref(Map<String, Object> element) {
		return Map.of("ELEMENT", refId(element), W3C_ELEMENT, refId(element));
	}

	/** The element's reference: its id in URL-safe Base64, so that ids such as "com.x:id/name" fit a URL path. */
	static String refId(Map<String, Object> element) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(String.valueOf(element.get("id")).getBytes(StandardCharsets.UTF_8));
	}

	Object find(Session session, Map<String, Object> params, boolean all) {
		String using = String.valueOf(params.get("using"));
		String value = String.valueOf(params.get("value"));
		List<Object> found = new ArrayList<Object>();
		for (Map<String, Object> element : session.elements) {
			if (matches(element, using, value))
				found.add(ref(element));
		}
		if (all)
			return found;
		if (found.isEmpty())
			throw new Fault("no such element", 404, String.format("No element %s=%s", using, value));
		return found.get(0);
	}

	static boolean matches(Map<String, Object> element, String using, String value) {
		switch (using) {
		case "id":
			return value.equals(element.get("id")) || String.valueOf(element.get("id")).endsWith(":id/" + value);
		case "name":
		// Name and accessibility id also match the element's id here, which real servers do not
		// do.
		case "accessibility id":
			return value.equals(element.get("name")) || value.equals(element.get("id"));
		case "class name":
		case "tag name":
			return value.equals(element.get("class"));
		case "link text":
			return value.equals(element.get("text"));
		case "partial link text":
			return String.valueOf(element.get("text")).contains(value);
		// Only #id, .class and tag[attr='value'] are parsed, and any other selector is compared
		// with the class name, while a real server evaluates full CSS.
		case "css selector":
			if (value.startsWith("#"))
				return value.substring(1).replace("\\", "").equals(element.get("id"));
			if (value.startsWith("."))
				return value.substring(1).replace("\\", "").equals(element.get("class"));
			Matcher css = Pattern.compile("^(\\*|[\\w.]+)?\\[(\\w+)=['\"](.*)['\"]\\]$").matcher(value);
			if (css.matches())
				return (css.group(1) == null || css.group(1).equals("*") || css.group(1).equals(element.get("class")))
						&& css.group(3).equals(attribute(element, css.group(2)));
			return value.equals(element.get("class"));
		case "xpath":
			return xpath(element, value);
		default:
			throw new Fault("invalid selector", 400, "Unsupported locator strategy " + using);
		}
	}

	/** XPath of the forms //tag, //*[@attr='v'], //tag[text()='v' and contains(@attr,'v')]. */
	static boolean xpath(Map<String, Object> element, String value) {
		Matcher path = Pattern.compile("^//([\\w.*-]+)(?:\\[(.+)\\])?$").matcher(value.trim());
		// Other XPath forms answer invalid selector although a real server would evaluate them,
		// and each element is matched alone, with no parents or children.
		if (!path.matches())
			throw new Fault("invalid selector", 400, "Unsupported xpath " + value);
		if (!path.group(1).equals("*") && !path.group(1).equals(element.get("class")))
			return false;
		if (path.group(2) == null)
			return true;
		for (String condition : path.group(2).split(" and ")) {
			Matcher test = Pattern.compile("^(contains\\()?\\s*(@[\\w:-]+|text\\(\\)|\\.)\\s*[,=]\\s*['\"](.*)['\"]\\)?$").matcher(condition.trim());
			if (!test.matches())
				throw new Fault("invalid selector", 400, "Unsupported xpath " + value);
			Object actual = test.group(2).startsWith("@") ? attribute(element, test.group(2).substring(1)) : element.getOrDefault("text", "");
			if (actual == null || !(test.group(1) != null ? String.valueOf(actual).contains(test.group(3)) : test.group(3).equals(String.valueOf(actual))))
				return false;
		}
		return true;
	}

	/** W3C pointer actions and Appium touch actions: a press and release on one element with no move is a tap. */
	@SuppressWarnings("unchecked")
	void gesture(Session session, Map<String, Object> params) {
		// Only taps change the app here, while a real device would scroll or drag. Moves, swipes
		// and drags are parsed and then dropped, so a press, move and release clicks nothing and
		// scrolls nothing.
		List<Object> steps = new ArrayList<Object>();
		for (Object item : (List<Object>) params.getOrDefault("actions", List.of())) {
			Map<String, Object> action = (Map<String, Object>) item;
			if (action.get("actions") instanceof List)
				steps.addAll((List<Object>) action.get("actions"));
			else
				steps.add(action);
		}
		String target = null;
		boolean moved = false;
		for (Object item : steps) {
			Map<String, Object> step = (Map<String, Object>) item;
			String type = String.valueOf(step.getOrDefault("action", step.get("type")));
			Map<String, Object> options = (Map<String, Object>) step.getOrDefault("options", step);
			Object origin = options.getOrDefault("element", options.get("origin"));
			if (origin instanceof Map)
				origin = ((Map<String, Object>) origin).getOrDefault(W3C_ELEMENT, ((Map<String, Object>) origin).get("ELEMENT"));
			if (type.equals("moveTo") || (type.equals("pointerMove") && target != null))
				moved = true;
			if (type.equals("pointerMove") || type.equals("press") || type.equals("tap") || type.equals("longPress"))
				target = origin instanceof String && !origin.equals("viewport") && !origin.equals("pointer") ? (String) origin : hit(session, options.get("x"), options.get("y"), target);
			if ((type.equals("tap") || type.equals("release") || type.equals("pointerUp")) && target != null && !moved) {
				click(byId(session, target));
				target = null;
			}
		}
	}

	/** The element at a screen point, or the current target when none is there. */
	String hit(Session session, Object x, Object y, String target) {
		if (!(x instanceof Number) || !(y instanceof Number))
			return target;
		for (Map<String, Object> element : session.elements) {
			Map<String, Object> rect = rect(session, element);
			long left = ((Number) rect.get("x")).longValue(), top = ((Number) rect.get("y")).longValue();
			if (((Number) x).longValue() >= left && ((Number) x).longValue() < left + ((Number) rect.get("width")).longValue()
					&& ((Number) y).longValue() >= top && ((Number) y).longValue() < top + ((Number) rect.get("height")).longValue())
				return refId(element);
		}
		return target;
	}

	@SuppressWarnings("unchecked")
	Object script(Session session, Map<String, Object> device, String script, List<Object> args) {
		Map<String, Object> arg = args.isEmpty() || !(args.get(0) instanceof Map) ? Map.of() : (Map<String, Object>) args.get(0);
		switch (script.replace(" ", "")) {
		case "mobile:shell":
			String command = String.valueOf(arg.get("command"));
			if (command.equals("getprop")) {
				StringBuilder props = new StringBuilder();
				for (Map.Entry<String, Object> entry : ((Map<String, Object>) device.getOrDefault("properties", Map.of())).entrySet())
					props.append(String.format("[%s]: [%s]\n", entry.getKey(), entry.getValue()));
				return props.toString();
			}
			if (command.startsWith("dumpsys meminfo"))
				return String.format("Total RAM: %,dK (status normal)\n", ((Number) device.getOrDefault("ramKB", 0L)).longValue());
			return "";
		case "mobile:batteryInfo":
			return Map.of("level", device.getOrDefault("battery", 1.0), "state", 2L);
		case "mobile:deviceInfo":
			return device.getOrDefault("info", Map.of());
		case "mobile:launchApp":
		case "mobile:activateApp":
			session.apps.replaceAll((key, state) -> ((Number) state).longValue() == 4L ? 3L : state);
			session.apps.put(String.valueOf(arg.getOrDefault("bundleId", arg.get("appId"))), 4L);
			return null;
		case "mobile:terminateApp":
			session.apps.put(String.valueOf(arg.getOrDefault("bundleId", arg.get("appId"))), 1L);
			return true;
		case "mobile:tap":
			if (arg.get("element") != null)
				click(byId(session, String.valueOf(arg.get("element"))));
			return null;
		case "mobile:swipe":
		// Swipe and scroll scripts do nothing here.
		case "mobile:scroll":
			return null;
		case "returnwindow.document.readyState":
		case "returndocument.readyState":
			return "complete";
		case "returnnavigator.onLine":
			return !(Boolean) session.state.getOrDefault("/appium/device/toggle_airplane_mode", false);
		case "returnnavigator.userAgent;":
		case "returnnavigator.userAgent":
			return device.getOrDefault("userAgent", "");
		case "arguments[0].click();":
		case "arguments[0].click()":
			click(byId(session, String.valueOf(((Map<String, Object>) args.get(0)).getOrDefault(W3C_ELEMENT, ((Map<String, Object>) args.get(0)).get("ELEMENT")))));
			return null;
		default:
			// Unknown scripts are not run at all, and null comes back where a real server would
			// run the JavaScript.
			logger.info(String.format("Script not understood, answered null: %s", script));
			return null;
		}
	}

	/** A PNG of the screen: one grey box per displayed element. */
	@SuppressWarnings("unchecked")
	String screenshot(Session session, Map<String, Object> device) throws Exception {
		int width = ((Number) device.getOrDefault("width", 360L)).intValue();
		int height = ((Number) device.getOrDefault("height", 640L)).intValue();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(Color.LIGHT_GRAY);
		for (Map<String, Object> element : session.elements) {
			Map<String, Object> rect = rect(session, element);
			if (flag(element, "displayed", true))
				graphics.fillRect(((Number) rect.get("x")).intValue(), ((Number) rect.get("y")).intValue(),
						((Number) rect.get("width")).intValue(), ((Number) rect.get("height")).intValue());
		}
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}
}
