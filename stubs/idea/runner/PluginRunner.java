/*
 * Stand-in for IntelliJ IDEA that does the host's part and no more. It opens a folder as a project
 * (kotlin-compiler's Java PSI over the folder's src/main/java and the coffee annotation sources)
 * with one module whose content root is the folder, and registers what META-INF/plugin.xml names.
 * Then it prints every class of the folder with its methods (added ones marked "+") and what the
 * structure view extensions list for it, or, given "action", runs the registered actions and ends
 * when their windows are closed.
 *
 * Usage: PluginRunner <project folder> [action]
 */
package runner;

import com.intellij.ide.structureView.StructureViewExtension;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.mock.MockProject;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.StandardFileSystems;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.augment.PsiAugmentProvider;
import com.intellij.psi.impl.light.LightMethodBuilder;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jetbrains.kotlin.cli.FrontendConfigurationKeysKt;
import org.jetbrains.kotlin.cli.common.messages.MessageCollector;
import org.jetbrains.kotlin.cli.jvm.compiler.EnvironmentConfigFiles;
import org.jetbrains.kotlin.cli.jvm.compiler.KotlinCoreEnvironment;
import org.jetbrains.kotlin.cli.jvm.config.JvmContentRootsKt;
import org.jetbrains.kotlin.compiler.plugin.CompilerPluginRegistrar;
import org.jetbrains.kotlin.config.CommonConfigurationKeys;
import org.jetbrains.kotlin.config.CompilerConfiguration;
import org.jetbrains.kotlin.config.JVMConfigurationKeys;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PluginRunner implements AutoCloseable {

    private final Disposable disposable = Disposer.newDisposable();
    private final File sources;
    private final MockProject project;
    private final List<StructureViewExtension> structureViewExtensions = new ArrayList<>();
    private final List<AnAction> actions = new ArrayList<>();

    public PluginRunner(File folder) throws Exception {
        sources = new File(folder, "src/main/java");
        CompilerConfiguration config = new CompilerConfiguration();
        config.put(CommonConfigurationKeys.MODULE_NAME, folder.getName());
        config.put(CommonConfigurationKeys.MESSAGE_COLLECTOR_KEY, MessageCollector.Companion.getNONE());
        config.put(JVMConfigurationKeys.JDK_HOME, new File(System.getProperty("java.home")));
        FrontendConfigurationKeysKt.setExtensionsStorage(config, new CompilerPluginRegistrar.ExtensionStorage());
        if (sources.isDirectory()) {
            JvmContentRootsKt.addJavaSourceRoot(config, sources, null);
        }
        // The coffee annotation sources come from the coffee.sources property, by default
        // stubs/coffee, rather than from the module's library dependencies as in IDEA.
        JvmContentRootsKt.addJavaSourceRoot(config, new File(System.getProperty("coffee.sources", "stubs/coffee")), null);
        KotlinCoreEnvironment environment = KotlinCoreEnvironment.createForProduction(disposable, config,
                EnvironmentConfigFiles.JVM_CONFIG_FILES);
        project = (MockProject) environment.getProject();

        FolderModule module = new FolderModule(project, folder, disposable);
        module.registerService(ModuleRootManager.class,
                new ModuleRootManager(StandardFileSystems.local().findFileByPath(folder.getAbsolutePath())));
        project.registerService(ModuleManager.class, new ModuleManager(module));
        registerPlugin();
    }

    private void registerPlugin() throws Exception {
        NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(PluginRunner.class.getResourceAsStream("/META-INF/plugin.xml"))
                .getElementsByTagName("*");
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            // Only these three tags are acted on and every other plugin.xml element is skipped,
            // whereas IDEA registers each extension, service and action the file declares; a tag
            // matches at any depth, without regard to its extensions namespace.
            switch (element.getTagName()) {
                case "lang.psiAugmentProvider":
                    PsiAugmentProvider.EP_NAME.getPoint().registerExtension(
                            (PsiAugmentProvider) create(element.getAttribute("implementation")), disposable);
                    break;
                case "lang.structureViewExtension":
                    // Structure view extensions go into a list that only print reads, rather than
                    // onto IDEA's extension point.
                    structureViewExtensions.add((StructureViewExtension) create(element.getAttribute("implementation")));
                    break;
                case "action":
                    actions.add((AnAction) create(element.getAttribute("class")));
                    break;
                default:
            }
        }
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public Project getProject() {
        return project;
    }

    /**
     * Runs each registered action for the project on the event dispatch thread, as a menu click does.
     */
    public void runActions() throws Exception {
        // Every action runs here in turn, each with an event that carries only the project, unlike
        // IDEA, where the user picks one action and its event carries a full data context.
        SwingUtilities.invokeAndWait(() -> actions.forEach(action -> action.actionPerformed(new AnActionEvent(project))));
    }

    /**
     * Prints each class of the folder's sources, its methods and its structure view children.
     */
    public void print(PrintStream out) throws IOException {
        PsiManager psiManager = PsiManager.getInstance(project);
        List<Path> files;
        try (Stream<Path> walk = Files.walk(sources.toPath())) {
            files = walk.filter(path -> path.toString().endsWith(".java")).sorted().collect(Collectors.toList());
        }
        for (Path path : files) {
            PsiJavaFile file = (PsiJavaFile) psiManager.findFile(
                    StandardFileSystems.local().findFileByPath(path.toAbsolutePath().toString()));
            for (PsiClass psiClass : file.getClasses()) {
                out.println(psiClass.getQualifiedName());
                for (PsiMethod method : psiClass.getMethods()) {
                    out.println((method instanceof LightMethodBuilder ? "  + " : "    ") + describe(method));
                }
                for (StructureViewExtension extension : structureViewExtensions) {
                    if (extension.getType().isInstance(psiClass)) {
                        for (StructureViewTreeElement child : extension.getChildren(psiClass)) {
                            out.println("  structure view: " + describe((PsiMethod) child.getValue()));
                        }
                    }
                }
            }
        }
    }

    private static String describe(PsiMethod method) {
        String returnType = method.getReturnType() == null ? "" : method.getReturnType().getPresentableText() + " ";
        return returnType + method.getName() + Arrays.stream(method.getParameterList().getParameters())
                .map(PsiParameter::getType).map(type -> type.getPresentableText())
                .collect(Collectors.joining(", ", "(", ")"));
    }

    @Override
    public void close() {
        Disposer.dispose(disposable);
    }

    public static void main(String[] args) throws Exception {
        try (PluginRunner runner = new PluginRunner(new File(args[0]))) {
            if (args.length > 1 && "action".equals(args[1])) {
                runner.runActions();
                while (Arrays.stream(Window.getWindows()).anyMatch(Window::isShowing)) {
                    Thread.sleep(200);
                }
            } else {
                runner.print(System.out);
            }
        }
    }
}
