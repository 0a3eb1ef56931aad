/*
 * Stand-in for IntelliJ IDEA's ModuleUtil: the folder a module is kept in.
 */
package com.intellij.openapi.module;

import runner.FolderModule;

public class ModuleUtil {

    public static String getModuleDirPath(Module module) {
        return ((FolderModule) module).getDirPath();
    }
}
