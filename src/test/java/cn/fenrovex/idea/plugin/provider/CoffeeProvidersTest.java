/*
 * The editor jobs, through the runner's project on sources written here, with the providers and
 * the structure view extension registered from plugin.xml.
 */
package cn.fenrovex.idea.plugin.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.impl.light.LightMethodBuilder;
import com.intellij.psi.search.GlobalSearchScope;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.PluginRunner;

class CoffeeProvidersTest {

    @TempDir
    static Path folder;

    static PluginRunner runner;

    static String printed;

    /**
     * The sources are written before the runner opens the project, so they are part of it from the
     * start. The printed output is captured once and shared by every test.
     */
    @BeforeAll
    static void openProject() throws Exception {
        // The id field carries @Id. The state column has meaning "status" and type Short, which
        // gives updateStatus(Long, Short) and Short getStatus(Long) on UserDao.
        write("User", "import cn.fenrovex.codes.coffee.mybatisx.table.*;\n"
                + "public class User { @Id private Long id; @Column(name = \"state\", meaning = \"status\") private Short state; }");
        write("UserDao", "import cn.fenrovex.codes.coffee.annotations.Mapper;\n"
                + "@Mapper(User.class) public interface UserDao { java.util.List<User> findAll(); }");
        // UserService declares delete itself, so delete is not among the methods copied from
        // UserDao.
        write("UserService", "import cn.fenrovex.codes.coffee.annotations.CreateMethod;\n"
                + "@CreateMethod(UserDao.class) public class UserService { public int delete(Long id) { return 0; } }");
        // delete is both listed and excluded, and the test expects only get, so the exclusion
        // wins.
        write("PickDao", "import cn.fenrovex.codes.coffee.annotations.*;\n"
                + "@Mapper(value = User.class, methods = {Methods.get, Methods.delete}, excludes = Methods.delete) public interface PickDao {}");
        write("ExcludeDao", "import cn.fenrovex.codes.coffee.annotations.*;\n"
                + "@Mapper(value = User.class, excludes = {Methods.insert, Methods.getStatus}) public interface ExcludeDao {}");
        write("NoId", "public class NoId { private Long id; }");
        write("NoIdDao", "@cn.fenrovex.codes.coffee.annotations.Mapper(NoId.class) public interface NoIdDao {}");
        // The column's meaning is "name", not status, so NoteDao gets no status methods.
        write("Note", "import cn.fenrovex.codes.coffee.mybatisx.table.*;\n"
                + "public class Note { @Id private Integer id; @Column(name = \"title\", meaning = \"name\") private String title; }");
        // The annotation gives no entity class, so no methods are added.
        write("TypingDao", "@cn.fenrovex.codes.coffee.annotations.Mapper() public interface TypingDao {}");
        write("NoteDao", "@cn.fenrovex.codes.coffee.annotations.Mapper(Note.class) public interface NoteDao {}");

        runner = new PluginRunner(folder.toFile());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes sure everything printed is in out before it is read.
        runner.print(new PrintStream(out, true));
        printed = out.toString();
    }

    private static void write(String name, String body) throws Exception {
        Path file = folder.resolve("src/main/java/demo/" + name + ".java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "package demo;\n" + body);
    }

    @AfterAll
    static void close() {
        runner.close();
    }

    private static void assertPrinted(String... lines) {
        // Each line is joined with a newline, so every line after the first must match a whole
        // printed line, in this order.
        String block = String.join("\n", lines) + "\n";
        assertTrue(printed.contains(block), () -> "expected\n" + block + "in\n" + printed);
    }

    private static List<String> added(String className) {
        // Only LightMethodBuilder methods count, so methods written in the source are left out.
        // They are listed in getMethods order.
        return Arrays.stream(JavaPsiFacade.getInstance(runner.getProject())
                        .findClass("demo." + className, GlobalSearchScope.allScope(runner.getProject())).getMethods())
                .filter(LightMethodBuilder.class::isInstance).map(PsiMethod::getName).collect(Collectors.toList());
    }

    @Test
    void mapperShowsTheEntityMethods() {
        // From the expected lines: a method written in the source is indented four spaces, and an
        // added method is marked "  + ". UserDao gets nine added methods.
        assertPrinted("demo.UserDao",
                "    List<User> findAll()",
                "  + int insert(User)",
                "  + int insertBatch(List<User>)",
                "  + int update(User)",
                "  + int updateStatus(Long, Short)",
                "  + int updateStatusBatch(List<Long>, Short)",
                "  + User get(Long)",
                "  + Short getStatus(Long)",
                "  + int delete(Long)",
                "  + int deleteBatch(List<Long>)");
    }

    @Test
    void serviceShowsTheDaoMethodsItDoesNotDeclare() {
        // delete appears only as the declared method, and findAll is copied from UserDao. The
        // structure view line follows the added methods.
        assertPrinted("demo.UserService",
                "    int delete(Long)",
                "  + List<User> findAll()",
                "  + int insert(User)",
                "  + int insertBatch(List<User>)",
                "  + int update(User)",
                "  + int updateStatus(Long, Short)",
                "  + int updateStatusBatch(List<Long>, Short)",
                "  + User get(Long)",
                "  + Short getStatus(Long)",
                "  + int deleteBatch(List<Long>)",
                "  structure view: List<User> findAll()");
    }

    @Test
    void structureViewListsTheAddedMethods() {
        // The next header is demo.UserService, so these are the last lines of UserDao's block. Its
        // structure view lists the nine added methods but not the declared findAll.
        assertPrinted("  + int deleteBatch(List<Long>)",
                "  structure view: int insert(User)",
                "  structure view: int insertBatch(List<User>)",
                "  structure view: int update(User)",
                "  structure view: int updateStatus(Long, Short)",
                "  structure view: int updateStatusBatch(List<Long>, Short)",
                "  structure view: User get(Long)",
                "  structure view: Short getStatus(Long)",
                "  structure view: int delete(Long)",
                "  structure view: int deleteBatch(List<Long>)",
                "demo.UserService");
    }

    @Test
    void methodsAndExcludesChooseTheMethods() {
        assertEquals(List.of("get"), added("PickDao"));
        // The nine mapper methods without insert and getStatus leave these seven.
        assertEquals(List.of("insertBatch", "update", "updateStatus", "updateStatusBatch", "get", "delete", "deleteBatch"),
                added("ExcludeDao"));
    }

    @Test
    void entityWithoutIdGivesNoMethods() {
        assertEquals(List.of(), added("NoIdDao"));
    }

    @Test
    void mapperWithoutClassValueGivesNoMethods() {
        assertEquals(List.of(), added("TypingDao"));
    }

    @Test
    void entityWithoutStatusColumnLeavesOutTheStatusMethods() {
        // The nine mapper methods without updateStatus, updateStatusBatch and getStatus leave
        // these six.
        assertEquals(List.of("insert", "insertBatch", "update", "get", "delete", "deleteBatch"), added("NoteDao"));
    }
}
