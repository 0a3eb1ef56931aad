package ${config.packageName}.service.impl;

import cn.fenrovex.codes.coffee.annotations.CreateMethod;
import ${config.packageName}.dao.${table.entity}Dao;
import ${config.packageName}.service.${table.entity}Service;

/**
 * ${table.tableComment!}
 */
@CreateMethod(${table.entity}Dao.class)
public class ${table.entity}ServiceImpl implements ${table.entity}Service {
}
