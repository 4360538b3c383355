/*
 * Holds this package's custom permission name as a string constant.
 */
package com.torvedor;

public final class Manifest {
  public static final class permission {
    public static final String torvedor="getui.permission.GetuiService.com.torvedor";
  }
}
