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
<#-- an input or result class: portal mode names it <entity><kind><portalSuffix> in portalPackage, other modes <entity><kind><middleSuffix> in middlePackage -->
<#macro pojoClass kind portalPackage portalSuffix middlePackage middleSuffix>
<#assign portal = (config.pojo!)?lower_case == "portal">
package ${config.packageName}.${portal?then(portalPackage, middlePackage)};

<@importLines/>

/**
 * ${table.tableComment!}
 */
public class ${table.entity}${kind}${portal?then(portalSuffix, middleSuffix)} {

<@properties/>
}
</#macro>
