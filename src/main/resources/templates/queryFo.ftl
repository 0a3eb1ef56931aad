<#include "properties.ftl">
<#assign portal = (config.pojo!)?lower_case == "portal">
package ${config.packageName}.${portal?then("fo", "dos")};

<@importLines/>

/**
 * ${table.tableComment!}
 */
public class ${table.entity}Query${portal?then("FO", "DO")} {

<@properties/>
}
