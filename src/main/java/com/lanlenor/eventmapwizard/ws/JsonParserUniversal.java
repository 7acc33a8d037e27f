/*
 * Fills the public fields of an existing object from a JSONObject by reflection, matching each key
 * to a field name without regard to case. It handles Integer, String and Boolean values,
 * JSONArrays whose first element is an Integer, and nested JSONObjects, which it fills by calling
 * itself recursively on the field's current or newly created value. Any other value type is
 * skipped. Any exception other than the one caught for String fields makes it return null, but
 * fields set before that point keep their new values.
 */
package com.lanlenor.eventmapwizard.ws;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <h>JsonParserUniversal</h>
 * <p>
 * Parse Json to any class object by auto-setting value found in json
 * against the key have same name as variable in the class.
 * To use it Json key must be same as variable name.
 * eg. for a Json key email with a String value,
 * the email variable in the class should be of type String.
 * </p>
 */

public class JsonParserUniversal {

    public Object parseJson(JSONObject json, Object object) {
        // A null json skips all work and the object comes back unchanged.
        if (json != null) {
            // Iterate the keys of the JSONObject and set matching public fields
            try {
                @SuppressWarnings("unchecked") Iterator<String> str_iter = json.keys();
                String key;
                while (str_iter.hasNext()) {
                    key = str_iter.next();
                    try {
                        // getFields returns only public fields, inherited ones included, so
                        // private or protected fields are never filled. The field list is fetched
                        // again for every key.
                        Field[] AM = Class.forName(object.getClass().getCanonicalName(), false, object.getClass().getClassLoader()).getFields();
                        // Only Integer passes this test, so a value that org.json reads as Long or
                        // Double, such as 3.5, matches no branch and is skipped, as is
                        // JSONObject.NULL.
                        if (json.get(key) instanceof Integer) {
                            for (Field classVar : AM) {
                                // The comparison ignores case, so key "Email" fills field email,
                                // and two fields differing only in case would both be set.
                                if (classVar.getName().equalsIgnoreCase(key)) {
                                    classVar.set(object, json.get(key) != null ? json.getInt(key) : 0);
                                }
                            }
                        } else if (json.get(key) instanceof String) {
                            for (Field classVar : AM) {
                                if (classVar.getName().equalsIgnoreCase(key)) {
                                    try {
                                        // A type mismatch here, such as a String value into an int
                                        // field, is caught locally, so only this field is skipped
                                        // and the loop goes on. An Integer into a String field at
                                        // the Integer branch is not caught locally and makes the
                                        // whole parse return null.
                                        classVar.set(object, json.getString(key));
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (json.get(key) instanceof Boolean) {
                            for (Field classVar : AM) {
                                if (classVar.getName().equalsIgnoreCase(key)) {
                                    classVar.set(object, json.getBoolean(key));
                                }
                            }
                        } else if (json.get(key) instanceof JSONArray) {
                            JSONArray tourArray = json.getJSONArray(key);
                            // Empty arrays and arrays whose first element is not an Integer are
                            // ignored, and the field keeps its old value.
                            if (tourArray.length() > 0 && tourArray.get(0) instanceof Integer) {
                                ArrayList<Integer> list = new ArrayList<Integer>();
                                for (int k = 0; k < tourArray.length(); k++) {
                                    list.add(tourArray.getInt(k));
                                }
                                for (Field classVar : AM) {
                                    if (classVar.getName().equalsIgnoreCase(key)) {
                                        classVar.set(object, list);
                                    }
                                }
                            }
                        } else if (json.get(key) instanceof JSONObject) {
                            for (Field classVar : AM) {
                                if (classVar.getName().equalsIgnoreCase(key)) {
                                    Object nested = classVar.get(object);
                                    // An existing nested object is filled in place. Otherwise the
                                    // field type is created with newInstance, which needs an
                                    // accessible no-argument constructor. If the recursive call
                                    // returns null, the field is set to null.
                                    classVar.set(object, parseJson(json.getJSONObject(key), nested != null ? nested : classVar.getType().newInstance()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returning here abandons the remaining keys.
                        return null;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return object;
    }
}
