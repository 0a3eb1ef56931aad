/*
 * Converts database column type names to the Java classes used to hold their values. Lookup is
 * case-insensitive, and unknown types fall back to String.
 */
package cn.fenrovex.idea.plugin.utils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库类型 到 Java类型转换
 */
public class DataTypeConverter {

    /**
     * Keys are uppercase SQL type names. The map is filled once in the static block and only read
     * afterwards.
     */
    private static final Map<String, Class<?>> DATA_TYPE_MAP = new HashMap<>();

    static {
        DATA_TYPE_MAP.put("BOOLEAN", Boolean.class);
        // TINYINT and SMALLINT both map to Short rather than Byte.
        DATA_TYPE_MAP.put("TINYINT", Short.class);
        DATA_TYPE_MAP.put("SMALLINT", Short.class);
        DATA_TYPE_MAP.put("INT", Integer.class);
        DATA_TYPE_MAP.put("BIGINT", Long.class);
        DATA_TYPE_MAP.put("VARCHAR", String.class);
        DATA_TYPE_MAP.put("DATE", Date.class);
        DATA_TYPE_MAP.put("TIMESTAMP", Date.class);
        DATA_TYPE_MAP.put("DATETIME", Date.class);
        DATA_TYPE_MAP.put("TEXT", String.class);
        DATA_TYPE_MAP.put("TINYTEXT", String.class);
        DATA_TYPE_MAP.put("MEDIUMTEXT", String.class);
        DATA_TYPE_MAP.put("LONGTEXT", String.class);
        DATA_TYPE_MAP.put("DECIMAL", BigDecimal.class);
        DATA_TYPE_MAP.put("DOUBLE", Double.class);
        DATA_TYPE_MAP.put("FLOAT", Float.class);
        // NUMERIC and NUMBER map to Double, while DECIMAL maps to BigDecimal.
        DATA_TYPE_MAP.put("NUMERIC", Double.class);
        DATA_TYPE_MAP.put("NUMBER", Double.class);
    }

    public static Class<?> convertJavaType(String dataType) {
        dataType = CoffeeStringTools.upperCase(dataType);
        // The input is uppercased first, so "varchar" finds VARCHAR and gives String. A name
        // missing from the map, such as "BLOB", also gives String rather than null.
        return DATA_TYPE_MAP.containsKey(dataType) ?  DATA_TYPE_MAP.get(dataType) : String.class;
    }

}
