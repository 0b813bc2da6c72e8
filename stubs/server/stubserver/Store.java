package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The stub server's state, in memory: tables of JSON rows (users, cities, sellers, ...), seeded
 * from data.json beside this class, and the SMS codes that it has issued.
 */
public class Store {
	private final JSONObject tables;
	/** Issued SMS codes by phone number. */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	/**
	 * Pictures and app installers stored under /Public/, by name; seeding stores a placeholder
	 * installer for each row of "apps". Any other picture shows a plain grey square, any other
	 * installer (.apk) is not found.
	 */
	public final Map<String, byte[]> pictures = new HashMap<String, byte[]>();

	Store(JSONObject tables) {
		this.tables = tables;
	}

	/** The store of data.json, holding for each app an installer: a zip with one entry, its title. */
	public static Store seed() {
		try (InputStream in = Store.class.getResourceAsStream("data.json")) {
			Store store = new Store(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
			for (int i = 0; i < store.table("apps").size(); i++) {
				JSONObject app = store.table("apps").getJSONObject(i);
				ByteArrayOutputStream installer = new ByteArrayOutputStream();
				try (ZipOutputStream zip = new ZipOutputStream(installer)) {
					zip.putNextEntry(new ZipEntry(app.getString("title")));
				}
				store.pictures.put(app.getString("android"), installer.toByteArray());
			}
			return store;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The rows of a table (an empty table is made on first use). */
	public synchronized JSONArray table(String name) {
		JSONArray rows = tables.getJSONArray(name);
		if (rows == null) {
			rows = new JSONArray();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The rows whose field has the given value. */
	public synchronized List<JSONObject> where(String table, String field, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < table(table).size(); i++) {
			JSONObject row = table(table).getJSONObject(i);
			if (value.equals(row.getString(field))) {
				found.add(row);
			}
		}
		return found;
	}

	/** The first row whose field has the given value, or null. */
	public synchronized JSONObject find(String table, String field, String value) {
		List<JSONObject> found = where(table, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The user whose phone number (user_name) the app sends, or null. */
	public synchronized JSONObject user(String phone) {
		return find("users", "user_name", phone);
	}

	/** Adds a row, giving it the next number in its id field; returns that id. */
	public synchronized String insert(String table, String idField, JSONObject row) {
		int next = 1;
		for (int i = 0; i < table(table).size(); i++) {
			next = Math.max(next, table(table).getJSONObject(i).getIntValue(idField) + 1);
		}
		row.put(idField, String.valueOf(next));
		table(table).add(row);
		return String.valueOf(next);
	}

	/** The file stored under /Public/ by that name, or null for an installer that isn't there. */
	public synchronized byte[] picture(String name) {
		byte[] picture = pictures.get(name);
		if (picture == null && name.endsWith(".apk")) {
			return null;
		}
		if (picture == null) {
			BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(Color.LIGHT_GRAY);
			g.fillRect(0, 0, 16, 16);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(image, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			picture = out.toByteArray();
		}
		return picture;
	}

	public synchronized boolean delete(String table, JSONObject row) {
		return table(table).remove(row);
	}
}
