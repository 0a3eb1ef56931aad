/*
 * Stand-in for an IntelliJ IDEA module: one module kept in a folder. Its services, such as its
 * ModuleRootManager, are registered on it as on any component manager.
 */
package runner;

import com.intellij.mock.MockComponentManager;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

import java.io.File;

public class FolderModule extends MockComponentManager implements Module {

    private final Project project;
    private final File folder;

    public FolderModule(Project project, File folder, Disposable parent) {
        super(null, parent);
        this.project = project;
        this.folder = folder;
    }

    public String getDirPath() {
        return folder.getPath();
    }

    @Override
    public Project getProject() {
        return project;
    }

    @Override
    public String getName() {
        return folder.getName();
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public GlobalSearchScope getModuleScope() {
        // Module scopes here are project-wide, and the library ones allScope, rather than limited
        // to this module's files and dependencies as in IDEA.
        return GlobalSearchScope.projectScope(project);
    }

    @Override
    public GlobalSearchScope getModuleWithLibrariesScope() {
        return GlobalSearchScope.allScope(project);
    }

    @Override
    public GlobalSearchScope getModuleWithDependenciesScope() {
        return GlobalSearchScope.projectScope(project);
    }

    @Override
    public GlobalSearchScope getModuleWithDependenciesAndLibrariesScope(boolean includeTests) {
        return GlobalSearchScope.allScope(project);
    }

    @Override
    public GlobalSearchScope getModuleWithDependentsScope() {
        return GlobalSearchScope.projectScope(project);
    }

    @Override
    public GlobalSearchScope getModuleTestsWithDependentsScope() {
        return GlobalSearchScope.projectScope(project);
    }

    @Override
    public GlobalSearchScope getModuleRuntimeScope(boolean includeTests) {
        return GlobalSearchScope.allScope(project);
    }
}
