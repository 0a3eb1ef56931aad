/*
 * Loading tables from MariaDB and generating code from them, through TableLoaderStrategy and
 * CodeGenerator as the form joins them, into the module of a project opened by the runner.
 */
package cn.fenrovex.idea.plugin.generate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.fenrovex.idea.plugin.TestDatabase;
import cn.fenrovex.idea.plugin.generate.table.ColumnData;
import cn.fenrovex.idea.plugin.generate.table.ConfigData;
import cn.fenrovex.idea.plugin.generate.table.TableData;
import cn.fenrovex.idea.plugin.generate.table.TableLoaderStrategy;

import com.intellij.openapi.module.ModuleManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.PluginRunner;

/**
 * All tests share one folder and one runner. Each test writes under its own package ("demo",
 * "portal", "middle", "cover"), so their generated files stay apart.
 */
class CodeGeneratorTest {

    /**
     * Being static, the folder is created once for the class, before setUp runs.
     */
    @TempDir
    static Path folder;

    static PluginRunner runner;

    @BeforeAll
    static void setUp() throws Exception {
        // The schema is built before the runner opens the project, so every test sees the tables.
        TestDatabase.createSchema();
        runner = new PluginRunner(folder.toFile());
    }

    @AfterAll
    static void close() {
        runner.close();
    }

    /**
     * With these settings, "t_user" becomes User and "t_order_tab" becomes Order. "sys_log"
     * matches neither the prefix nor the suffix and becomes SysLog.
     */
    private static ConfigData config(String packageName, String pojo) {
        ConfigData configData = TestDatabase.config();
        configData.setIgnorePrefix("t_");
        configData.setIgnoreSuffix("_tab");
        configData.setPackageName(packageName);
        configData.setPojo(pojo);
        return configData;
    }

    private static Map<String, TableData> tables(ConfigData configData) {
        // toMap throws if two tables share a name. Tests look tables up by their database name.
        return TableLoaderStrategy.loadTables(configData).stream()
                .collect(Collectors.toMap(TableData::getTableName, Function.identity()));
    }

    private static void generate(ConfigData configData, TableData... tables) {
        // Files go into the first module of the runner's project, whose root is folder.
        new CodeGenerator(configData, ModuleManager.getInstance(runner.getProject()).getModules()[0], List.of(tables)).generate();
    }

    private static Path file(String packageName, String path) {
        // "@" is replaced by the package name. For example, "portal" and "java/@/dao/UserDao.java"
        // give folder/src/main/java/portal/dao/UserDao.java.
        return folder.resolve("src/main/" + path.replace("@", packageName));
    }

    @Test
    void loadsTablesWithTheirEntityNames() {
        ConfigData configData = config("demo", "");
        Map<String, TableData> tables = tables(configData);
        assertEquals("users", tables.get("t_user").getTableComment());
        assertEquals(Map.of("sys_log", "SysLog", "t_order_tab", "Order", "t_user", "User"),
                tables.values().stream().collect(Collectors.toMap(TableData::getTableName, TableData::getEntity)));

        configData.setFilter(true);
        // With the filter on, only names starting with the ignore prefix "t_" remain, so sys_log
        // is dropped.
        assertEquals(List.of("t_order_tab", "t_user"),
                TableLoaderStrategy.loadTables(configData).stream().map(TableData::getTableName).collect(Collectors.toList()));
    }

    @Test
    void loadsColumnsWithTheKeyAndStatus() {
        ConfigData configData = config("demo", "");
        Map<String, TableData> tables = tables(configData);
        List<ColumnData> columns = TableLoaderStrategy.loadColumns(configData, tables.get("t_user"));
        assertEquals("id", tables.get("t_user").getId());
        assertEquals(Boolean.TRUE, tables.get("t_user").getHasStatus());
        assertEquals("java.lang.Long", columns.get(0).getFullPropType());
        // Index 4 is the fifth column of t_user as loaded. Its meaning is its own property name,
        // createTime.
        ColumnData createTime = columns.get(4);
        assertEquals("createTime", createTime.getProp());
        assertEquals("java.util.Date", createTime.getFullPropType());
        assertEquals("createTime", createTime.getMeaning());

        TableData order = tables.get("t_order_tab");
        // The returned columns are ignored. The call is made only because it sets the id and the
        // status flag on the TableData.
        TableLoaderStrategy.loadColumns(configData, order);
        assertEquals("orderId", order.getId());
        // A table without a status column leaves hasStatus null rather than false.
        assertNull(order.getHasStatus());
    }

    @Test
    void generatesPortalFilesAndServicesThatCompile() throws Exception {
        Map<String, TableData> tables = tables(config("portal", "portal"));
        tables.get("t_user").setCreateService(true);
        // With createService false, Order gets all the files below except the service pair, as the
        // last check in this block shows.
        tables.get("t_order_tab").setCreateService(false);
        generate(config("portal", "portal"), tables.get("t_user"), tables.get("t_order_tab"));

        for (String entity : List.of("User", "Order")) {
            // "%s" takes the entity and "@" the package. The mapper XML is the one file under
            // resources.
            for (String path : List.of("java/@/entity/%sEntity.java", "java/@/dao/%sDao.java", "resources/@/dao/%sDao.xml",
                    "java/@/fo/%sInsertFO.java", "java/@/fo/%sQueryFO.java", "java/@/fo/%sUpdateFO.java", "java/@/vo/%sVO.java")) {
                assertTrue(Files.exists(file("portal", String.format(path, entity))), path + " " + entity);
            }
        }
        assertTrue(Files.exists(file("portal", "java/@/service/UserService.java")));
        assertTrue(Files.exists(file("portal", "java/@/service/impl/UserServiceImpl.java")));
        assertFalse(Files.exists(file("portal", "java/@/service/OrderService.java")));

        List<String> sources;
        try (Stream<Path> walk = Files.walk(file("portal", "java/@"))) {
            sources = walk.filter(Files::isRegularFile).map(Path::toString).collect(Collectors.toList());
        }
        Path classes = Files.createDirectories(folder.resolve("classes"));
        List<String> arguments = Stream.concat(Stream.of("-d", classes.toString(), "-cp", System.getProperty("java.class.path")),
                sources.stream()).collect(Collectors.toList());
        // Every generated source under portal is compiled with the test's class path. Null streams
        // mean System.in, System.out and System.err. A result of 0 means no compile errors.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, arguments.toArray(new String[0])));
    }

    @Test
    void generatesMiddleFilesWithoutService() {
        TableData user = tables(config("middle", "middle")).get("t_user");
        user.setCreateService(false);
        generate(config("middle", "middle"), user);
        for (String path : List.of("dos/UserInsertDO.java", "dos/UserQueryDO.java", "dos/UserUpdateDO.java", "dto/UserDTO.java")) {
            assertTrue(Files.exists(file("middle", "java/@/" + path)), path);
        }
        // The middle mode writes dos and dto classes, so no fo folder is made at all.
        assertFalse(Files.exists(file("middle", "java/@/fo")));
        assertFalse(Files.exists(file("middle", "java/@/service")));
    }

    @Test
    void coverOffKeepsFilesAndTheMapperIsNeverOverwritten() throws Exception {
        TableData user = tables(config("cover", "")).get("t_user");
        user.setCreateService(false);
        generate(config("cover", ""), user);
        Path dao = file("cover", "java/@/dao/UserDao.java");
        Path mapper = file("cover", "resources/@/dao/UserDao.xml");
        // Both files are overwritten with "kept" so the next runs can show which files are
        // rewritten.
        Files.writeString(dao, "kept");
        Files.writeString(mapper, "kept");

        // Cover is null here, and the existing dao is left as it is.
        generate(config("cover", ""), user);
        assertEquals("kept", Files.readString(dao));

        ConfigData cover = config("cover", "");
        cover.setCover(true);
        generate(cover, user);
        assertTrue(Files.readString(dao).contains("interface UserDao"));
        // Even with cover on, the dao is rewritten but the mapper XML keeps its edited content.
        assertEquals("kept", Files.readString(mapper));
    }
}
