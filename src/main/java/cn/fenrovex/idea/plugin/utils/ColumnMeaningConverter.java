/*
 * Maps database column names to the fixed meaning names used by the coffee tooling.
 */
package cn.fenrovex.idea.plugin.utils;

import java.util.HashMap;
import java.util.Map;

public class ColumnMeaningConverter {

    /**
     * Keys are snake_case column names and values are camelCase meanings; filled once in the
     * static block and only read afterwards.
     */
    private static final Map<String, String> MEANING_MAP = new HashMap<>();

    static {
        MEANING_MAP.put("status", "status");
        MEANING_MAP.put("create_time", "createTime");
        MEANING_MAP.put("creator", "creator");
        MEANING_MAP.put("creator_name", "creatorName");
        MEANING_MAP.put("modified_time", "modifiedTime");
        MEANING_MAP.put("modifier_name", "modifierName");
        MEANING_MAP.put("modifier", "modifier");
        MEANING_MAP.put("cn_spell", "cnSpell");
        MEANING_MAP.put("name", "name");
        MEANING_MAP.put("is_deleted", "isDeleted");
        // Two column names share one meaning, so both "is_deleted" and "deleted" give "isDeleted".
        MEANING_MAP.put("deleted", "isDeleted");
        MEANING_MAP.put("anti_tampering", "antiTampering");
    }

    public static String convert(String columnName) {
        // The keys are lowercase and the name passes through CoffeeStringTools.lowerCase first, so
        // "CREATE_TIME" still finds "createTime".
        columnName = CoffeeStringTools.lowerCase(columnName);
        // Unknown columns give "undefined", the same fallback DaoMapperMethodBuilder uses when
        // reading a Column meaning.
        return MEANING_MAP.getOrDefault(columnName, "undefined");
    }
}
