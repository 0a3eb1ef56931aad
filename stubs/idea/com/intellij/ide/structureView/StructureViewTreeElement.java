/*
 * Stand-in for IntelliJ IDEA's StructureViewTreeElement: a node of the structure view and the value it shows.
 */
package com.intellij.ide.structureView;

public interface StructureViewTreeElement {

    Object getValue();
}
