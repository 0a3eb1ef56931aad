<#-- a field per column with its getter and setter; annotated adds the coffee Id and Column annotations -->
<#macro properties annotated=false>
<#list columns as column>
    /**
     * ${column.columnComment!}
     */
<#if annotated>
<#if column.columnKey! == "pk">
    @Id
</#if>
    @Column(name = "${column.columnName}", meaning = "${column.meaning}")
</#if>
    private ${column.propType} ${column.prop};

</#list>
<#list columns as column>
    public ${column.propType} get${column.prop?cap_first}() {
        return ${column.prop};
    }

    public void set${column.prop?cap_first}(${column.propType} ${column.prop}) {
        this.${column.prop} = ${column.prop};
    }

</#list>
</#macro>
<#macro importLines>
<#list imports?sort as import>
import ${import};
</#list>
</#macro>
