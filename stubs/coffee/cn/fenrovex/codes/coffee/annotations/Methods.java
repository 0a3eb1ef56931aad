/*
 * Stand-in for the coffee library's data-access method names, written from the plugin's use of them.
 */
package cn.fenrovex.codes.coffee.annotations;

public enum Methods {
    insert, insertBatch, update, updateStatus, updateStatusBatch, get, getStatus, delete, deleteBatch
}
