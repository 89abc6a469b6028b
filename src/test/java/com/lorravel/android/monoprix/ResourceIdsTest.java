/*
 * Checks the generated R classes by reflection. The app's R must pack its ids into package, type
 * and entry parts. Each R in LIBRARIES must give every app name the same value and must name
 * nothing else. In every R, each styleable index must select its attribute's id from the matching
 * array. ids flattens an R class into a sorted name-to-value map for the comparison test, and
 * nested loads one nested class by its binary name.
 */
package com.lorravel.android.monoprix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;

public class ResourceIdsTest {

	private static final List<Class<?>> LIBRARIES = List.of(android.support.v4.R.class,
			com.google.android.gms.R.class, com.jaldeno.android.R.class, com.zenberix.scanditsdk.R.class,
			org.seltetia.moneytextview.R.class);

	private static Class<?> nested(Class<?> r, String type) throws Exception {
		// Nested classes have binary names joined with "$"; if the class is missing, forName
		// throws and the test fails.
		return Class.forName(r.getName() + "$" + type);
	}

	/** Every "type.name" of an R class with its value, arrays as text. */
	private static Map<String, Object> ids(Class<?> r) throws Exception {
		Map<String, Object> ids = new TreeMap<>();
		for (Class<?> type : r.getClasses()) {
			for (Field f : type.getFields()) {
				Object value = f.get(null);
				ids.put(type.getSimpleName() + "." + f.getName(),
						value instanceof int[] ? Arrays.toString((int[]) value) : value);
			}
		}
		return ids;
	}

	@Test
	public void appIdsArePackedAsAndroidDoes() throws Exception {
		Set<String> types = new TreeSet<>();
		Map<Integer, String> typeOfByte = new HashMap<>();
		for (Class<?> type : R.class.getClasses()) {
			types.add(type.getSimpleName());
			// Styleable holds int[] arrays and index constants rather than packed ids, so it is
			// not checked here.
			if (type == R.styleable.class) {
				continue;
			}
			Map<Integer, String> entries = new HashMap<>();
			for (Field f : type.getFields()) {
				String name = type.getSimpleName() + "." + f.getName();
				int mods = f.getModifiers();
				assertTrue(name, Modifier.isStatic(mods) && Modifier.isFinal(mods) && f.getType() == int.class);
				int id = f.getInt(null);
				// For example, 0x7f0a0003 has package byte 0x7f, type byte 0x0a and entry 0x0003.
				assertEquals(name, 0x7f, id >>> 24);
				int typeByte = (id >> 16) & 0xff;
				// The first type seen with a type byte claims it, so any other type using the same
				// byte fails the next assertion.
				typeOfByte.putIfAbsent(typeByte, type.getSimpleName());
				assertEquals(name, type.getSimpleName(), typeOfByte.get(typeByte));
				// The entries map is kept per type, so the same entry number is allowed in
				// different types but not twice within one type.
				assertNull(name + " shares its entry", entries.put(id & 0xffff, name));
			}
		}
		assertEquals(new TreeSet<>(List.of("anim", "attr", "color", "dimen", "drawable", "id", "integer", "layout",
				"raw", "string", "style", "styleable")), types);
		// Requires eleven distinct type bytes, the twelve nested types minus styleable.
		assertEquals(11, typeOfByte.size());
	}

	@Test
	public void librariesGiveEachNameTheAppsId() throws Exception {
		Map<String, Object> app = ids(R.class);
		for (Class<?> library : LIBRARIES) {
			Map<String, Object> ids = ids(library);
			for (Map.Entry<String, Object> id : app.entrySet()) {
				// A name missing from the library gives null here and fails with the library and
				// the name in the message.
				assertEquals(library.getName() + " " + id.getKey(), id.getValue(), ids.get(id.getKey()));
			}
			// Every app name is already present, so equal sizes mean the library has no extra
			// names.
			assertEquals(library.getName() + " names no other resource", app.size(), ids.size());
		}
	}

	@Test
	public void styleableIndexesPointAtTheirAttributes() throws Exception {
		List<Class<?>> all = new ArrayList<>(LIBRARIES);
		all.add(R.class);
		for (Class<?> r : all) {
			Class<?> styleable = nested(r, "styleable");
			Class<?> attr = nested(r, "attr");
			Set<String> views = new TreeSet<>();
			for (Field f : styleable.getFields()) {
				// This skips the int[] arrays themselves and keeps only the index constants.
				if (f.getType() != int.class) {
					continue;
				}
				// The limit of 2 splits only at the first underscore, so an attribute name that
				// contains underscores stays whole.
				String[] parts = f.getName().split("_", 2);
				views.add(parts[0]);
				int[] table = (int[]) styleable.getField(parts[0]).get(null);
				assertEquals(r.getName() + " " + f.getName(), attr.getField(parts[1]).getInt(null),
						table[f.getInt(null)]);
			}
			// The set of views must be exactly these six in every R class.
			assertEquals(r.getName(), Set.of("LoadingImageView", "MoneyTextView", "MvxBinding", "MvxHttpImageView",
					"MvxListView", "ProgressWheel"), views);
		}
	}
}
