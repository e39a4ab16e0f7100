/*
 * Plain holder for a list entry's title and its selected flag.
 */
package com.ralnelin.mmdplay.component.mine.bean;

public class MineItemBean {

  public boolean selected;
  public String title;
}
