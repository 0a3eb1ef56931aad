<#include "properties.ftl">
<@pojoClass "Query" "fo" "FO" "dos" "DO"/>
