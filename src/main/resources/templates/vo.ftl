<#include "properties.ftl">
<@pojoClass "" "vo" "VO" "dto" "DTO"/>
