/*
 * Stand-in for IntelliJ IDEA's Editor; the structure view passes it along.
 */
package com.intellij.openapi.editor;

public interface Editor {
}
