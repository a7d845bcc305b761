package com.ixnetro.common.ffmpeg.cmd;

public abstract interface IStringGetter
{
  public abstract void dealString(String str);
}
