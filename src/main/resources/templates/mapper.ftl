<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE mapper PUBLIC "-//mybatis.org//DTD Mapper 3.0//EN" "http://mybatis.org/dtd/mybatis-3-mapper.dtd">
<mapper namespace="${config.packageName}.dao.${table.entity}Dao">
    <resultMap id="BaseResultMap" type="${config.packageName}.entity.${table.entity}Entity">
<#list columns as column>
        <${(column.columnKey! == "pk")?then("id", "result")} column="${column.columnName}" property="${column.prop}"/>
</#list>
    </resultMap>
</mapper>
