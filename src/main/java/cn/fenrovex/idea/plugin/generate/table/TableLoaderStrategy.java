/*
 * Static entry points that always use the MySQL loader whatever driver is configured, building a
 * new loader and connection per call.
 */
package cn.fenrovex.idea.plugin.generate.table;

import java.util.List;

public class TableLoaderStrategy {

    public static List<TableData> loadTables(ConfigData configData){
        return new MySQLTableLoader(configData).loadTables();
    }

    public static List<ColumnData> loadColumns(ConfigData configData, TableData tableData){
        return new MySQLTableLoader(configData).loadColumns(tableData);
    }

}
