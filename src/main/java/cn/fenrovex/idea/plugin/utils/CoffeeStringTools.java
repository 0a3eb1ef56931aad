/*
 * String helpers of the plugin: everything of commons-lang3's StringUtils, plus the two conversions
 * from table and column names to Java names.
 */
package cn.fenrovex.idea.plugin.utils;

import org.apache.commons.lang3.StringUtils;

public class CoffeeStringTools extends StringUtils {

    /**
     * 下划线转驼峰, e.g. "create_time" gives "createTime"; null stays null.
     */
    public static String underlineToCamel(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean upper = false;
        for (char c : str.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                result.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return result.toString();
    }

    /**
     * 首字母大写, e.g. "user" gives "User".
     */
    public static String firstUppercase(String str) {
        return capitalize(str);
    }
}
