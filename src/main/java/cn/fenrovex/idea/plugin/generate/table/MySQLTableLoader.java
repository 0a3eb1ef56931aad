/*
 * MySQL variant of the loader. It reads table and column metadata from information_schema for the
 * schema the connection is using. The driver class and url are taken from the config, with MySQL
 * defaults. A table-name prefix filter is added only when filtering is switched on.
 */
package cn.fenrovex.idea.plugin.generate.table;

import cn.fenrovex.idea.plugin.utils.CoffeeStringTools;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class MySQLTableLoader extends AbstractTableLoader {

    /**
     * The %s slot receives an optional extra AND clause just before ORDER BY; the aliases match
     * the labels parseTableResult reads.
     */
    private String QUERY_TABLES_SQL = "SELECT\n" +
            "        t.`TABLE_NAME` tableName,\n" +
            "        t.`TABLE_COMMENT` tableComment\n" +
            "        FROM\n" +
            "        `information_schema`.`TABLES` t\n" +
            "        WHERE t.`TABLE_TYPE` = 'BASE TABLE'\n" +
            "         AND t.`TABLE_SCHEMA` = DATABASE()\n %s" +
            "        ORDER BY t.`TABLE_NAME`";

    /**
     * DATABASE() limits results to the connection's default schema, so the url must select one.
     * ORDINAL_POSITION keeps columns in table-definition order.
     */
    private String QUERY_COLUMNS_SQL = " SELECT\n" +
            "            t.`COLUMN_NAME`,\n" +
            "            t.`COLUMN_COMMENT`,\n" +
            "            t.`DATA_TYPE`,\n" +
            "            t.`COLUMN_KEY`,\n" +
            "            t.`COLUMN_DEFAULT`,\n" +
            "            t.`IS_NULLABLE`,\n" +
            "            t.`CHARACTER_MAXIMUM_LENGTH`\n" +
            "        FROM\n" +
            "            `information_schema`.`COLUMNS` t\n" +
            "        WHERE t.`TABLE_SCHEMA` = DATABASE()\n" +
            "          AND t.`TABLE_NAME` = ? ORDER BY t.`ORDINAL_POSITION`";

    public MySQLTableLoader(ConfigData configData) {
        super(configData);
    }

    @Override
    protected Connection getConnection() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {

        // 根据数据库配置获取连接并返回
        Class<?> driverClass = Class.forName(CoffeeStringTools.defaultString(configData.getDriver(),
                "com.mysql.cj.jdbc.Driver"));
        // A new driver instance is created and registered with DriverManager on every connection
        // request.
        Driver driver = (Driver) driverClass.newInstance();
        DriverManager.registerDriver(driver);

        String url = configData.getUrl();
        if (!CoffeeStringTools.startsWithIgnoreCase(url, "jdbc:")) {
            url = String.format("jdbc:mysql://%s", url);
        }

        return DriverManager.getConnection(url, configData.getUsername(), configData.getPassword());
    }

    @Override
    protected PreparedStatement buildLoadTableStatement(Connection connection) throws SQLException {
        String condition = "";
        String prefix = null;
        // A null filter flag counts as false. The whole ignorePrefix string is bound as one
        // pattern, so "t_,sys_" becomes "t_,sys_%" rather than being split. In LIKE, "_" matches
        // any single character.
        if (BooleanUtils.isTrue(configData.getFilter())
                && StringUtils.isNotBlank(configData.getIgnorePrefix())) {
            condition = " and t.`TABLE_NAME` like ?";
            prefix = configData.getIgnorePrefix();
        }
        String sql = String.format(QUERY_TABLES_SQL, condition);
        PreparedStatement statement = connection.prepareStatement(sql);
        // The parameter is bound only when the clause with its placeholder was added, so
        // placeholders and bindings stay equal.
        if (prefix != null) {
            statement.setString(1, prefix + "%");
        }
        return statement;
    }

    @Override
    protected PreparedStatement buildLoadColumnsStatement(Connection connection, String tableName) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(QUERY_COLUMNS_SQL);
        statement.setString(1, tableName);
        return statement;
    }

}
