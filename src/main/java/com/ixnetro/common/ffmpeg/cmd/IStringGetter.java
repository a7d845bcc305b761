/*
 * Callback that receives one String at a time through dealString.
 */
package com.ixnetro.common.ffmpeg.cmd;

public interface IStringGetter
{
  void dealString(String str);
}
