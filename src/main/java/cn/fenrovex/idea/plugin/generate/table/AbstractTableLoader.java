/*
 * Reads table and column metadata from a database over JDBC and turns each row into TableData or
 * ColumnData for code generation. Subclasses supply the connection and the two prepared
 * statements, and this class does the parsing. Each public call opens its own connection,
 * statement and result set, and closes them after parsing. Parsing a table's columns also writes
 * the primary key property and the status flag back into the TableData passed in. Entity names
 * come from table names: configured prefixes and suffixes are stripped, then the name is
 * camel-cased and capitalised.
 */
package cn.fenrovex.idea.plugin.generate.table;

import cn.fenrovex.idea.plugin.utils.CoffeeStringTools;
import cn.fenrovex.idea.plugin.utils.ColumnMeaningConverter;
import cn.fenrovex.idea.plugin.utils.DataTypeConverter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTableLoader implements TableLoader {

    /**
     * Shared with subclasses, which read the driver, url, credentials, filter flag and prefix from
     * it. Parsing reads the prefix and suffix lists from it too.
     */
    protected final ConfigData configData;

    public AbstractTableLoader(ConfigData configData) {
        this.configData = configData;
    }

    @Override
    public List<TableData> loadTables() {
        // Resources close in reverse order (result set, statement, connection) even when parsing
        // throws.
        try (
                Connection connection = getConnection();
                PreparedStatement statement = buildLoadTableStatement(connection);
                ResultSet resultSet = statement.executeQuery()) {
            return parseTableResult(resultSet);
        } catch (SQLException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // Every checked failure is wrapped unchecked, so TableLoader can declare no
            // exceptions; callers see a RuntimeException whose cause is the original.
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<ColumnData> loadColumns(TableData tableData) {
        try (
                Connection connection = getConnection();
                PreparedStatement statement = buildLoadColumnsStatement(connection, tableData.getTableName());
                ResultSet resultSet = statement.executeQuery()) {
            // Besides returning the columns, this call mutates tableData's id and hasStatus.
            return parseColumnResult(tableData, resultSet);
        } catch (SQLException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取数据库连接
     *
     * @return 数据库连接
     * @throws ClassNotFoundException        ClassNotFoundException
     * @throws InstantiationException        InstantiationException
     * @throws IllegalAccessException        IllegalAccessException
     * @throws SQLException                  SQLException
     */
    protected abstract Connection getConnection() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException;

    /**
     * 构建加载表数据的statement
     *
     * @param connection 数据库连接
     * @return 构建好的statement
     * @throws SQLException SQLException
     */
    protected abstract PreparedStatement buildLoadTableStatement(Connection connection) throws SQLException;

    /**
     * 构建加载字段数据的statement
     *
     * @param connection 数据库连接
     * @param tableName  表名称
     * @return 构建好的statement
     * @throws SQLException SQLException
     */
    protected abstract PreparedStatement buildLoadColumnsStatement(Connection connection, String tableName) throws SQLException;

    /**
     * The subclass statement must return every label read below, or getString or getBoolean raises
     * SQLException for the missing one.
     */
    private List<ColumnData> parseColumnResult(TableData tableData, ResultSet resultSet) throws SQLException {
        List<ColumnData> list = new ArrayList<>();
        while (resultSet.next()) {
            ColumnData columnData = new ColumnData();
            columnData.setColumnDefault(resultSet.getString("COLUMN_DEFAULT"));
            columnData.setColumnName(resultSet.getString("COLUMN_NAME"));
            String columnKey = resultSet.getString("COLUMN_KEY");
            columnData.setColumnComment(resultSet.getString("COLUMN_COMMENT"));
            columnData.setDataType(resultSet.getString("DATA_TYPE"));
            columnData.setIsNullable(resultSet.getBoolean("IS_NULLABLE"));
            columnData.setProp(CoffeeStringTools.underlineToCamel(columnData.getColumnName()));
            // propTypeCls is dereferenced right away, so the converter has to give a class for
            // every data type the query can return.
            Class<?> propTypeCls = DataTypeConverter.convertJavaType(columnData.getDataType());
            columnData.setPropType(propTypeCls.getSimpleName());
            columnData.setFullPropType(propTypeCls.getName());
            columnData.setMeaning(ColumnMeaningConverter.convert(columnData.getColumnName()));
            // The key is matched case-insensitively against three spellings and normalised to
            // "pk". MySQL, for example, reports "PRI". Non-key columns never get their raw key
            // stored. With several key columns, the last one read ends up as the table id.
            if (CoffeeStringTools.equalsIgnoreCase(columnKey, "pri")
                    || CoffeeStringTools.equalsIgnoreCase(columnKey, "pk")
                    || CoffeeStringTools.equalsIgnoreCase(columnKey, "primaryKey")) {
                // The id is the camel-cased property name, not the raw column name.
                tableData.setId(columnData.getProp());
                columnData.setColumnKey("pk");
            }
            // hasStatus is only ever set to TRUE here; if no column means "status", it keeps its
            // earlier value, null for a freshly built TableData.
            if (CoffeeStringTools.equalsIgnoreCase(columnData.getMeaning(), "status")) {
                tableData.setHasStatus(Boolean.TRUE);
            }
            list.add(columnData);
        }
        return list;
    }

    /**
     * Subclass table queries must alias their columns to the labels tableName and tableComment.
     */
    protected List<TableData> parseTableResult(ResultSet resultSet) throws SQLException {
        List<TableData> list = new ArrayList<>();
        while (resultSet.next()) {
            String tableName = resultSet.getString("tableName");
            TableData tableData = new TableData(tableName, resultSet.getString("tableComment"), parseEntityName(tableName));
            list.add(tableData);
        }
        return list;
    }

    /**
     * Each comma-separated prefix is tried in list order against the already shortened name, so
     * several can strip in turn. Example: prefixes "t_,sys_" and table "t_sys_user" give
     * "sys_user", then "user". Items are not trimmed, so "t_, sys_" looks for " sys_" with a
     * leading space.
     */
    private String parseEntityName(String tableName) {
        String entityName = tableName;
        if (CoffeeStringTools.isNotBlank(configData.getIgnorePrefix())) {
            final String[] ignores = configData.getIgnorePrefix().split(",");
            for (String ignore : ignores) {
                if (CoffeeStringTools.startsWith(entityName, ignore)) {
                    entityName = entityName.substring(ignore.length());
                }
            }
        }

        if (CoffeeStringTools.isNotBlank(configData.getIgnoreSuffix())) {
            final String[] ignores = configData.getIgnoreSuffix().split(",");
            for (String ignore : ignores) {
                // The null guard covers a table row whose name column is null.
                if (entityName != null && entityName.endsWith(ignore)) {
                    entityName = CoffeeStringTools.removeEnd(entityName, ignore);
                }
            }
        }
        entityName = CoffeeStringTools.underlineToCamel(entityName);
        entityName = CoffeeStringTools.firstUppercase(entityName);
        return entityName;
    }

}
