/*
 * Stand-in for IntelliJ IDEA's ModuleManager: the modules of a project, registered as its service.
 */
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

public class ModuleManager {

    private final Module[] modules;

    public ModuleManager(Module... modules) {
        this.modules = modules;
    }

    public static ModuleManager getInstance(Project project) {
        return project.getService(ModuleManager.class);
    }

    public Module[] getModules() {
        return modules;
    }
}
