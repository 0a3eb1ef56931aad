/*
 * Stand-in for IntelliJ IDEA's VirtualFileManager. It takes the place of kotlin-compiler's trimmed one,
 * which lacks syncRefresh(), and keeps the members kotlin-compiler's own code uses.
 */
package com.intellij.openapi.vfs;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.vfs.newvfs.BulkFileListener;
import com.intellij.util.messages.Topic;

public abstract class VirtualFileManager implements ModificationTracker {

    public static final Topic<BulkFileListener> VFS_CHANGES =
            new Topic<>(BulkFileListener.class, Topic.BroadcastDirection.TO_DIRECT_CHILDREN, true);

    public static VirtualFileManager getInstance() {
        return ApplicationManager.getApplication().getService(VirtualFileManager.class);
    }

    public static String constructUrl(String protocol, String path) {
        return protocol + "://" + path;
    }

    public static String extractPath(String url) {
        int index = url.indexOf("://");
        return index < 0 ? url : url.substring(index + 3);
    }

    public abstract VirtualFileSystem getFileSystem(String protocol);

    public abstract VirtualFile findFileByUrl(String url);

    public VirtualFile findFileById(int id) {
        return null;
    }

    public abstract CharSequence getVFileName(int nameId);

    public abstract void notifyPropertyChanged(VirtualFile file, String property, Object oldValue, Object newValue);

    public abstract long getStructureModificationCount();

    /**
     * The core local file system reads the disk on every call, so there is nothing cached to refresh.
     */
    public void syncRefresh() {
    }
}
