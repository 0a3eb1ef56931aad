package ${config.packageName}.dao;

import cn.fenrovex.codes.coffee.annotations.Mapper;
import ${config.packageName}.entity.${table.entity}Entity;

/**
 * ${table.tableComment!}
 */
@Mapper(${table.entity}Entity.class)
public interface ${table.entity}Dao {
}
