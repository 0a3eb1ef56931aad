/*
 * The form of the "code from db" dialog: the connection, the module and the settings of a run, and
 * the tables loaded from the database, each with a "choose" and a "create service" check box.
 * generate checks the form and hands the chosen tables to CodeGenerator.
 */
package cn.fenrovex.idea.plugin.generate.forms;

import cn.fenrovex.idea.plugin.generate.CodeGenerator;
import cn.fenrovex.idea.plugin.generate.CoffeeNotification;
import cn.fenrovex.idea.plugin.generate.table.ConfigData;
import cn.fenrovex.idea.plugin.generate.table.TableData;
import cn.fenrovex.idea.plugin.generate.table.TableLoaderStrategy;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang3.StringUtils;

/**
 * The form keeps two lists that must stay in step: the TableData objects in tables and the rows of
 * tableModel. generate reads row i of the model as the choice for tables.get(i), so every change
 * to one list has to be made to the other in the same order.
 */
public class CodeGeneratorFormUI {

    private final JPanel root = new JPanel(new BorderLayout());

    private final JTextField urlField = new JTextField();
    private final JTextField usernameField = new JTextField();
    private final JPasswordField passwordField = new JPasswordField();
    private final JTextField driverField = new JTextField();
    /**
     * Filled from the project's modules when the form is built. generate casts the selected item
     * straight to Module, so a project with no modules hands null to CodeGenerator.
     */
    private final JComboBox<Module> moduleBox;
    private final JTextField packageField = new JTextField();
    private final JTextField ignorePrefixField = new JTextField();
    private final JTextField ignoreSuffixField = new JTextField();
    private final JCheckBox filterBox = new JCheckBox("filter by prefix");
    private final JCheckBox coverBox = new JCheckBox("cover");
    /**
     * Index 0, "none", becomes a blank pojo in getConfigData. The other two entries are passed on
     * as their text.
     */
    private final JComboBox<String> pojoBox = new JComboBox<>(new String[]{"none", "middle", "portal"});

    /**
     * One row per loaded table: choose, create service, name, comment, entity; only the two check
     * boxes can be edited.
     */
    private final DefaultTableModel tableModel = new DefaultTableModel(
            new Object[]{"choose", "create service", "name", "comment", "entity"}, 0) {
        @Override
        public Class<?> getColumnClass(int column) {
            // Marking columns 0 and 1 as Boolean makes the JTable draw them as check boxes instead
            // of the text "true" or "false".
            return column < 2 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column < 2;
        }
    };

    /**
     * The list is replaced on every load. Its index i matches row i of tableModel, and generate
     * walks tables.size() rows of the model.
     */
    private List<TableData> tables = new ArrayList<>();

    public CodeGeneratorFormUI(Project project) {
        moduleBox = new JComboBox<>(ModuleManager.getInstance(project).getModules());

        // The grid has any number of rows and two columns, so label and field pairs line up. The
        // two check boxes and the button have no label: the check boxes share one row, and the
        // button starts the next.
        JPanel fields = new JPanel(new GridLayout(0, 2));
        addField(fields, "url", urlField);
        addField(fields, "username", usernameField);
        addField(fields, "password", passwordField);
        addField(fields, "driver", driverField);
        addField(fields, "module", moduleBox);
        addField(fields, "package", packageField);
        addField(fields, "ignore prefix", ignorePrefixField);
        addField(fields, "ignore suffix", ignoreSuffixField);
        addField(fields, "pojo", pojoBox);
        fields.add(filterBox);
        fields.add(coverBox);

        JButton loadButton = new JButton("load tables");
        loadButton.addActionListener(e -> loadTables());
        fields.add(loadButton);

        root.add(fields, BorderLayout.NORTH);
        root.add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
        root.setPreferredSize(new Dimension(760, 500));
    }

    private static void addField(JPanel panel, String label, JComponent field) {
        // The name is the label text. The dialog test finds text fields by this name, e.g. "ignore
        // prefix", so renaming a label breaks that lookup.
        field.setName(label);
        panel.add(new JLabel(label));
        panel.add(field);
    }

    public JPanel getRoot() {
        return root;
    }

    private ConfigData getConfigData() {
        ConfigData configData = new ConfigData();
        configData.setUrl(urlField.getText().trim());
        configData.setUsername(usernameField.getText().trim());
        // getPassword gives a char array. The password is neither trimmed nor null-checked, unlike
        // the other text fields.
        configData.setPassword(new String(passwordField.getPassword()));
        // blank means the loader's default driver
        configData.setDriver(StringUtils.trimToNull(driverField.getText()));
        configData.setPackageName(packageField.getText().trim());
        configData.setIgnorePrefix(ignorePrefixField.getText().trim());
        configData.setIgnoreSuffix(ignoreSuffixField.getText().trim());
        configData.setFilter(filterBox.isSelected());
        configData.setCover(coverBox.isSelected());
        // With "none" selected the index is 0 and the pojo is "". With "portal" selected it is
        // "portal".
        configData.setPojo(pojoBox.getSelectedIndex() == 0 ? "" : (String) pojoBox.getSelectedItem());
        return configData;
    }

    private void loadTables() {
        // The connection is read from the form on every press, so changing the url and loading
        // again reads the new database. Every check box starts unchecked.
        tables = TableLoaderStrategy.loadTables(getConfigData());
        // Old rows are dropped first. Without this, new rows would be appended after old ones and
        // no longer match the indexes of tables.
        tableModel.setRowCount(0);
        for (TableData table : tables) {
            tableModel.addRow(new Object[]{false, false, table.getTableName(), table.getTableComment(), table.getEntity()});
        }
    }

    /**
     * 生成代码
     *
     * @return true when the code was generated; false, with a warning, when the url or the package
     * is empty or no table is chosen
     */
    public boolean generate() {
        List<TableData> chosen = new ArrayList<>();
        for (int row = 0; row < tables.size(); row++) {
            // Boolean.TRUE.equals treats an unset cell as unchecked. The cells are filled with
            // false when they are added.
            if (Boolean.TRUE.equals(tableModel.getValueAt(row, 0))) {
                TableData table = tables.get(row);
                // This sets the flag on the shared TableData object. A later generate overwrites
                // it from the current check box, so a stale value never carries over.
                table.setCreateService(Boolean.TRUE.equals(tableModel.getValueAt(row, 1)));
                chosen.add(table);
            }
        }
        ConfigData configData = getConfigData();
        // Checks run in order and only the first failure is reported. With both url and package
        // empty, the warning is "url is empty". The url is trimmed first, so a url of only spaces
        // counts as empty.
        String warning = StringUtils.isEmpty(configData.getUrl()) ? "url is empty"
                : StringUtils.isEmpty(configData.getPackageName()) ? "package is empty"
                : chosen.isEmpty() ? "no table is chosen" : null;
        if (warning != null) {
            CoffeeNotification.notify(warning, MessageType.WARNING);
            // In the dialog test, a false result leaves the dialog showing, and no file is
            // written.
            return false;
        }
        new CodeGenerator(configData, (Module) moduleBox.getSelectedItem(), chosen).generate();
        return true;
    }
}
