package com.raldavo.stream;

public abstract interface RefreshListener2
{
  public abstract void onRefresh();
}
