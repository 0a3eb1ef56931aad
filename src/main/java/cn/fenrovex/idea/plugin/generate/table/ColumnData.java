/*
 * Mutable holder for one column of a table as the loaders read it, with the Java property derived
 * from it: name, type and meaning. propHandler is read by CodeGenerator and never set.
 */
package cn.fenrovex.idea.plugin.generate.table;

public class ColumnData {

    /**
     * 字段名
     */
    private String columnName;
    /**
     * 字段注释
     */
    private String columnComment;
    private String columnDefault;
    /**
     * "pk" for a primary key column, otherwise null
     */
    private String columnKey;
    private String dataType;
    private Boolean isNullable;
    /**
     * 属性名
     */
    private String prop;
    private String propType;
    private String fullPropType;
    /**
     * 字段含义, e.g. "status"
     */
    private String meaning;
    private String propHandler;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnComment() {
        return columnComment;
    }

    public void setColumnComment(String columnComment) {
        this.columnComment = columnComment;
    }

    public String getColumnDefault() {
        return columnDefault;
    }

    public void setColumnDefault(String columnDefault) {
        this.columnDefault = columnDefault;
    }

    public String getColumnKey() {
        return columnKey;
    }

    public void setColumnKey(String columnKey) {
        this.columnKey = columnKey;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Boolean getIsNullable() {
        return isNullable;
    }

    public void setIsNullable(Boolean isNullable) {
        this.isNullable = isNullable;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public String getPropType() {
        return propType;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public String getFullPropType() {
        return fullPropType;
    }

    public void setFullPropType(String fullPropType) {
        this.fullPropType = fullPropType;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getPropHandler() {
        return propHandler;
    }
}
