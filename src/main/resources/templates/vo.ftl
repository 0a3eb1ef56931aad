<#include "properties.ftl">
<#assign portal = (config.pojo!)?lower_case == "portal">
package ${config.packageName}.${portal?then("vo", "dto")};

<@importLines/>

/**
 * ${table.tableComment!}
 */
public class ${table.entity}${portal?then("VO", "DTO")} {

<@properties/>
}
