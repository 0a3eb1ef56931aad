/*
 * Contract for listing tables and loading one table's columns; failures surface as unchecked
 * exceptions.
 */
package cn.fenrovex.idea.plugin.generate.table;

import java.util.List;

public interface TableLoader {

    /**
     * 加载表数据
     * @return 返回表数据的列表
     */
    List<TableData> loadTables();

    /**
     * 加载字段数据
     * @param tableData 表数据
     * @return 返回字段数据列表
     */
    List<ColumnData> loadColumns(TableData tableData);

}
