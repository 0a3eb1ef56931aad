/*
 * Oracle variant of the loader. It lists tables and columns from the current user's dictionary
 * views, joining column definitions with their comments. The url gets the thin-driver prefix
 * unless it already starts with "jdbc:".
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

public class OracleTableLoader extends AbstractTableLoader{


    /**
     * user_tab_comments covers tables owned by the connecting user, with the aliases the shared
     * table parser reads. The %s slot receives an optional WHERE clause.
     */
    private String QUERY_TABLES_SQL = "SELECT " +
            "t.TABLE_NAME tableName,t.COMMENTS tableComment from  user_tab_comments t %s";

    /**
     * Column definitions are joined with their comments on table and column name. The one
     * placeholder takes the table name. With no ORDER BY, row order is up to the database.
     */
    private String QUERY_COLUMNS_SQL = "SELECT\n" +
            "  COL.COLUMN_NAME,\n" +
            "  COL.DATA_TYPE,\n" +
            "  CO.COMMENTS\n" +
            "FROM\n" +
            "  USER_COL_COMMENTS CO,\n" +
            "  USER_TAB_COLUMNS COL\n" +
            "WHERE\n" +
            "  CO.TABLE_NAME = COL.TABLE_NAME\n" +
            "  AND CO.COLUMN_NAME = COL.COLUMN_NAME\n" +
            "  AND COL.TABLE_NAME = ?";


    public OracleTableLoader(ConfigData configData) {
        super(configData);
    }

    @Override
    protected Connection getConnection() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        // A bare address gets "jdbc:oracle:thin:@" prepended, e.g. "dbhost:1521:ORCL" becomes
        // "jdbc:oracle:thin:@dbhost:1521:ORCL".
        Class<?> driverClass = Class.forName(CoffeeStringTools.defaultString(configData.getDriver(), "oracle.jdbc.driver.OracleDriver"));
        Driver driver = (Driver) driverClass.newInstance();
        DriverManager.registerDriver(driver);
        String url = configData.getUrl();
        if (!CoffeeStringTools.startsWithIgnoreCase(url, "jdbc:")) {
            url = String.format("jdbc:oracle:thin:@%s", url);
        }
        return DriverManager.getConnection(url, configData.getUsername(), configData.getPassword());
    }

    @Override
    protected PreparedStatement buildLoadTableStatement(Connection connection) throws SQLException {
        String condition = "";
        if (BooleanUtils.isTrue(configData.getFilter())
                && StringUtils.isNotBlank(configData.getIgnorePrefix())) {
            condition = " WHERE t.TABLE_NAME like ?";
        }
        String sql = String.format(QUERY_TABLES_SQL, condition);
        PreparedStatement statement = connection.prepareStatement(sql);
        if (!condition.isEmpty()) {
            statement.setString(1, configData.getIgnorePrefix() + "%");
        }
        return statement;
    }

    @Override
    protected PreparedStatement buildLoadColumnsStatement(Connection connection, String tableName) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(QUERY_COLUMNS_SQL);
        // The comparison is exact, so the name should be spelled as the dictionary stores it, as
        // the table query returns it.
        statement.setString(1, tableName);
        return statement;
    }
}
