<#include "properties.ftl">
package ${config.packageName}.entity;

<@importLines/>
<#list handles?sort as handle>
import ${handle};
</#list>
import cn.fenrovex.codes.coffee.mybatisx.table.Column;
import cn.fenrovex.codes.coffee.mybatisx.table.Id;

/**
 * ${table.tableComment!}, table ${table.tableName}
 */
public class ${table.entity}Entity {

<@properties annotated=true/>
}
