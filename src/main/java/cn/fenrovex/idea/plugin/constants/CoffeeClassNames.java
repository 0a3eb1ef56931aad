/*
 * Holds the shared names the plugin matches against: the default data-access method names and the
 * fully qualified names of the mapper, service-method, id and column annotations. All members are
 * interface constants, so they are implicitly public, static and final.
 */
package cn.fenrovex.idea.plugin.constants;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NonNls;

/**
 * 基本类定义统一管理
 */
public interface CoffeeClassNames
{

    /**
     * 默认添加方法名称
     */
    @NonNls String METHOD_INSERT = "insert";

    /**
     * 默认批量添加方法名称
     */
    @NonNls String METHOD_INSERT_BATCH = "insertBatch";

    /**
     * 编辑
     */
    @NonNls String METHOD_UPDATE = "update";

    /**
     * 编辑
     */
    @NonNls String METHOD_UPDATE_STATUS = "updateStatus";

    /**
     * 编辑
     */
    @NonNls String METHOD_UPDATE_STATUS_BATCH = "updateStatusBatch";

    /**
     * 查询
     */
    @NonNls String METHOD_GET = "get";

    String METHOD_GET_STATUS = "getStatus";

    /**
     * 删除
     */
    @NonNls String METHOD_DELETE = "delete";

    /**
     * 删除
     */
    @NonNls String METHOD_DELETE_BATCH = "deleteBatch";

    /**
     * Collects the nine method names above in declaration order. Arrays.asList gives a fixed-size
     * list, so add or remove throws UnsupportedOperationException, while set can still replace an
     * element.
     */
    List<String> ALL_METHODS = Arrays.asList(METHOD_INSERT, METHOD_INSERT_BATCH, METHOD_UPDATE,
        METHOD_UPDATE_STATUS, METHOD_UPDATE_STATUS_BATCH, METHOD_GET, METHOD_GET_STATUS, METHOD_DELETE, METHOD_DELETE_BATCH);

    /**
     * mybatis mapper bean注解
     */
    @NonNls String mapperAnnotation = "cn.fenrovex.codes.coffee.annotations.Mapper";

    /**
     * service创建方法注解
     */
    @NonNls String serviceAnnotation = "cn.fenrovex.codes.coffee.annotations.CreateMethod";

    /**
     * id注解
     */
    @NonNls String idAnnotation = "cn.fenrovex.codes.coffee.mybatisx.table.Id";

    /**
     * column注解
     */
    String columnAnnotation = "cn.fenrovex.codes.coffee.mybatisx.table.Column";
}
