/*
 * Stand-in for IntelliJ IDEA's ModuleRootManager: the content roots of a module, registered as its service.
 */
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

public class ModuleRootManager {

    private final VirtualFile[] contentRoots;

    public ModuleRootManager(VirtualFile... contentRoots) {
        this.contentRoots = contentRoots;
    }

    public static ModuleRootManager getInstance(Module module) {
        return module.getService(ModuleRootManager.class);
    }

    public VirtualFile[] getContentRoots() {
        return contentRoots;
    }
}
