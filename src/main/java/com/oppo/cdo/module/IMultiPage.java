/*
 * Maps an index to a Fragment and lets one page be linked to another.
 */
package com.oppo.cdo.module;

import color.support.v4.app.Fragment;

public interface IMultiPage {
  Fragment getFragmentByType(int index);
  void setMultiPage(IMultiPage page);
}
