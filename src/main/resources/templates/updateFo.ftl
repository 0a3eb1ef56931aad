<#include "properties.ftl">
<@pojoClass "Update" "fo" "FO" "dos" "DO"/>
