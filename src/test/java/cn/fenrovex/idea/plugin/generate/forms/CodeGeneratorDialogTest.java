/*
 * The "code from db" dialog, opened by the registered action for a project of the runner, filled
 * and pressed as a user does. Needs a display (Xvfb) and the MariaDB test database.
 */
package cn.fenrovex.idea.plugin.generate.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.fenrovex.idea.plugin.TestDatabase;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.PluginRunner;

class CodeGeneratorDialogTest {

    /**
     * Not static, so each test gets a fresh folder.
     */
    @TempDir
    Path folder;

    private static Stream<Component> components(Component component) {
        // Walks depth first, each container before its children, so find returns the first match
        // in that order.
        return component instanceof Container
                ? Stream.concat(Stream.of(component), Arrays.stream(((Container) component).getComponents()).flatMap(CodeGeneratorDialogTest::components))
                : Stream.of(component);
    }

    private static <T> T find(Window dialog, Class<T> type, Predicate<T> test) {
        // When nothing matches, orElseThrow throws NoSuchElementException and the test fails.
        return components(dialog).filter(type::isInstance).map(type::cast).filter(test).findFirst().orElseThrow();
    }

    private static void type(Window dialog, String field, String text) {
        // Matches the name set by the form's addField. Only text components are searched, so the
        // module and pojo combo boxes cannot be filled this way.
        find(dialog, JTextComponent.class, component -> field.equals(component.getName())).setText(text);
    }

    private static void press(Window dialog, String button) {
        // Buttons are matched by their visible text. doClick runs the listeners at once on the
        // calling thread.
        find(dialog, AbstractButton.class, component -> button.equals(component.getText())).doClick();
    }

    @Test
    void createWritesTheChosenTablesAndClosesTheDialog() throws Exception {
        TestDatabase.createSchema();
        try (PluginRunner runner = new PluginRunner(folder.toFile())) {
            runner.runActions();
            // The first showing window is taken to be the dialog that runActions opened.
            Window dialog = Arrays.stream(Window.getWindows()).filter(Window::isShowing).findFirst().orElseThrow();
            Path entity = folder.resolve("src/main/java/demo/entity/UserEntity.java");
            // The Swing work runs on the event thread. invokeAndWait blocks until it ends, so the
            // checks after it see the result. An assertion failing inside comes back wrapped from
            // invokeAndWait and fails the test.
            SwingUtilities.invokeAndWait(() -> {
                type(dialog, "url", TestDatabase.URL);
                type(dialog, "username", TestDatabase.USERNAME);
                type(dialog, "password", TestDatabase.PASSWORD);
                type(dialog, "ignore prefix", "t_");
                type(dialog, "ignore suffix", "_tab");
                press(dialog, "load tables");
                JTable table = find(dialog, JTable.class, component -> true);
                // Rows come in the loader's order, and column 4 holds the entity.
                assertEquals(List.of("SysLog", "Order", "User"), List.of(table.getValueAt(0, 4), table.getValueAt(1, 4), table.getValueAt(2, 4)));
                // Order and User are chosen. Only User, in row 2, gets the create service box in
                // column 1.
                table.setValueAt(true, 1, 0);
                table.setValueAt(true, 2, 0);
                table.setValueAt(true, 2, 1);

                // The package is still empty, so generate warns, the dialog stays open and nothing
                // is written.
                press(dialog, "create");
                assertTrue(dialog.isShowing());
                assertFalse(Files.exists(entity));

                type(dialog, "package", "demo");
                press(dialog, "create");
            });
            // Checked after invokeAndWait returns, once the second create has closed the dialog.
            assertFalse(dialog.isShowing());
            assertTrue(Files.exists(entity));
            assertTrue(Files.exists(folder.resolve("src/main/java/demo/entity/OrderEntity.java")));
            assertTrue(Files.exists(folder.resolve("src/main/java/demo/service/UserService.java")));
            assertFalse(Files.exists(folder.resolve("src/main/java/demo/service/OrderService.java")));
        }
    }
}
