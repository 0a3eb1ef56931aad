/*
 * The MariaDB database of the tests: its settings come from the system properties db.url,
 * db.username and db.password, with localhost defaults, and schema.sql makes its tables.
 */
package cn.fenrovex.idea.plugin;

import cn.fenrovex.idea.plugin.generate.table.ConfigData;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class TestDatabase {

    public static final String URL = System.getProperty("db.url", "localhost:3306/coffee_test");
    public static final String USERNAME = System.getProperty("db.username", "coffee");
    public static final String PASSWORD = System.getProperty("db.password", "coffee");

    /**
     * The driver is left null, the same as a blank driver field in the form. Filter and cover also
     * stay null.
     */
    public static ConfigData config() {
        ConfigData configData = new ConfigData();
        configData.setUrl(URL);
        configData.setUsername(USERNAME);
        configData.setPassword(PASSWORD);
        return configData;
    }

    public static void createSchema() throws Exception {
        try (InputStream in = TestDatabase.class.getResourceAsStream("/schema.sql");
             Connection connection = DriverManager.getConnection("jdbc:mysql://" + URL, USERNAME, PASSWORD);
             Statement statement = connection.createStatement()) {
            // The script is split at every semicolon, so schema.sql may hold a semicolon only at
            // the end of a statement. The blank piece after the last semicolon is skipped by the
            // check below.
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!sql.isBlank()) {
                    statement.execute(sql);
                }
            }
        }
    }
}
