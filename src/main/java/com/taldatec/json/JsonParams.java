/*
 * Typed reads over a JSONObject that return a default instead of failing. Each getter fetches the
 * raw value, or the default when the key is missing. getTypedValue then passes strings and numbers
 * through the target type's valueOf(String) by reflection, returns a value already of that type as
 * it is, and falls back to the default for anything else or a failed parse.
 */
package com.taldatec.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对JSONObject的封装，按类型读取指定key的值，读取失败时返回默认值
 */
public class JsonParams {
    /**
     * Only these wrapper types are converted; any other type passed to getTypedValue gets the
     * default.
     */
    private static final Class[] supportedTypes = {
        Boolean.class, Double.class, Integer.class, Long.class
    };
    JSONObject json;
    public JsonParams(JSONObject json) {
        this.json = json;
    }

    private Object getTypedValue(Class type, String key, Object defVal)
    {
        boolean supported = false;
        for (Class t:supportedTypes) {
            if(t == type) {
                supported = true;
                break;
            }
        }
        if(supported) {
            Object value = getValue(key, defVal);
            // For example, "12" read as Integer gives 12, while 12.5 fails in Integer.valueOf and
            // gives the default. Boolean.valueOf doesn't throw, so any string other than "true" in
            // any case reads as false rather than as the default.
            if(value instanceof String || value instanceof Number) {
                // 字符串值和数值通过对应类型的valueOf(String)转换，整数值也能按Long或Double读取
                try {
                    return type.getMethod("valueOf", String.class).invoke(type, String.valueOf(value));
                } catch (Exception e) {
                }
            } else if(type.isInstance(value)) {
                return value;
            }
        }
        return defVal;
    }

    public double getDouble(String key, double defDouble) {
        Object value = getValue(key,defDouble);
        // An empty string goes straight to the default.
        if((value instanceof String) && ((String)value).equals(""))
            return defDouble;
        else
            return (Double)getTypedValue(Double.class, key, defDouble);
    }

    public int getInt(String key, int defInt) {
        return (Integer)getTypedValue(Integer.class, key, defInt);
    }

    public long getLong(String key, long defLong) {
        return (Long)getTypedValue(Long.class, key, defLong);
    }

    /**
     * A key holding JSON null returns JSONObject.NULL, not the default.
     */
    public Object getValue(String key,Object defObject) {
        if(json.has(key)) {
            try {
                return json.get(key);
            } catch (JSONException e) {
            }
        }
        return defObject;
    }

    public String getString(String key,String defString) {
        Object value = getValue(key, defString);
        // Null comes back only from a null default; a present value of any type becomes its string
        // form.
        return value == null ? null : String.valueOf(value);
    }

    public boolean getBoolean(String key, boolean defBool) {
        return (Boolean)getTypedValue(Boolean.class, key, defBool);
    }

}
