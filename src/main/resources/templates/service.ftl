package ${config.packageName}.service;

import cn.fenrovex.codes.coffee.annotations.CreateMethod;
import ${config.packageName}.dao.${table.entity}Dao;

/**
 * ${table.tableComment!}
 */
@CreateMethod(${table.entity}Dao.class)
public interface ${table.entity}Service {
}
