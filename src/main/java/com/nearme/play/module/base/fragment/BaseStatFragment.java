/*
 * Abstract subclass of BaseQgFragment that adds no members of its own.
 */
package com.nearme.play.module.base.fragment;

import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;

public abstract class BaseStatFragment extends BaseQgFragment {


}
