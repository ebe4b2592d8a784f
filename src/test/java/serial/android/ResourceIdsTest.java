/*
 * Checks, by reflection, the generated id tables of the app's R and of two support-package R
 * classes. values flattens each R into a sorted map from nested-class simple name to field name to
 * static value, and every test works on those maps. One test checks the byte layout and uniqueness
 * of the app's ids, one checks that both support classes hold exactly the app's names and values,
 * and one checks that each styleable index constant points at the matching attr id in its array.
 */
package serial.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class ResourceIdsTest {

	/**
	 * ALL[0] is the app's R, and supportPackagesHoldTheAppIds compares only ALL[1] and ALL[2]
	 * against it.
	 */
	private static final Class<?>[] ALL = { serial.android.R.class, android.support.v4.R.class,
			android.support.compat.R.class };

	/** The values of an R class, by nested class and field name. */
	private static Map<String, Map<String, Object>> values(Class<?> r) throws Exception {
		// TreeMaps iterate names in sorted order, so the same field always fixes a type's byte in
		// the first test.
		Map<String, Map<String, Object>> types = new TreeMap<>();
		for (Class<?> type : r.getDeclaredClasses()) {
			Map<String, Object> fields = new TreeMap<>();
			for (Field field : type.getDeclaredFields()) {
				fields.put(field.getName(), field.get(null));
			}
			types.put(type.getSimpleName(), fields);
		}
		return types;
	}

	@Test
	public void appIdsHaveThePackageAndOneTypeByteEachAndAreUnique() throws Exception {
		Map<Integer, String> typeBytes = new HashMap<>();
		for (Map.Entry<String, Map<String, Object>> type : values(R.class).entrySet()) {
			// Styleable fields are int arrays and index constants, not ids, so they are left out
			// of the byte checks.
			if (type.getKey().equals("styleable")) {
				continue;
			}
			Map<Integer, String> names = new HashMap<>();
			int typeByte = -1;
			for (Map.Entry<String, Object> field : type.getValue().entrySet()) {
				int id = (Integer) field.getValue();
				String name = type.getKey() + "." + field.getKey();
				// The unsigned shift yields the top byte, e.g. 0x7f020001 >>> 24 is 0x7f.
				assertEquals(name, 0x7f, id >>> 24);
				if (typeByte < 0) {
					// The first field sets the type byte, e.g. 0x02 from 0x7f020001; every later
					// field must match it, and no other type may claim it.
					typeByte = (id >> 16) & 0xff;
					String other = typeBytes.put(typeByte, type.getKey());
					assertEquals(type.getKey() + " shares its type byte with " + other, null, other);
				}
				assertEquals(name, typeByte, (id >> 16) & 0xff);
				// Ids only need to be unique within one type, because distinct type bytes already
				// keep different types apart.
				String other = names.put(id, field.getKey());
				assertEquals(name + " shares its id with " + other, null, other);
			}
		}
	}

	@Test
	public void supportPackagesHoldTheAppIds() throws Exception {
		Map<String, Map<String, Object>> app = values(R.class);
		for (Class<?> r : new Class<?>[] { ALL[1], ALL[2] }) {
			Map<String, Map<String, Object>> support = values(r);
			assertEquals(r.getName(), app.keySet(), support.keySet());
			for (String type : app.keySet()) {
				Map<String, Object> expected = app.get(type), actual = support.get(type);
				assertEquals(r.getName() + "." + type, expected.keySet(), actual.keySet());
				for (String name : expected.keySet()) {
					String where = r.getName() + "." + type + "." + name;
					// Arrays compare by identity under equals, so their contents need
					// assertArrayEquals.
					if (expected.get(name) instanceof int[]) {
						assertArrayEquals(where, (int[]) expected.get(name), (int[]) actual.get(name));
					} else {
						assertEquals(where, expected.get(name), actual.get(name));
					}
				}
			}
		}
	}

	@Test
	public void styleableIndexesPickTheirAttrs() throws Exception {
		for (Class<?> r : ALL) {
			Map<String, Map<String, Object>> types = values(r);
			Map<String, Object> styleable = types.get("styleable"), attrs = types.get("attr");
			int indexes = 0;
			for (Map.Entry<String, Object> field : styleable.entrySet()) {
				if (field.getValue() instanceof Integer) {
					// A name such as ColorPickerView_alphaChannelText splits at its first
					// underscore into the array ColorPickerView and the attr alphaChannelText.
					String name = field.getKey(), array = name.substring(0, name.indexOf('_'));
					String attr = name.substring(array.length() + 1);
					assertTrue(r.getName() + ": no attr " + attr, attrs.containsKey(attr));
					int[] ids = (int[]) styleable.get(array);
					assertEquals(r.getName() + "." + name, attrs.get(attr), ids[(Integer) field.getValue()]);
					indexes++;
				}
			}
			// Fails when no index constant was found, so the checks above can't pass vacuously.
			assertTrue(r.getName() + " has no styleable index", indexes > 0);
		}
	}
}
