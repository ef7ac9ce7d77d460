/*
 * Callback contract for asking a stream list to reload its data.
 */
package com.raldavo.stream;

public abstract interface StreamListListener
{
  public abstract void onRefresh();
}
