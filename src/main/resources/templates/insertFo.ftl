<#include "properties.ftl">
<@pojoClass "Insert" "fo" "FO" "dos" "DO"/>
