/*
 * Mutable holder for one table. Name, comment and entity name are set through the constructor when
 * tables are listed. id and hasStatus are filled in later, while that table's columns are parsed.
 * createService is never set by the loaders and stays null until a caller sets it.
 */
package cn.fenrovex.idea.plugin.generate.table;

public class TableData {

    /**
     * 表名字
     */
    private String tableName;
    /**
     * 表注释
     */
    private String tableComment;
    /**
     * 实体名
     */
    private String entity;
    /**
     * 是否生成service
     */
    private Boolean createService;
    /**
     * 主键
     */
    private String id;
    /**
     * 是否存在状态字段
     */
    private Boolean hasStatus;

    /**
     * All fields, Boolean flags included, stay null until set.
     */
    public TableData() {
    }

    public TableData(String tableName, String tableComment, String entity) {
        this.tableName = tableName;
        this.tableComment = tableComment;
        this.entity = entity;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableComment() {
        return tableComment;
    }

    public void setTableComment(String tableComment) {
        this.tableComment = tableComment;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public Boolean getCreateService() {
        return createService;
    }

    public void setCreateService(Boolean createService) {
        this.createService = createService;
    }

    /**
     * Property name of the table's primary key column, or null if parsing found no key column.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getHasStatus() {
        return hasStatus;
    }

    public void setHasStatus(Boolean hasStatus) {
        this.hasStatus = hasStatus;
    }
}
