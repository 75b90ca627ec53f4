/*
 * Single-method action that PermissionManager runs to show a permission rationale.
 */
package ru.brinora.drivesafe.core.permissions;

public interface Command
{
    void execute();
}
